/*
 * Keeps the single Display, created lazily, with the Displayable it shows and the CanvasAccess
 * that forwards to it. setCurrent keeps these two fields in step, and CanvasAccess.clean clears
 * both.
 */
package javax.microedition.lcdui;

import com.nordanex.tool.DisplayAccess;

import javax.microedition.midlet.MIDlet;

/**
 * The one display of the one MIDlet.
 */
public class Display {
	static Display display;
	Displayable current;
	DisplayAccess access;

	private Display() {
	}

	/**
	 * m is not used; every caller gets the same instance.
	 */
	public static Display getDisplay(MIDlet m) {
		if (display == null)
			display = new Display();
		return display;
	}

	public Displayable getCurrent() {
		return current;
	}

	/** Hides the old Displayable and shows the new one; null changes nothing, as in MIDP. */
	public void setCurrent(Displayable next) {
		// Setting the current one again is skipped too, so it is neither hidden, shown nor
		// repainted.
		if (next == null || next == current)
			return;
		if (access != null)
			access.hideNotify();
		current = next;
		// next must be a Canvas; the cast throws ClassCastException for any other Displayable.
		access = new CanvasAccess((Canvas) next);
		access.showNotify();
		access.repaint();
	}

	/** Forwards to the current Displayable's callbacks; null while nothing is shown. */
	public static DisplayAccess getCurrentDisplayAccess() {
		return display == null ? null : display.access;
	}
}
