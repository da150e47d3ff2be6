/*
 * Base of every map object: it holds the shared position, size, visibility and values, and leaves
 * painting and image lifetime to subclasses. Drawing order comes from getBottomY, which
 * RoleList.sort compares, so changing y or depth changes where a block sorts.
 */
package framework.map.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * Anything placed on a map: still images, animations and roles. x and y are the anchor the block
 * is painted at; depth is the distance from y down to the block's foot line, which sets the
 * drawing order (getBottomY).
 */
public abstract class Block {
	public int x;
	public int y;
	public int width;
	public int height;
	public int depth;
	public int id;
	public int hurtValue;

	private boolean visible = true;

	public abstract void paint(Graphics g, int offx, int offy);

	/** Drops the images or animation; reload brings them back. */
	public abstract void clear();

	/**
	 * Rebuilds what clear dropped. A still block has nothing to do here: its image is restored by
	 * PMap, which owns the palette it is loaded with.
	 */
	public void reload() {
	}

	public int getBottomY() {
		// Example: y 120 with depth 16 gives 136, which sorts before any block whose bottom is
		// larger.
		return y + depth;
	}

	public int getPaintX() {
		return x;
	}

	public int getPaintY() {
		return y;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** True when the rectangle x, y, width, height overlaps the view. */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		// Edges are inclusive: a block ending exactly at viewX still counts as on screen.
		return x + width >= viewX && x <= viewX + scrWidth && y + height >= viewY
				&& y <= viewY + scrHeight;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
