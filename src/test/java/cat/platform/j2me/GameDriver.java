/*
 * Test helper that owns one ShanZhaiActivity built by Robolectric and finds the game loop's thread
 * by its stack. Its waits poll a condition every 20 ms while running the main looper, and every
 * input helper (tap, key, back) is built on them, so the game thread gets time between a press and
 * its release. screen reads the AndroidSystem buffer only once the loop thread is seen sleeping,
 * so a frame is not copied half drawn. stop sets MyGameCanvas.exitApp and gives the loop time to
 * end.
 */
package cat.platform.j2me;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.achieve.AndroidSystem;

import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.user.ui.UserInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for tests and the launcher: builds ShanZhaiActivity (which starts the
 * MIDlet and its game thread), sends touches and Back, waits, and takes shots of the game buffer.
 * Run it under MidpTestRunner with a 640x360 landscape screen and native graphics.
 */
public class GameDriver {
	public final ActivityController<ShanZhaiActivity> controller;
	public final ShanZhaiActivity activity;
	private Thread loop;

	public GameDriver() {
		// setup takes the activity through create, start and resume, and the MIDlet and its game
		// thread start from there.
		controller = Robolectric.buildActivity(ShanZhaiActivity.class).setup();
		activity = controller.get();
		// The loop thread may take a moment to appear; loop stays null if it is not found within 2
		// seconds.
		waitUntil(() -> (loop = find()) != null, 2000);
	}

	/** The game loop's thread (MyGameCanvas.run), or null. */
	private static Thread find() {
		// Any thread with a MyGameCanvas frame anywhere in its stack counts, and the first one
		// found is returned.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals(MyGameCanvas.class.getName())) {
					return t;
				}
			}
		}
		return null;
	}

	/** True while the title menu shows: the cover in CG_2, its CG at step 2. */
	public boolean title() {
		SimpleGame g = SimpleGame.instance;
		return g != null && g.currSubSys == g.cover && g.cover.state == CoverManager.CG_2
				&& g.cover.cg != null && g.cover.cg.step == 2;
	}

	/** True while the map runs (loaded, its loading screen over). */
	public boolean onMap() {
		SimpleGame g = SimpleGame.instance;
		return g != null && g.currSubSys == g.mm && SimpleGame.loadingProgress >= SimpleGame.loadingMax;
	}

	/** Launches to the title and starts a new game (entry 0); true once its first map runs. */
	public boolean newGame() {
		if (!waitUntil(this::title, 5000)) {
			return false;
		}
		// OK on the title menu picks its first entry.
		key(4);
		return waitUntil(this::onMap, 5000);
	}

	/** Lets the game thread run for ms milliseconds while the main looper runs too. */
	public void idle(long ms) {
		// The condition is never true, so this always waits the full ms, and its false result is
		// ignored.
		waitUntil(() -> false, ms);
	}

	/** Waits until c holds, at most ms milliseconds; true if it held. */
	public boolean waitUntil(BooleanSupplier c, long ms) {
		long end = System.currentTimeMillis() + ms;
		// The condition is tested before the deadline, so a condition that already holds returns
		// true even with ms 0; at 20 ms a poll, 500 ms gives about 25 checks.
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Runs the main looper's queued tasks, which do not run by themselves while this
			// thread polls.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// sleep clears the interrupt flag when it throws, and the wait ends as failed.
				return false;
			}
		}
		return true;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A single pointer at (x, y) with no meta keys; the down time and the event time are both
		// now.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.view.dispatchTouchEvent(e);
		// recycle hands the event back to Android's pool once the synchronous dispatch has
		// returned.
		e.recycle();
	}

	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A touch held long enough for the game loop to see it. */
	public void tap(int x, int y) {
		press(x, y);
		// 150 ms on each side gives the game loop several frames to see the press and then the
		// release.
		idle(150);
		release(x, y);
		idle(150);
	}

	/** The centre of the pad button with this id (MyGameCanvas's ids). */
	public int[] pad(int id) {
		int[] r = MainLet.instance.canvas.button.rect[id];
		// rect entries are {x, y, width, height}; for example {600, 300, 40, 40} gives {620, 320}.
		return new int[] { r[0] + r[2] / 2, r[1] + r[3] / 2 };
	}

	/** Taps a pad button: 0 up, 1 down, 2 left, 3 right, 4 OK, 5 right soft, 10 left soft... */
	public void key(int id) {
		int[] p = pad(id);
		tap(p[0], p[1]);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Both events go to the activity, then 50 ms lets the game react.
		idle(50);
	}

	/** A copy of the game screen, taken while the game thread sleeps between frames. */
	public Bitmap screen() {
		// The wait's result is ignored: after 1 second the buffer is copied even if the loop never
		// slept.
		waitUntil(this::between, 1000);
		// copy with isMutable false gives a separate bitmap that the game cannot draw over later.
		return AndroidSystem.instance.buff.bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** The pixels of a part of the game screen. */
	public int[] pixels(int x, int y, int w, int h) {
		int[] p = new int[w * h];
		// Rows sit w ints apart in p, which matches its size of w * h.
		screen().getPixels(p, 0, w, x, y, w, h);
		return p;
	}

	public void shot(File file) throws Exception {
		// mkdirs creates any missing parent directories before the file is opened.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG keeps every pixel exactly, and its quality argument has no effect.
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** True while the game loop sleeps after a frame (MyGameCanvas.run). */
	private boolean between() {
		for (StackTraceElement e : loop.getStackTrace()) {
			// Any frame named sleep counts, whether from Thread.sleep or from elsewhere in the
			// loop thread's stack.
			if (e.getMethodName().equals("sleep")) {
				return true;
			}
		}
		return false;
	}

	/** The key of the tutorial's row the player is at. */
	public static int tutorialStep() {
		try {
			// step is private in UserInterface, so it is read by reflection from the current
			// MapManager.ui.
			Field f = UserInterface.class.getDeclaredField("step");
			f.setAccessible(true);
			return f.getInt(MapManager.ui);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an AssertionError, so the test fails without needing a
			// throws clause.
			throw new AssertionError(e);
		}
	}

	/** Ends the game loop and waits for the MIDlet to quit. */
	public void stop() {
		// The flag is static and read by the game loop; the 300 ms give the loop time to see it
		// and quit.
		MyGameCanvas.exitApp = true;
		idle(300);
	}
}
