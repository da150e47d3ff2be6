/*
 * Builds a MapManager without the game, after installing MemoryAssets. It gives that manager an
 * open 4 x 4 map and puts a Role on tile (0, 0), then asks the entity manager for paths around
 * blocked tiles. A path is an array of tiles packed as y << 16 | x. It starts at the walker's
 * tile, ends at the target and is also stored on the walker.
 */
package framework.entity;

import static org.junit.Assert.*;

import com.nordanex.MemoryAssets;
import com.nordanex.MidpTestRunner;

import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class EntityTest {
	private MapManager mm;
	private Role walker;

	/** An open 4 x 4 map with the walker on tile 0, 0. */
	@Before
	public void setUp() {
		MemoryAssets.install();
		mm = new MapManager(null);
		mm.map.pass = new byte[4][4];
		mm.map.tileXSum = 4;
		mm.map.tileYSum = 4;
		walker = new Role(-1, null, mm.entity, mm.map);
		walker.setLocation(8, 8);
	}

	private int[] pathTo(int x, int y) {
		// Targets are given in pixels: tile times PMap.tileWH.
		return mm.entity.request(walker, x * PMap.tileWH, y * PMap.tileWH);
	}

	/** Going by distance alone leads down past (1, 1) into a longer way round (2, 2). */
	@Test
	public void shortestPathGoesAroundBlockedTiles() {
		mm.map.pass[1][1] = mm.map.pass[2][2] = 1;
		int[] path = pathTo(3, 2);
		assertSame(walker.path, path);
		assertEquals(6, path.length);
		assertEquals(0, path[0]);
		// The Manhattan distance from (0, 0) to (3, 2) is 5 steps, so six tiles is the shortest
		// path possible even with (1, 1) and (2, 2) blocked.
		assertEquals((2 << 16) + 3, path[5]);
		for (int i = 1; i < path.length; i++) {
			int x = path[i] & 0xffff, y = path[i] >> 16;
			int step = Math.abs(x - (path[i - 1] & 0xffff)) + Math.abs(y - (path[i - 1] >> 16));
			assertEquals(1, step);
			// Each step moves exactly one tile and lands on a free tile, where pass is 0.
			assertEquals(0, mm.map.pass[y][x]);
		}
	}

	@Test
	public void noPathWhenWalledIn() {
		for (int y = 0; y < 4; y++) {
			// Blocking column 1 on every row cuts column 0 off from the target.
			mm.map.pass[y][1] = 1;
		}
		// The path is set non-null first, so the test shows that request clears it to null when no
		// path exists.
		walker.path = new int[1];
		assertNull(pathTo(3, 2));
		assertNull(walker.path);
	}
}
