/*
 * The links live in the Role objects themselves, so a role belongs to at most one list at a time.
 * add, remove and sort only relink fields and never copy roles. Appending and lookup by id both
 * walk from start, so each costs one pass over the list.
 */
package framework.map.sprite;

import framework.map.perspective.PMap;

/**
 * The map's roles, linked through Role.pre and Role.next from start. Every change asks the map to
 * sort its sprites again, since PMap replays its cached drawing order otherwise.
 */
public class RoleList {
	public Role start;
	public int size;

	private PMap map;

	public RoleList(PMap map) {
		this.map = map;
	}

	/** Appends r at the end. */
	public void add(Role r) {
		// Stale links from an earlier list are cleared first, so the role never drags its old
		// neighbours in; r must not already be in this list.
		r.next = null;
		r.pre = null;
		if (start == null) {
			start = r;
		} else {
			Role last = start;
			while (last.next != null) {
				last = last.next;
			}
			last.next = r;
			r.pre = last;
		}
		size++;
		map.needSortSpr = true;
	}

	/** Unlinks r; a role that is not in the list is ignored. */
	public void remove(Role r) {
		// Only the head has no pre, so a role with no pre that is not start is not linked here.
		if (r.pre == null && start != r) {
			return;
		}
		if (r.pre == null) {
			start = r.next;
		} else {
			r.pre.next = r.next;
		}
		if (r.next != null) {
			r.next.pre = r.pre;
		}
		r.pre = null;
		r.next = null;
		size--;
		map.needSortSpr = true;
	}

	public void removeAll() {
		Role r = start;
		// Each role's links are cut, so a later remove of one of them sees it as unlinked and
		// returns early.
		while (r != null) {
			Role next = r.next;
			r.pre = null;
			r.next = null;
			r = next;
		}
		start = null;
		size = 0;
		map.needSortSpr = true;
	}

	/** The first role with this id, or null. */
	public Role getRole(int id) {
		for (Role r = start; r != null; r = r.next) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Stable insertion sort into drawing order, ascending by getBottomY. Each role moves back past
	 * the roles whose bottom is lower, so an almost sorted list costs one pass.
	 */
	public void sort() {
		if (start == null) {
			return;
		}
		Role r = start.next;
		while (r != null) {
			Role next = r.next;
			Role p = r.pre;
			int bottom = r.getBottomY();
			// Example: with bottoms 10, 30, 20, at 20 its predecessor 30 is higher, so 20 is
			// unlinked. The walk stops at 30 because 10 is not higher, and 20 goes in before 30,
			// giving 10, 20, 30.
			if (p.getBottomY() > bottom) {
				p.next = next;
				if (next != null) {
					next.pre = p;
				}
				while (p.pre != null && p.pre.getBottomY() > bottom) {
					p = p.pre;
				}
				r.pre = p.pre;
				r.next = p;
				if (p.pre == null) {
					start = r;
				} else {
					p.pre.next = r;
				}
				p.pre = r;
			}
			// next was taken before relinking, so the scan resumes where r used to be.
			r = next;
		}
	}
}
