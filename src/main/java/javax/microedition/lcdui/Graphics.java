/*
 * Implements MIDP drawing on an Android canvas. Translation and clip are kept as plain ints, and
 * colour and font are kept in two Paints. Each draw call goes through begin, which saves the
 * canvas, clips to the stored rectangle and translates, and ends with restore, so nothing stays on
 * the canvas between calls. Shapes and images use fillPaint, switched between fill and stroke per
 * call, while text uses textPaint, a copy of the font's paint with the current colour. Anchors are
 * turned into top-left positions here, before drawing.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.lcdui.game.Sprite;

/**
 * MIDP Graphics on an android.graphics.Canvas. Translation, clip, colour and font are kept here
 * and applied to the canvas around each call, so "canvas" may be swapped at any time (ShanZhaiView
 * puts each locked surface canvas in it).
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/** Sprite transform n as {a, b, d, e} of x' = a*x + b*y, y' = d*x + e*y (MIDP order). */
	private static final int[][] TRANS = { { 1, 0, 0, 1 }, { 1, 0, 0, -1 }, { -1, 0, 0, 1 },
			{ -1, 0, 0, -1 }, { 0, 1, 1, 0 }, { 0, -1, 1, 0 }, { 0, 1, -1, 0 }, { 0, -1, -1, 0 } };

	/**
	 * Read afresh on every call, so it can be replaced between calls; the clip is not refitted to
	 * the new canvas until reset is called.
	 */
	public Canvas canvas;
	/** Shapes and images, aliased as in MIDP; ShanZhaiView blits the game buffer with it too. */
	public Paint fillPaint = new Paint(0);
	/**
	 * Takes the font's settings in setFont; its colour has to be put back after each copy.
	 */
	private Paint textPaint = new Paint();
	/**
	 * Kept as 0xRRGGBB with no alpha byte, the value getColor returns.
	 */
	private int color;
	private Font font;
	/**
	 * Origin offset: begin adds it to every drawing coordinate, and setClip and clipRect add it to
	 * clip coordinates.
	 */
	private int tx, ty;
	/** The clip, in untranslated coordinates. */
	private int cx, cy, cw, ch;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		reset();
	}

	/** Back to a new Graphics: no translation, the whole canvas as clip, black, default font. */
	public void reset() {
		tx = ty = 0;
		cx = cy = 0;
		// A canvas not there yet (ShanZhaiView before its surface exists) is left unclipped.
		cw = canvas == null ? Short.MAX_VALUE : canvas.getWidth();
		ch = canvas == null ? Short.MAX_VALUE : canvas.getHeight();
		setFont(null);
		setColor(0);
	}

	/** The high byte is ignored, as in MIDP: colours are opaque. */
	public void setColor(int RGB) {
		// Example: 0x80ff0000 stores 0xff0000 and paints opaque 0xffff0000.
		color = RGB & 0xffffff;
		fillPaint.setColor(0xff000000 | color);
		textPaint.setColor(0xff000000 | color);
	}

	public void setColor(int red, int green, int blue) {
		// Each component must be in 0..255; for example (255, 128, 0) gives 0xff8000.
		setColor(red << 16 | green << 8 | blue);
	}

	public int getColor() {
		return color;
	}

	/** null selects the default font. */
	public void setFont(Font f) {
		font = f == null ? Font.getDefaultFont() : f;
		// Paint.set copies every setting, the colour included, so the current colour is put back
		// on the next line.
		textPaint.set(font.paint);
		textPaint.setColor(0xff000000 | color);
	}

	public Font getFont() {
		return font;
	}

	public void translate(int x, int y) {
		// Adds to the offset: translate(10, 0) twice moves the origin 20 pixels right.
		tx += x;
		ty += y;
	}

	/** Moves the origin back to the top left corner. */
	public void setTranslate() {
		tx = ty = 0;
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	public void setClip(int x, int y, int width, int height) {
		// The clip is stored untranslated, so a later translate does not move it; getClipX and
		// getClipY subtract the current translation again.
		cx = x + tx;
		cy = y + ty;
		cw = width;
		ch = height;
	}

	/** Intersects the clip with the rectangle. */
	public void clipRect(int x, int y, int width, int height) {
		// Example with no translation: clip (0, 0, 100, 100) cut by (50, 20, 100, 100) gives x1 =
		// 50, y1 = 20, cw = min(100, 150) - 50 = 50 and ch = min(100, 120) - 20 = 80. Rectangles
		// that do not overlap give a zero width or height, so nothing draws.
		int x1 = Math.max(cx, x + tx), y1 = Math.max(cy, y + ty);
		cw = Math.max(0, Math.min(cx + cw, x + tx + width) - x1);
		ch = Math.max(0, Math.min(cy + ch, y + ty + height) - y1);
		cx = x1;
		cy = y1;
	}

	public int getClipX() {
		return cx - tx;
	}

	public int getClipY() {
		return cy - ty;
	}

	public int getClipWidth() {
		return cw;
	}

	public int getClipHeight() {
		return ch;
	}

	/** Clips and translates the canvas for one call; the caller restores it. */
	private Canvas begin() {
		// Every caller must pair this with canvas.restore; otherwise saved states pile up and
		// later clips only shrink.
		canvas.save();
		// The clip is applied before translate because it is stored in untranslated coordinates.
		canvas.clipRect(cx, cy, cx + cw, cy + ch);
		canvas.translate(tx, ty);
		return canvas;
	}

	private Paint paint(boolean fill) {
		// Changes the shared fillPaint's style in place, so the style stays as the last shape left
		// it.
		fillPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		return fillPaint;
	}

	/** Left edge of a box of width w anchored at x. */
	private static int left(int x, int w, int anchor) {
		// HCENTER wins over RIGHT, and with neither bit the box starts at x; for example x = 100
		// and w = 40 give 80 for HCENTER and 60 for RIGHT.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// A hairline leaves out its end point; MIDP draws it.
		begin().drawLine(x1, y1, x2, y2, paint(false));
		// The end point is drawn with fillPaint, still in stroke style, at the centre of pixel
		// (x2, y2).
		canvas.drawPoint(x2 + .5f, y2 + .5f, fillPaint);
		canvas.restore();
	}

	/** Outlines cover width + 1 by height + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int width, int height) {
		// The half-pixel offset puts the hairline on pixel centres; drawRect(0, 0, 10, 5) covers
		// columns 0..10 and rows 0..5.
		begin().drawRect(x + .5f, y + .5f, x + width + .5f, y + height + .5f, paint(false));
		canvas.restore();
	}

	/** Nothing is filled when the width or height is 0 or less, as in MIDP. */
	public void fillRect(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		// No half-pixel offset here: fillRect(0, 0, 10, 5) covers exactly columns 0..9 and rows
		// 0..4.
		begin().drawRect(x, y, x + width, y + height, paint(true));
		canvas.restore();
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		// MIDP gives the full width and height of the corner arc, and Android takes radii, hence
		// the halving.
		begin().drawRoundRect(new RectF(x + .5f, y + .5f, x + width + .5f, y + height + .5f),
				arcWidth / 2f, arcHeight / 2f, paint(false));
		canvas.restore();
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		begin().drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f,
				arcHeight / 2f, paint(true));
		canvas.restore();
	}

	/** MIDP angles run counter-clockwise from 3 o'clock, Android's clockwise. */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		begin().drawArc(new RectF(x + .5f, y + .5f, x + width + .5f, y + height + .5f),
				-startAngle, -arcAngle, false, paint(false));
		canvas.restore();
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		// useCenter true closes the arc to the centre, giving a pie slice; the outline in drawArc
		// passes false.
		begin().drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true,
				paint(true));
		canvas.restore();
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		// Path.close joins the third corner back to the first, and fill style paints the inside.
		begin().drawPath(p, paint(true));
		canvas.restore();
	}

	public void drawString(String str, int x, int y, int anchor) {
		// Horizontal anchoring needs the string's width, measured with the current font.
		x = left(x, font.stringWidth(str), anchor);
		// BOTTOM is checked before VCENTER, so with both set the text sits on the bottom. Example
		// with ascent 19 and descent 5 (height 24): VCENTER moves y down by 19 - 12 = 7, TOP moves
		// it down by 19, and BOTTOM moves it up by 5. BASELINE leaves y as the baseline that
		// drawText expects.
		if ((anchor & BOTTOM) != 0)
			y -= font.descent;
		else if ((anchor & VCENTER) != 0)
			y += font.ascent - font.getHeight() / 2;
		else if ((anchor & BASELINE) == 0)
			y += font.ascent; // TOP, or no vertical bit
		begin().drawText(str, x, y, textPaint);
		canvas.restore();
	}

	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
		// substring throws when offset or len falls outside the string.
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		// Draws the whole image with no transform; drawRegion handles the anchor.
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_NONE, x, y, anchor);
	}

	/** The anchor places the transformed region, which is h x w for transforms 4..7. */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		// transform must be 0..7 or the lookup throws. Codes 4..7 have a = 0, and they swap the
		// width and height of the drawn box.
		int[] t = TRANS[transform];
		int dw = t[0] == 0 ? height : width, dh = t[0] == 0 ? width : height;
		x_dest = left(x_dest, dw, anchor);
		// Unlike drawString there is no BASELINE case: without VCENTER or BOTTOM the anchor is the
		// top edge.
		if ((anchor & VCENTER) != 0)
			y_dest -= dh / 2;
		else if ((anchor & BOTTOM) != 0)
			y_dest -= dh;
		// Maps the region's own box onto the transformed box, top left at the origin.
		Matrix m = new Matrix();
		// Example, TRANS_ROT90 (5) with width 10 and height 20: t = {0, -1, 1, 0} gives x' = 20 -
		// y and y' = x. The corner (0, 0) lands at (20, 0) and (10, 20) lands at (0, 10), which
		// fills the 20 x 10 box.
		m.setValues(new float[] { t[0], t[1], (t[0] < 0 ? width : 0) + (t[1] < 0 ? height : 0),
				t[2], t[3], (t[2] < 0 ? width : 0) + (t[3] < 0 ? height : 0), 0, 0, 1 });
		Canvas c = begin();
		c.translate(x_dest, y_dest);
		c.concat(m);
		// The source rectangle maps to a box of the same size at the origin, so only the matrix
		// turns it.
		c.drawBitmap(src.bitmap, new Rect(x_src, y_src, x_src + width, y_src + height),
				new Rect(0, 0, width, height), fillPaint);
		c.restore();
	}

	/** Without processAlpha every pixel is drawn opaque. */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha) {
		// rgbData is read row by row from offset, with rows scanlength ints apart; paint is null
		// because the pixels carry their own colour.
		begin().drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
		canvas.restore();
	}
}
