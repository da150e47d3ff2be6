/*
 * Starts a new game and checks the first map's state straight from the engine's statics: map name,
 * hero tile, visibility, tutorial mode and its UI. It then feeds the tutorial one wrong key and
 * one right key. The wrong key must leave GameDriver.tutorialStep at 0, and the right one must
 * move it to 1 within a second while teachState stays 0.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.map.MapManager;
import framework.map.fight.AHero;
import framework.map.perspective.PMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 3: a new game shows Sys.initMap with the hero on the start tile and the tutorial's first
 * prompt; the tutorial takes only the key Global.mnKeyInTeach asks for, then asks for the next.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {
	@Test
	public void newGameStartsTheTutorialOnTheFirstMap() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		AHero hero = SimpleGame.instance.mm.getMainHero();
		assertEquals(Sys.initMap + ".map", PMap.mapName);
		assertEquals(Sys.initX, hero.xTile);
		assertEquals(Sys.initY, hero.yTile);
		assertTrue(hero.isVisible());
		assertTrue(Global.teachModel && MapManager.ui.isShow);
		// the prompt box under the HUD asks for Right, the first key of row 0
		assertEquals(6, Global.mnKeyInTeach[0][0]);
		// One black pixel inside the prompt box shows that the box is drawn.
		assertEquals(0xff000000, d.pixels(230, 62, 1, 1)[0]);
		// a wrong key (Down) leaves the tutorial at its first key
		d.key(1);
		// A fixed idle rather than a poll, because the expected result is that nothing changes.
		d.idle(200);
		assertEquals(0, GameDriver.tutorialStep());
		// Right moves it on to the next key of row 0
		d.key(3);
		assertTrue(d.waitUntil(() -> GameDriver.tutorialStep() == 1, 1000));
		assertEquals(0, MapManager.ui.teachState);
		// Once the tutorial has taken the key, Global.Right no longer reads it.
		assertFalse(Global.Right());
		d.stop();
	}
}
