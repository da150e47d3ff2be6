/*
 * Wraps a Bitmap so the game can load assets, make blank or transparent mutable images, and copy
 * transformed regions or raw ARGB pixels into new images. Drawing into an image goes through one
 * lazily built Graphics on an Android canvas over the bitmap, and the copying factories use that
 * Graphics themselves.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordanex.ShanZhaiActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * MIDP Image on an Android Bitmap.
 */
public class Image {
	public Bitmap bitmap;
	private Graphics graphics;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes an asset; a missing or undecodable one throws IOException. */
	public static Image createImage(String name) throws IOException {
		// The asset stream comes from the running activity, so ShanZhaiActivity must exist before
		// this is called.
		InputStream in = ShanZhaiActivity.getInstance().getInputStream(name);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		// decodeStream returns null instead of throwing for data it cannot read, and that null
		// becomes an IOException here.
		if (b == null)
			throw new IOException("Cannot decode image " + name);
		return new Image(b);
	}

	/** A mutable image, white as in MIDP. */
	public static Image createImage(int width, int height) {
		Image img = createImageAlpha(width, height);
		// eraseColor sets every pixel to opaque white.
		img.bitmap.eraseColor(0xffffffff);
		return img;
	}

	/** A mutable image, fully transparent. */
	public static Image createImageAlpha(int width, int height) {
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/** A copy of a region of image, turned by a Sprite transform. */
	public static Image createImage(Image image, int x, int y, int width, int height,
			int transform) {
		// Codes 4..7 turn the region a quarter, so the new image is height by width, the same box
		// that drawRegion fills.
		Image img = transform >= 4 ? createImageAlpha(height, width) : createImageAlpha(width, height);
		// Anchor 0 puts the turned region's top left at (0, 0), so it fills the new image exactly.
		img.getGraphics().drawRegion(image, x, y, width, height, transform, 0, 0, 0);
		return img;
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		Image img = createImageAlpha(width, height);
		// scanlength equals width, so rgb holds the rows back to back and must have width * height
		// entries.
		img.getGraphics().drawRGB(rgb, 0, width, 0, 0, width, height, processAlpha);
		return img;
	}

	/** The same Graphics each time, drawing into the bitmap. */
	public Graphics getGraphics() {
		// Shared: a translate or clip set by one user stays for the next, since nothing here
		// resets it.
		if (graphics == null)
			graphics = new Graphics(new android.graphics.Canvas(bitmap));
		return graphics;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height) {
		// Reads ARGB ints with the same offset and scanlength layout that drawRGB takes.
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
}
