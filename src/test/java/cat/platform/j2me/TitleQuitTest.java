/*
 * Quit, reached with one Left press from the first title entry, raises CG.isQuit; Cancel must
 * clear it, and Fire on Quit must raise it again. Confirming ends the loop: MyGameCanvas.exitApp
 * is set and Robolectric records the process as killed. The Back key then opens GameInterface's
 * exit dialog, and its positive button must finish the activity.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Process;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.MidpTestRunner;

import framework.cover.CG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/** Job 8: Quit asks and Confirm ends the game loop and the MIDlet; Back opens the exit dialog. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleQuitTest {
	@Test
	public void quitAsksThenEnds() {
		GameDriver d = new GameDriver();
		assertTrue(d.waitUntil(d::title, 5000));
		// Left from the first entry wraps to the last, Quit.
		d.key(2);
		d.key(4);
		assertTrue(d.waitUntil(() -> CG.isQuit, 1000));
		d.key(5);
		assertTrue(d.waitUntil(() -> !CG.isQuit, 1000));
		d.key(4);
		assertTrue(d.waitUntil(() -> CG.isQuit, 1000));
		d.key(4);
		assertTrue(d.waitUntil(() -> MyGameCanvas.exitApp && ShadowProcess.wasKilled(Process.myPid()), 2000));
		// Robolectric only records the kill, so the activity still takes the Back key afterwards.
		d.back();
		assertTrue(GameInterface.exitDialog.isShowing());
		GameInterface.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(d.waitUntil(d.activity::isFinishing, 1000));
		d.stop();
	}
}
