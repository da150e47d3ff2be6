/*
 * Callbacks that a display receives: key and pointer events, visibility changes, painting and the
 * current displayable. AndroidSystem sends touches here through Display.getCurrentDisplayAccess().
 */
package com.nordanex.tool;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public interface DisplayAccess {


	void clean();
	
	abstract void commandAction(Command c, Displayable s);

	abstract Display getDisplay();
	
	abstract Displayable getCurrent();

	abstract void setCurrent(Displayable next);

	abstract void keyPressed(int keyCode);

	abstract void keyReleased(int keyCode);

	abstract void keyRepeated(int keyCode);

	/**
	 * pointerID is the pointer index, 0 or 1, passed by AndroidSystem.checkPointEvent; the release
	 * and drag calls use the same IDs.
	 */
	abstract void pointerPressed(int x, int y, int pointerID);

	abstract void hideNotify();

	abstract void showNotify();

	abstract void paint(Graphics g);

	abstract void sizeChanged();

	boolean isFullScreenMode();

	abstract void pointerReleased(int x, int y, int pointerID);

	abstract void pointerDragged(int x, int y, int pointerID);

	abstract void repaint();

	
}
