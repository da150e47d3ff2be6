/*
 * Holds one map exit read from the map stream, and copy duplicates one exit into another. The
 * comment on read also lays out the whole map file, whose section order PMap's loaders and the
 * readers here must keep.
 */
package framework.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A map exit: stepping into the rectangle x, y, width, height (map pixels) while facing it loads
 * mapName with the hero on tile toX, toY. modifyX, modifyY place the jumper animation; type 1 puts
 * its arrow distance pixels to the left of it, type 2 distance pixels above.
 */
public class MapLink {
	public int x;
	public int y;
	public int width;
	public int height;
	public String mapName;
	public int toX;
	public int toY;
	public int type;
	public int distance;
	public int modifyX;
	public int modifyY;

	/**
	 * Reads one link. The map file (/rpg/map/NAME.map, DataInput, big-endian) is, in order:
	 * <pre>
	 * PMap.loadBaseMap
	 *   byte   n; n x UTF   tile sheet names, loaded from /rpg/img/NAME
	 *   UTF    place name (PMap.mapPlace)
	 *   int    tile width, int tile height (both set PMap.tileWH; keep them equal)
	 *   int    columns, int rows
	 *   byte   tile layer count
	 *   int    tile number, for each layer, each column x, each row y (column by column);
	 *          the cells of all sheets counted in sheet order, each sheet left to right then
	 *          top to bottom; a negative number leaves the cell empty
	 *   byte   transform, same order and count as the tile numbers (MIDP Sprite TRANS_*)
	 *   byte   pass, for each column x, each row y: 0 free, other values blocked,
	 *          99 free and the spot a hero coming back from the world map appears on
	 *   boolean enemies follow; if true: int n; n x { int enemy id (Global.enemys),
	 *          int tile x, int tile y }  (pixels = tile * 16)
	 *   bottom, middle and top blocks, each list: int n; n x
	 *     boolean animated
	 *       true:  int action number, UTF sprite file under /rpg/sprite/   (AnimatedBlock,
	 *              x centre and y foot)
	 *       false: byte transform, UTF image name for ResManager.getImage  (StillBlock,
	 *              top-left x, y)
	 *     int x, int y, int width, int height, short hurtValue, short depth (y + depth is the
	 *     foot line that sets the drawing order; keep the middle list sorted by it)
	 *   at most 512 sheets and still blocks in all: one palette entry each
	 * PMap.loadNpc
	 *   int n; n x { int x, int y (pixels), int id (Global.npcList; the main hero's id moves
	 *          the hero instead), byte move style (IntelligentMove.MOVE_*), byte facing
	 *          (Direction; 4 and more play that action instead) }          14 bytes each
	 * PMap.loadEvent
	 *   int n; n x { short x, short y, short width, short height (pixels), byte style
	 *          (Event: 0 drama, 1 auto, 2 npc, 3 monitor), boolean passable,
	 *          UTF script under /rpg/script/, short role id (must be on the map),
	 *          boolean quick }
	 * links
	 *   byte n; n x MapLink.read: int x, int y, int width, int height, UTF map name,
	 *          int toX, int toY, byte type, int distance, int modifyX, int modifyY
	 * PMap.loadBgNFg
	 *   byte n; n x MapLayer.read: UTF image name, int x, int y, boolean front
	 *   int    background colour 0xRRGGBB
	 * </pre>
	 */
	public void read(DataInputStream din) throws IOException {
		// Read in exactly the order and widths listed above; a change here shifts every later link
		// and the background section.
		x = din.readInt();
		y = din.readInt();
		width = din.readInt();
		height = din.readInt();
		// DataInput's UTF is a two-byte length followed by modified UTF-8.
		mapName = din.readUTF();
		toX = din.readInt();
		toY = din.readInt();
		// A single signed byte, so type holds only -128..127.
		type = din.readByte();
		distance = din.readInt();
		modifyX = din.readInt();
		modifyY = din.readInt();
	}

	/** Takes every field of link; PMap keeps such a copy as the second entry of each link. */
	public void copy(MapLink link) {
		// Field by field, so the copy keeps its values when the source's fields are later
		// reassigned; mapName is the same String object.
		x = link.x;
		y = link.y;
		width = link.width;
		height = link.height;
		mapName = link.mapName;
		toX = link.toX;
		toY = link.toY;
		type = link.type;
		distance = link.distance;
		modifyX = link.modifyX;
		modifyY = link.modifyY;
	}
}
