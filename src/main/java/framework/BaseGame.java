/*
 * Turns raw key events into shared input state that game code reads through Global and curKeyCode,
 * and passes painting on to a subclass's render. keyPressed normalises the code with
 * Global.standardKey. While Global.scaning is set, it only hands the key to Global.scanKey.
 * Otherwise it records the key as held, sets the direction and fire flags and ORs its bit into
 * curKeyCode. keyReleased clears that bit, drops the key from the held list and restores
 * Global.keyState to the newest key still down.
 */
package framework;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseGame implements Engine {

	public static Image bufScreen;

	/**
	 * Set true on every press, including presses taken while scanning; nothing in this class sets
	 * it back to false.
	 */
	public static boolean keyPressed = false;

	/**
	 * Bitmask of KEY_* flags for the keys now held; for example, holding up (4096) and fire
	 * (65536) gives 69632.
	 */
	public static int curKeyCode = 0;

	/**
	 * Held keys in press order, each stored once as an Integer of the normalised code; the last
	 * element is the newest key still down.
	 */
	static Vector tempKey = new Vector();

	/**
	 * One bit above KEY_SOFT_LEFT; each KEY_* value is a distinct power of two, so several held
	 * keys can share curKeyCode.
	 */
	public final static int KEY_NULL = 524288;

	public final static int KEY_0 = 1;

	public final static int KEY_1 = 2;

	public final static int KEY_2 = 4;

	public final static int KEY_3 = 8;

	public final static int KEY_4 = 16;

	public final static int KEY_5 = 32;

	public final static int KEY_6 = 64;

	public final static int KEY_7 = 128;

	public final static int KEY_8 = 256;

	public final static int KEY_9 = 512;

	public final static int KEY_STAR = 1024;

	public final static int KEY_POUND = 2048;

	public final static int KEY_UP = 4096;

	public final static int KEY_DOWN = 8192;

	public final static int KEY_LEFT = 16384;

	public final static int KEY_RIGHT = 32768;

	public final static int KEY_FIRE = 65536;

	public final static int KEY_SOFT_RIGHT = 131072;

	public final static int KEY_SOFT_LEFT = 262144;

	public BaseGame() {
		// The scene starts out the same size as the screen.
		Global.sceneWidth = Global.scrWidth;
		Global.sceneHeight = Global.scrHeight;
	}

	public void paint(Graphics g) {
		render(g);
	}

	public abstract void render(Graphics g);

	// Maps a raw key code to its KEY_* bit flag
	protected int convertKey(int keyCode) {
		int temp = 0;
		switch (keyCode) {
		case Global.KEY_FIRE: {
			temp = KEY_FIRE;
		}
			break;
		case Global.KEY_UP: {
			temp = KEY_UP;
		}
			break;
		case Global.KEY_DOWN: {
			temp = KEY_DOWN;
		}
			break;
		case Global.KEY_LEFT: {
			temp = KEY_LEFT;
		}
			break;
		case Global.KEY_RIGHT: {
			temp = KEY_RIGHT;
		}
			break;
		case Global.KEY_CMDLEFT: {
			temp = KEY_SOFT_LEFT;
		}
			break;
		case Global.KEY_CMDRIGHT: {
			temp = KEY_SOFT_RIGHT;
		}
			break;
		case Global.KEY_NUM0: {
			temp = KEY_0;
		}
			break;
		case Global.KEY_NUM1: {
			temp = KEY_1;
		}
			break;
		case Global.KEY_NUM2: {
			temp = KEY_2;
		}
			break;
		case Global.KEY_NUM3: {
			temp = KEY_3;
		}
			break;
		case Global.KEY_NUM4: {
			temp = KEY_4;
		}
			break;
		case Global.KEY_NUM5: {
			temp = KEY_5;
		}
			break;
		case Global.KEY_NUM6: {
			temp = KEY_6;
		}
			break;
		case Global.KEY_NUM7: {
			temp = KEY_7;
		}
			break;
		case Global.KEY_NUM8: {
			temp = KEY_8;
		}
			break;
		case Global.KEY_NUM9: {
			temp = KEY_9;
		}
			break;
		case Global.KEY_STAR: {
			temp = KEY_STAR;
		}
			break;
		case Global.KEY_POUND: {
			temp = KEY_POUND;
		}
			break;
		// An unmapped code sets bit 524288 on press, and its release clears that bit again.
		default: {
			temp = KEY_NULL;
		}
		}
		return temp;
	}

	public void keyPressed(int key) {
		key = Global.standardKey(key);
		keyPressed = true;
		// During a scan, the held list, flags, keyState and curKeyCode are left untouched.
		if (Global.scaning) {
			Global.scanKey = key;
			return;
		}
		Integer keyInt = new Integer(key);
		// The contains check stops a repeated press of a key already held from adding a second
		// entry.
		if (tempKey.contains(keyInt) == false) {
			tempKey.addElement(keyInt);

		}
		Global.keyState = key;
		// Directions exclude each other, so pressing one clears the other three; fire or 5 leaves
		// the direction flags as they are.
		switch (key) {
		case Global.KEY_UP:
		case Global.KEY_NUM2: {
			Global.keyUp = true;
			Global.keyDown = false;
			Global.keyLeft = false;
			Global.keyRight = false;
		}
			break;
		case Global.KEY_DOWN:
		case Global.KEY_NUM8: {
			Global.keyUp = false;
			Global.keyDown = true;
			Global.keyLeft = false;
			Global.keyRight = false;
		}
			break;
		case Global.KEY_LEFT:
		case Global.KEY_NUM4: {
			Global.keyUp = false;
			Global.keyDown = false;
			Global.keyLeft = true;
			Global.keyRight = false;
		}
			break;
		case Global.KEY_RIGHT:
		case Global.KEY_NUM6: {
			Global.keyUp = false;
			Global.keyDown = false;
			Global.keyLeft = false;
			Global.keyRight = true;
		}
			break;
		case Global.KEY_FIRE:
		case Global.KEY_NUM5: {
			Global.keyFire = true;
		}
			break;
		}
		curKeyCode |= convertKey(key);
	}

	public void keyReleased(int key) {
		key = Global.standardKey(key);
		// Only this key's bit is cleared, so other held keys stay set.
		curKeyCode &= ~convertKey(key);
		tempKey.removeElement(new Integer(key));
		// This runs after the removal, so keyState falls back to a key still held rather than the
		// one just released.
		reverseKeyState();
		// Only the released direction's flag is cleared; a direction held earlier is not set again
		// here.
		switch (key) {
		case Global.KEY_UP:
		case Global.KEY_NUM2: {
			Global.keyUp = false;
		}
			break;
		case Global.KEY_DOWN:
		case Global.KEY_NUM8: {
			Global.keyDown = false;
		}
			break;
		case Global.KEY_LEFT:
		case Global.KEY_NUM4: {
			Global.keyLeft = false;
		}
			break;
		case Global.KEY_RIGHT:
		case Global.KEY_NUM6: {
			Global.keyRight = false;
		}
			break;
		case Global.KEY_FIRE:
		case Global.KEY_NUM5: {
			Global.keyFire = false;
		}
			break;
		}
	}

	/**
	 * If keys are still held, keyState becomes the newest of them; with none held,
	 * Global.resetKeyState(5) is called instead.
	 */
	public void reverseKeyState() {
		if (tempKey.isEmpty() == false) {
			Integer key = (Integer) tempKey.lastElement();
			Global.keyState = key.intValue();
			return;
		}
		Global.resetKeyState(5);
	}
}
