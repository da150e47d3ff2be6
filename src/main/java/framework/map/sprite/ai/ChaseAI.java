/*
 * Movement style that first finishes any path, then takes one step a tick toward role.target.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Role;

/** Walks toward the role's target along the longer axis and stops within one tile of it. */
public class ChaseAI extends AI {

	public ChaseAI(Role role) {
		super(role);
	}

	@Override
	public boolean move(PMap map) {
		if (super.move(map)) {
			return true;
		}
		Role t = role.target;
		if (t == null) {
			return false;
		}
		int dx = t.x - role.x;
		int dy = t.y - role.y;
		// Stopping inside one tile on both axes keeps the role from walking onto its target.
		if (Math.abs(dx) <= PMap.tileWH && Math.abs(dy) <= PMap.tileWH) {
			return false;
		}
		// Ties go vertical: dx 20 with dy -20 steps UP.
		if (Math.abs(dx) > Math.abs(dy)) {
			go(map, dx < 0 ? LEFT : RIGHT);
		} else {
			go(map, dy < 0 ? UP : DOWN);
		}
		return true;
	}
}
