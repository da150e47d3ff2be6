/*
 * Drives a new game through the elder's mission from offer to finish, using GameDriver for keys,
 * pixel reads and timed waits and Talk for walking and reading boxes. Key 10 on the elder's choice
 * brings up MissionNotify, and Fire presses then close it and take the mission, which raises an
 * InfoNotify notice that notice polls for. The hero then walks to the peddler, whose box ends the
 * mission. Global.getNowMission reads -1 before taking and after finishing, and 0 while mission 0
 * is held.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.beans.Mission;
import framework.notifier.InfoNotify;
import framework.notifier.MissionNotify;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 15: the elder's mission is shown (MissionNotify, its description scrolling through its box), taken, and finished at the peddler, each with its notice. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionTest {
	@Test
	public void missionTakenThenFinished() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		Talk.reach(d, 1);
		d.key(4);
		Talk.read(d, "村长");
		assertTrue(d.waitUntil(() -> Global.isChoiceActive, 1000));
		d.key(10);
		assertTrue(d.waitUntil(() -> Global.currNotify instanceof MissionNotify, 2000));
		assertEquals(-1, Global.getNowMission());
		// the one-line description scrolls up through its whole box (its top at y 110)
		assertTrue(d.waitUntil(() -> Arrays.stream(d.pixels(200, 110, 300, 2)).anyMatch(p -> (p & 0xe0e0e0) == 0xe0e0e0), 4000));
		// Up to ten Fire presses step through the notify; the loop stops as soon as it closes, so
		// the count only bounds a notify that never closes.
		for (int i = 0; i < 10 && Global.currNotify instanceof MissionNotify; i++) {
			d.key(4);
		}
		assertTrue(notice(d, "接收任务：村长的信"));
		assertEquals(0, Global.getNowMission());
		d.key(4);
		Talk.read(d, "村长");
		Talk.reach(d, 4);
		d.key(4);
		Talk.read(d, "货郎");
		assertTrue(notice(d, "完成任务：村长的信"));
		// The finished mission keeps its bean with state FINISH while the current-mission index
		// drops back to -1.
		assertEquals(Mission.FINISH, Global.missions[0].missionbean.state);
		assertEquals(-1, Global.getNowMission());
		d.stop();
	}

	/**
	 * Polls up to two seconds for an InfoNotify whose lines, joined with no separator, contain
	 * text, so a notice that wraps over two lines still matches.
	 */
	private static boolean notice(GameDriver d, String text) {
		return d.waitUntil(() -> Global.currNotify instanceof InfoNotify
				&& String.join("", Global.currNotify.info).contains(text), 2000);
	}
}
