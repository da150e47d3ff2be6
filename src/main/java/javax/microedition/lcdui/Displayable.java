/*
 * Base class for what Display shows. isShown compares identity with Display's current field, and
 * the size comes from AndroidSystem, so every Displayable reports the same game area.
 */
package javax.microedition.lcdui;

import com.nordanex.achieve.AndroidSystem;

/**
 * Something that Display can show. Canvas is the only kind in this layer.
 */
public abstract class Displayable {
	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	Displayable() {
	}

	/** True while this is the current Displayable. */
	public boolean isShown() {
		return Display.display != null && Display.display.current == this;
	}

	/** The game area, in game pixels. */
	public int getWidth() {
		return AndroidSystem.instance.getWidth();
	}

	public int getHeight() {
		return AndroidSystem.instance.getHeight();
	}

	/** Called when the game area changes size. */
	protected void sizeChanged(int w, int h) {
	}
}
