/*
 * Runs a whole fight through GameDriver: it gets past the tutorial, walks right to a wolf, and
 * taps OK until the wolf is hurt and then gone. Finally it forces a ten-hit combo to watch
 * fightValue rise and fall.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.map.MapManager;
import framework.map.fight.AHero;
import framework.map.fight.Enemy;
import framework.map.fight.HeroShuXing;
import framework.map.fight.WuPing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 11: on the training ground the hero walks east to the wolves; his attacks take a wolf's HP
 * and its death pays him experience and money; hits in a combo's window count on the combo bar,
 * and a combo's damage bonus ends with it.
 * The tutorial is one key long here.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {
	@Test
	public void attackHurtsAndKillPays() {
		GameDriver d = new GameDriver();
		// Set before newGame, so the game started there already sees the one-row table.
		Global.mnKeyInTeach = new int[][] { { 6 } };
		assertTrue(d.newGame());
		MapManager mm = SimpleGame.instance.mm;
		d.key(3);
		// Waits for the tutorial UI to close, with the hero back on the map at column Sys.initX.
		assertTrue(d.waitUntil(() -> MapManager.ui == null && d.onMap() && hero().xTile == Sys.initX, 3000));
		int money = HeroShuXing.money;
		d.key(0);
		int[] right = d.pad(3);
		d.press(right[0], right[1]);
		// Walks until an enemy is within 40 pixels to the right, for at most 8 seconds.
		assertTrue(d.waitUntil(() -> near(mm, 40) != null, 8000));
		d.release(right[0], right[1]);
		Enemy e = near(mm, 40);
		// the gem the hero wears (the first attack gem) lifts his attack, not the wolf's
		Global.heroZhuangBeiArray[2] = new WuPing(30);
		assertEquals(e.shuXing.gongji1, e.shuXing.getShuXing(10));
		// A one-element array, because the lambdas below can only capture effectively final
		// locals.
		int[] combo = new int[1];
		assertTrue(d.waitUntil(() -> {
			// Each poll taps OK, which takes about 300 ms, so 5 seconds allows some 16 attacks.
			d.key(4);
			combo[0] = Math.max(combo[0], mm.map.lianjiCount);
			return e.shuXing.hp < e.shuXing.hpmax;
		}, 5000));
		assertTrue(d.waitUntil(() -> {
			d.key(4);
			combo[0] = Math.max(combo[0], mm.map.lianjiCount);
			return !mm.enemyVector.contains(e);
		}, 10000));
		assertTrue(HeroShuXing.money > money && Global.heroShuXing.exp > 0);
		assertTrue(combo[0] > 0);
		// a ten-hit combo's bonus lasts as long as that combo
		mm.map.lianjiCount = 10;
		mm.map.isShowLianji = true;
		// fightValue must turn 1 while the combo shows, then fall back to 0 once it ends.
		assertTrue(d.waitUntil(() -> mm.map.fightValue == 1, 3000));
		assertTrue(d.waitUntil(() -> mm.map.fightValue == 0, 5000));
		d.stop();
	}

	private static AHero hero() {
		return SimpleGame.instance.mm.getMainHero();
	}

	/** An enemy within dx to the hero's right (his attack's side), or null. */
	private static Enemy near(MapManager mm, int dx) {
		// Iterates over a toArray copy, since the game thread may change enemyVector meanwhile.
		for (Object o : mm.enemyVector.toArray()) {
			Enemy e = (Enemy) o;
			// Only enemies within 24 pixels above or below the hero count.
			if (e.x > hero().x && e.x - hero().x < dx && Math.abs(e.y - hero().y) < 24) {
				return e;
			}
		}
		return null;
	}
}
