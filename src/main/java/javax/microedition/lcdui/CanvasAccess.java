/*
 * Adapts one Canvas to the DisplayAccess interface. Display.setCurrent wraps each new current
 * Canvas in one and keeps it as Display.access, and input and paint calls from outside then go
 * through it to the canvas. Display-level calls reach the single Display; clean is the one method
 * that writes Display's fields directly.
 */
package javax.microedition.lcdui;

import com.nordanex.tool.DisplayAccess;

/**
 * Hands DisplayAccess calls to a Canvas's protected callbacks, which a Canvas subclass may
 * override as protected and so cannot offer as DisplayAccess itself.
 */
final class CanvasAccess implements DisplayAccess {
	private final Canvas canvas;

	CanvasAccess(Canvas canvas) {
		this.canvas = canvas;
	}

	/** Hides the canvas and leaves the display empty. */
	public void clean() {
		// hideNotify runs even when this canvas is no longer current; only the current one is
		// cleared from the Display.
		canvas.hideNotify();
		if (Display.display.current == canvas) {
			Display.display.current = null;
			Display.display.access = null;
		}
	}

	/** No Displayable here takes a CommandListener, so a command has nobody to go to. */
	public void commandAction(Command c, Displayable s) {
	}

	public Display getDisplay() {
		// Display.getDisplay ignores its argument, so null still yields the single Display.
		return Display.getDisplay(null);
	}

	public Displayable getCurrent() {
		return getDisplay().getCurrent();
	}

	public void setCurrent(Displayable next) {
		getDisplay().setCurrent(next);
	}

	public void keyPressed(int keyCode) {
		canvas.keyPressed(keyCode);
	}

	public void keyReleased(int keyCode) {
		canvas.keyReleased(keyCode);
	}

	public void keyRepeated(int keyCode) {
		canvas.keyRepeated(keyCode);
	}

	public void pointerPressed(int x, int y, int pointerID) {
		canvas.pointerPressed(x, y, pointerID);
	}

	public void pointerReleased(int x, int y, int pointerID) {
		canvas.pointerReleased(x, y, pointerID);
	}

	public void pointerDragged(int x, int y, int pointerID) {
		canvas.pointerDragged(x, y, pointerID);
	}

	public void hideNotify() {
		canvas.hideNotify();
	}

	public void showNotify() {
		canvas.showNotify();
	}

	public void paint(Graphics g) {
		canvas.paint(g);
	}

	public void sizeChanged() {
		// Passes the game-area size from AndroidSystem, which is the same for every Displayable.
		canvas.sizeChanged(canvas.getWidth(), canvas.getHeight());
	}

	public boolean isFullScreenMode() {
		return canvas.fullScreen;
	}

	public void repaint() {
		// Only marks the canvas; nothing is drawn until serviceRepaints.
		canvas.repaint();
	}
}
