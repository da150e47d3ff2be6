/*
 * Plays a death on the first map through GameDriver, then checks the billing index and result that
 * were recorded, that the refused revive left hp and money alone, and that the revive paid for
 * with money works.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.map.MapManager;
import framework.map.fight.HeroShuXing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 17 and 12: the hero walks into the wolves and dies; his paid revive goes to billing, whose
 * stand-in answers unpaid, so he is not revived; the dead screen then revives him for 500 money.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeathTest {
	@Test
	public void paidReviveRefusedThenReviveForMoney() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		MapManager mm = SimpleGame.instance.mm;
		// the next blow an enemy lands kills him
		Global.heroShuXing.hp = 0;
		int money = HeroShuXing.money;
		d.key(0);
		// Holding the right pad walks the hero east until the map state turns DEAD, for at most 15
		// seconds.
		int[] right = d.pad(3);
		d.press(right[0], right[1]);
		assertTrue(d.waitUntil(() -> mm.state == MapManager.DEAD, 15000));
		d.release(right[0], right[1]);
		assertEquals("005", GameInterface.lastBillingIndex);
		assertEquals(GameInterface.BILLING_UNPAID, GameInterface.billingResult);
		d.idle(300);
		// After 300 ms he must still be dead, with hp below zero and money untouched.
		assertTrue(mm.state == MapManager.DEAD && Global.heroShuXing.hp < 0 && HeroShuXing.money == money);
		// the left soft key confirms (OK would confirm too, and then strike)
		d.key(10);
		assertTrue(d.waitUntil(() -> mm.state == MapManager.NORMAL, 2000));
		assertEquals(money - 500, HeroShuXing.money);
		// The revive refills hp to attribute 7 of the hero's stats.
		assertEquals(Global.heroShuXing.getShuXing(7), Global.heroShuXing.hp);
		d.stop();
	}
}
