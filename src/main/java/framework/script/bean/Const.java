/*
 * A mutable named int shared by reference, so setValue is seen by every holder of the same object.
 */
package framework.script.bean;

/**
 * A named int variable of a script: a global one in Global.sconst, or a local or temporary one
 * of a Script.
 */
public class Const implements Calcable {

	public String name;
	private int value;

	public Const(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
