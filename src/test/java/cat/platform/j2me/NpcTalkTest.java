/*
 * Walks a new game's hero to the elder, reads his box and answers his choice with Cancel, then
 * checks the text that follows. It then drives the message box and the tip box directly through
 * ScFuncLib. Pixel strips taken before and after a key show whether a page turned or a line was
 * written. The tip helper waits until SimpleGame.drawNum has reached the full joined length of
 * Global.textMsg, so a strip is read only after every character is drawn.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.script.ScFuncLib;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 10: Fire by the elder runs his script: his text box (drawn, with his name) closes on Fire; "no" to his choice
 * changes what he does next. A long box pages with Fire; a tip (showMsgBox100) wraps onto its next line.
 */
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
		// the choice's box reaches down to its answers
		assertEquals(0xff000000, d.pixels(400, 340, 1, 1)[0]);
		// Key 5 answers no, so the elder's next box must be the one that carries the phrase
		// checked below.
		d.key(5);
		assertTrue(Talk.read(d, "村长").contains("算了"));
		// a box of seven lines: Fire shows its page whole, then the next three lines in place
		ScFuncLib.showMsgBox(null, 1, 0, "一".repeat(100) + "田".repeat(100));
		assertTrue(d.waitUntil(() -> Global.isTextBoxActive, 1000));
		d.key(4);
		// The first Fire completes the page at once. The strip taken then must differ from the one
		// after the second Fire, whose lines replace it in place.
		int[] page = d.pixels(0, 285, 600, 19);
		d.key(4);
		assertFalse(Arrays.equals(page, d.pixels(0, 285, 600, 19)));
		// At most four more presses close the box, and the loop ends early once it is gone.
		for (int i = 0; i < 4 && Global.isTextBoxActive; i++) {
			d.key(4);
		}
		// a tip of two lines writes its second line below the first, also as the second tip
		int[] line2 = tip(d, 1);
		// A one-character tip leaves the second-line strip empty, while a forty-character tip
		// wraps into it, so the two strips must differ. Waiting for mytishiFlag to clear first
		// makes the second tip start in a fresh box.
		assertTrue(d.waitUntil(() -> !SimpleGame.mytishiFlag, 2000));
		assertFalse(Arrays.equals(line2, tip(d, 40)));
		d.stop();
	}

	/** Shows a tip of n characters in the villager's box; gives its second line once written. */
	private static int[] tip(GameDriver d, int n) {
		// Uses the same showMsgBox100 arguments for both tips, so only the text's length changes
		// between the two strips.
		ScFuncLib.showMsgBox100(null, 3, 0, "田".repeat(n));
		assertTrue(d.waitUntil(() -> SimpleGame.mytishiFlag
				&& SimpleGame.drawNum >= String.join("", Global.textMsg).length(), 2000));
		return d.pixels(90, 312, 400, 19);
	}
}
