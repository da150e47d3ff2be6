/*
 * Lets a game draw through paint and take key and pointer events. Drawing is deferred: repaint
 * only marks the canvas, and serviceRepaints later gets the Graphics from AndroidSystem, calls
 * paint and shows the result, but only while this canvas is the Display's current Displayable.
 * CanvasAccess reads the fullScreen flag and routes input to the empty callbacks, which subclasses
 * override.
 */
package javax.microedition.lcdui;

import com.nordanex.achieve.AndroidSystem;

/**
 * MIDP Canvas. It paints into AndroidSystem's buffer, which AndroidSystem.repaint shows. Input
 * arrives through Display.getCurrentDisplayAccess(); pointer callbacks carry the pointer id.
 */
public abstract class Canvas extends Displayable {
	/**
	 * Key codes equal the characters they name: KEY_NUM0 is '0' (48) through KEY_NUM9 '9' (57),
	 * KEY_STAR '*' and KEY_POUND '#'.
	 */
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	/**
	 * Package-visible so CanvasAccess.isFullScreenMode can read it; setting it neither repaints
	 * nor resizes anything.
	 */
	boolean fullScreen;
	private boolean repaintPending;

	protected Canvas() {
	}

	public void setFullScreenMode(boolean mode) {
		fullScreen = mode;
	}

	/** Asks for a paint; serviceRepaints does it. */
	public final void repaint() {
		// Only a flag, so several calls before the next serviceRepaints give one paint.
		repaintPending = true;
	}

	/** Paints a pending repaint of the shown Canvas into the buffer and shows the buffer. */
	public final void serviceRepaints() {
		// A repaint asked for while hidden stays pending, and is painted once this canvas is shown
		// and serviced again.
		if (!repaintPending || !isShown())
			return;
		// The flag is cleared before paint, so a repaint requested from inside paint stays pending
		// for the next call.
		repaintPending = false;
		paint(AndroidSystem.instance.getGraphics());
		AndroidSystem.instance.repaint();
	}

	protected abstract void paint(Graphics g);

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y, int pointerID) {
	}

	protected void pointerReleased(int x, int y, int pointerID) {
	}

	protected void pointerDragged(int x, int y, int pointerID) {
	}
}
