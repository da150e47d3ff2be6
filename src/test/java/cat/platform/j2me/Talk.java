/*
 * Shared helpers for the story tests. They read engine state through SimpleGame.instance and
 * Global and send input through GameDriver. reach taps the hero along tile by tile until a
 * condition on his row or an npc's nearness holds; read waits for a named box, closes it and
 * returns its text; pick chains the two and chooses a list item. Each helper fails the test with
 * an assertion when its wait runs out, rather than returning.
 */
package cat.platform.j2me;

import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.fight.AHero;
import framework.map.sprite.Role;
import framework.script.ScFuncLib;

import java.util.function.BooleanSupplier;

/** For the story tests: walks a new game's hero on Map82 to the elder (1) or the peddler (4) and reads text boxes. */
class Talk {
	static AHero hero() {
		return SimpleGame.instance.mm.getMainHero();
	}

	static Role npc(int id) {
		return SimpleGame.instance.mm.map.roleList.getRole(id);
	}

	/** From the start (20,15): down to the elder (1, at 20,20); on to row 19, then west to the peddler (4, at 17,19). */
	static void reach(GameDriver d, int id) {
		// For the elder, nearness ends the walk down. For the peddler the walk down stops at row
		// 19 and then turns west with key 2.
		walk(d, 1, () -> id == 1 ? hero().closeTo(npc(1)) : hero().yTile >= 19);
		if (id == 4) {
			walk(d, 2, () -> hero().closeTo(npc(4)));
		}
	}

	/** Taps the pad key until c holds, at most 12 steps. */
	private static void walk(GameDriver d, int key, BooleanSupplier c) {
		for (int i = 0; i < 12 && !c.getAsBoolean(); i++) {
			d.key(key);
			// Waiting for the hero to stand before the next tap keeps each tap to one step; a
			// timeout is ignored and the loop goes on.
			d.waitUntil(() -> hero().isStand(), 500);
		}
		assertTrue(c.getAsBoolean());
	}

	/** Waits for name's text box to show all its text, closes it with Fire; returns the text. */
	static String read(GameDriver d, String name) {
		// drawNum must exceed the joined length, so the box has finished writing before Fire; a
		// Fire sent earlier would only complete the page.
		assertTrue(d.waitUntil(() -> Global.isTextBoxActive && name.equals(SimpleGame.msgnpcname)
				&& SimpleGame.drawNum > String.join("", Global.textMsg).length(), 3000));
		String[] t = Global.textMsg;
		d.key(4);
		// A new textMsg array also counts as closed, because a following box can replace this one
		// without the flag clearing.
		assertTrue(d.waitUntil(() -> !Global.isTextBoxActive || Global.textMsg != t, 1000));
		return String.join("", t);
	}

	/** Talks to npc id (Fire by it) and picks item n of the list it shows after its first box. */
	static void pick(GameDriver d, int id, String name, int n) {
		reach(d, id);
		d.key(4);
		read(d, name);
		assertTrue(d.waitUntil(() -> Global.isListBoxActive, 1000));
		// n presses of key 1 move down from the first item; the script's select constant must
		// equal n before Fire confirms it.
		for (int i = 0; i < n; i++) {
			d.key(1);
		}
		assertTrue(d.waitUntil(() -> ScFuncLib.getConst("select").getValue() == n, 1000));
		d.key(4);
	}
}
