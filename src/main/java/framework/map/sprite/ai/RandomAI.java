/*
 * Idle wander: once a walk starts, it runs for steps ticks in dir, one step a tick, whatever the
 * chance says.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

/**
 * Stands, and on each idle tick starts with chance role.randomProb percent a walk of one tile in
 * a random direction.
 */
public class RandomAI extends AI {
	private int dir;
	private int steps;

	public RandomAI(Role role) {
		super(role);
	}

	@Override
	public boolean move(PMap map) {
		// A path from walkTo takes over without resetting steps, so an interrupted wander resumes
		// after it.
		if (super.move(map)) {
			return true;
		}
		if (steps == 0) {
			if (Tool.getRandom(100) >= role.randomProb) {
				return false;
			}
			dir = Tool.getRandom(4);
			// ticks for one tile at oneMove pixels a tick, at least one
			steps = (PMap.tileWH + role.oneMove - 1) / role.oneMove;
		}
		steps--;
		go(map, dir);
		return true;
	}
}
