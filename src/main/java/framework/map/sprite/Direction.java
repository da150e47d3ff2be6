/*
 * Facing numbers 0 to 3; being row indices, they must keep these values.
 */
package framework.map.sprite;

/** Facings, as stored in Role.direct and used as row indices of its state tables. */
public interface Direction {
	int DOWN = 0;
	int UP = 1;
	int LEFT = 2;
	int RIGHT = 3;
}
