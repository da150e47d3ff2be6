/*
 * Follows the tutorial into the bag at the step that asks for Down, then checks how refused keys
 * there change the prompt and that the prompted keys let it go on. It then plays the rest of rows
 * 1 and 2 and checks the stone worn, the weapon level and the empty bag. prompt reads
 * UserInterface's private promptKey by reflection, so the test sees the same key the screen names.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.map.MapManager;
import framework.map.fight.InfoManager;
import framework.user.ui.UserInterface;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 3, the tutorial's menu rows: keys the open screen refuses leave the prompt naming the key
 * that screen takes next, and that key goes on; rows 1 and 2 wear a stone from the bag and feed
 * the other one to the weapon.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {
	@Test
	public void twoRightSoftKeysInTheBagLeaveTheTutorialAbleToGoOn() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		InfoManager info = SimpleGame.instance.info;
		// row 0 on the map, then row 1 through the menu ring into the bag, which asks for Down
		Tutorial.follow(d, () -> MapManager.ui.teachState == 1 && GameDriver.tutorialStep() == 4);
		// Confirms that follow stopped in the bag screen and not on another screen of the menu
		// ring.
		assertEquals(InfoManager.UI_BAO, info.sta);
		// two right soft keys in quick succession: the bag refuses them with a notice
		d.key(5);
		d.key(5);
		// prompt gives a tutorial key code, which is pressed through the mapping in Tutorial.pad:
		// code 5 is pad 4, and the code 8 named next is pad 1.
		assertTrue(d.waitUntil(() -> prompt() == 5, 1000));
		d.key(4);
		assertTrue(d.waitUntil(() -> prompt() == 8, 1000));
		d.key(1);
		// Step 5 is the step after the Down step where follow stopped, so the tutorial has moved
		// on.
		assertTrue(d.waitUntil(() -> GameDriver.tutorialStep() == 5, 1000));
		// on through rows 1 and 2: a stone worn in the empty slot 0, the other one fed to the weapon;
		// back on the map a right soft key, while the left one is asked for, opens nothing
		Tutorial.follow(d, () -> MapManager.ui.teachState == 2);
		// Pad 5 is sent while the map asks for the other soft key.
		d.key(5);
		d.idle(300);
		// The map manager must still be in NORMAL, so the refused key opened no screen.
		assertEquals(MapManager.NORMAL, SimpleGame.instance.mm.state);
		Tutorial.follow(d, () -> MapManager.ui.teachState == 3);
		assertNotNull(Global.heroZhuangBeiArray[0]);
		// Weapon level 3 together with the empty bag below shows that both stones were used.
		assertEquals(3, Global.daoDengJi);
		assertEquals(0, Global.herobox.beibaoVector.size());
		d.stop();
	}

	/** The key the tutorial's prompt names. */
	private static int prompt() {
		try {
			Method m = UserInterface.class.getDeclaredMethod("promptKey");
			m.setAccessible(true);
			// The boxed result is unboxed here; a missing method or a failed access becomes an
			// AssertionError, which fails the test.
			return (Integer) m.invoke(MapManager.ui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
