/*
 * Plays a scene as a timed slideshow. read parses the scene file into steps, init starts at step
 * 0, and logic adds one frame's time per call, moving to the next step once that step's millis are
 * reached. load swaps in the step's picture and wrapped text, and paint draws them over black. The
 * movie ends and restores the remembered SubSys when the steps run out, any key is pressed or a
 * touch sets skip. save and load do nothing.
 */
package framework.trailer;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.Playerr;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A trailer: a scene from /rpg/scene/ played as timed steps. start() makes it the game's current
 * SubSys; after the last step, or on a key or a touch, it hands the game back to the SubSys that
 * was current before, as that one was.
 */
public class Movie implements SubSys {
	private SimpleGame game;

	/** The SubSys to go back to. */
	private SubSys back;

	/** Steps as { millis, picture, text }. */
	private Vector steps = new Vector();

	private int index;
	/**
	 * Milliseconds spent on the current step, reset to 0 on each step change.
	 */
	private int time;
	/**
	 * Set by a touch and acted on in the next logic call.
	 */
	private boolean skip;

	/** The step's picture: an image or a sprite playing action. */
	private Image img;
	private Playerr spr;
	/**
	 * The action spr plays, parsed from the part after ':' in PICTURE.
	 */
	private int action;
	private String[] lines;

	public Movie(SimpleGame game) {
		this.game = game;
	}

	/**
	 * Reads the scene file /rpg/scene/NAME: UTF-8 text, one step a line,
	 * 
	 * <pre>
	 * MILLIS|PICTURE|TEXT
	 * </pre>
	 * 
	 * MILLIS is how long the step is shown. PICTURE is empty for a black screen, NAME.png for an
	 * image from /rpg/img/, or NAME or NAME:ACTION for a sprite from /rpg/sprite/ playing that
	 * action (0 if left out); it is drawn at the centre of the screen. TEXT is the line shown under
	 * it (may be empty). Empty lines and lines starting with # are skipped. For example:
	 * 
	 * <pre>
	 * # the trailer
	 * 3000|cg01.png|多年以前……
	 * 2500|H_01:2|霍克出发了
	 * 1000||
	 * </pre>
	 * 
	 * A file that can't be read gives no steps: the movie then ends at once.
	 */
	public void read(String name) {
		steps.removeAllElements();
		try {
			DataInputStream din = Tool.getDataInputStream(Sys.sceneRoot + name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole file is buffered as bytes first, so multi-byte UTF-8 characters are
			// decoded whole by the String constructor below.
			for (int c = din.read(); c != -1; c = din.read()) {
				out.write(c);
			}
			din.close();
			String s = new String(out.toByteArray(), "UTF-8");
			for (int from = 0; from < s.length();) {
				int end = s.indexOf('\n', from);
				if (end < 0) {
					end = s.length();
				}
				// trim drops the '\r' of CRLF files and any spaces around the line.
				String line = s.substring(from, end).trim();
				from = end + 1;
				// a is the first '|' and b the second; a line with fewer than two bars leaves b
				// negative.
				int a = line.indexOf('|'), b = line.indexOf('|', a + 1);
				// b is tested first, so an empty line (b is -1) never reaches charAt(0). For
				// "3000|cg01.png|text", a is 4 and b is 13.
				if (b > 0 && line.charAt(0) != '#') {
					steps.addElement(new String[] { line.substring(0, a).trim(),
							line.substring(a + 1, b).trim(), line.substring(b + 1).trim() });
				}
			}
		} catch (IOException e) {
			// A read that fails partway leaves no steps at all, not just the ones read before the
			// failure.
			steps.removeAllElements();
		}
	}

	/** Makes the movie the current SubSys, remembering the one to go back to. */
	public void start() {
		// Restarting while already current keeps the earlier back, so the movie never records
		// itself as the SubSys to return to.
		if (game.currSubSys != this) {
			back = game.currSubSys;
		}
		game.setCurrSys(this, -1, false, true, true);
	}

	/** Plays from the first step. */
	public void init() {
		index = 0;
		time = 0;
		skip = false;
		load();
	}

	/** Gives back the step's picture. */
	public void clear() {
		img = null;
		lines = null;
		if (spr != null) {
			spr.clear();
			spr = null;
		}
	}

	public void logic() {
		// index >= steps.size() also covers a scene with no steps, so it ends on the first frame.
		if (skip || Global.AnyKey() || index >= steps.size()) {
			// Hand back without the key that ended the movie.
			Global.resetKeyState(0);
			Global.resetAllKey();
			game.setCurrSys(back, -1, true, false, true);
			return;
		}
		if (spr != null) {
			// The sprite is advanced once per frame while its step lasts.
			spr.playAction(action, -1);
		}
		// Each frame adds Sys.INTERVAL; with an interval of 100, a 3000 ms step lasts 30 frames.
		time += Sys.INTERVAL;
		if (time >= Integer.parseInt(((String[]) steps.elementAt(index))[0])) {
			index++;
			time = 0;
			load();
		}
	}

	/** Loads the picture and text of the step at index. */
	private void load() {
		// Releases the previous step's picture and text first, so a step with an empty PICTURE or
		// TEXT shows nothing left over.
		clear();
		if (index >= steps.size()) {
			return;
		}
		String[] st = (String[]) steps.elementAt(index);
		String pic = st[1];
		if (pic.endsWith(".png")) {
			img = Tool.getImage(Sys.imgRoot + pic);
		} else if (pic.length() > 0) {
			int c = pic.indexOf(':');
			// "H_01:2" gives action 2 and sprite name "H_01"; "H_01" alone gives action 0.
			action = c < 0 ? 0 : Integer.parseInt(pic.substring(c + 1));
			spr = new Playerr(Sys.spriteRoot + (c < 0 ? pic : pic.substring(0, c)));
		}
		if (st[2].length() > 0) {
			// Lines are at most scrWidth - 40 wide, which leaves 20 pixels on each side.
			lines = Tool.cutString(Global.font, st[2], Global.scrWidth - 40);
		}
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (img != null) {
			g.drawImage(img, Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.HCENTER
					| Graphics.VCENTER);
		}
		if (spr != null) {
			spr.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
		}
		if (lines != null) {
			g.setFont(Global.font);
			g.setColor(0xffffff);
			// The block of text ends 20 pixels above the bottom of the screen, whatever its number
			// of lines.
			int y = Global.scrHeight - 20 - lines.length * Global.fontHeight;
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], Global.scrWidth >> 1, y + i * Global.fontHeight,
						Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/** A touch skips the rest of the movie. */
	public void pointerPressed(int x, int y, int type) {
		skip = true;
	}

	/** Nothing is saved: a movie always plays from its start. */
	public void save(DataBase dataBase) {
	}

	public void load(DataInputStream in) throws IOException {
	}
}
