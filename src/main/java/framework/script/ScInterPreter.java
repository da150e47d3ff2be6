/*
 * Runs the game's scripts once per frame. Scripts are read from a binary file, kept pre-read by
 * path, and copied per run so each copy has its own position and variables. run moves newly
 * registered scripts into the running list and then gives each a turn through exec. exec calls
 * call one command at a time and uses NEXT, HOLD or END to decide whether to go on, wait for the
 * next frame or drop the script. All shared state is static, so stopall, clearScript and regScript
 * act on the same lists the frame loop reads.
 */
package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.Item;
import framework.map.sprite.Role;
import framework.notifier.MissionNotify;
import framework.notifier.Notify;
import framework.script.bean.Const;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 脚本解释器. SimpleGame calls run() each frame while no text box, list, choice or story screen is
 * up and no blocking notice shows. Saved state: the global variables (Global.sconst).
 */
public class ScInterPreter implements Saveable {

	public static Vector scriptList = new Vector(); // running scripts
	public static boolean scriptPause; // set by "pause", cleared by the game
	private static Vector newList = new Vector(); // registered, started by the next run()
	private static Hashtable bufScript = new Hashtable(); // path -> pre-read Script

	private static final int NEXT = 0; // go on with the next command
	private static final int HOLD = 1; // go on next frame
	private static final int END = 2; // the script is over

	private SimpleGame game;

	public ScInterPreter(SimpleGame game) {
		this.game = game;
	}

	/**
	 * A copy of the script at path (e.g. "/rpg/script/init": the callers add Sys.scriptRoot, the
	 * file has no extension), run for owner (may be null). A quick script runs its commands in one
	 * frame until one waits; any other runs one command a frame. The file is read once and kept
	 * until clearBufScript.
	 */
	public static Script LoadScript(String path, Role owner, boolean quick) {
		// Files are cached by the exact path string, so two spellings of one file are read twice.
		Script s = (Script) bufScript.get(path);
		if (s == null) {
			s = read(path);
			if (Sys.PRE_BUFSCRIPT) {
				bufScript.put(path, s);
			}
		}
		// Only the command arrays are shared; the new copy starts at command 0 with no wait and
		// empty variable lists.
		return new Script(s.names, s.args, owner, quick);
	}

