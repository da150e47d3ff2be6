/*
 * A test activity whose getInputStream looks in the static files map first and builds a generated
 * sprite for any missing path under /rpg/sprite/. Every other path goes to the activity's usual
 * lookup. install puts one in the shared instance field without creating it, so tests can fill
 * files and then build engine objects that read assets.
 */
package com.nordanex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Serves files from memory ahead of the assets, for tests that build engine objects without the
 * game. Any /rpg/sprite/ file not put here is a stand-in with no image, four frames (frame 1 no
 * box, frame 2 a hurt box, the others a body and a hurt box) and actions 0..2 showing frames
 * 0..2: enough for PMap's fight UI.
 */
public class MemoryAssets extends ShanZhaiActivity {
	/**
	 * Keyed by the full path the engine asks for, such as "/rpg/sprite/t.png". Nothing here
	 * removes entries, so a path put by one test stays for later readers of this class.
	 */
	public static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Makes a MemoryAssets the activity that getInstance gives, without starting the game. */
	public static void install() {
		instance = Robolectric.buildActivity(MemoryAssets.class).get();
	}

	@Override
	public InputStream getInputStream(String path) {
		byte[] b = files.get(path);
		if (b == null && path.startsWith("/rpg/sprite/")) {
			// A new sprite is built on each call, so no two readers share one array.
			b = sprite();
		}
		// The stream is opened over the byte array, so each read starts at the first stored byte.
		return b != null ? new ByteArrayInputStream(b) : super.getInputStream(path);
	}

	/**
	 * Writes a header byte and a short, then a frame count of 4. Each frame gets a short, a box
	 * count and that many boxes of one byte and four shorts.
	 */
	private static byte[] sprite() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		try {
			o.writeByte(0);
			o.writeShort(0);
			o.writeShort(4);
			for (int f = 0; f < 4; f++) {
				o.writeShort(0);
				o.writeShort(f == 1 ? 0 : f == 2 ? 1 : 2);
				// The loop writes exactly the count written before it. Frame 1 skips the loop,
				// matching its count of 0. Frame 2 starts t at 1 and writes one box of type 1,
				// matching 1. Frames 0 and 3 write types 0 and 1.
				for (int t = f == 2 ? 1 : 0; f != 1 && t < 2; t++) {
					o.writeByte(t);
					o.writeShort(-4);
					o.writeShort(-8);
					o.writeShort(8);
					o.writeShort(8);
				}
			}
			// Three actions follow, action f holding one entry that names frame f.
			o.writeShort(3);
			for (int f = 0; f < 3; f++) {
				o.writeByte(0);
				o.writeShort(1);
				o.writeShort(f);
				o.writeShort(100);
			}
		} catch (IOException e) {
			// A DataOutputStream over a ByteArrayOutputStream does not throw here in practice; the
			// catch only rewraps the checked exception.
			throw new RuntimeException(e);
		}
		return b.toByteArray();
	}
}
