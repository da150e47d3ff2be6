/*
 * Picks item 1 from the peddler's list and reads his reply. It then waits for the engine to switch
 * to its movie subsystem, checks one pixel of the first picture, and waits for the map to come
 * back with the peddler's next box.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 19 (and issue 8's movie test): the peddler's script plays the trailer to its end; it hands back to the map and the script goes on. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrailerTest {
	@Test
	public void trailerPlaysAndHandsBack() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		SimpleGame g = SimpleGame.instance;
		Talk.pick(d, 4, "货郎", 1);
		Talk.read(d, "货郎");
		assertTrue(d.waitUntil(() -> g.currSubSys == g.movie, 2000));
		// its first picture, rpg/img/cg01.png, at the centre
		assertTrue(d.waitUntil(() -> d.pixels(200, 120, 1, 1)[0] == 0xff3c285a, 1000));
		// Eight seconds bounds the trailer's whole run back to the map.
		assertTrue(d.waitUntil(() -> g.currSubSys == g.mm, 8000));
		// A box from the peddler after the trailer shows that his script resumed past the movie.
		assertTrue(Talk.read(d, "货郎").contains("壮观"));
		d.stop();
	}
}
