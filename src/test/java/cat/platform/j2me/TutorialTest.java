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
import java.util.function.BooleanSupplier;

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
	/** The pad button of each key the tutorial names. */
	private static final int[] PAD = new int[102];

	static {
		int[][] pairs = { { 2, 0 }, { 8, 1 }, { 4, 2 }, { 6, 3 }, { 5, 4 }, { 101, 5 }, { 100, 10 } };
		for (int[] p : pairs) {
			PAD[p[0]] = p[1];
		}
	}

	@Test
	public void twoRightSoftKeysInTheBagLeaveTheTutorialAbleToGoOn() throws Exception {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		InfoManager info = SimpleGame.instance.info;
		// row 0 on the map, then row 1 through the menu ring into the bag, which asks for Down
		follow(d, () -> MapManager.ui.teachState == 1 && GameDriver.tutorialStep() == 4);
		assertEquals(InfoManager.UI_BAO, info.sta);
		// two right soft keys in quick succession: the bag refuses them with a notice
		d.key(5);
		d.key(5);
		assertTrue(d.waitUntil(() -> prompt() == 5, 1000));
		d.key(4);
		assertTrue(d.waitUntil(() -> prompt() == 8, 1000));
		d.key(1);
		assertTrue(d.waitUntil(() -> GameDriver.tutorialStep() == 5, 1000));
		// on through rows 1 and 2: a stone worn in the empty slot 0, the other one fed to the weapon
		follow(d, () -> MapManager.ui.teachState == 3);
		assertNotNull(Global.heroZhuangBeiArray[0]);
		assertEquals(3, Global.daoDengJi);
		assertEquals(0, Global.herobox.beibaoVector.size());
		d.stop();
	}

	/** Taps what the prompt names until done holds; a key the screen ignored is asked for again. */
	private static void follow(GameDriver d, BooleanSupplier done) throws Exception {
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			d.key(PAD[prompt()]);
			d.idle(150);
		}
		assertTrue(done.getAsBoolean());
	}

	private static int prompt() {
		try {
			Method m = UserInterface.class.getDeclaredMethod("promptKey");
			m.setAccessible(true);
			return (Integer) m.invoke(MapManager.ui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
