/*
 * Places the touch pad from the screen size, finds the button under a touch point and paints the
 * pad. isKeyButtonPressed records the hit and starts its pressed look; setState(0) on release and
 * the per-frame countdown in logic end it, and logic also re-places the pad when the screen size
 * changes. The free pad is rendered once into a translucent image and reused until place clears
 * it.
 */
package framework.map;

import framework.Global;
import framework.util.ImageEffect;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The on-screen pad that MyGameCanvas draws over the game: round buttons with a word on each,
 * see-through outlines while free, filled while pressed. The ids are the ones MyGameCanvas maps
 * to keys: 0 up, 1 down, 2 left, 3 right, 4 OK (key 5), 5 right soft key, 6 key 1, 7 key 3, 8
 * key 7, 9 key 9, 10 left soft key, 11 *, 12 #, 13 key 0. The soft keys sit in the bottom
 * corners, the direction pad bottom left and the action keys bottom right.
 */
public class Button {
	/**
	 * Indexed by button id; its length sets how many entries rect has.
	 */
	private static final String[] WORDS = { "上", "下", "左", "右", "确定", "右软键", "1", "3",
			"7", "9", "左软键", "*", "#", "0" };

	/** Frames a tapped button stays drawn as pressed, so a short tap is seen. */
	private static final int HOLD = 3;

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	/** x, y, width, height of each button, by id. */
	public int[][] rect = new int[WORDS.length][];

	/** Screen size the buttons were placed for. */
	private int placedW, placedH;

	/** Last button found by isKeyButtonPressed. */
	private int id = -1;

	/** 0: no button held; otherwise the button id is held. */
	private int state;

	private int hold;

	/** The free pad for the placed size; null until painted. */
	private Image free;

	public Button() {
		place();
	}

	/**
	 * Places the buttons for the current screen size. The soft keys take the bottom corners, where
	 * the screens draw their 是 / 否 touch boxes; the direction pad sits bottom left, OK right above
	 * the right soft key, and 1 3 7 9 and * 0 # left of it, clear of the title's and panels' touch
	 * boxes along the bottom.
	 */
	private void place() {
		int w = placedW = Global.scrWidth, h = placedH = Global.scrHeight;
		free = null;
		int s = 56, m = 12;
		rect[10] = new int[] { 8, h - 52, 60, 44 };
		rect[5] = new int[] { w - 68, h - 52, 60, 44 };
		// The cross is centred one and a half buttons in from the left and bottom margins: on a
		// 480x800 screen cx, cy is 96, 704.
		int cx = m + s + s / 2, cy = h - m - s - s / 2;
		rect[0] = new int[] { cx - s / 2, cy - s / 2 - s, s, s };
		rect[1] = new int[] { cx - s / 2, cy + s / 2, s, s };
		rect[2] = new int[] { cx - s / 2 - s, cy - s / 2, s, s };
		rect[3] = new int[] { cx + s / 2, cy - s / 2, s, s };
		rect[4] = new int[] { w - 100, h - 160, 72, 72 };
		// kx, ky anchor the 1 3 / 7 9 block, with * 0 # one row above it; on a 480x800 screen the
		// block starts at 260, 590.
		int kx = w - 220, ky = h - 210;
		rect[6] = new int[] { kx, ky, 52, 44 };
		rect[7] = new int[] { kx + 58, ky, 52, 44 };
		rect[8] = new int[] { kx, ky + 50, 52, 44 };
		rect[9] = new int[] { kx + 58, ky + 50, 52, 44 };
		rect[11] = new int[] { kx, ky - 50, 44, 36 };
		rect[13] = new int[] { kx + 50, ky - 50, 44, 36 };
		rect[12] = new int[] { kx + 100, ky - 50, 44, 36 };
	}

	/**
	 * True if (x, y) is on a button; that button becomes the one getButtonId gives and is drawn
	 * pressed.
	 */
	public boolean isKeyButtonPressed(int x, int y) {
		// Buttons are tested in id order and the first hit wins; right and bottom edges are
		// excluded, so a 56-wide button at x 40 covers 40..95.
		for (int i = 0; i < rect.length; i++) {
			int[] r = rect[i];
			if (x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3]) {
				id = i;
				state = 1;
				// hold is set as well, so a tap released before the next frame still shows pressed
				// for HOLD frames.
				hold = HOLD;
				return true;
			}
		}
		// A miss leaves id as it was, so getButtonId still gives the last hit.
		return false;
	}

	public int getButtonId() {
		return id;
	}

	/** 0 lets the button go (the finger was lifted). */
	public void setState(int state) {
		this.state = state;
	}

	/** One frame: counts down the pressed look and follows a change of screen size. */
	public void logic() {
		if (hold > 0) {
			hold--;
		}
		// Any change of the global screen size lays the pad out again, and place drops the cached
		// free image.
		if (placedW != Global.scrWidth || placedH != Global.scrHeight) {
			place();
		}
	}

	/**
	 * The free buttons (outlines and words) see-through over the game, so that its text beneath
	 * stays readable; the pressed one filled on top.
	 */
	public void paint(Graphics g) {
		if (free == null) {
			// The pad is drawn once into a full-screen transparent image and passed through
			// ImageEffect.alfImage with 150; later frames draw that image in one call.
			Image img = Image.createImageAlpha(placedW, placedH);
			for (int i = 0; i < rect.length; i++) {
				draw(img.getGraphics(), i, false);
			}
			free = ImageEffect.alfImage(img, 150);
		}
		g.drawImage(free, 0, 0, Graphics.TOP | Graphics.LEFT);
		// id >= 0 skips this until a first hit; the button stays filled while held or while its
		// hold countdown runs.
		if (id >= 0 && (state != 0 || hold > 0)) {
			draw(g, id, true);
		}
	}

	private void draw(Graphics g, int i, boolean down) {
		int[] r = rect[i];
		if (down) {
			g.setColor(0xf0b030);
			g.fillRoundRect(r[0], r[1], r[2], r[3], 16, 16);
		}
		g.setColor(0xffffff);
		g.drawRoundRect(r[0], r[1], r[2], r[3], 16, 16);
		g.setColor(down ? 0x000000 : 0xffffff);
		g.setFont(font);
		g.drawString(WORDS[i], r[0] + r[2] / 2, r[1] + (r[3] - font.getHeight()) / 2,
				Graphics.TOP | Graphics.HCENTER);
	}
}
