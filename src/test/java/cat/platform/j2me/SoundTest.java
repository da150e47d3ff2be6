/*
 * Turns the title's music off and on through its sound entry and watches the Android MediaPlayer
 * objects that Robolectric creates. Before the driver starts, the shadow player is set up to
 * accept any source, report a length and record every player it makes in made. The first player
 * must play title.mid. Turning sound off must drop SimpleGame.instance.player and stop that
 * player, and turning it back on must create a second player rather than restart the first.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.nordanex.MidpTestRunner;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CG;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 5: the title plays its music (rpg/sound/title.mid); the title's music entry turns it off
 * (the player stops and goes) and on again (a new player plays).
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {
	@Test
	public void musicOffAndOnFromTheTitle() {
		// Robolectric's player plays any source it is told about; it names a file by its
		// descriptor (without reaching into java.io)
		DataSource.setFileDescriptorTransform((fd, offset) -> fd + "@" + offset);
		// Every source gets media info of 1000 ms with no preparation delay, so any file the game
		// opens can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> made = new ArrayList<>();
		// Registered before GameDriver exists so that the title's first player is caught as well.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
		GameDriver d = new GameDriver();
		assertTrue(d.waitUntil(d::title, 5000));
		assertTrue(d.waitUntil(() -> made.size() == 1 && made.get(0).isPlaying(), 1000));
		assertEquals("title.mid", framework.snd.MediaPlayer.nowmusicName);
		CG cg = SimpleGame.instance.cover.cg;
		// Two Right presses and Fire open the sound panel, which is state 2 of CG.
		d.key(3);
		d.key(3);
		d.key(4);
		assertTrue(d.waitUntil(() -> cg.erji && cg.state == 2, 1000));
		// 关
		d.key(1);
		d.key(4);
		assertTrue(d.waitUntil(() -> !Global.enableSound, 1000));
		assertNull(SimpleGame.instance.player);
		assertFalse(made.get(0).isPlaying());
		// 开
		d.key(0);
		d.key(4);
		// A second entry in made shows a new player was created rather than the stopped one
		// restarted.
		assertTrue(d.waitUntil(() -> made.size() == 2 && made.get(1).isPlaying(), 1000));
		assertTrue(Global.enableSound);
		d.stop();
	}
}
