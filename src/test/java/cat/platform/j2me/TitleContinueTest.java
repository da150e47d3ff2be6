/*
 * Opens Continue from the title with Right and Fire and watches CG's erji flag and state. Fire on
 * the empty first slot must keep the panel open at state 1 with the title still behind it, and a
 * tap on the panel's back button must close it.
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

/** Job 4: Continue with no saved game shows empty slots and refuses to load. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleContinueTest {
	@Test
	public void emptySlotRefuses() {
		GameDriver d = new GameDriver();
		assertTrue(d.waitUntil(d::title, 5000));
		CG cg = SimpleGame.instance.cover.cg;
		d.key(3);
		d.key(4);
		assertTrue(d.waitUntil(() -> cg.erji && cg.state == 1, 1000));
		// Fire on the empty slot. The fixed 300 ms idle gives a load time to start before the
		// check that none did.
		d.key(4);
		d.idle(300);
		assertTrue(cg.erji && cg.state == 1 && d.title());
		// the panel's drawn 返回 button
		d.tap(417, 304);
		assertTrue(d.waitUntil(() -> !cg.erji, 1000));
		d.stop();
	}
}
