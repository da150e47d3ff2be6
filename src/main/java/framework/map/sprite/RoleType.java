/*
 * Kinds of role, numbered from 1, that code compares against Role.type.
 */
package framework.map.sprite;

/** Values of Role.type. */
public interface RoleType {
	int HERO = 1;
	int NPC = 2;
	int ENEMY = 3;
	int BULLET = 4;
	int EFFECT = 5;
}
