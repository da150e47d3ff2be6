/*
 * Reads the steps file line by line and maps each line's first word to one GameDriver call,
 * parsing any further words as numbers. The driver is stopped after the last line.
 */
package cat.platform.j2me;

import com.nordanex.MidpTestRunner;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host (Robolectric) and plays the steps file named by the
 * property play.steps. Step words: wait MS, tap X Y, press X Y, release X Y, key PAD_ID, back,
 * shot NAME (writes target/play/NAME.png). Not run by the test command (its name ends in Play).
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		GameDriver d = new GameDriver();
		// The property must be set; without it the File constructor gets null and the run fails
		// before any step.
		for (String line : Files.readAllLines(new File(System.getProperty("play.steps")).toPath())) {
			// Trimming and then splitting on runs of whitespace makes extra spaces harmless; a
			// blank line gives one empty word.
			String[] w = line.trim().split("\\s+");
			System.out.println("step: " + line);
			// An unknown first word, the empty one included, matches no case and is skipped. A
			// missing number throws and ends the run.
			switch (w[0]) {
			case "wait":
				d.idle(Long.parseLong(w[1]));
				break;
			case "tap":
				d.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "press":
				d.press(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "release":
				d.release(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "key":
				d.key(Integer.parseInt(w[1]));
				break;
			case "back":
				d.back();
				break;
			case "shot":
				d.shot(new File("target/play/" + w[1] + ".png"));
				break;
			}
		}
		d.stop();
	}
}
