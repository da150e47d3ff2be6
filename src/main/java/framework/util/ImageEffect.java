/*
 * Makes new images from a source image's pixels: a faded copy, or a flattened, slanted shadow
 * shape. Both read the pixels with getRGB and build the result with createRGBImage with alpha
 * kept.
 */
package framework.util;

import framework.Sys;

import javax.microedition.lcdui.Image;

/**
 * 图片特效：半透明与阴影
 */
public class ImageEffect {

	/** A copy of img with every pixel's alpha scaled by alpha / 255 (255 keeps it, 0 hides it). */
	public static Image alfImage(Image img, int alpha) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			// alpha 128 on a fully opaque pixel gives 255 * 128 / 255 = 128; the colour bits are
			// kept as they are.
			int a = (rgb[i] >>> 24) * alpha / 255;
			rgb[i] = (a << 24) | (rgb[i] & 0xffffff);
		}
		return Image.createRGBImage(rgb, w, h, true);
	}

	/**
	 * The ground shadow of img turned by the Sprite transform rotate: its shape filled with
	 * Sys.Shadow_GrayLevel, xPer percent as wide and yPer percent as high, and slanted one pixel
	 * per row so that its top leans left (left true) or right.
	 */
	public static Image createShade(Image img, int rotate, int xPer, int yPer, boolean left) {
		// The source is turned first, so the shadow follows the drawn orientation.
		Image src = Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(), rotate);
		int w = src.getWidth();
		int h = src.getHeight();
		int[] rgb = new int[w * h];
		src.getRGB(rgb, 0, w, 0, 0, w, h);
		// At least 1 pixel each way, so a tiny percentage still gives an image; a 40 x 60 image at
		// 100 and 50 gives 40 x 30.
		int sw = Math.max(1, w * xPer / 100);
		int sh = Math.max(1, h * yPer / 100);
		// The extra sh columns hold the slant: shift is at most sh - 1, so shift + i always stays
		// below ow.
		int ow = sw + sh;
		int[] out = new int[ow * sh];
		for (int j = 0; j < sh; j++) {
			// With left true, row 0 starts at column 0 and each lower row one column further
			// right, so the top leans left.
			int shift = left ? j : sh - 1 - j;
			// Nearest-pixel sampling: output row j takes source row j * h / sh and column i takes
			// source column i * w / sw.
			int sy = j * h / sh;
			for (int i = 0; i < sw; i++) {
				// Any pixel that is not fully transparent in the source becomes shadow; the others
				// stay 0, which is transparent.
				if ((rgb[sy * w + i * w / sw] >>> 24) != 0) {
					out[j * ow + shift + i] = Sys.Shadow_GrayLevel;
				}
			}
		}
		return Image.createRGBImage(out, ow, sh, true);
	}
}
