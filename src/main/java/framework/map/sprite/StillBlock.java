/*
 * Draws one image per block at a top-left anchor with a transform. The faded and shadow images are
 * filled in by the map, and clear drops only the main image.
 */
package framework.map.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A still map image, drawn with its top-left corner at x, y and turned by rotate, a MIDP Sprite
 * transform (TRANS_NONE 0 .. TRANS_MIRROR_ROT90 7). alfImg and shadowImg hold the faded copy and
 * the shadow per transform that PMap caches under name + "_alf" and name + rotate + "_shd".
 */
public class StillBlock extends Block {
	public String name;
	public Image img;
	public Image alfImg;
	public Image[] shadowImg = new Image[8];
	public byte rotate;

	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	@Override
	public void paint(Graphics g, int offx, int offy) {
		if (isVisible()) {
			// With TOP|LEFT, the top-left corner of the transformed image lands at x, y, so a
			// rotated block keeps the same corner.
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), rotate, x
					- offx, y - offy, Graphics.TOP | Graphics.LEFT);
		}
	}

	@Override
	public void clear() {
		// alfImg and shadowImg are kept.
		img = null;
	}
}
