/*
 * Draws simple frames and strings, either plain or with a coloured edge around them.
 */
package framework.util;

import javax.microedition.lcdui.Graphics;

/**
 * 常用绘制：对话框底框与文字
 */
public class Painter {

	/** A text box: black inside, a white edge. */
	public static void drawBox(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x000000);
		g.fillRect(x, y, w, h);
		g.setColor(0xffffff);
		// drawRect covers w + 1 by h + 1 pixels, so w - 1 and h - 1 keep the edge inside the
		// filled area.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** A string in the current colour. */
	public static void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}

	/** A string in color with a one pixel edge of edgeColor around it. */
	public static void drawString(Graphics g, String s, int x, int y, int anchor,
			int edgeColor, int color) {
		// The edge is drawn four times, shifted one pixel left, right, up and down; the main
		// string goes on top last.
		g.setColor(edgeColor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}
}
