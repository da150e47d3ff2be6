package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.map.MapManager;
import framework.map.fight.HeroShuXing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 17 and 12: the killed hero's paid revive goes to billing, whose stand-in answers unpaid,
 * so he is not revived; the dead screen then revives him for 500 money.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeathTest {
	@Test
	public void paidReviveRefusedThenReviveForMoney() {
		GameDriver d = new GameDriver();
		MapManager mm = FightTest.newGame(d);
		// the next blow the enemies land kills the hero
		Global.heroShuXing.hp = 0;
		int money = HeroShuXing.money;
		assertTrue(d.waitUntil(() -> mm.state == MapManager.DEAD, 30000));
		assertEquals("005", GameInterface.lastBillingIndex);
		assertEquals(GameInterface.BILLING_UNPAID, GameInterface.billingResult);
		d.idle(300);
		assertTrue(mm.state == MapManager.DEAD && Global.heroShuXing.hp < 0 && HeroShuXing.money == money);
		d.key(4);
		assertTrue(d.waitUntil(() -> mm.state == MapManager.NORMAL, 2000));
		assertEquals(money - 500, HeroShuXing.money);
		assertEquals(Global.heroShuXing.getShuXing(7), Global.heroShuXing.hp);
		d.stop();
	}
}
