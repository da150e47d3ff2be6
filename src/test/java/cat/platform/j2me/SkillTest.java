/*
 * Casts slot 0's skill with key 6 in a new game and follows the cast through the hero's action,
 * his mp and slot 0's cooldown timer. The two flags set first let the skill key act outside the
 * tutorial. A second press during cooldown must cost nothing; once kuaijielengqueTime[0] reaches
 * zero, a third press must cost spendSp again.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.map.fight.AHero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 11: key 1 casts the skill in its slot, shaking the screen once, and the skill then cools
 * down before it casts again.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillTest {
	@Test
	public void castThenCoolDown() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		// what the tutorial's skill stage and the skill screen's slot setting leave
		Global.skillTeachFin = true;
		Global.heroMoFaJian[0] = 0;
		AHero hero = SimpleGame.instance.mm.getMainHero();
		// Rage is read from mp before the cast; every later check counts down from this value.
		int rage = Global.heroShuXing.mp;
		int cost = Global.magics[0].spendSp;
		d.key(6);
		assertTrue(d.waitUntil(() -> hero.action == AHero.S_JI0_1, 1000));
		assertEquals(rage - cost, Global.heroShuXing.mp);
		assertTrue(Global.kuaijielengqueTime[0] > 0);
		// the cast shakes the screen once: the shake ends while the skill still plays
		assertTrue(d.waitUntil(() -> SimpleGame.shockRemain <= 0 || hero.action != AHero.S_JI0_1, 3000));
		assertEquals(AHero.S_JI0_1, hero.action);
		assertTrue(d.waitUntil(() -> hero.action != AHero.S_JI0_1, 3000));
		d.key(6);
		// Checked at once: a refused cast leaves mp at rage minus a single cost.
		assertEquals(rage - cost, Global.heroShuXing.mp);
		assertTrue(d.waitUntil(() -> Global.kuaijielengqueTime[0] <= 0, 3000));
		d.key(6);
		// For example, with rage 100 and cost 20, mp must fall to 60 after the second cast.
		assertTrue(d.waitUntil(() -> Global.heroShuXing.mp == rage - 2 * cost, 1000));
		d.stop();
	}
}
