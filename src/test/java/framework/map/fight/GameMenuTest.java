/*
 * Passes the tutorial, then drives the map's game menu with pad keys. It walks the ring of eight
 * screens and checks each header is distinct, buys in the shop, sells and equips in the bag, and
 * opens an NPC shop from a script. It then sets and drinks potion shortcuts, opens the small map
 * and works the system screen back to the title. Each step waits on InfoManager or Global fields,
 * and each section starts from the menu position the previous one left. Pad 4 confirms, 5 backs
 * out and 10 opens the ring.
 */
package framework.map.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.platform.j2me.GameDriver;
import cat.platform.j2me.Tutorial;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.script.ScInterPreter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 14: the game menu on the map (left soft key): each screen of the ring opens on its own
 * panel; the shop sells for money, the bag sells back and wears a gem, which raises the hero's
 * attack; the merchant's script opens the NPC shop; the system screen turns the sound off and on, shows the help and goes back to the
 * title.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMenuTest {
	private GameDriver d;
	private InfoManager in;

	/** Taps pad keys in turn, each seen by one frame of the menu. */
	private void keys(int... ids) {
		for (int id : ids) {
			d.key(id);
		}
	}

	/** Confirms the blocking notice a menu action shows. */
	private void notice() {
		assertTrue(d.waitUntil(() -> Global.notifing && Global.currNotify.blocking, 1000));
		d.key(4);
		assertTrue(d.waitUntil(() -> !Global.notifing, 1000));
	}

	private boolean ring() {
		// True once the info manager is the current subsystem and its sta and qiusta read 13 and
		// 1, the state reached whenever the ring is showing; gives up after 2 s.
		return d.waitUntil(() -> SimpleGame.instance.currSubSys == in && in.sta == 13 && in.qiusta == 1, 2000);
	}

	@Test
	public void menu() throws Exception {
		d = new GameDriver();
		assertTrue(Tutorial.pass(d));
		SimpleGame g = SimpleGame.instance;
		in = g.info;
		d.key(10);
		assertTrue(ring());
		// the eight screens in ring order, each with its own header
		Set<Integer> heads = new HashSet<>();
		// Each pass enters screen s with pad 4, hashes its header, backs out to the ring with pad
		// 5 and moves one place with pad 3.
		for (int s = 0; s < 8; s++) {
			final int sta = s;
			d.key(4);
			assertTrue(d.waitUntil(() -> in.sta == sta, 1000));
			// The header is hashed over the 116 x 32 region at (262, 14); eight distinct hashes
			// mean no two screens share a header.
			heads.add(Arrays.hashCode(d.pixels(262, 14, 116, 32)));
			if (s == 0) {
				// the status screen's * with no small red potion in the bag heals nothing
				Global.heroShuXing.hp = 1;
				d.key(11);
				assertEquals(1, Global.heroShuXing.hp);
			}
			if (s == 3) {
				// hero level 2, weapon level 3, skill 6 unlearned: learning skill 4 opens combo stage 2
				Global.heroShuXing.level = 2;
				Global.daoDengJi = 3;
				keys(1, 1, 1, 1, 1, 4, 4);
				notice();
				assertTrue(Global.skill_lock1);
			}
			d.key(5);
			assertTrue(ring());
			d.key(3);
		}
		assertEquals(8, heads.size());

		// shop: a red potion (id 0, price 50), then the first attack gem (id 30, list place 29)
		int money = HeroShuXing.money;
		keys(3, 3, 3, 3, 3, 4);
		assertTrue(d.waitUntil(() -> in.sta == InfoManager.UI_SHOP, 1000));
		// If selectTouFlag is set when the shop opens, one pad 1 is sent first so the following
		// keys act on the list.
		if (in.selectTouFlag) {
			d.key(1);
		}
		// The top 8 rows of the scroll bar with the full shop list, kept to compare against the
		// NPC shop later.
		int[] bar = d.pixels(in.ux + in.shopgundongkuang.x, in.uy + in.shopgundongkuang.y, in.shopgundongkuang.width, 8);
		keys(4, 4);
		notice();
		assertEquals(money - 50, HeroShuXing.money);
		assertEquals(1, Global.herobox.getNum(0));
		keys(1, 1, 1, 1, 3, 3, 3, 3, 3, 4, 4);
		notice();
		// 150 spent in total, 50 of it on the potion, so the gem cost 100.
		assertEquals(money - 150, HeroShuXing.money);
		assertEquals(1, Global.herobox.getNum(30));

		// bag: sell the potion back (50 / 100, at least 1), then wear the gem
		d.key(5);
		assertTrue(ring());
		keys(2, 2, 2, 4);
		assertTrue(d.waitUntil(() -> in.sta == InfoManager.UI_BAO, 1000));
		keys(1, 4, 1, 1, 4, 4);
		notice();
		// Selling the 50-money potion gives 50 / 100 = 0 in integer division, raised to the
		// minimum of 1, so the total change is -150 + 1 = -149.
		assertEquals(money - 149, HeroShuXing.money);
		assertEquals(0, Global.herobox.getNum(0));
		int attack = Global.heroShuXing.getShuXing(10);
		keys(4, 4, 4);
		notice();
		assertEquals(30, Global.heroZhuangBeiArray[2].id);
		// Attack, getShuXing(10), rises by 8 once gem 30 is in equipment slot 2.
		assertEquals(attack + 8, Global.heroShuXing.getShuXing(10));
		assertEquals(InfoManager.UI_ZHUANGBEI, in.sta);

		// the merchant's script opens the NPC shop (ScFuncLib.enterShop): a small red potion, 30
		keys(5, 5);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.mm, 2000));
		// Loads the shop script for the main hero and registers it with the interpreter; the NPC
		// shop opens behind a blocking notice, which notice() confirms.
		ScInterPreter.regScript(ScInterPreter.LoadScript("/rpg/script/shop", g.mm.getMainHero(), true));
		notice();
		assertEquals(InfoManager.UI_NPC_SHOP, in.sta);
		// one item on sale: no scroll thumb where the shop's 129 items put one
		assertFalse(Arrays.equals(bar, d.pixels(in.ux + in.shopgundongkuang.x, in.uy + in.shopgundongkuang.y, in.shopgundongkuang.width, 8)));
		money = HeroShuXing.money;
		keys(4, 4);
		notice();
		assertEquals(money - 30, HeroShuXing.money);
		// Item id 120 is the one the NPC shop sold for 30.
		assertEquals(1, Global.herobox.getNum(120));
		d.key(5);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.mm, 2000));

		// bag: a blue potion, then the last small red one, each set as its shortcut and drunk
		Global.herobox.add(new WuPing(1));
		Global.heroShuXing.hp = 1;
		// hp 1 and mp 0 leave room for both potions to take effect.
		Global.heroShuXing.mp = 0;
		d.key(10);
		assertTrue(ring());
		keys(3, 3, 4, 1, 4, 1, 4);
		notice();
		keys(0, 4);
		// The shortcut id goes back to -1 once the only potion of its kind has been drunk.
		assertTrue(d.waitUntil(() -> Global.kuaijieJingWuId == -1, 1000));
		keys(4, 1, 4);
		notice();
		keys(0, 4);
		assertTrue(d.waitUntil(() -> Global.kuaijieXingWuId == -1, 1000));
		keys(5, 5);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.mm, 2000));

		// key 0: the small map, Map82 as room 4 of area 0 in the middle
		d.key(13);
		assertTrue(d.waitUntil(() -> g.currSubSys == in && in.sta == InfoManager.UI_LITMAP, 1000));
		assertEquals(0, in.LitAction[0]);
		assertEquals(4, in.LitAction[1]);
		d.key(13);
		assertTrue(d.waitUntil(() -> g.currSubSys == g.mm, 1000));

		// system: music off and on, the help, back to the title
		d.key(10);
		assertTrue(ring());
		keys(2, 4);
		assertTrue(d.waitUntil(() -> in.sta == InfoManager.UI_SYS, 1000));
		keys(1, 1, 1, 4, 1, 4);
		// Turning the sound off also clears the game's player; turning it back on gives it a
		// player again.
		assertTrue(d.waitUntil(() -> !Global.enableSound && g.player == null, 1000));
		keys(4, 0, 4);
		assertTrue(d.waitUntil(() -> Global.enableSound && g.player != null, 1000));
		keys(1, 4);
		// syserjiFlag with sysSelect 3 is the help page that keys 1 and 4 opened.
		assertTrue(d.waitUntil(() -> in.syserjiFlag && in.sysSelect == 3, 1000));
		d.key(5);
		// Pad 5 leaves the help; 1, 4 and 10 then lead to the title, which d.title detects within
		// 5 s.
		keys(1, 4, 10);
		assertTrue(d.waitUntil(d::title, 5000));
		d.stop();
	}
}
