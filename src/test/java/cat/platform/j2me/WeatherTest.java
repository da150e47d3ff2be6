/*
 * Starts a new game and counts the pure white pixels in a band of the screen. Talk.pick then takes
 * choice 2 in the peddler's talk, and the test waits for the map manager's weather to turn to RAIN
 * and for the band's white count to grow by more than 100.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.SimpleGame;
import framework.map.MapManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 20: the peddler's script sets rain and the map paints its white streaks. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {
	@Test
	public void scriptSetsRain() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		int before = white(d);
		Talk.pick(d, 4, "货郎", 2);
		assertTrue(d.waitUntil(() -> SimpleGame.instance.mm.weatherType == MapManager.RAIN, 2000));
		assertTrue(d.waitUntil(() -> white(d) > before + 100, 1000));
		d.stop();
	}

	/** White pixels between the tutorial's prompt and the message box. */
	private static int white(GameDriver d) {
		int n = 0;
		// The band is 140 rows tall, starting at y 110, and spans the full 640-pixel width.
		for (int p : d.pixels(0, 110, 640, 140)) {
			// -1 is 0xFFFFFFFF, opaque white in ARGB; each such pixel adds one to the count.
			n += p == -1 ? 1 : 0;
		}
		return n;
	}
}
