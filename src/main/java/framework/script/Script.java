/*
 * Holds one run of a script: the shared command arrays plus this run's program counter, wait,
 * owner and variable scopes. ScInterPreter reads and moves these through the package fields.
 */
package framework.script;

import framework.map.sprite.Role;

import java.util.Vector;

/**
 * One running copy of a script file (see ScInterPreter for the format). The commands are shared
 * with the pre-read copy; the position, the wait and the variables are this copy's own.
 */
public class Script {

	public Vector localVar = new Vector(); // Const made by "set"
	public Vector tempVar = new Vector(); // Const made by "temp", dropped when a monitor script starts over
	public boolean isMonitorScript;

	Role owner;
	boolean quick;
	String[] names; // command names
	Object[][] args; // their arguments, each an Integer or a String
	int pc; // index of the next command
	int wait; // frames left to sleep
	/**
	 * ScInterPreter sets this before each command, so getIntValue and getStrValue index into that
	 * command's arguments.
	 */
	Object[] cur; // arguments of the command being run

	Script(String[] names, Object[][] args, Role owner, boolean quick) {
		this.names = names;
		this.args = args;
		this.owner = owner;
		this.quick = quick;
	}

	/**
	 * Argument i of the current command as an int. A string argument names a variable, whose
	 * value is taken.
	 */
	public int getIntValue(int i) {
		if (cur[i] instanceof Integer) {
			return ((Integer) cur[i]).intValue();
		}
		// The lookup runs on every call, so a command sees the variable's value at that moment.
		return ScFuncLib.getCalcable(this, (String) cur[i]).getValue();
	}

	public String getStrValue(int i) {
		// String.valueOf means an int argument yields its decimal text; 7 gives "7".
		return String.valueOf(cur[i]);
	}
}
