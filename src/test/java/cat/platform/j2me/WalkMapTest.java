/*
 * Shrinks the tutorial to one key, then walks the hero with the pad's on-screen buttons. d.pad
 * gives a button's point, and press, release and drag touch it. The route runs across the first
 * map to a rock, through a link to Map10, out its east end to the world map and back, then through
 * Map10's west link to Map82. Each leg waits, within a time limit, on the hero's tile or the map
 * name, then releases the held button so the next leg starts with no key down.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;
import com.nordanex.achieve.AndroidSystem;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.map.MapManager;
import framework.map.fight.AHero;
import framework.map.perspective.PMap;
import framework.script.ScFuncLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 9: the pad walks the hero on the first map (a held pad button is the held key, lifting it
 * lets go), the camera follows, a blocked tile stops him, and the map link takes him to the
 * village and back; the village's east end opens the world map (BigMap). Links open once the
 * tutorial is over: here it is one key long. A drag from one button onto another moves the held
 * key with it.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkMapTest {
	@Test
	public void walkStopsAtARockAndTakesTheLinkBothWays() {
		GameDriver d = new GameDriver();
		// Must be set before newGame so the tutorial reads a table with one row holding the single
		// key code 6. That code is pad 3, the key pressed next.
		Global.mnKeyInTeach = new int[][] { { 6 } };
		assertTrue(d.newGame());
		// the tutorial's last key ends it; its guide script starts the game on the first map
		d.key(3);
		// The hero standing on the start column Sys.initX shows that the guide script has placed
		// him anew on the first map.
		assertTrue(d.waitUntil(() -> MapManager.ui == null && d.onMap() && hero().xTile == Sys.initX, 3000));
		// the training ground's enemies keep its link shut (PMap.checkJump): script command clearEnemy
		ScFuncLib.clearEnemy(SimpleGame.instance);
		// The camera's x is recorded here so the scroll can be compared after the walk.
		int viewX = map().viewX;
		// Right held: the key stays down, the hero walks until the rock on tile (26, 15) stops him
		int[] right = d.pad(3);
		d.press(right[0], right[1]);
		// Global.Right() still being true when he reaches column 24 shows the held touch counts as
		// a pressed key the whole way.
		assertTrue(d.waitUntil(() -> Global.Right() && hero().xTile == 24, 3000));
		d.idle(400);
		// Another 400 ms with the key held must not move him past column 24, which shows the rock
		// stopped him.
		assertEquals(24, hero().xTile);
		assertTrue(map().viewX > viewX);
		d.release(right[0], right[1]);
		d.idle(100);
		assertFalse(Global.Right());
		// up a row, then right along it onto the link to Map10, arriving on its target tile
		int[] up = d.pad(0);
		d.press(up[0], up[1]);
		assertTrue(d.waitUntil(() -> hero().yTile <= 14, 2000));
		d.release(up[0], up[1]);
		d.press(right[0], right[1]);
		assertTrue(d.waitUntil(() -> PMap.mapName.equals("Map10.map") && d.onMap(), 8000));
		d.release(right[0], right[1]);
		assertEquals(15, hero().yTile);
		// The arrival column is checked as a range, 3 or 4, rather than as one exact tile.
		assertTrue(hero().xTile >= 3 && hero().xTile <= 4);
		// the street's east end leads to the world map: the village is open; OK goes back to it
		d.press(right[0], right[1]);
		SimpleGame g = SimpleGame.instance;
		// The world map counts as open when the game's current subsystem is the info manager and
		// bigmap.isOpen[0] is set. The wait allows 15 s for the walk along the street.
		assertTrue(d.waitUntil(() -> g.currSubSys == g.info && g.bigmap.isOpen[0], 15000));
		d.release(right[0], right[1]);
		// Pad 4 confirms on the world map; the hero comes back to the village on column 1.
		d.key(4);
		assertTrue(d.waitUntil(() -> d.onMap() && hero().xTile == 1, 3000));
		// and back through the village's link on its left edge, one step off it first
		d.press(right[0], right[1]);
		assertTrue(d.waitUntil(() -> hero().xTile == 2, 2000));
		d.release(right[0], right[1]);
		int[] left = d.pad(2);
		d.press(left[0], left[1]);
		assertTrue(d.waitUntil(() -> PMap.mapName.equals("Map82.map") && d.onMap(), 3000));
		d.release(left[0], left[1]);
		assertEquals(15, hero().yTile);
		// The arrival column on Map82 is checked as a range, 54 or 55, on row 15.
		assertTrue(hero().xTile >= 54 && hero().xTile <= 55);
		assertNull(MapManager.ui);
		// a finger dragged from Left onto Up lets Left go, so lifting it leaves no key held; with
		// the joystick shown a one-finger touch is taken too
		AndroidSystem.showJoyStick = true;
		d.press(left[0], left[1]);
		// The drag is repeated on every poll until Up reads as held, for at most 1 s.
		assertTrue(d.waitUntil(() -> {
			d.drag(up[0], up[1]);
			return Global.Up();
		}, 1000));
		AndroidSystem.showJoyStick = false;
		d.release(up[0], up[1]);
		d.idle(100);
		// A keyState of 0 means no key bit is left set after the lift.
		assertEquals(0, Global.keyState);
		d.stop();
	}

	/**
	 * The hero is fetched on every call rather than kept, so checks made after a map change read
	 * whatever the map manager holds at that moment.
	 */
	private static AHero hero() {
		return SimpleGame.instance.mm.getMainHero();
	}

	private static PMap map() {
		return SimpleGame.instance.mm.map;
	}
}
