/*
 * Checks that AndroidSystem hands a raw touch to the current Canvas's pointerPressed in game
 * coordinates and drops a touch outside the screen it was given. With a 1280 x 720 screen, a down
 * at (640, 90) reaches the canvas as (320, 45) with pointer id 0, both axes halved. A down at x
 * 1300, past the screen's width, produces no call at all.
 */
package com.nordanex.achieve;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.nordanex.MidpTestRunner;
import com.nordanex.ShanZhaiActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidSystemTest {
	@Test
	public void touchIsScaledToGameSpaceForTheCurrentCanvasOrDroppedOutsideIt() {
		// The activity is not created: its onCreate would start the game.
		ShanZhaiActivity.instance = Robolectric.buildActivity(ShanZhaiActivity.class).get();
		AndroidSystem s = new AndroidSystem();
		s.setScreen(1280, 720);
		final List<String> got = new ArrayList<String>();
		// The canvas records each press as "x,y,id", so the list shows both the count and the
		// order of calls.
		Display.getDisplay(null).setCurrent(new Canvas() {
			protected void paint(Graphics g) {
			}

			protected void pointerPressed(int x, int y, int id) {
				got.add(x + "," + y + "," + id);
			}
		});
		s.checkPointEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 640, 90, 0));
		s.checkPointEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1300, 90, 0));
		assertEquals(Arrays.asList("320,45,0"), got);
	}
}
