/*
 * Passes the tutorial, walks, and records the hero's map, tile, level and money. It then saves
 * through the in-game menu with fixed key sequences and checks Global.rmsExists to see which slots
 * were written. Next it changes the level, money and place, returns to the title, tries Continue
 * on slot 1 and then slot 0, and compares the loaded state with the record. The raised level is
 * still seen at the title, so only the load puts the saved values back. Last it calls a script's
 * saveGame directly, setting the script's private cur field through reflection.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CG;
import framework.map.fight.AHero;
import framework.map.fight.HeroShuXing;
import framework.map.perspective.PMap;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 16 and 4: the menu's save screen writes slot 0 (a paid item, billing code 001, so the
 * stand-in is told to answer paid); the game goes on and back to the title; Continue refuses the
 * empty slot 1 and loads slot 0, which brings back the map, the place, the level and the money.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveLoadTest {
	@Test
	public void saveToSlotAndContinueFromTheTitle() throws Exception {
		GameDriver d = new GameDriver();
		assertTrue(Tutorial.pass(d));
		SimpleGame g = SimpleGame.instance;
		walk(d, 3);
		AHero hero = g.mm.getMainHero();
		String map = PMap.mapName;
		// Pixel positions are divided by PMap.tileWH, so a load that puts the hero anywhere on the
		// same tile still matches.
		int x = hero.x / PMap.tileWH, y = hero.y / PMap.tileWH;
		int level = Global.heroShuXing.level, money = HeroShuXing.money;
		// skill 4 learned at weapon level 1 (its combo lock is shut, as in a new launch)
		Global.daoDengJi = 1;
		Global.magics[4].currentLv = 1;

		// menu, the save screen (ring place 6), slot 0
		GameInterface.billingResult = GameInterface.BILLING_PAID;
		d.key(10);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.info && g.info.sta == 13, 2000));
		d.idle(300);
		// Two Left presses, Fire, key 1 and Fire. The order matters, since each key acts on the
		// screen the one before it opened.
		for (int id : new int[] { 2, 2, 4, 1, 4 }) {
			d.key(id);
		}
		assertTrue(d.waitUntil(() -> Global.rmsExists[0], 2000));
		assertEquals("001", GameInterface.lastBillingIndex);
		assertFalse(Global.rmsExists[1]);

		// the game goes on: a level, more money, a walk; then system, 返回主菜单, confirmed
		Global.heroShuXing.init(0, level + 1);
		HeroShuXing.money += 500;
		// Two Cancel presses leave the menu for the map.
		d.key(5);
		d.key(5);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.mm, 2000));
		walk(d, 1);
		// This shows the walk changed the row, so a matching row after loading proves the load
		// moved the hero back.
		assertTrue(y != hero.y / PMap.tileWH);
		d.key(10);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.info && g.info.sta == 13, 2000));
		d.idle(300);
		// Reaches the system screen's return-to-title item and confirms it with key 10.
		for (int id : new int[] { 2, 4, 1, 1, 1, 1, 1, 4, 10 }) {
			d.key(id);
		}
		assertTrue(d.waitUntil(d::title, 5000));
		// The title still holds the raised level; the load below must put the saved one back.
		assertEquals(level + 1, Global.heroShuXing.level);

		// Continue: slot 1 is empty and refuses, slot 0 loads
		CG cg = g.cover.cg;
		d.key(3);
		d.key(4);
		assertTrue(d.waitUntil(() -> cg.erji && cg.state == 1, 1000));
		// Key 1 moves to slot 1, which is empty, so Fire there must leave the title showing.
		d.key(1);
		d.key(4);
		d.idle(300);
		assertTrue(d.title());
		// Key 0 moves back to slot 0, whose load must reach the map within five seconds.
		d.key(0);
		d.key(4);
		assertTrue(d.waitUntil(d::onMap, 5000));
		assertEquals(map, PMap.mapName);
		assertEquals(x, g.mm.getMainHero().x / PMap.tileWH);
		assertEquals(y, g.mm.getMainHero().y / PMap.tileWH);
		assertEquals(level, Global.heroShuXing.level);
		assertEquals(money, HeroShuXing.money);
		// Set again by the load, although the test cleared nothing; the two values set before
		// saving must not carry over.
		assertTrue(Global.skill_lock1);

		// a script's saveGame -1 writes the first free slot alone
		Script s = ScInterPreter.LoadScript("/rpg/script/villager", null, true);
		// Script's cur field is private, so it is opened by reflection and set to a one-element
		// array holding -1.
		Field cur = Script.class.getDeclaredField("cur");
		cur.setAccessible(true);
		cur.set(s, new Object[] { -1 });
		ScFuncLib.saveGame(g, s);
		// Slot 0 is taken and slot 1 is free, so -1 picks slot 1; slot 2 staying empty shows that
		// only one slot was written.
		assertTrue(Global.rmsExists[1]);
		assertFalse(Global.rmsExists[2]);
		d.stop();
	}

	/** Holds a direction button a while: the hero walks. */
	private static void walk(GameDriver d, int id) {
		// pad gives the button's x and y. Holding it for half a second walks the hero, and the 300
		// ms after release lets him stop.
		int[] p = d.pad(id);
		d.press(p[0], p[1]);
		d.idle(500);
		d.release(p[0], p[1]);
		d.idle(300);
	}
}
