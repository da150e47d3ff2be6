package framework.screen;

import javax.microedition.lcdui.Graphics;

/**
 * Something drawn over the map screen: SimpleGame paints every item of Global.uiItem after the
 * map.
 */
public abstract class UIItem {
	/** Draws the item moved by (x, y). */
	public abstract void paint(Graphics g, int x, int y);
}
