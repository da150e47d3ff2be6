/*
 * Builds a tiny sprite in memory and loads it through Playerr. The sprite is an 8 x 4 PNG, left
 * half red and right half blue, plus a data file naming it with two modules, two frames and one
 * action. The tests then check frame timing, collision areas, a palette link file and painting.
 * The @Before writes the data fields in the order Playerr reads them, so the bytes and the reader
 * must change together.
 */
package framework.animation;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nordanex.MemoryAssets;

import framework.Sys;

import java.io.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(com.nordanex.MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerrTest {
	/**
	 * Rebuilt before every test from the same bytes, so no playback state carries from one test to
	 * the next.
	 */
	Playerr p;

	@Before
	public void sprite() throws IOException {
		MemoryAssets.install();
		// image t.png: left half red, right half blue
		Bitmap b = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		// i % 4 and i / 4 each run 0..3, covering the left 4 x 4 half; for example, i = 5 colours
		// pixel (1, 1).
		for (int i = 0; i < 16; i++) b.setPixel(i % 4, i / 4, Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		MemoryAssets.files.put("/rpg/sprite/t.png", png.toByteArray());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		o.writeByte(1);
		o.writeUTF("t");
		o.writeShort(2); // modules: red, blue
		// The four shorts after each module byte are the module's rectangle in the image: (0, 0,
		// 4, 4) is the red half and (4, 0, 4, 4) the blue.
		o.writeByte(0); sh(o, 0, 0, 4, 4);
		o.writeByte(0); sh(o, 4, 0, 4, 4);
		o.writeShort(2); // frame 0: red at (-2,-4), two areas; frame 1: blue at (0,0), none
		sh(o, 1, 0, -2, -4); o.writeByte(0);
		o.writeShort(2);
		o.writeByte(0); sh(o, -2, -4, 4, 4);
		o.writeByte(1); sh(o, 2, 0, 6, 3);
		sh(o, 1, 1, 0, 0); o.writeByte(0);
		o.writeShort(0);
		o.writeShort(1); // action 0: frame 0 for two ticks, frame 1 for one
		o.writeByte(0);
		// The durations are given in units of Sys.FRAME_PER_MM, so the tick counts hold whatever
		// that constant is.
		sh(o, 2, 0, 2 * Sys.FRAME_PER_MM, 1, Sys.FRAME_PER_MM);
		MemoryAssets.files.put("/rpg/sprite/s", bo.toByteArray());
		// Playerr reads both the data file and t.png through MemoryAssets.
		p = new Playerr("/rpg/sprite/s");
	}

	static void sh(DataOutputStream o, int... v) throws IOException {
		for (int i : v) o.writeShort(i);
	}

	@Test
	public void framesChangeAtTheirDurationsAndTheLoopsEnd() {
		StringBuilder s = new StringBuilder();
		for (int t = 0; t < 8; t++) {
			// The expected string traces two loops of frames 0, 0, 1. Frame 1 is the last frame
			// each time, and after the second loop it is held with the end flag set.
			p.playAction(0, 2);
			s.append(p.currentFrameID).append(p.isLastFrame() ? "L" : "").append(p.isEnd() ? "E " : " ");
		}
		assertEquals("0 0 1L 0 0 1L 1LE 1LE ", s.toString());
	}

	@Test
	public void collisionAreasComeBackByIndex() {
		// Index 1 is the second area written for frame 0: type 1 at (2, 0), 6 wide and 3 high.
		CollisionArea a = p.getFrame(0).getCollisionArea(1);
		assertArrayEquals(new int[] { 1, 2, 0, 6, 3 }, new int[] { a.type, a.x, a.y, a.width, a.height });
		CollisionArea[] both = p.getFrame(0).getCollisionAreas(0, 1);
		assertEquals(0, both[0].type);
		// assertSame shows that getCollisionAreas returns the stored area objects themselves.
		assertSame(a, both[1]);
	}

	@Test
	public void aLinkFileTakesItsPaletteOfTheImage() {
		// "slink02" is s with palette 2 for its image: t_2.png, all green
		Bitmap b = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		MemoryAssets.files.put("/rpg/sprite/t_2.png", png.toByteArray());
		MemoryAssets.files.put("/rpg/sprite/slink02", new byte[] { 1, 2 });
		Playerr g = new Playerr("/rpg/sprite/slink02");
		Image img = Image.createImage(20, 20);
		g.playAction(0, 0);
		g.paint(img.getGraphics(), 10, 10);
		// Pixel (8, 6) is the red module's top-left corner: anchor (10, 10) plus the offset (-2,
		// -4). Taking its colour from t_2.png makes it green.
		assertEquals(Color.GREEN, img.bitmap.getPixel(8, 6));
	}

	@Test
	public void paintPutsTheModulesAtTheAnchor() {
		Image img = Image.createImage(20, 20);
		p.playAction(0, 0);
		p.paint(img.getGraphics(), 10, 10);
		// The red module covers x 8..11 and y 6..9.
		assertEquals(Color.RED, img.bitmap.getPixel(8, 6));
		assertEquals(Color.RED, img.bitmap.getPixel(11, 9));
		// (11, 9) is the module's last pixel; (12, 9) lies outside it and keeps the new image's
		// white.
		assertEquals(Color.WHITE, img.bitmap.getPixel(12, 9));
		// Two more ticks are frame 0's second tick and frame 1's first, as in the timing test.
		for (int t = 0; t < 2; t++) p.playAction();
		p.paint(img.getGraphics(), 10, 10);
		// Frame 1's blue module sits at offset (0, 0), covering x and y 10..13, so (13, 13) is
		// blue.
		assertEquals(Color.BLUE, img.bitmap.getPixel(13, 13));
	}
}
