package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.map.MapManager;
import framework.map.fight.Enemy;
import framework.map.fight.HeroShuXing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: the hero's attacks hurt an enemy of the training ground; its death pays exp and money. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {
	/** New game from the title; returns once the training ground has loaded. */
	static MapManager newGame(GameDriver d) {
		assertTrue(d.waitUntil(d::title, 5000));
		d.key(4);
		MapManager mm = SimpleGame.instance.mm;
		assertTrue(d.waitUntil(() -> SimpleGame.instance.currSubSys == mm
				&& SimpleGame.loadingProgress >= SimpleGame.loadingMax, 8000));
		return mm;
	}

	/** An enemy of the map that has lost HP, or null. */
	static Enemy hurt(MapManager mm) {
		for (Object o : mm.enemyVector.toArray()) {
			Enemy e = (Enemy) o;
			if (e.shuXing.hp < e.shuXing.hpmax) {
				return e;
			}
		}
		return null;
	}

	@Test
	public void attackHurtsAndKillPays() {
		GameDriver d = new GameDriver();
		MapManager mm = FightTest.newGame(d);
		// the tutorial's hero is at the top level (59), where HeroShuXing.addExp keeps nothing
		Global.heroShuXing.level = 58;
		int money = HeroShuXing.money;
		// the hero faces right, where a wolf comes from: OK attacks
		assertTrue(d.waitUntil(() -> {
			d.key(4);
			return hurt(mm) != null;
		}, 15000));
		Enemy e = hurt(mm);
		assertTrue(d.waitUntil(() -> {
			d.key(4);
			return !mm.enemyVector.contains(e);
		}, 10000));
		assertTrue(HeroShuXing.money > money && Global.heroShuXing.exp > 0);
		d.stop();
	}
}
