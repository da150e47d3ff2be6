/*
 * An immutable holder: the getters return the three constructor values unchanged, and nothing here
 * checks the type or the priority.
 */
package javax.microedition.lcdui;

/**
 * A MIDP command: label, type and priority.
 */
public class Command {
	private final String label;
	private final int commandType;
	private final int priority;

	public Command(String label, int commandType, int priority) {
		this.label = label;
		this.commandType = commandType;
		this.priority = priority;
	}

	public String getLabel() {
		return label;
	}

	public int getCommandType() {
		return commandType;
	}

	public int getPriority() {
		return priority;
	}
}
