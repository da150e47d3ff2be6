/*
 * Draws into a fresh 100x40 image and reads its pixels back to check the MIDP Graphics layer. It
 * covers the anchors for images and strings, the transforms of drawRegion and createImage, the
 * alpha handling of drawRGB, and clipping under translate. px drops alpha; box tests a filled
 * rectangle by its corners and by the pixels just outside them. ink finds the bounds of everything
 * not white, so every untouched pixel must be white.
 */
package javax.microedition.lcdui;

import static javax.microedition.lcdui.Graphics.*;
import static org.junit.Assert.*;

import com.nordanex.MidpTestRunner;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	private static final int RED = 0xff0000, WHITE = 0xffffff;
	private final Image img = Image.createImage(100, 40);
	private final Graphics g = img.getGraphics();

	private int px(int x, int y) {
		return img.bitmap.getPixel(x, y) & 0xffffff;
	}

	/** Colour c fills exactly the w x h box at x, y (checked at its corners). */
	private void box(int c, int x, int y, int w, int h) {
		assertEquals(c, px(x, y));
		assertEquals(c, px(x + w - 1, y + h - 1));
		assertNotEquals(c, px(x - 1, y));
		assertNotEquals(c, px(x, y - 1));
		assertNotEquals(c, px(x + w, y + h - 1));
		assertNotEquals(c, px(x + w - 1, y + h));
	}

	/** Bounds {left, top, right, bottom} of the non-white pixels. */
	private int[] ink() {
		// Starting past the image and below zero means any pixel found narrows the bounds; with no
		// ink at all the array comes back unchanged.
		int[] r = { 999, 999, -1, -1 };
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (px(x, y) != WHITE) {
					r[0] = Math.min(r[0], x);
					r[1] = Math.min(r[1], y);
					r[2] = Math.max(r[2], x);
					r[3] = Math.max(r[3], y);
				}
		return r;
	}

	@Test
	public void imagesLandWhereTheAnchorSays() {
		Image red = Image.createImage(4, 2);
		red.getGraphics().setColor(RED);
		red.getGraphics().fillRect(0, 0, 4, 2);
		// RIGHT|BOTTOM puts the 4x2 image's bottom-right corner at (10,10), so it covers x 6..9
		// and y 8..9. Centred at (30,15) it starts at (28,14), and anchor 0 acts as TOP|LEFT.
		g.drawImage(red, 10, 10, RIGHT | BOTTOM);
		box(RED, 6, 8, 4, 2);
		g.drawImage(red, 30, 15, HCENTER | VCENTER);
		box(RED, 28, 14, 4, 2);
		g.drawImage(red, 50, 20, 0);
		box(RED, 50, 20, 4, 2);
	}

	@Test
	public void stringsLandWhereTheAnchorSaysAndMeasureTheirInk() {
		Font f = g.getFont();
		int w = f.stringWidth("MW");
		assertTrue(w > 20 && Font.getFont(0, 0, Font.SIZE_LARGE).stringWidth("MW") > w);
		g.drawString("MW", 50, 30, HCENTER | BASELINE);
		int[] r = ink();
		assertEquals(50 - w / 2, r[0], 2);
		assertEquals(50 + w / 2, r[2] + 1, 2);
		// With BASELINE at y 30 the ink of "MW" ends on row 29, since neither letter reaches below
		// the baseline.
		assertEquals(29, r[3], 1);
		// -1 is opaque white, so this clears the image for the next string.
		img.bitmap.eraseColor(-1);
		g.drawString("MW", 99, 39, RIGHT | BOTTOM);
		r = ink();
		assertEquals(99, r[2] + 1, 2);
		// BOTTOM places the bottom of the descent at 39, so the ink ends descent pixels higher.
		assertEquals(39 - f.descent, r[3] + 1, 1);
		img.bitmap.eraseColor(-1);
		g.drawString("中文", 0, 0, TOP | LEFT);
		r = ink();
		assertTrue(r[0] >= 0 && r[1] >= 0 && r[2] >= f.stringWidth("中文") - 3);
	}

	@Test
	public void transformedRegionMapsEveryPixel() {
		// A 3x2 region at (1,1) of a green sheet, each pixel its own colour.
		Image sheet = Image.createImage(5, 4);
		sheet.bitmap.eraseColor(0xff00ff00);
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 2; j++)
				sheet.bitmap.setPixel(1 + i, 1 + j, 0xff000000 | c(i, j));
		// Under ROT90 at (10,10) the 3x2 region turns 2x3, and pixel (i,j) lands at (11-j, 10+i).
		// MIRROR stays 3x2 with its bottom-right at (30,12), giving (29-i, 10+j). MIRROR_ROT270 is
		// 2x3 and centred on x 40, giving (39+j, 10+i).
		g.drawRegion(sheet, 1, 1, 3, 2, Sprite.TRANS_ROT90, 10, 10, TOP | LEFT);
		g.drawRegion(sheet, 1, 1, 3, 2, Sprite.TRANS_MIRROR, 30, 12, RIGHT | BOTTOM);
		g.drawRegion(sheet, 1, 1, 3, 2, Sprite.TRANS_MIRROR_ROT270, 40, 10, HCENTER | TOP);
		Image rot = Image.createImage(sheet, 1, 1, 3, 2, Sprite.TRANS_ROT270);
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 2; j++) {
				assertEquals(c(i, j), px(11 - j, 10 + i));
				assertEquals(c(i, j), px(29 - i, 10 + j));
				assertEquals(c(i, j), px(39 + j, 10 + i));
				assertEquals(c(i, j), rot.bitmap.getPixel(j, 2 - i) & 0xffffff);
			}
		// Together the copies span x 10..40 and y 10..12. The count of 18 pixels is three copies
		// of six, so no green from outside the region is drawn.
		assertArrayEquals(new int[] { 10, 10, 40, 12 }, ink());
		int n = 0;
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 100; x++)
				n += px(x, y) == WHITE ? 0 : 1;
		assertEquals(18, n);
	}

	/**
	 * Each pixel of the region gets its own colour, with red stepping with i and green with j, and
	 * none is white.
	 */
	private static int c(int i, int j) {
		return 0x400000 * (i + 1) | 0x4000 * (j + 1) | 0x80;
	}

	@Test
	public void rgbArrayBlendsItsAlphaOnlyWhenAsked() {
		int[] rgb = { 9, 0xff00ff00, 0x00ff0000, 9, 0x80000000, 0xff0000ff };
		// With offset 1 and scan length 3 the 2x2 block reads entries 1, 2, 4 and 5, skipping the
		// 9s. Blended, alpha 0 leaves white and 0x80 black over white gives a grey near 0x7f.
		// Unblended, the same entries draw as opaque red and black.
		g.drawRGB(rgb, 1, 3, 5, 5, 2, 2, true);
		g.drawRGB(rgb, 1, 3, 10, 5, 2, 2, false);
		assertEquals(0x00ff00, px(5, 5));
		assertEquals(WHITE, px(6, 5));
		int grey = px(5, 6);
		assertEquals(0x7f, grey & 0xff, 1);
		assertEquals((grey & 0xff) * 0x10101, grey);
		assertEquals(0x0000ff, px(6, 6));
		assertEquals(RED, px(11, 5));
		assertEquals(0, px(10, 6));
	}

	@Test
	public void clipAndTranslate() {
		// The clip of 0..4 in both axes becomes image 10..14, and clipRect cuts x down to 2..4, so
		// only x 12..14 and y 10..14 fill.
		g.translate(10, 10);
		g.setClip(0, 0, 5, 5);
		g.clipRect(2, -5, 10, 10);
		g.setColor(RED);
		g.fillRect(-50, -50, 100, 100);
		box(RED, 12, 10, 3, 5);
		// Translating later leaves the clip where it is on the image.
		g.translate(5, 0);
		// The clip's left edge stays at image x 12, which after the extra translate of 5 reads as
		// 12 - 15 = -3.
		assertEquals(-3, g.getClipX());
		g.setColor(0xff0000ff);
		g.fillRect(-50, -50, 100, 100);
		box(0x0000ff, 12, 10, 3, 5);
		g.reset();
		// After reset the pixel at (0,0) comes out black, so the colour is back to 0 and neither
		// clip nor translation keeps that pixel out.
		g.fillRect(0, 0, 1, 1);
		assertEquals(0, px(0, 0));
		// a negative width fills nothing (an HP bar below zero)
		g.setColor(RED);
		g.fillRect(5, 0, -4, 1);
		assertEquals(0xffffff, px(2, 0));
	}
}
