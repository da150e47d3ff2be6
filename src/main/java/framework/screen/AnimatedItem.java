/*
 * Overlay that advances a sprite player one tick per paint and stops drawing once the player
 * reports its run finished; clear hands the player back.
 */
package framework.screen;

import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite animation a script shows over the map (ScFuncLib.playUIAnimation): one action of a
 * sprite at a screen position, played count times (below 1: for ever); once played it is no
 * longer drawn.
 */
public class AnimatedItem extends UIItem {
	/** The name the script gave the item. */
	public String animId;

	private Playerr player;
	private int x, y, action, count;

	public AnimatedItem(Playerr player, int x, int y, int action, int count) {
		this.player = player;
		this.x = x;
		this.y = y;
		this.action = action;
		this.count = count;
	}

	/** Plays one tick and draws the frame at the item's place moved by (x, y). */
	public void paint(Graphics g, int x, int y) {
		// Playing comes before the end check, so the end is seen on the tick it happens.
		player.playAction(action, count);
		if (!player.isEnd()) {
			player.paint(g, this.x + x, this.y + y);
		}
	}

	/** Gives back the sprite. */
	public void clear() {
		player.clear();
	}
}
