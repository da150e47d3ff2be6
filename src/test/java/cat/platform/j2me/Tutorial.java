/*
 * Drives a fresh game through its tutorial. Each round reads the tutorial's row (the UI's
 * teachState) and its step, looks up the key code that row and step expect in Global.mnKeyInTeach,
 * turns it into a pad id and presses it. follow repeats this until the caller's condition holds or
 * 60 s pass. pass builds on follow: it waits for the tutorial UI to close, then for the restarted
 * map.
 */
package cat.platform.j2me;

import framework.Global;
import framework.map.MapManager;
import framework.user.ui.UserInterface;

import java.util.function.BooleanSupplier;

/** Plays a new game's tutorial through, key by key, for tests that need the game after it. */
public final class Tutorial {
	/** Pad ids of the tutorial's key codes (Global.mnKeyInTeach): 2 8 4 6 5, 100 101, 1 3 7 9. */
	private static int pad(int key) {
		// Example: key code 6 gives pad 3 and code 100 gives pad 10; any code not listed, such as
		// 9, falls to pad 9.
		switch (key) {
		case 2: return 0;
		case 8: return 1;
		case 4: return 2;
		case 6: return 3;
		case 5: return 4;
		case 100: return 10;
		case 101: return 5;
		case 1: return 6;
		case 3: return 7;
		case 7: return 8;
		default: return 9;
		}
	}

	/** New game, the tutorial played through, then its map again: true once the hero walks. */
	public static boolean pass(GameDriver d) {
		if (!d.newGame()) {
			return false;
		}
		follow(d, () -> MapManager.ui == null);
		// the tutorial's end starts the game again (MapManager.initHeroNomInfo shows the locks)
		boolean on = d.waitUntil(() -> MapManager.ui == null && Global.isShowBlock && d.onMap(), 10000);
		// The result was read before this pause, so the 300 ms only lets a few map frames run
		// before the caller sends keys.
		d.idle(300);
		return on;
	}

	/** Presses what the tutorial asks for (确定 while a blocking notice waits) until done, at most 60 s. */
	static void follow(GameDriver d, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			UserInterface ui = MapManager.ui;
			// ui is kept so the wait below can tell a replaced UI apart from a changed row or
			// step; the loop expects MapManager.ui to be set whenever done is still false.
			int s = ui.teachState, k = GameDriver.tutorialStep();
			// The row and step are read even when a blocking notice is up, but in that case pad 4
			// is pressed instead of the looked-up key.
			d.key(Global.notifing && Global.currNotify.blocking ? 4 : pad(Global.mnKeyInTeach[s][k]));
			// Waits at most 1.5 s for any sign the key was taken: a new UI, a new row or a new
			// step. On a timeout the next round presses the same key again.
			d.waitUntil(() -> MapManager.ui != ui || ui.teachState != s || GameDriver.tutorialStep() != k, 1500);
		}
	}
}
