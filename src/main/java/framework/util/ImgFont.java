/*
 * Draws text in a fixed colour, using digit images where a strip is given. Every public method
 * funnels into draw, which first measures the whole string to apply the anchor, then draws each
 * character from left to right: digits from the strip's cells, anything else with the Graphics'
 * current font. The two strips are loaded once, when the class is first used; if a file is missing
 * its field is null and the font is used for every character.
 */
package framework.util;

import framework.Sys;
import framework.animation.CollisionArea;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 图片字：黄字（标题）、红字（数值）与数字条。
 * A digit strip holds the cells of '0'..'9' side by side from x 0; /rpg/add/xiaonum.png has
 * 7x10 cells and /rpg/add/xiaozi.png 5x7 cells (as GameSystem reads them). Characters a strip
 * has no cell for, and all characters when its image is missing, are drawn with the current
 * Font. Anchors are the Graphics ones (HCENTER, VCENTER, RIGHT, BOTTOM ...), also when given as
 * a horizontal and a vertical part.
 */
public class ImgFont {

	public static final int YELLOW = 0xffff00;
	public static final int RED = 0xff0000;
	public static final int WHITE = 0xffffff;

	static Image num = Tool.getImage(Sys.addPngRoot + "xiaonum.png");
	static Image smallNum = Tool.getImage(Sys.addPngRoot + "xiaozi.png");

	/** Yellow text, top left at x, y. */
	public static void drawYellowString(Graphics g, String s, int x, int y) {
		// null strip and 0 cells: the whole string is drawn with the font.
		draw(g, null, 0, 0, s, x, y, Graphics.TOP | Graphics.LEFT, YELLOW);
	}

	/** Yellow text centred in the box a, whose place is relative to x, y. */
	public static void drawYellowString(Graphics g, String s, int x, int y, CollisionArea a) {
		// The centre of a, shifted by x, y, is the anchor point; a box at 10, 4 sized 40 x 12
		// centres on x + 30, y + 10.
		draw(g, null, 0, 0, s, x + a.x + a.width / 2, y + a.y + a.height / 2,
				Graphics.HCENTER | Graphics.VCENTER, YELLOW);
	}

	public static void drawYellowString(Graphics g, String s, int x, int y, int hAnchor,
			int vAnchor) {
		draw(g, null, 0, 0, s, x, y, hAnchor | vAnchor, YELLOW);
	}

	/** Red text centred in the box a, whose place is relative to x, y. */
	public static void drawRedString(Graphics g, String s, int x, int y, CollisionArea a) {
		draw(g, null, 0, 0, s, x + a.x + a.width / 2, y + a.y + a.height / 2,
				Graphics.HCENTER | Graphics.VCENTER, RED);
	}

	public static void drawRedString(Graphics g, String s, int x, int y, int hAnchor,
			int vAnchor) {
		draw(g, null, 0, 0, s, x, y, hAnchor | vAnchor, RED);
	}

	/** A number in the 7x10 digits of xiaonum.png. */
	public static void drawNum(Graphics g, String s, int x, int y, int hAnchor, int vAnchor) {
		draw(g, num, 7, 10, s, x, y, hAnchor | vAnchor, WHITE);
	}

	/** A number in the digit strip img: ten cells across its width. */
	public static void drawNum(Graphics g, Image img, String s, int x, int y, int hAnchor,
			int vAnchor) {
		// Ten cells side by side, so a 70 pixel wide strip has 7 pixel cells; a null img falls
		// back to the font.
		draw(g, img, img == null ? 0 : img.getWidth() / 10, img == null ? 0 : img.getHeight(),
				s, x, y, hAnchor | vAnchor, WHITE);
	}

	/** A fight value ("+" and digits) in the 5x7 digits of xiaozi.png. */
	public static void drawFightNum(Graphics g, String s, int x, int y, int hAnchor,
			int vAnchor) {
		draw(g, smallNum, 5, 7, s, x, y, hAnchor | vAnchor, WHITE);
	}

	/** Draws s from strip (cells cw x ch; null for none) and the font, placed by anchor. */
	private static void draw(Graphics g, Image strip, int cw, int ch, String s, int x, int y,
			int anchor, int color) {
		Font f = g.getFont();
		int w = 0;
		// Strip digits count as cw each and other characters as their font width; "12%" with 7
		// pixel cells and a 6 pixel '%' is 20 wide.
		for (int i = 0; i < s.length(); i++) {
			w += inStrip(strip, s.charAt(i)) ? cw : f.charWidth(s.charAt(i));
		}
		// With a strip the height is the cell height even for characters drawn with the font.
		int h = strip == null ? f.getHeight() : ch;
		// HCENTER takes half the width off x; "123" in 7 pixel cells is 21 wide, so x moves left
		// by 10.
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= h;
		}
		// The colour affects only font characters; strip cells are drawn with their own pixels.
		g.setColor(color);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (inStrip(strip, c)) {
				// Cell of c starts at (c - '0') * cw, so '3' in 7 pixel cells is x 21.
				g.drawRegion(strip, (c - '0') * cw, 0, cw, ch, Sprite.TRANS_NONE, x, y,
						Graphics.TOP | Graphics.LEFT);
				x += cw;
			} else {
				g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
				x += f.charWidth(c);
			}
		}
	}

	private static boolean inStrip(Image strip, char c) {
		return strip != null && c >= '0' && c <= '9';
	}
}
