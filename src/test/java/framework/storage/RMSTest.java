/*
 * Checks that RMS keeps values only once save is called: a fresh openRMS of the same name reads
 * back the saved ASCII and Chinese strings, not the later unsaved put, and gives null for an
 * absent key.
 */
package framework.storage;

import static org.junit.Assert.*;

import com.nordanex.ShanZhaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(com.nordanex.MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class RMSTest {
	@Test
	public void savedValuesSurviveAReopen() {
		ShanZhaiActivity.instance = Robolectric.buildActivity(ShanZhaiActivity.class).get();
		RMS r = RMS.openRMS("box", 0);
		r.put("a", "1");
		r.put("b", "宝箱");
		r.save();
		r.put("a", "unsaved");
		RMS again = RMS.openRMS("box", 0);
		assertEquals("1", again.get("a"));
		assertEquals("宝箱", again.get("b"));
		assertNull(again.get("c"));
	}
}
