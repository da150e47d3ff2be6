/*
 * Pauses and resumes the activity through the driver's controller, then checks the engine's pause
 * flags, the pause screen's pixels and the hero's x. After resume the game stays paused until a
 * pad key arrives. That first key only resumes, so the hero must not move, and only a second Right
 * press walks him. Last, a new MyGameCanvas built around the engine paints into an off-screen
 * image, and the test passes if that paint throws nothing.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import framework.SimpleGame;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 18: when the activity pauses the canvas is hidden and the game pauses behind its pause
 * screen; back in front, a touch on the pad resumes it and the hero walks again.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {
	@Test
	public void hidingPausesAndATouchResumes() {
		GameDriver d = new GameDriver();
		assertTrue(d.newGame());
		MyGameCanvas canvas = MainLet.instance.canvas;
		d.controller.pause();
		assertTrue(d.waitUntil(() -> canvas.pause && SimpleGame.instance.isPaused(), 1000));
		// the pause screen: black, its prompt in white at the centre
		int[] screen = d.pixels(0, 150, 640, 40);
		assertEquals(0xff000000, screen[0]);
		assertTrue(Arrays.stream(screen).anyMatch(p -> p == 0xffffffff));
		// Resuming the activity alone must not unpause the game; the 300 ms idle gives it the
		// chance to, so a wrong unpause would show.
		d.controller.resume();
		d.idle(300);
		int x = SimpleGame.instance.mm.getMainHero().x;
		assertTrue(SimpleGame.instance.isPaused());
		d.key(3);
		assertTrue(d.waitUntil(() -> !SimpleGame.instance.isPaused(), 1000));
		// The resuming key is swallowed: x, read before it, is unchanged.
		assertEquals(x, SimpleGame.instance.mm.getMainHero().x);
		d.key(3);
		assertTrue(d.waitUntil(() -> SimpleGame.instance.mm.getMainHero().x > x, 1000));
		d.stop();
		// a canvas made around the engine paints it with the pad over it
		new MyGameCanvas(SimpleGame.instance).paint(Image.createImage(640, 360).getGraphics());
	}
}
