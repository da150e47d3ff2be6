/*
 * Builds the game only on the first startApp: a SimpleGame engine and a MyGameCanvas are linked to
 * each other, the canvas is shown and run on its own thread, and quitApp ends the MIDlet through
 * the static instance.
 */
package cat.platform.j2me;

import framework.Debugger;
import framework.SimpleGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of the game: builds the engine and its canvas, and runs the canvas loop in its own
 * thread.
 */
public class MainLet extends MIDlet {
	public static MainLet instance;
	public MyGameCanvas canvas;

	public MainLet() {
		instance = this;
	}

	protected void startApp() {
		// A second start (after pauseApp) keeps the running game.
		if (canvas != null) {
			return;
		}
		SimpleGame game = new SimpleGame();
		canvas = new MyGameCanvas();
		// Both links are set before the thread below starts, so the canvas loop begins with the
		// engine and platform already wired.
		canvas.setEngine(game);
		game.setPlatform(canvas);
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
		Debugger.debugProperty();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** Called when the canvas loop ends. */
	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