	/*
	 * Script file, big-endian as DataInputStream reads it (UTF = readUTF: 2-byte length, then
	 * modified UTF-8):
	 *
	 *   int  n                      number of commands
	 *   n times:
	 *     UTF  name                 command name (below)
	 *     byte argc
	 *     argc times:
	 *       byte tag                0: an int follows (int); 1: a string follows (UTF)
	 *
	 * Commands are numbered from 0 in file order; a jump target is such a number. Where an int is
	 * wanted, a string argument names a variable and its value is used (a global one from
	 * Global.sconst first, then the script's local, then its temporary ones; it must exist).
	 * Booleans are ints, 0 = false. "..." is any number of further arguments.
	 *
	 * Control:
	 *   end                         the script is over (a monitor script starts over next frame)
	 *   set name value              sets variable name; makes a local one if none has that name
	 *   temp name value             the same, but makes a temporary one
	 *   if a op b target            jumps to command target when "a op b" holds;
	 *                               op is one of == != < <= > >=
	 *   goto target                 jumps; a jump (if or goto) to this command or an earlier
	 *                               one goes on next frame
	 *   wait frames                 sleeps that many frames
	 *   pause                       all scripts stop until the game clears scriptPause
	 * ScFuncLib functions, arguments in the order of their parameters (SimpleGame, MapManager,
	 * Script, Entity left out):
	 *   LockNpc id; NpcPlayAction npcId action times; SetCameraLoc x y; SetSceneSize x y x2 y2;
	 *   addBullet x y vx vy ax ay hurtValue type level multiHurt cycle anim("" none) aniNo;
	 *   addPickItems xTile yTile itemName...; addTeam id; blackScreen black; clearEnemy;
	 *   enterShop type id...; gameFinish; gameOver; loadGame slot; loadMonitorScript name;
	 *   lockHero lock; moveFocus x y; parseBoxMsg text width; parseBoxMsg1 text width;
	 *   parseBoxMsg100 text width; playAnimation name count x y level animId; playMovie name;
	 *   playSound path times; playUIAnimation name id count x y animId; removeAllUIItems;
	 *   removeTeam id; revive; saveGame slot(-1 the first free slot); setConst name value;
	 *   setMainHero id; setMapSpriteVisible layer index visible; setWeather type level wind;
	 *   showChoice text yes no; showListChoice text item...; showMsgBox npcId face text;
	 *   showMsgBox100 npcId face text; showNpcEmo npcId emo; showStory ani text;
	 *   shutDownMap on; startGame; stopAllScripts; stopSound; walkNpc x y (the script's owner).
	 * NpcPlayAction and showNpcEmo take a role id of the map. After showMsgBox, showChoice,
	 * showListChoice, showStory and a blocking notice the script goes on once it is closed;
	 * showChoice puts 0 (confirm) or 1 (cancel) and showListChoice the item index (from 0) in
	 * the global variable "select" (ScGlobalVars.vars[2]).
	 */
	private static Script read(String path) {
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			// A file shorter than its count throws EOFException, which the catch below turns into
			// an empty script.
			int n = din.readInt();
			String[] names = new String[n];
			Object[][] args = new Object[n][];
			for (int i = 0; i < n; i++) {
				names[i] = din.readUTF();
				args[i] = new Object[din.readByte()];
				for (int j = 0; j < args[i].length; j++) {
					// Any tag other than 0 is read as a string.
					if (din.readByte() == 0) {
						args[i][j] = Integer.valueOf(din.readInt());
					} else {
						args[i][j] = din.readUTF();
					}
				}
			}
			din.close();
			return new Script(names, args, null, false);
		} catch (IOException e) {
			CatLog.printError(e);
			// This gives an empty script, cached like any other when pre-reading is on. Its first
			// exec finds pc 0 not below length 0 and ends at once.
			return new Script(new String[0], null, null, false);
		}
	}

	public static void clearBufScript() {
		bufScript.clear();
	}

	public static void regScript(Script script) {
		// Registered scripts wait in newList until the next unpaused run, so a script registered
		// mid-frame never runs in that frame.
		newList.addElement(script);
	}

	/**
	 * Drops the running scripts (a map is left). Scripts registered since the last run() stay.
	 */
	public static void clearScript() {
		scriptList.removeAllElements();
	}

	public static void stopall() {
		scriptList.removeAllElements();
		newList.removeAllElements();
	}

	public void run() {
		// Returning before the merge keeps newly registered scripts waiting as well.
		if (scriptPause) {
			Global.noneActiveScript = true;
			return;
		}
		for (int i = 0; i < newList.size(); i++) {
			scriptList.addElement(newList.elementAt(i));
		}
		newList.removeAllElements();
		// This is a snapshot, so scripts added or removed by commands during the loop do not shift
		// the indices.
		Script[] list = new Script[scriptList.size()];
		scriptList.copyInto(list);
		// When the loop is blocked or paused midway, the remaining scripts keep their turn for the
		// next frame.
		for (int i = 0; i < list.length && !blocked() && !scriptPause; i++) {
			// The contains test skips a script that an earlier script removed this frame.
			if (scriptList.contains(list[i]) && exec(list[i]) == END) {
				scriptList.removeElement(list[i]);
			}
		}
		// the map takes the player's keys while no script but monitors runs (or all are paused)
		Global.noneActiveScript = true;
		for (int i = 0; i < scriptList.size(); i++) {
			if (!((Script) scriptList.elementAt(i)).isMonitorScript) {
				Global.noneActiveScript = false;
			}
		}
	}

	/** A box, the story screen, a blocking notice (shown or queued) or a movie is up: scripts wait. */
	private static boolean blocked() {
		for (int i = 0; i < Global.notify.size(); i++) {
			if (((Notify) Global.notify.elementAt(i)).blocking) {
				return true;
			}
		}
		// && binds tighter than ||, so the last two terms together mean the movie is the current
		// subsystem.
		return Global.isTextBoxActive || Global.isListBoxActive
				|| Global.isChoiceActive || Global.isStoryScreenActive
				|| (Global.notifing && Global.currNotify.blocking)
				|| SimpleGame.instance != null
				&& SimpleGame.instance.currSubSys == SimpleGame.instance.movie;
	}

	/** Runs the script's turn of this frame. Monitor scripts run whole every frame. */
	private int exec(Script sc) {
		// Example: after "wait 2", the script idles two whole frames and runs its next command on
		// the third.
		if (sc.wait > 0) {
			sc.wait--;
			return HOLD;
		}
		int r;
		// A normal script stops after one command. Quick and monitor scripts keep going while
		// commands return NEXT, nothing blocks, nothing is paused and the script is still in the
		// running list.
		do {
			// Running past the last command counts as end.
			r = sc.pc < sc.names.length ? call(sc) : END;
			// A monitor script never reports END: it rewinds, drops its temporary variables but
			// keeps its local ones, and resumes next frame.
			if (r == END && sc.isMonitorScript) {
				sc.pc = 0;
				sc.tempVar.removeAllElements();
				return HOLD;
			}
		} while (r == NEXT && (sc.quick || sc.isMonitorScript) && !blocked()
				&& !scriptPause && scriptList.contains(sc));
		// HOLD and NEXT both keep the script; run removes it only on END.
		return r;
	}

	private int call(Script sc) {
		String name = sc.names[sc.pc];
		// cur must be set before any getIntValue or getStrValue below.
		sc.cur = sc.args[sc.pc];
		// pc moves past this command first, so a jump's new pc wins and at keeps this index for
		// the jump-back test.
		int at = sc.pc++;
		switch (name) {
		case "end":
			return END;
		case "set":
			setVar(sc, sc.localVar);
			break;
		case "temp":
			setVar(sc, sc.tempVar);
			break;
		case "if":
			// Arguments: left value, operator string, right value, jump target.
			if (test(sc.getIntValue(0), sc.getStrValue(1), sc.getIntValue(2))) {
				return jump(sc, 3, at);
			}
			break;
		case "goto":
			return jump(sc, 0, at);
		case "wait":
			// The wait count is read once; exec counts it down.
			sc.wait = sc.getIntValue(0);
			return HOLD;
		case "pause":
			// An optional argument adds a shown mission notice with that number before pausing.
			if (sc.cur.length > 0) {
				MissionNotify n = new MissionNotify(sc.getIntValue(0));
				n.isShow = true;
				Global.notify.addElement(n);
			}
			// pc is already past pause, so once the game clears scriptPause the script goes on
			// after it.
			scriptPause = true;
			return HOLD;
		case "finishMission":
			Global.missions[Global.getNowMission()].finishMission();
			break;
		case "setNpcStatus":
			// Argument 0 is a role id of the current map; argument 1 is the new status.
			game.mm.map.roleList.getRole(sc.getIntValue(0)).status = sc.getIntValue(1);
			break;
		case "loadMap":
			// Arguments are a string, then two ints, passed straight through.
			ScFuncLib.loadMap(game, sc.getStrValue(0), sc.getIntValue(1), sc.getIntValue(2), false);
			break;
		case "LockNpc":
			ScFuncLib.LockNpc(sc.getIntValue(0));
			break;
		case "NpcPlayAction":
			ScFuncLib.NpcPlayAction(game.mm.map.roleList.getRole(sc.getIntValue(0)),
					sc.getIntValue(1), sc.getIntValue(2));
			break;
		case "SetCameraLoc":
			ScFuncLib.SetCameraLoc(game, sc.getIntValue(0), sc.getIntValue(1));
			break;
		case "SetSceneSize":
			ScFuncLib.SetSceneSize(game, sc.getIntValue(0), sc.getIntValue(1),
					sc.getIntValue(2), sc.getIntValue(3));
			break;
		case "addBullet": {
			// An empty name means the bullet gets no animation player.
			String ani = sc.getStrValue(11);
			ScFuncLib.addBullet(game.mm, sc.getIntValue(0), sc.getIntValue(1),
					sc.getIntValue(2), sc.getIntValue(3), sc.getIntValue(4),
					sc.getIntValue(5), sc.getIntValue(6), sc.getIntValue(7),
					sc.getIntValue(8), sc.getIntValue(9) != 0,
					sc.getIntValue(10) != 0, ani.equals("") ? null
							: new Playerr("/rpg/sprite/" + ani), sc.getIntValue(12));
			break;
		}
		case "addPickItems": {
			// Arguments from index 2 on are item names; with only the two tile arguments, the
			// array is empty.
			Item[] items = new Item[sc.cur.length - 2];
			for (int i = 0; i < items.length; i++) {
				items[i] = ScFuncLib.getItem(sc.getStrValue(i + 2));
			}
			ScFuncLib.addPickItems(sc.getIntValue(0), sc.getIntValue(1), items);
			break;
		}
		case "addTeam":
			ScFuncLib.addTeam(game, sc.getIntValue(0));
			break;
		case "blackScreen":
			ScFuncLib.blackScreen(game, sc.getIntValue(0) != 0);
			break;
		case "clearEnemy":
			ScFuncLib.clearEnemy(game);
			break;
		case "enterShop": {
			// Argument 0 is the shop type; every later argument is an id.
			int[] ids = new int[sc.cur.length - 1];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = sc.getIntValue(i + 1);
			}
			ScFuncLib.enterShop(game, sc.getIntValue(0), ids);
			break;
		}
		case "gameFinish":
			ScFuncLib.gameFinish(game);
			break;
		case "gameOver":
			ScFuncLib.gameOver(game);
			break;
		case "loadGame":
			ScFuncLib.loadGame(game, sc.getIntValue(0));
			break;
		case "loadMonitorScript":
			ScFuncLib.loadMonitorScript(sc.getStrValue(0));
			break;
		case "lockHero":
			ScFuncLib.lockHero(sc.getIntValue(0) != 0);
			break;
		case "moveFocus":
			ScFuncLib.moveFocus(game, sc.getIntValue(0), sc.getIntValue(1));
			break;
		case "parseBoxMsg":
			ScFuncLib.parseBoxMsg(sc, sc.getStrValue(0), sc.getIntValue(1));
			break;
		case "parseBoxMsg1":
			ScFuncLib.parseBoxMsg1(sc, sc.getStrValue(0), sc.getIntValue(1));
			break;
		case "parseBoxMsg100":
			ScFuncLib.parseBoxMsg100(sc, sc.getStrValue(0), sc.getIntValue(1));
			break;
		case "playAnimation":
			ScFuncLib.playAnimation(game, sc.getStrValue(0), sc.getIntValue(1),
					sc.getIntValue(2), sc.getIntValue(3), sc.getIntValue(4),
					sc.getIntValue(5));
			break;
		case "playMovie":
			ScFuncLib.playMovie(game, sc.getStrValue(0));
			break;
		case "playSound":
			ScFuncLib.playSound(game, sc.getStrValue(0), sc.getIntValue(1));
			break;
		case "playUIAnimation":
			ScFuncLib.playUIAnimation(game, sc.getStrValue(0), sc.getStrValue(1),
					sc.getIntValue(2), sc.getIntValue(3), sc.getIntValue(4),
					sc.getIntValue(5));
			break;
		case "removeAllUIItems":
			ScFuncLib.removeAllUIItems();
			break;
		case "removeTeam":
			ScFuncLib.removeTeam(game, sc.getIntValue(0));
			break;
		case "revive":
			ScFuncLib.revive(game);
			break;
		case "saveGame":
			ScFuncLib.saveGame(game, sc);
			break;
		case "setConst":
			ScFuncLib.setConst(sc.getStrValue(0), sc.getIntValue(1));
			break;
		case "setMainHero":
			ScFuncLib.setMainHero(game.mm, sc.getIntValue(0), game.mm.entity);
			break;
		case "setMapSpriteVisible":
			ScFuncLib.setMapSpriteVisible(game, sc.getIntValue(0),
					sc.getIntValue(1), sc.getIntValue(2) != 0);
			break;
		case "setWeather":
			ScFuncLib.setWeather(game.mm, sc.getIntValue(0), sc.getIntValue(1),
					sc.getIntValue(2));
			break;
		case "showChoice":
			ScFuncLib.showChoice(sc, sc.getStrValue(0), sc.getStrValue(1),
					sc.getStrValue(2));
			break;
		case "showListChoice": {
			String[] items = new String[sc.cur.length - 1];
			for (int i = 0; i < items.length; i++) {
				items[i] = sc.getStrValue(i + 1);
			}
			// the cursor starts on the first item
			ScFuncLib.setConst(ScGlobalVars.vars[2], 0);
			ScFuncLib.showListChoice(sc, sc.getStrValue(0), items);
			break;
		}
		case "showMsgBox":
			ScFuncLib.showMsgBox(sc, sc.getIntValue(0), sc.getIntValue(1),
					sc.getStrValue(2));
			break;
		case "showMsgBox100":
			ScFuncLib.showMsgBox100(sc, sc.getIntValue(0), sc.getIntValue(1),
					sc.getStrValue(2));
			break;
		case "showNpcEmo":
			ScFuncLib.showNpcEmo(game, sc.getIntValue(0), sc.getIntValue(1));
			break;
		case "showStory":
			ScFuncLib.showStory(game, sc);
			break;
		case "shutDownMap":
			ScFuncLib.shutDownMap(game, sc.getIntValue(0) != 0);
			break;
		case "startGame":
			ScFuncLib.startGame(game);
			break;
		case "stopAllScripts":
			ScFuncLib.stopAllScripts();
			break;
		case "stopSound":
			ScFuncLib.stopSound(game);
			break;
		case "walkNpc":
			ScFuncLib.walkNpc(sc.owner, sc.getIntValue(0), sc.getIntValue(1));
			break;
		default:
			// An unknown name is logged and skipped, and the script goes on with the next command.
			CatLog.printError("unknown script command " + name);
		}
		return NEXT;
	}

	/** Jumps to the target in argument i; a jump back ends the turn, so a loop cannot hang. */
	private static int jump(Script sc, int i, int at) {
		sc.pc = sc.getIntValue(i);
		// Example: "goto 3" written at command 7 sets pc to 3 and returns HOLD. "goto 9" from
		// command 7 returns NEXT, so a quick script continues in the same frame.
		return sc.pc <= at ? HOLD : NEXT;
	}

	private static void setVar(Script sc, Vector scope) {
		String name = sc.getStrValue(0);
		int value = sc.getIntValue(1);
		// A variable found in any scope is updated in place, so temp on a name that already exists
		// changes that variable and makes no new one.
		Const c = ScFuncLib.getVar(sc, name);
		if (c == null) {
			scope.addElement(new Const(name, value));
		} else {
			c.setValue(value);
		}
	}

	private static boolean test(int a, String op, int b) {
		switch (op) {
		case "==":
			return a == b;
		case "!=":
			return a != b;
		case "<":
			return a < b;
		case "<=":
			return a <= b;
		case ">":
			return a > b;
		default: // ">="
			return a >= b;
		}
	}

	/** Puts the system and global variables in Global.sconst, all 0. */
	public void loadDefaultVars() {
		String[][] names = { SysVars.vars, ScGlobalVars.vars };
		for (int i = 0; i < names.length; i++) {
			for (int j = 0; j < names[i].length; j++) {
				// put replaces an entry of the same name, so a name in both arrays ends up as one
				// Const.
				Global.sconst.put(names[i][j], new Const(names[i][j], 0));
			}
		}
	}

	/** Saves the global variables: their count, then name (UTF) and value (int) of each. */
	public void save(DataBase db) {
		db.putInt(Global.sconst.size());
		// Hashtable order is unspecified, but load keys entries by name, so the order does not
		// matter.
		for (Enumeration e = Global.sconst.elements(); e.hasMoreElements();) {
			Const c = (Const) e.nextElement();
			db.putUTF(c.name);
			db.putInt(c.getValue());
		}
	}

	/** Reads back what save wrote; the scripts of the game left behind stop. */
	public void load(DataInputStream din) throws IOException {
		// Running and registered scripts of the old game are dropped, and any pause left from it
		// is lifted.
		stopall();
		scriptPause = false;
		Global.sconst.clear();
		// Defaults go in first, so a variable absent from the saved data still exists at 0; saved
		// values then replace them.
		loadDefaultVars();
		for (int n = din.readInt(); n > 0; n--) {
			String name = din.readUTF();
			// A saved name with no default is added as well.
			Global.sconst.put(name, new Const(name, din.readInt()));
		}
	}
}
