/*
 * Paints one action of a sprite file on the map, advancing it each time paint runs and hiding the
 * block once a limited run ends. setAni loads the sprite and stores name and action, so reload can
 * rebuild the player after clear has dropped it. inScreen tests a box centred on x and standing on
 * y, not Block's top-left box.
 */
package framework.map.sprite;

import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A map animation: action aniNo of the sprite file /rpg/sprite/name, painted like a role with x as
 * its horizontal centre and y as its foot. count is how many times the action plays before the
 * block hides itself; -1 loops for ever.
 */
public class AnimatedBlock extends Block {
	public Playerr ag;
	public int aniNo;
	public Image shadowImg;

	private String name;
	/**
	 * Stays -1 unless the three-argument constructor sets it, so a block built with the empty
	 * constructor and then setAni loops.
	 */
	private int count = -1;

	public AnimatedBlock() {
	}

	public AnimatedBlock(String name, int animId, int count) {
		this.count = count;
		setAni(name, animId);
	}

	public void setAni(String name, int aniNo) {
		this.name = name;
		this.aniNo = aniNo;
		// Builds the player from the stored name, which is what lets reload restore it after
		// clear.
		ag = new Playerr("/rpg/sprite/" + name);
	}

	/** Builds the faded images, at the same alpha PMap uses for still blocks. */
	public void setAniAlf() {
		// ag must already be set by setAni or reload.
		ag.ag.addAlfMode(196);
	}

	@Override
	public void reload() {
		setAni(name, aniNo);
	}

	@Override
	public void clear() {
		if (ag != null) {
			ag.clear();
			ag = null;
		}
	}

	@Override
	public void paint(Graphics g, int offx, int offy) {
		if (isVisible()) {
			ag.playAction(aniNo, count);
			ag.paint(g, x - offx, y - offy);
			// Only a limited run hides the block; with count -1 the isEnd test is never reached.
			if (count > 0 && ag.isEnd()) {
				setVisible(false);
			}
		}
	}

	/** width and height are centred on x and stand on y, as for roles. */
	@Override
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		// Example: x 100 and width 40 cover 80..120 across, and y 200 with height 50 covers
		// 150..200 down. Edges that just touch the view count as in.
		return x + (width >> 1) >= viewX && x - (width >> 1) <= viewX + scrWidth
				&& y >= viewY && y - height <= viewY + scrHeight;
	}
}
