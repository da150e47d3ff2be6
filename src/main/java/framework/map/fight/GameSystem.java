/*
 * Static MIDP drawing helpers: clipped sprite-sheet cells, translucent tiled fills, digit strings,
 * rounded frames, a scroll bar, and a box-overlap test. The clip-based draws save the Graphics
 * clip and restore it after drawing. drawTiaoZi and drawXiaoTiaoZi build on myDrawImage with digit
 * strips whose glyph index is the digit value.
 */
package framework.map.fight;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameSystem {
	public static void myDrawImage(Graphics g, Image img, int paintx, int painty, int w, int h, int rotate, int x, int y, int anchor) {
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		// Only the w×h cell shows, because the whole image is shifted by (-paintx,-painty) under a
		// clip at (x,y). setClip replaces the caller's clip rather than intersecting with it. The
		// clip assumes a top-left anchor.
		g.setClip(x, y, w, h);
		g.drawImage(img, x - paintx, y - painty, anchor);
		g.setClip(ox, oy, ow, oh);
	}

	public static void myDrawRegion(Graphics g, Image img, int paintx, int painty, int w, int h, int rotate, int x, int y, int anchor) {
		// Sprite transforms run from 0 to 7, and anything larger falls back to no transform.
		if (rotate > 7) {
			rotate = 0;
		}
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		// Transforms 4 to 7 include a quarter turn, so the drawn region is h wide and w tall and
		// the clip is swapped to match.
		if (rotate < 4) {
			g.setClip(x, y, w, h);
		} else {
			g.setClip(x, y, h, w);
		}
		g.drawRegion(img, paintx, painty, w, h, rotate, x, y, anchor);
		g.setClip(ox, oy, ow, oh);
	}

	/**
	 * One 16×16 tile of partly transparent black, drawn with processAlpha true to darken whatever
	 * is under it.
	 */
	static int[] argb = new int[16 * 16];
	static {
		for (int i = 0; i < argb.length; i++) {
			argb[i] = 0x88000000;
		}
	}

	static void fillBanTouMing(Graphics g, int beginX, int beginY, int width, int height, int alphaArg) {
		for (int i = 0; i < width; i += 16) {
			for (int j = 0; j < height; j += 16) {
				// Tiles step by 16, and the last row and column are trimmed with min; a width of
				// 40 gives tiles of 16, 16 and 8.
				g.drawRGB(argb, 0, 16, beginX + i, beginY + j, Math.min(16, width - i), Math.min(16, height - j), true);
			}
		}
	}

	public static Image getImage(String url) {
		Image img = null;
		try {
			img = Image.createImage(url);
		} catch (IOException e) {
			// If loading throws IOException, a 1×1 blank image is returned, so callers get an
			// image rather than null.
			img = Image.createImage(1, 1);
		}
		return img;
	}

	public static boolean isPeng(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		boolean ispeng = false;
		// Compares the distance between centres against half of the summed sizes; touching edges
		// count as overlap. For example, (0,0,10,10) and (10,0,10,10) have centres 10 apart, which
		// is ≤10, so the result is true.
		int hOtoO = Math.abs(w1 / 2 + x1 - (w2 / 2 + x2));
		int vOtoO = Math.abs(h1 / 2 + y1 - (h2 / 2 + y2));
		if (hOtoO <= (w1 + w2) / 2 && vOtoO <= (h1 + h2) / 2) {
			ispeng = true;
		}
		return ispeng;
	}

	public void init() {
	}

	static Image shuzi = getImage("/rpg/add/xiaonum.png");
	static Image xiaozi = getImage("/rpg/add/xiaozi.png");

	/**
	 * 绘制跳字，x要绘制x坐标，y绘制y坐标，qnum前面数字，hnum后面数字，如果为-1则不显示
	 */
	public static void drawTiaoZi(Graphics g, int x, int y, int qnum, int hnum) {
		char[] qchar = String.valueOf(qnum).toCharArray();
		for (int i = 0; i < qchar.length; i++) {
			myDrawImage(g, shuzi, (qchar[i] - 48) * 7, 0, 7, 10, 0, x + i * 7, y, 0);
		}
		if (hnum == -1) {
			return;
		}
		char[] hchar = String.valueOf(hnum).toCharArray();
		for (int i = 0; i < hchar.length; i++) {
			myDrawImage(g, shuzi, (hchar[i] - 48) * 7, 0, 7, 10, 0, i * 7 + (x + 7 + qchar.length * 7), y, 0);
		}
		// Glyph 10 of the strip is the separator between the two numbers. With qnum 25 and hnum
		// 100, the result is "25" at x, the separator at x+14, and "100" from x+21.
		myDrawImage(g, shuzi, 7 * 10, 0, 7, 10, 0, x + qchar.length * 7, y, 0);
	}

	/**
	 * Same layout as drawTiaoZi, but with 5×7 glyphs from xiaozi.
	 */
	public static void drawXiaoTiaoZi(Graphics g, int x, int y, int qnum, int hnum) {
		char[] qchar = String.valueOf(qnum).toCharArray();
		for (int i = 0; i < qchar.length; i++) {
			myDrawImage(g, xiaozi, (qchar[i] - 48) * 5, 0, 5, 7, 0, x + i * 5, y, 0);
		}
		if (hnum == -1) {
			return;
		}
		char[] hchar = String.valueOf(hnum).toCharArray();
		for (int i = 0; i < hchar.length; i++) {
			myDrawImage(g, xiaozi, (hchar[i] - 48) * 5, 0, 5, 7, 0, i * 5 + (x + 5 + qchar.length * 5), y, 0);
		}
		myDrawImage(g, xiaozi, 5 * 10, 0, 5, 7, 0, x + qchar.length * 5, y, 0);
	}

	void drawgundongtiao(Graphics g, int x, int y, int w, int h, int now, int total, int listnum, int listbegin) {
		g.setColor(0x77ccff);
		g.drawRect(x, y, w - 1, h - 1);
		// With total zero, only the border is drawn. The thumb height is (h-2)*listnum/total.
		if (total != 0) {
			int dx = listnum;
			int kuaih = (h - 2) * dx / total;
			g.setColor(0x5bff5b);
			if (total <= listnum) {
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
			} else {
				// The thumb offset scales listbegin across the free track. For h=102, total=20,
				// listnum=5 and listbegin=15, the thumb is 25 tall at y+76 and ends at the inner
				// bottom.
				g.fillRect(x + 1, y + 1 + (h - 2) * (total - listnum) / total * listbegin / (total - listnum), w - 2, kuaih);
			}
		}
	}

	private void drawYuanJiaoKuang(Graphics g, int x, int y, int[] xywh) {
		g.setColor(0x7ac8ff);
		// A 2-pixel light rim, then the darker inner fill. xywh is an offset box relative to
		// (x,y).
		g.fillRoundRect(x + xywh[0], y + xywh[1], xywh[2], xywh[3], 5, 5);
		g.setColor(0x1184b6);
		g.fillRoundRect(xywh[0] + x + 2, xywh[1] + y + 2, xywh[2] - 4, xywh[3] - 4, 5, 5);
	}

	void drawYuanJiaoKuang1(Graphics g, int x, int y, int[] xywh) {
		g.setColor(0x673b4);
		g.fillRoundRect(x + xywh[0], y + xywh[1], xywh[2], xywh[3], 5, 5);
		g.setColor(0x2f49);
		g.fillRoundRect(xywh[0] + x + 2, xywh[1] + y + 2, xywh[2] - 4, xywh[3] - 4, 5, 5);
	}

	private void drawYuanJiaoKuang(Graphics g, int xx, int yy, int ww, int hh) {
		g.setColor(0x7ac8ff);
		g.fillRoundRect(xx, yy, ww, hh, 5, 5);
		g.setColor(0x1184b6);
		g.fillRoundRect(xx + 2, yy + 2, ww - 4, hh - 4, 5, 5);
	}

	public static void drawTouMingKuang(Graphics g, int x, int y, int w, int h) {
		// Rounds w up to a multiple of 16, leaving exact multiples unchanged: 40 becomes 48 and 32
		// stays 32.
		int w1 = (w / 16 * 16) + 16;
		if (w1 == w + 16) {
			w1 -= 16;
		}
		int wg = w1 / 16;
		w1 += 4;
		int h1 = (h / 16 * 16) + 16;
		if (h1 == h + 16) {
			h1 -= 16;
		}
		int hg = h1 / 16;
		// Four pixels are added for the frame only; wg and hg still count the tiles.
		h1 += 4;
		// Centres the tiled box on the requested rectangle; w=40 gives w1=52 and x1=x-6.
		int x1 = w / 2 + x - w1 / 2;
		int y1 = h / 2 + y - h1 / 2;
		for (int i = 0; i < wg; i++) {
			for (int j = 0; j < hg; j++) {
				g.drawRGB(argb, 0, 16, x1 + i * 16, y1 + j * 16, 16, 16, true);
			}
		}
		g.setColor(0xc7f217);
		g.drawRoundRect(x1 - 1, y1 - 1, w1 - 2, h1 - 2, 8, 8);
		g.setColor(0x000000);
		g.drawRoundRect(x1, y1, w1 - 4, h1 - 4, 8, 8);
	}

	public static void drawMaiKuang(Graphics g, int xx, int yy, int ww, int hh) {
		g.setColor(0x484E48);
		g.fillRoundRect(xx, yy, ww, hh, 8, 8);
		g.setColor(0xcccccc);
		g.fillRoundRect(xx + 1, yy + 1, ww - 2, hh - 2, 8, 8);
		g.setColor(0x3366);
		// Three nested fills 1 pixel apart leave two 1-pixel rims around the centre.
		g.fillRoundRect(xx + 2, yy + 2, ww - 4, hh - 4, 8, 8);
	}
}
