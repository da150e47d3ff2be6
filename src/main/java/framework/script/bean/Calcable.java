/*
 * Read-only view of a script value, implemented by Const.
 */
package framework.script.bean;

/**
 * A value a script can read (a variable).
 */
public interface Calcable {

	public int getValue();
}
