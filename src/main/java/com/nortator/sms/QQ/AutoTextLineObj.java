/*
 * Wraps text into lines that fit a width in Global.font and draws one page of them. The shared
 * instance keeps the lines, the first shown line and the rows that fitted at the last draw;
 * setText comes first, and callers scroll with addBeginLine against getCurrentMaxRows and
 * getTotalLine.
 */
package com.nortator.sms.QQ;

import framework.Global;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text broken into lines and shown a page at a time (MoreRecommend's game descriptions): the
 * rows from beginLine on that fit below the y it is drawn at.
 */
public class AutoTextLineObj {
	private static AutoTextLineObj instance;

	private Vector lines = new Vector();
	private int beginLine;
	private int maxRows = 1;

	public static AutoTextLineObj getInstance() {
		if (instance == null) {
			instance = new AutoTextLineObj();
		}
		return instance;
	}

	/** Breaks text at '\n' and where a line would get wider than width; shows it from the top. */
	public void setText(String text, int width) {
		lines.removeAllElements();
		beginLine = 0;
		StringBuffer line = new StringBuffer();
		// Running one step past the end with a '\n' flushes the last line, so text without a
		// trailing newline keeps its final line, and an empty text gives one empty line.
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '\n';
			// The line must be non-empty before it is closed, so a single char wider than width
			// still lands on a line of its own instead of leaving an empty line.
			if (c != '\n' && line.length() > 0
					&& Global.font.stringWidth(line.toString() + c) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			} else {
				line.append(c);
			}
		}
	}

	public int getTotalLine() {
		return lines.size();
	}

	public int getBeginLine() {
		return beginLine;
	}

	public void addBeginLine(int n) {
		beginLine += n;
	}

	/** Rows that fitted when last drawn. */
	public int getCurrentMaxRows() {
		return maxRows;
	}

	/** Draws the rows from beginLine that fit between y and the command bar at the bottom. */
	public void drawObj(Graphics g, int x, int y, int color, int anchor) {
		int h = Global.font.getHeight();
		// Rows fit between y and one font height above the screen bottom, at least 1: screen
		// height 320, font 20, y 40 gives (320 - 20 - 40) / 20 = 13.
		maxRows = Math.max(1, (Global.scrHeight - h - y) / h);
		g.setFont(Global.font);
		g.setColor(color);
		for (int i = 0; i < maxRows && beginLine + i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(beginLine + i), x, y + i * h, anchor);
		}
	}
}
