/*
 * Static helpers: resource and image loading with a palette variant, string splitting and
 * pixel-width wrapping, a point-in-box test, random numbers from one shared Random, and the
 * dialogue width taken from a portrait frame. cutString and cutString1 share cut, which differ
 * only in keeping runs of ASCII letters and digits together.
 */
package framework.util;

import framework.SimpleGame;
import framework.animation.Playerr;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import com.nordanex.ShanZhaiActivity;

/**
 * 工具类：资源读取、字符串切分与随机数
 */
public class Tool {

	/**
	 * Shared by every random helper, so they all draw from one sequence.
	 */
	public static Random random = new Random();

	/** Opens a resource such as "/rpg/map/Map01.map"; a missing one gives an empty stream. */
	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(new BufferedInputStream(ShanZhaiActivity
				.getInstance().getInputStream(path)));
	}

	/** Loads a png; the path may leave out ".png". Null (and a log line) when nothing decodes. */
	public static Image getImage(String path) {
		// "a" and "a.png" both load "a.png".
		if (!path.endsWith(".png")) {
			path += ".png";
		}
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			CatLog.printError("image " + path);
			return null;
		}
	}

	/**
	 * Loads palette variant pal of an image: 0 is the image itself, n the file named with "_n"
	 * added ("a.png" with 2 is "a_2.png"). A missing variant falls back to the image itself.
	 */
	public static Image getImage(String path, byte pal) {
		if (pal == 0) {
			return getImage(path);
		}
		if (path.endsWith(".png")) {
			// "a.png" with pal 2 becomes "a", then "a_2" here, and getImage adds ".png" back.
			path = path.substring(0, path.length() - 4);
		}
		Image img = getImage(path + "_" + pal);
		// A missing variant logs a line for "a_2.png" before the fallback loads "a.png".
		return img != null ? img : getImage(path);
	}

	/**
	 * Splits s at every sep. Empty pieces between two seps are kept ("a||b" gives "a", "", "b");
	 * an empty last piece is dropped, so "a|" gives "a" and "" gives no piece.
	 */
	public static String[] split(String s, String sep) {
		Vector v = new Vector();
		int start = 0;
		int i;
		while ((i = s.indexOf(sep, start)) != -1) {
			v.addElement(s.substring(start, i));
			start = i + sep.length();
		}
		// After "a|" start equals the length, so no empty last piece is added.
		if (start < s.length()) {
			v.addElement(s.substring(start));
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/**
	 * Wraps s into lines no wider than width pixels in font f, breaking between any two
	 * characters. No character is dropped, so the lines joined give s back (the colour marks of
	 * the message boxes count on this). A line holds at least one character; "" gives one empty
	 * line.
	 */
	public static String[] cutString(Font f, String s, int width) {
		return cut(f, s, width, false);
	}

	/**
	 * Like cutString, but a run of letters and digits (an English word or a number) is not
	 * broken unless it is wider than a line by itself.
	 */
	public static String[] cutString1(Font f, String s, int width) {
		return cut(f, s, width, true);
	}

	private static String[] cut(Font f, String s, int width, boolean words) {
		Vector v = new Vector();
		int start = 0;
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			int cw = f.charWidth(s.charAt(i));
			// i > start means a line always takes at least one character, even one wider than
			// width.
			if (w + cw > width && i > start) {
				int end = i;
				if (words) {
					// back up to the start of the word that i is in
					while (end > start && isWordChar(s.charAt(end - 1))
							&& isWordChar(s.charAt(end))) {
						end--;
					}
					if (end == start) {
						// A word wider than a whole line is broken at i after all.
						end = i;
					}
				}
				v.addElement(s.substring(start, end));
				start = end;
				// w becomes the width of the characters carried over to the new line, from end to
				// i; cw for i is added below.
				w = f.stringWidth(s.substring(start, i));
			}
			w += cw;
		}
		// The rest always becomes the last line, so "" gives one empty line.
		v.addElement(s.substring(start));
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	private static boolean isWordChar(char c) {
		// Only ASCII counts, so Chinese characters can break anywhere.
		return c < 128 && Character.isLetterOrDigit(c);
	}

	/** True when p lies in the box k = {left, top, right, bottom}, edges included. */
	public static boolean dianInKuang(Point p, int[] k) {
		// Unlike Rectangle.inside, the right and bottom edges count as inside.
		return p.x >= k[0] && p.x <= k[2] && p.y >= k[1] && p.y <= k[3];
	}

	/** Square root rounded down. */
	public static int sqrt(int n) {
		return (int) Math.sqrt(n);
	}

	/** 0 .. Integer.MAX_VALUE: the callers take it % n as an index or a place on the screen. */
	public static int getRandom() {
		// >>> 1 clears the sign bit, so the result is never negative.
		return random.nextInt() >>> 1;
	}

	/** 0 .. n-1. */
	public static int getRandom(int n) {
		// n must be positive; Random.nextInt throws for 0 or less.
		return random.nextInt(n);
	}

	/** a .. b, both included. */
	public static int getRandomIn(int a, int b) {
		// b must not be below a; for 3 and 5 the result is 3 + one of 0, 1, 2.
		return a + random.nextInt(b - a + 1);
	}

	/** -n .. n (正负: plus or minus). */
	public static int getRandomZF(int n) {
		// For 2, nextInt(5) gives 0 to 4, and minus 2 gives -2 to 2.
		return random.nextInt(2 * n + 1) - n;
	}

	public static boolean getRandomBoolean() {
		return random.nextInt(2) == 0;
	}

	/** True with a chance of a in b. */
	public static boolean getProb(int a, int b) {
		// a of b or more is always true, and 0 or less never.
		return random.nextInt(b) < a;
	}

	/**
	 * Sets the width of the dialogue text (SimpleGame.msgmaxlen, in pixels) to the first text
	 * line box of the portrait frame face; the box frames are what SimpleGame.msgLine holds.
	 */
	public static void setWidth(Playerr p, int face) {
		// The frame must have at least one collision area; the first one's width is used.
		SimpleGame.msgmaxlen = p.getFrame(face).getCollisionAreas()[0].width;
	}
}
