/*
 * Runs the tutorial as a small state machine over Global.mnKeyInTeach. Menus and the map ask
 * getKeyPressCon whether a key is the expected one; the first positive answer records the press.
 * closeKeyVisable or the next logic call then moves to the next key, and at the end of a row to
 * the next stage. Reaching the end of the last row ends the tutorial. drawUserInterface and
 * drawPlayerTeachUI draw the overlay with the stage message and the key to press.
 */
package framework.user.ui;

import framework.BaseGame;
import framework.Global;
import framework.Sys;
import framework.map.MapManager;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;

import javax.microedition.lcdui.Graphics;

/**
 * The new-game tutorial (Global.teachModel). Each stage is a row of Global.mnKeyInTeach, the
 * keys the player must press in turn: 2 4 6 8 the directions, 5 OK, 1 3 7 9 the skill keys, 100
 * the left and 101 the right soft key. The overlay names the key to press next; while it blocks,
 * the menus take only that key. When the last row is done the tutorial ends: the game leaves
 * teach mode, MapManager.ui is dropped and Sys.teach2Script runs.
 */
public class UserInterface {
	/** Row of the stage of the skill keys; the map lets them work from there on. */
	private static final int SKILL_STAGE = 5;

	/**
	 * One message per stage, indexed by teachState; it needs at least as many entries as
	 * Global.mnKeyInTeach has rows.
	 */
	private static final String[] MESSAGES = { "新手教学：按提示移动和攻击", "打开菜单，在背包里装备物品",
			"再到背包里用宝石喂养武器", "按确定键连续攻击", "打开菜单，在技能界面升级技能", "按1、3、7、9键施放技能" };

	/** Stage: the row of Global.mnKeyInTeach in play. */
	public int teachState;

	/** The tutorial runs and is drawn. */
	public boolean isShow = true;

	/** The stage's message is drawn; a notice hides it until the notices are over. */
	public boolean showMessage = true;

	/** Key of the row the player is at. */
	private int step;

	/** The expected key was pressed; closeKeyVisable or the next logic moves on. */
	private boolean pressed;

	/**
	 * Frame counter; only bit 8 is used, to switch the hint colour.
	 */
	private int blink;

	public UserInterface() {
		// The skill keys stay off until next reaches SKILL_STAGE.
		Global.skillTeachFin = false;
	}

	private int expectedKey() {
		return Global.mnKeyInTeach[teachState][step];
	}

	/**
	 * True if key is the one to press now. The first such call for a press records it, so the
	 * tutorial moves on; a key still held from the last step (no new BaseGame.keyPressed) does
	 * not count again.
	 */
	public boolean getKeyPressCon(int key) {
		if (key != expectedKey()) {
			return false;
		}
		// Clearing BaseGame.keyPressed uses the press up, so the same press cannot also count for
		// the next expected key.
		if (!pressed && BaseGame.keyPressed) {
			pressed = true;
			BaseGame.keyPressed = false;
		}
		return pressed;
	}

	/** The expected key was handled: its hint goes and the next key is asked for. */
	public void closeKeyVisable(int key) {
		if (pressed && key == expectedKey()) {
			next();
		}
	}

	/** The tutorial takes only the expected key. */
	public boolean getblock() {
		return isShow;
	}

	/** The soft key pressed in the map is locked, unless it is the expected key. */
	public boolean getskblock() {
		// && binds tighter than ||: the lock lifts only when the expected key is the left soft key
		// and LeftCmd is pressed, or it is the right soft key and Cancel is pressed.
		return isShow && !(expectedKey() == 100 && Global.LeftCmd()
				|| expectedKey() == 101 && Global.Cancel());
	}

	/** One frame: moves on after a recorded press. */
	public void logic() {
		blink++;
		// This advances a press that no closeKeyVisable call handled; pressed is cleared in next,
		// so a press advances only once.
		if (pressed) {
			next();
		}
	}

	private void next() {
		pressed = false;
		// For a row {2, 4}, step goes 0 to 1 and returns; the next call makes it 2, equal to the
		// length, so the row is done.
		if (++step < Global.mnKeyInTeach[teachState].length) {
			return;
		}
		step = 0;
		// Only the last row ends the tutorial; other rows go on to the next stage below.
		if (teachState + 1 == Global.mnKeyInTeach.length) {
			isShow = false;
			Global.teachModel = false;
			Global.needInitHero = true;
			MapManager.ui = null;
			ScFuncLib.showInfo("新手教学完成", false);
			// the guide script of the new game takes over (Sys.teach2Script)
			ScInterPreter.regScript(ScInterPreter.LoadScript(Sys.scriptRoot + Sys.teach2Script, null, true));
			return;
		}
		teachState++;
		showMessage = true;
		// skillTeachFin is set once, on entering row 5, and stays true from then on.
		if (teachState == SKILL_STAGE) {
			Global.skillTeachFin = true;
		}
	}

	/** A new map was loaded: the stage's message shows again and no press is pending. */
	public void uiClear() {
		pressed = false;
		showMessage = true;
	}

	/** Over the map: the stage's message and the key to press. */
	public void drawUserInterface(Graphics g) {
		draw(g, showMessage ? MESSAGES[teachState] : null);
	}

	/** Over the menus: only the key to press. */
	public void drawPlayerTeachUI(Graphics g) {
		draw(g, null);
	}

	/** The key the prompt names: 确定 while a blocking notice, which only 确定 closes, is up. */
	private int promptKey() {
		// Global.currNotify is read only while Global.notifing is true, which the && ensures.
		return Global.notifing && Global.currNotify.blocking ? 5 : expectedKey();
	}

	private void draw(Graphics g, String message) {
		int k = promptKey();
		String hint = "请按：" + (k == 100 ? "左软键" : k == 101 ? "右软键" : k == 2 ? "上"
				: k == 8 ? "下" : k == 4 ? "左" : k == 6 ? "右" : k == 5 ? "确定" : String.valueOf(k));
		int h = Global.fontHeight;
		int w = Global.font.stringWidth(message == null ? hint : message);
		// The box is as wide as the wider of the message and the hint, plus 12 pixels of margin on
		// each side.
		w = Math.max(w, Global.font.stringWidth(hint)) + 24;
		int lines = message == null ? 1 : 2;
		int x = (Global.scrWidth - w) / 2, y = 56;
		g.setFont(Global.font);
		g.setColor(0x000000);
		// The height is the text lines plus 6 pixels above and 6 below; 12 is also the corner arc.
		g.fillRoundRect(x, y, w, h * lines + 12, 12, 12);
		g.setColor(0xf0b030);
		g.drawRoundRect(x, y, w, h * lines + 12, 12, 12);
		if (message != null) {
			g.setColor(0xffffff);
			g.drawString(message, Global.scrWidth / 2, y + 6, Graphics.TOP | Graphics.HCENTER);
		}
		// blink 0 to 7 gives yellow, 8 to 15 orange, and so on, so the hint flashes every 8
		// frames.
		g.setColor((blink & 8) == 0 ? 0xffff00 : 0xff8000);
		// With a message the hint goes on the second line; without one it takes the first.
		g.drawString(hint, Global.scrWidth / 2, y + 6 + h * (lines - 1), Graphics.TOP
				| Graphics.HCENTER);
	}
}
