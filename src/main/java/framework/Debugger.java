/*
 * Reads a debug property file and, when it turns debugging on, jumps straight to a chosen map, may
 * play a movie, and presets the hero mode and mission states. debugProperty parses the key=value
 * lines, then calls loadMap, playMovie, setHeroMode and defineMission in that order. loadMap
 * reloads the bin data and resets SimpleGame's mm. It then registers the init script and loads the
 * map at the given start point.
 */
package framework;

import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Debugger {
	public static final int ITEM_NONE = 0;

	public static final int ITEM_ALL = 1;

	public static void loadMap(String mapName, int bornX, int bornY) {
		Global.loadBin();
		SimpleGame.instance.mm.initDefaultStart();
		SimpleGame.instance.mm.init();
		// The script path joins the fixed script folder with Sys.initScript.
		Script script = ScInterPreter.LoadScript("/rpg/script/"
				+ Sys.initScript, null, true);
		ScInterPreter.regScript(script);
		ScFuncLib.loadMap(SimpleGame.instance, mapName, bornX, bornY, false);
	}

	public static void playMovie(String movieName) {
		SimpleGame.instance.movie.read(movieName);
		SimpleGame.instance.movie.start();
		SimpleGame.instance.setCurrSys(SimpleGame.instance.movie, -1, true,
				true, true);
	}

	/**
	 * Mode 0 clears MODE_UNDEAD and mode 1 sets it; any other value leaves it unchanged.
	 */
	public static void setHeroMode(int mode) {
		if (mode == 0) {
			Sys.MODE_UNDEAD = false;
		} else if (mode == 1) {
			Sys.MODE_UNDEAD = true;
		}
	}

	/**
	 * The list holds mission index and state pairs; for example, {3, 2, 5, 1} sets mission 3 to
	 * state 2 and mission 5 to state 1.
	 */
	public static void defineMission(int[] list) {
		for (int i = 0; i < list.length; i += 2) {
			Global.missions[list[i]].missionbean.state = list[i + 1];
		}
	}

	public static void defineItem(int[] sum) {

	}

	public static void debugProperty() {
		// debugOn defaults to false, so the file must contain debugOn=true for anything to happen.
		boolean debugOn = false;
		String mapName = "";
		int bornX = 0;
		int bornY = 0;
		int heroMode = 0;
		int missionState[] = null;
		String debugType = "map";
		String movieName = null;
		try {

			DataInputStream din = Tool.getDataInputStream("/rpg/debug.property");
			// The whole file goes into one buffer sized by available().
			byte[] b = new byte[din.available()];
			din.read(b);
			din.close();
			String infos[] = Tool.split(new String(b), "\r\n");// one "key=value" property per line
			for (int i = 0; i < infos.length; i++) {
				String attrs[] = Tool.split(infos[i], "=");
				// Any value other than "true" counts as false and stops the parse at once, so
				// later lines are ignored.
				if (attrs[0].equals("debugOn")) {
					if (attrs[1].equals("true")) {
						debugOn = true;
					} else {
						debugOn = false;
					}
					if (!debugOn) {
						break;
					}
				}

				else if (attrs[0].equals("mapName")) {
					mapName = attrs[1];
				} else if (attrs[0].equals("movieName")) {
					movieName = attrs[1];
				} else if (attrs[0].equals("debugType")) {
					debugType = attrs[1];
				} else if (attrs[0].equals("bornX")) {
					bornX = Integer.parseInt(attrs[1]);
				} else if (attrs[0].equals("bornY")) {
					bornY = Integer.parseInt(attrs[1]);
				} else if (attrs[0].equals("mode")) {
					heroMode = Integer.parseInt(attrs[1]);
				} else if (attrs[0].equals("item")) {
					String[] items = Tool.split(attrs[1], " ");
					Vector vec = new Vector();
					for (int j = 0; j < items.length; j++) {
						vec.addElement(new Integer(Integer.parseInt(items[j])));
					}
					int itemSum[] = new int[vec.size()];
					for (int j = 0; j < vec.size(); j++) {
						itemSum[j] = ((Integer) vec.elementAt(j)).intValue();
					}
				} else if (attrs[0].equals("mission")) {
					// The value is a space-separated list of integers that becomes the pair list
					// for defineMission.
					String[] missionAttrs = Tool.split(attrs[1], " ");
					Vector vec = new Vector();
					for (int j = 0; j < missionAttrs.length; j++) {
						vec.addElement(new Integer(Integer
								.parseInt(missionAttrs[j])));
					}
					missionState = new int[vec.size()];
					for (int j = 0; j < vec.size(); j++) {
						missionState[j] = ((Integer) vec.elementAt(j))
								.intValue();
					}
				}
			}
		} catch (IOException e) {
			// A read error turns debugging off, so the normal start goes ahead.
			debugOn = false;
			if (Sys.ENABLE_LOG) {
				System.out.println("exception on debug");
			}
			CatLog.printError(e);

		}
		// Without a debugType line the map alone is entered.
		if (debugOn) {
			loadMap(mapName, bornX, bornY);
			// Only "trailer" plays the movie after the map loads; any other non-map type just
			// stays on the map.
			if (!debugType.equals("map")) {
				if (debugType.equals("trailer")) {
					playMovie(movieName);
				}
			}
			setHeroMode(heroMode);
			// An odd-length list is skipped entirely, because defineMission reads values in pairs.
			if (missionState != null && missionState.length % 2 == 0) {
				defineMission(missionState);
			}
		}
	}
}
