package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 10: Fire by the elder runs his script: his text box (drawn, with his name) closes on Fire; "no" to his choice changes what he does next. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcTalkTest {
	@Test
	public void elderTalksAndTakesNo() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		Talk.reach(d, 1);
		d.key(4);
		assertTrue(d.waitUntil(() -> Global.isTextBoxActive, 2000));
		// UI_con10, the message box over the bottom of the screen
		assertTrue(d.waitUntil(() -> d.pixels(400, 356, 1, 1)[0] == 0xff203050, 1000));
		assertTrue(Talk.read(d, "村长").contains("货郎"));
		assertTrue(d.waitUntil(() -> Global.isChoiceActive, 1000));
		d.key(5);
		assertTrue(Talk.read(d, "村长").contains("算了"));
		d.stop();
	}
}
