/*
 * Drives a new game to the box, opens it with OK, presses OK on it again, and checks the bag and
 * the BOX store, using GameDriver's taps and waits.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.map.fight.AHero;
import framework.map.sprite.Role;
import framework.storage.RMS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 13: the box north of the training ground's start opens once, its items go to the bag and
 * the record store "BOX" adds its map to those kept (the map loader hides an opened box).
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoxTest {
	@Test
	public void opensOnceIntoTheBag() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		// a box opened earlier on another map
		SimpleGame.instance.rms.put("box", "Map10.map");
		AHero hero = SimpleGame.instance.mm.getMainHero();
		Role box = SimpleGame.instance.mm.map.roleList.getRole(26);
		// Up to six up-key taps, each followed by a wait until the hero stands, stopping as soon
		// as he is close to role 26, the box.
		for (int i = 0; i < 6 && !hero.closeTo(box); i++) {
			d.key(0);
			d.waitUntil(hero::isStand, 500);
		}
		d.key(4);
		assertTrue(d.waitUntil(() -> Global.herobox.have(0) && Global.herobox.have(1), 5000));
		int n = Global.herobox.beibaoVector.size();
		// A second OK on the opened box must leave the bag size unchanged.
		d.key(4);
		d.idle(2000);
		assertEquals(n, Global.herobox.beibaoVector.size());
		// The kept value must still hold Map10, with Map82 somewhere after it.
		assertTrue(RMS.openRMS("BOX", 0).get("box").matches("Map10.*Map82.*"));
		d.stop();
	}
}
