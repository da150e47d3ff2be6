package framework.map.sprite;

import framework.map.perspective.PMap;

/**
 * Move styles, as given to Role.setMoveStyle and stored in the map's NPC records, and the hook
 * that asks the role's movement style for its next step.
 */
public interface IntelligentMove {
	/** Stands; only walks a path set by walkTo. */
	int MOVE_STAND = 0;
	/** Walks toward its target until within a tile. */
	int MOVE_CHASE = 1;
	/** Now and then walks a tile in a random direction. */
	int MOVE_RANDOM = 3;
	/** Follows its target (the hero ahead in the party). */
	int MOVE_FOLLOW = 4;

	/** Queues the next step; true when one was queued. */
	boolean autoMove(PMap map);
}
