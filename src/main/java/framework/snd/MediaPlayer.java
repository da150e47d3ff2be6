/*
 * Wraps one Android MediaPlayer per sound: the constructor opens the asset, prepares it and arms
 * the repeats, play and stop drive it, and release frees it. A failure at any step leaves mp null,
 * which turns every other method into a no-op. The static helpers pick music by which SubSys is
 * current and record the chosen name.
 */
package framework.snd;

import android.content.res.AssetFileDescriptor;

import com.nordanex.ShanZhaiActivity;

import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;

/**
 * A sound from /rpg/sound/ in the app's assets, played with Android's MediaPlayer. A sound that
 * can't be opened or played stays silent; the game goes on.
 */
public class MediaPlayer {
	/** Music of the SubSys the game switches to, set by getMediaPlayerName. */
	public static String nextmuiscName;

	/** Music that getMediaPlayer made last. */
	public static String nowmusicName;

	/** null when the sound can't be played. */
	private android.media.MediaPlayer mp;

	/** Runs still to play after the current one. */
	private int left;

	/**
	 * path: a file in /rpg/sound/, or a full path starting with /. times: how often it plays,
	 * below 1 for ever.
	 */
	public MediaPlayer(String path, int times) {
		// Example: times 3 gives left 2, so the completion listener restarts twice for three
		// plays; times 1 gives 0, one play.
		left = times - 1;
		try {
			AssetFileDescriptor fd = ShanZhaiActivity.getInstance().getAssets().openFd(
					(path.startsWith("/") ? path : Sys.soundRoot + path).substring(1));
			mp = new android.media.MediaPlayer();
			mp.setDataSource(fd);
			// the player keeps its own copy of the descriptor: a close that fails leaves it playing
			try {
				fd.close();
			} catch (Exception e) {
			}
			// A looping player does not report completion, so left only matters for a finite
			// count.
			mp.setLooping(times < 1);
			mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
				public void onCompletion(android.media.MediaPlayer m) {
					if (left > 0) {
						left--;
						m.start();
					}
				}
			});
			mp.prepare();
		} catch (Exception e) {
			System.out.println("sound off: " + path + " " + e);
			// Frees any player created before the failure and leaves mp null.
			release();
		}
	}

	public void play() {
		if (mp != null) {
			mp.start();
		}
	}

	/** Stops and goes back to the start; play() starts it again. */
	public void stop() {
		// Only a playing sound is rewound; a paused or finished one keeps its position.
		if (mp != null && mp.isPlaying()) {
			mp.pause();
			mp.seekTo(0);
		}
	}

	public void release() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	/**
	 * Picks the music of curr into nextmuiscName: the title's for the title and the more-games
	 * screen, the movie's for a movie, the map's for the map and every screen over it (menus, big
	 * map), so switching among those keeps it playing.
	 */
	public static String getMediaPlayerName(SimpleGame game, SubSys last, SubSys curr) {
		nextmuiscName = curr == game.cover || curr == game.moreRecommend ? "title.mid"
				: curr == game.movie ? "movie.mid" : "map.mid";
		return nextmuiscName;
	}

	/** A player, looping for ever, of the music of curr; it becomes nowmusicName. */
	public static MediaPlayer getMediaPlayer(SimpleGame game, SubSys last, SubSys curr) {
		nowmusicName = getMediaPlayerName(game, last, curr);
		return new MediaPlayer(nowmusicName, -1);
	}
}
