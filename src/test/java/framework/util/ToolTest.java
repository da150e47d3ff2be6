/*
 * Checks Tool's two line breakers against the real widths of the default font.
 */
package framework.util;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(com.nordanex.MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolTest {
	final Font f = Font.getDefaultFont();

	@Test
	public void cutStringWrapsAtTheWidth() {
		// Four characters plus half of one fit on a line, so the ten characters break 4, 4, 2.
		int w = f.stringWidth("装备物品") + f.charWidth('装') / 2;
		assertArrayEquals(new String[] { "装备物品", "可以提高", "属性" }, Tool.cutString(f, "装备物品可以提高属性", w));
	}

	@Test
	public void cutString1KeepsAWordWhole() {
		// The width reaches into "hello", yet cutString1 moves the word whole to the next line and
		// keeps the space on the first.
		assertArrayEquals(new String[] { "aa ", "hello" }, Tool.cutString1(f, "aa hello", f.stringWidth("aa hel")));
	}
}
