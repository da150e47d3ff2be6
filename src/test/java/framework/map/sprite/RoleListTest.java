/*
 * Checks RoleList as a doubly linked chain running from start through next, with each pre pointing
 * back and size matching the count. sort orders roles by foot, lowest first, and keeps equal feet
 * in the order they were added. remove unlinks a role and raises the map's needSortSpr flag, and
 * it leaves the chain unchanged when the role is already gone.
 */
package framework.map.sprite;

import static org.junit.Assert.*;

import com.nordanex.MemoryAssets;
import com.nordanex.MidpTestRunner;

import framework.map.perspective.PMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class RoleListTest {
	private PMap map;
	private RoleList list;
	private Role[] roles = new Role[4];

	/** Roles 1..4 with feet at 30, 10, 20, 10, added in that order. */
	@Before
	public void setUp() {
		MemoryAssets.install();
		map = new PMap(null);
		list = new RoleList(map);
		int[] foot = { 30, 10, 20, 10 };
		for (int i = 0; i < 4; i++) {
			roles[i] = new Role(-1, null, null, map);
			roles[i].id = i + 1;
			// y plus depth gives the listed foot: for role 1 that is 30 - 4 + 4 = 30.
			roles[i].y = foot[i] - 4;
			roles[i].depth = 4;
			list.add(roles[i]);
		}
	}

	/** The ids from start to end, checked against the pre links walked back. */
	private String order() {
		String s = "";
		Role last = null;
		for (Role r = list.start; r != null; r = r.next) {
			assertSame(last, r.pre);
			s += r.id;
			last = r;
		}
		assertEquals(list.size, s.length());
		return s;
	}

	@Test
	public void sortPutsLowerFeetFirstAndKeepsTiesInOrder() {
		list.sort();
		// Feet 10, 10, 20 and 30 put role 2 first, then role 4, since both have foot 10 and role 2
		// was added first.
		assertEquals("2431", order());
		// Role 1's foot drops to 0 + 4 = 4, below every other, so it moves to the front while 2
		// still stays before 4.
		roles[0].y = 0;
		list.sort();
		assertEquals("1243", order());
	}

	@Test
	public void removedRoleIsDroppedAndTheMapResorts() {
		list.sort();
		map.needSortSpr = false;
		list.remove(roles[3]);
		assertTrue(map.needSortSpr);
		// Removing the same role a second time must leave the chain, its links and its size
		// intact.
		list.remove(roles[3]);
		list.remove(roles[1]);
		assertEquals("31", order());
		assertNull(list.getRole(2));
		assertSame(roles[2], list.getRole(3));
		list.sort();
		assertEquals("31", order());
	}
}
