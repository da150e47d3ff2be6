/*
 * Base movement style: move walks the role's path entry by entry, and subclasses call it first and
 * try their own step only when it queues nothing. stepTo turns a target point into a queued
 * straight move on one axis, while go routes a single step through the role's move methods.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;

/**
 * A movement style. This one stands still and only walks the role's path (walkTo / Entity), one
 * tile centre after another; the other styles walk it first too. Steps are queued in the role's
 * moveX / moveY, which Role.move uses up before it asks again.
 */
public class AI implements Direction {
	protected Role role;

	public AI(Role role) {
		this.role = role;
	}

	/** Returns true when a step was queued. */
	public boolean move(PMap map) {
		while (role.inPath()) {
			// path entries pack the row in the high 16 bits and the column in the low 16
			int p = role.path[role.pIndex];
			int half = PMap.tileWH >> 1;
			// Aims at the tile centre; if tileWH were 16, entry 0x00020003 (row 2, column 3) would
			// give the point 56, 40.
			if (stepTo((p & 0xffff) * PMap.tileWH + half, (p >>> 16) * PMap.tileWH + half)) {
				return true;
			}
			// An entry already reached is skipped in the same tick, so several close entries can
			// be passed without idling.
			role.pIndex++;
		}
		return false;
	}

	/**
	 * Queues whole speed steps toward a point, x before y, so no remainder is dropped. False when
	 * the role is within one step of it on both axes.
	 */
	protected boolean stepTo(int px, int py) {
		int speed = role.getSpeed();
		int dx = px - role.x;
		int dy = py - role.y;
		if (Math.abs(dx) >= speed) {
			role.setDirect(dx < 0 ? LEFT : RIGHT);
			// Java's remainder keeps the sign of dx: with speed 3, dx 10 queues 9 and dx -10
			// queues -9, leaving less than one step.
			role.moveX = dx - dx % speed;
		} else if (Math.abs(dy) >= speed) {
			role.setDirect(dy < 0 ? UP : DOWN);
			role.moveY = dy - dy % speed;
		} else {
			return false;
		}
		return true;
	}

	/** One step in a direction, through the role's own checks, sliding past corners. */
	protected void go(PMap map, int dir) {
		switch (dir) {
			case UP :
				role.moveUp(map, true);
				break;
			case DOWN :
				role.moveDown(map, true);
				break;
			case LEFT :
				role.moveLeft(map, true);
				break;
			default :
				role.moveRight(map, true);
				break;
		}
	}
}
