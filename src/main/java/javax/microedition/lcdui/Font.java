/*
 * Builds one Paint per Font from the face, style and size bits, and caches its ascent and descent.
 * Graphics.drawString uses these to place text by anchor, and getHeight and the width methods
 * report them. getFont makes a new Font on every call; only the default font is shared.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * MIDP font on an Android Paint. The default typeface falls back to a CJK font, so Chinese text
 * draws and measures. Pixel sizes suit the 640x360 game screen.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;

	/** Text settings only; Graphics copies them into its own paint. */
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Pixels from the top of the font to the baseline, and below the baseline. */
	final int ascent, descent;

	private Font(int face, int style, int size) {
		// Only FACE_MONOSPACE changes the typeface; FACE_SYSTEM and FACE_PROPORTIONAL both use the
		// default.
		Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
		// MIDP's bold and italic bits are the same as Typeface.BOLD and ITALIC.
		paint.setTypeface(Typeface.create(base, style & (STYLE_BOLD | STYLE_ITALIC)));
		// Underline is set on the paint because the Typeface style takes only bold and italic.
		paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		// Any size other than SIZE_SMALL or SIZE_LARGE, SIZE_MEDIUM and unknown values included,
		// gives 20 pixels.
		paint.setTextSize(size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 24 : 20);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Android reports ascent as a negative offset above the baseline, so it is negated to give
		// a positive height; descent is already positive.
		ascent = -fm.ascent;
		descent = fm.descent;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null)
			defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		return defaultFont;
	}

	public int getHeight() {
		return ascent + descent;
	}

	public int stringWidth(String str) {
		// measureText returns a float width, which is rounded to the nearest pixel.
		return Math.round(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}
}
