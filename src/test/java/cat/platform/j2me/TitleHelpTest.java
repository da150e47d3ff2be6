/*
 * Opens Help, the fifth title entry, and scrolls it through cg.helpOffy, then closes it with a
 * tap. It then opens About, the next entry, and closes it with Cancel. Each step waits on CG's
 * erji flag and state, which tell which panel is open.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.SimpleGame;
import framework.cover.CG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 7: Help and About from the title, scrolled with Down and Up, left with Cancel. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleHelpTest {
	@Test
	public void helpScrollsAndCloses() {
		GameDriver d = new GameDriver();
		assertTrue(d.waitUntil(d::title, 5000));
		CG cg = SimpleGame.instance.cover.cg;
		// Four Right presses from the first entry reach Help, state 4.
		for (int i = 0; i < 4; i++) {
			d.key(3);
		}
		d.key(4);
		assertTrue(d.waitUntil(() -> cg.erji && cg.state == 4, 1000));
		d.key(1);
		assertTrue(d.waitUntil(() -> cg.helpOffy > 0, 1000));
		d.key(0);
		// One Up after one Down must bring the offset back to exactly 0.
		assertTrue(d.waitUntil(() -> cg.helpOffy == 0, 1000));
		// the panel's drawn 返回 button
		d.tap(420, 302);
		assertTrue(d.waitUntil(() -> !cg.erji, 1000));
		// From Help, one more Right reaches About, state 5.
		d.key(3);
		d.key(4);
		assertTrue(d.waitUntil(() -> cg.erji && cg.state == 5, 1000));
		d.key(5);
		assertTrue(d.waitUntil(() -> !cg.erji && d.title(), 1000));
		d.stop();
	}
}
