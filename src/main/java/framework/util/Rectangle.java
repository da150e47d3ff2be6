/*
 * A mutable box given by its top left corner and its size.
 */
package framework.util;

/**
 * 矩形：左上角 x, y 与宽高
 */
public class Rectangle {
	public int x, y, width, height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** True when (px, py) is in the rectangle: left and top edges in, right and bottom out. */
	public boolean inside(int px, int py) {
		// With x 0 and width 10, px 9 is in and px 10 is out.
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
