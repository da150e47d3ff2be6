/*
 * Cancel on the title switches the engine to its moreRecommend subsystem. Key 10 there must start
 * exactly one view activity whose data is a games page, read through Robolectric's record of
 * started activities. A second Cancel then returns to the title.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordanex.MidpTestRunner;

import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: Cancel on the title shows the recommended games; the left soft key opens one. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleMoreTest {
	@Test
	public void moreGamesAndBack() {
		GameDriver d = new GameDriver();
		assertTrue(d.waitUntil(d::title, 5000));
		SimpleGame g = SimpleGame.instance;
		d.key(5);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.moreRecommend, 1000));
		d.key(10);
		// A one-element array lets the lambda keep the intent it polls for.
		Intent[] got = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the later call sees only
		// intents started after this one.
		assertTrue(d.waitUntil(() -> (got[0] = shadowOf(d.activity).getNextStartedActivity()) != null, 1000));
		assertEquals(Intent.ACTION_VIEW, got[0].getAction());
		assertTrue(got[0].getDataString().startsWith("http://localhost/games/"));
		assertNull(shadowOf(d.activity).getNextStartedActivity()); // one request per press
		d.key(5);
		assertTrue(d.waitUntil(d::title, 1000));
		d.stop();
	}
}
