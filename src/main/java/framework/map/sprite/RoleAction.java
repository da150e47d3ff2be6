/*
 * Shared action numbers for standing and walking.
 */
package framework.map.sprite;

/** The two basic values of Role.action; higher values are fight actions of the subclasses. */
public interface RoleAction {
	int STAND = 0;
	int WALK = 1;
}
