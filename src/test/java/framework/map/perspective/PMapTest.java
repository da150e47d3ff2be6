/*
 * Writes a small map file with a DataOutputStream helper and reads it back through PMap's private
 * stream readers, called by reflection in loadMap's order. The test then checks the fields they
 * set and that the stream is used up exactly. The images named in the file are blank PNGs served
 * by MemoryAssets. paletPrecept and mapName are set before the first reader runs.
 */
package framework.map.perspective;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.nordanex.MemoryAssets;
import com.nordanex.MidpTestRunner;

import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.StillBlock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * loadMap needs the whole game, so this feeds a map file to PMap's own readers of a stream in
 * loadMap's order (movie mode: NPCs and events skipped).
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PMapTest {
	/**
	 * Built for each test instance; MemoryAssets.install runs before the PMap constructor so the
	 * map's asset reads go through the in-memory files.
	 */
	private final PMap map = newMap();

	private static PMap newMap() {
		MemoryAssets.install();
		return new PMap(null);
	}

	/** DataOutput bytes of the values: Byte, Short, Integer, Boolean or String (UTF). */
	private static byte[] bytes(Object... v) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (Object x : v) {
			// Each argument's Java type picks its width: a bare int literal is written as 4 bytes,
			// so fields read as shorts or bytes need casts such as (short) 5 or b0.
			if (x instanceof Byte) o.writeByte((Byte) x);
			else if (x instanceof Short) o.writeShort((Short) x);
			else if (x instanceof Integer) o.writeInt((Integer) x);
			else if (x instanceof Boolean) o.writeBoolean((Boolean) x);
			else o.writeUTF((String) x);
		}
		return b.toByteArray();
	}

	private void call(String name, DataInputStream din) throws Exception {
		// Looks up a private method by name that takes a single DataInputStream; an exception
		// thrown inside it surfaces as InvocationTargetException.
		Method m = PMap.class.getDeclaredMethod(name, DataInputStream.class);
		m.setAccessible(true);
		m.invoke(map, din);
	}

	@Test
	public void mapFileLoadsLayersPassTableLinksAndSprites() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, png);
		MemoryAssets.files.put("/rpg/img/t.png", png.toByteArray());
		MemoryAssets.files.put("/rpg/img/s.png", png.toByteArray());
		// b0 and b1 keep the many byte-typed values short in the file listing.
		byte b0 = 0, b1 = 1;
		// 3 columns x 8 gives the 24 of mapRealWidth and 2 rows x 8 gives the 16 of mapRealHeight,
		// with 2 tile layers.
		byte[] file = bytes((byte) 1, "t", "Town", 8, 8, 3, 2, (byte) 2,
				// tiles of 2 layers x 3 columns x 2 rows (sheet t has 2 cells), then transforms
				0, 1, 1, 0, 0, -1, -1, -1, -1, 1, -1, -1,
				b0, b1, b0, b0, b0, b0, b0, b0, b0, (byte) 5, b0, b0,
				// pass, column by column
				b0, b0, b1, (byte) 99, b0, (byte) 2, false,
				// bottom: a still block; middle: animations 0 and 2; top: none
				1, false, (byte) 3, "s", 1, 2, 3, 4, (short) 5, (short) 6,
				2, true, 0, "a", 10, 20, 8, 8, (short) 0, (short) 2,
				true, 2, "a", 30, 40, 8, 8, (short) 7, (short) 0,
				0,
				// one NPC, one event (x, y, w, h, style, passable, script, id, quick)
				1, 16, 24, 3, b0, b1, 1, (short) 1, (short) 2, (short) 3, (short) 4, b1, true, "e", (short) 5, false,
				// one link, one layer, background colour
				b1, 0, 8, 8, 16, "Next", 4, 5, (byte) 2, 12, 6, 7,
				b1, "bg", -5, 7, true, 0x123456);
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(file));
		map.paletPrecept = new byte[1][512];
		PMap.mapName = "T.map";
		call("loadBaseMap", din);
		// skipNpc and skipEvent must take exactly the NPC and event bytes; otherwise the link
		// count read next would come from the wrong place.
		call("skipNpc", din);
		call("skipEvent", din);
		// The test reads the link count itself before MapLink.read takes the one link.
		assertEquals(1, din.readByte());
		MapLink link = new MapLink();
		link.read(din);
		call("loadBgNFg", din);
		// -1 means every byte was consumed, so no reader took too few or too many.
		assertEquals(-1, din.read());

		assertEquals("Town", map.mapPlace);
		assertEquals(8, PMap.tileWH);
		assertEquals(2, map.tileLayer);
		assertEquals(24, map.mapRealWidth);
		assertEquals(16, map.mapRealHeight);
		// rows of columns; the 99 tile is where the hero returns from the world map, and free
		assertArrayEquals(new byte[] { 0, 1, 0 }, map.pass[0]);
		assertArrayEquals(new byte[] { 0, 0, 2 }, map.pass[1]);
		assertArrayEquals(new int[] { 1, 1 }, map.worldmapreturnxy);
		// (1, 1) was the 99 tile and is free; (2, 1) holds 2; (3, 1) lies past the 3-column edge.
		assertTrue(map.canPass(null, 1, 1));
		assertFalse(map.canPass(null, 2, 1));
		assertFalse(map.canPass(null, 3, 1));

		StillBlock s = (StillBlock) map.mapSprite_bottom[0];
		assertEquals("s", s.name);
		assertNotNull(s.img);
		assertEquals(3, s.rotate);
		assertBlock(s, 0, 1, 2, 3, 4, 5, 6);
		// mapSprite[1] is the second animated block in the file, the one with animation 2.
		AnimatedBlock a0 = (AnimatedBlock) map.mapSprite[0], a2 = (AnimatedBlock) map.mapSprite[1];
		assertEquals(2, a2.aniNo);
		assertBlock(a0, 0, 10, 20, 8, 8, 0, 2);
		assertBlock(a2, 1, 30, 40, 8, 8, 7, 0);
		assertEquals(0, map.mapSprite_top.length);
		// action 0 has body and hurt boxes, action 2 only a hurt box
		assertEquals(Arrays.asList(a0), map.excitableBlock);
		assertEquals(Arrays.asList(a0, a2), map.hittableBlock);

		// Every link field reads back as written, including the byte-typed type 2.
		assertEquals(Arrays.asList(0, 8, 8, 16, "Next", 4, 5, 2, 12, 6, 7),
				Arrays.asList(link.x, link.y, link.width, link.height, link.mapName, link.toX,
						link.toY, link.type, link.distance, link.modifyX, link.modifyY));
		MapLayer bg = map.layer[0];
		assertEquals(1, map.layer.length);
		assertEquals(Arrays.asList("bg", -5, 7, true),
				Arrays.asList(bg.imgName, bg.x, bg.y, bg.front));
	}

	private static void assertBlock(Block b, int... v) {
		// The expected values follow the argument order id, x, y, width, height, hurtValue, depth.
		assertArrayEquals(v, new int[] { b.id, b.x, b.y, b.width, b.height, b.hurtValue, b.depth });
	}
}
