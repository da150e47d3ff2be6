/*
 * Compares pixel strips of the title selector's window to tell entries apart, since the test reads
 * no menu index. Seven Right presses must each change the strip, the first seven strips must all
 * differ, and the eighth must match the first, so the ring holds exactly seven entries and wraps.
 * One Left press from there must show the seventh again.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordanex.MidpTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 1 and 2: launch to the title menu; its seven entries, Left and Right wrap. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleMenuTest {
	@Test
	public void launchShowsSevenEntriesThatWrap() {
		GameDriver d = new GameDriver();
		assertTrue(d.waitUntil(d::title, 5000));
		// the selector's window shows the chosen entry (its cell's inside: stars fly past the corners)
		List<int[]> seen = new ArrayList<>();
		seen.add(d.pixels(290, 312, 60, 20));
		for (int i = 1; i <= 7; i++) {
			int[] last = seen.get(i - 1);
			d.key(3);
			// Each press counts once the strip differs from the previous entry's; the strip is
			// then read again and stored.
			assertTrue(d.waitUntil(() -> !Arrays.equals(d.pixels(290, 312, 60, 20), last), 1000));
			seen.add(d.pixels(290, 312, 60, 20));
		}
		// Comparing i with every j below it checks each pair among the first seven strips once.
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < i; j++) {
				assertFalse(Arrays.equals(seen.get(i), seen.get(j)));
			}
		}
		assertArrayEquals(seen.get(0), seen.get(7));
		// Back on the first entry, Left must wrap round to the seventh entry's strip.
		d.key(2);
		assertTrue(d.waitUntil(() -> Arrays.equals(d.pixels(290, 312, 60, 20), seen.get(6)), 1000));
		assertTrue(d.title());
		d.stop();
	}
}
