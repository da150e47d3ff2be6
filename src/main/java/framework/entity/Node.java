/*
 * Builds A* nodes whose cost is fixed at construction against Entity's static end tile, so that
 * tile must be set before nodes are made.
 */
package framework.entity;

/**
 * An A* node of Entity's open and closed lists: tile x, y and cost c, the steps from the start
 * plus the Manhattan distance to Entity's end tile. fatherNode leads back to the start, nextNode
 * links the list.
 */
public class Node {
	public int x;
	public int y;
	public int c;
	public Node fatherNode;
	public Node nextNode;

	/** A list head. */
	public Node() {
	}

	public Node(int x, int y, Node fatherNode) {
		this.x = x;
		this.y = y;
		this.fatherNode = fatherNode;
		// the father's steps are its cost less its own distance to the end
		int steps = fatherNode == null ? 0 : fatherNode.c - distance(fatherNode.x, fatherNode.y) + 1;
		// A father at distance 5 with c 8 took 3 steps, so its child at distance 4 gets c = 4 + 4
		// = 8.
		c = steps + distance(x, y);
	}

	private static int distance(int x, int y) {
		return Math.abs(x - Entity.endx) + Math.abs(y - Entity.endy);
	}
}
