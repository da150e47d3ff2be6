/*
 * Draws one tile image at a cell position, applying the stored transform through drawRegion over
 * the whole image.
 */
package framework.map.perspective;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One cell of a tile layer: its slice of the tile sheets, the global tile number the slice came
 * from (PMap.reload slices the sheets again by it) and its MIDP Sprite transform.
 */
public class MapTile {
	public Image img;
	public int no;

	private int rotate;

	public MapTile(Image img, int no) {
		this.img = img;
		this.no = no;
	}

	public void setRotate(byte rotate) {
		// rotate holds the Sprite TRANS_ value from the map file; until this is called it is 0,
		// TRANS_NONE.
		this.rotate = rotate;
	}

	/** Draws the cell with its top-left corner at x, y. */
	public void drawCell(Graphics g, int x, int y) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), rotate, x, y,
				Graphics.TOP | Graphics.LEFT);
	}
}
