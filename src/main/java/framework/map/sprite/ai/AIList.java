/*
 * Maps a stored move-style number to a new movement-style object for one role. Chase and follow
 * share ChaseAI, since both close in on role.target.
 */
package framework.map.sprite.ai;

import framework.map.sprite.IntelligentMove;
import framework.map.sprite.Role;

/** Makes the movement style a move style number names (IntelligentMove.MOVE_*). */
public class AIList {

	/** Unknown numbers stand. */
	public static AI getAI(int type, Role role) {
		switch (type) {
			case IntelligentMove.MOVE_CHASE :
			case IntelligentMove.MOVE_FOLLOW :
				return new ChaseAI(role);
			case IntelligentMove.MOVE_RANDOM :
				return new RandomAI(role);
			default :
				return new AI(role);
		}
	}
}
