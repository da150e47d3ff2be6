/*
 * Holds one map picture's placement, filled by read in the order the fields are declared; map
 * links it back to its PMap.
 */
package framework.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A background or foreground picture of a map (PMap.loadBgNFg): the image name, where it sits in
 * map pixels and whether it lies in front of the roles.
 */
public class MapLayer {
	public PMap map;
	public String imgName;
	public int x;
	public int y;
	public boolean front;

	public MapLayer(PMap map) {
		this.map = map;
	}

	/**
	 * UTF image name, int x, int y, boolean front. The whole map file layout is listed at
	 * MapLink.read.
	 */
	public void read(DataInputStream din) throws IOException {
		imgName = din.readUTF();
		x = din.readInt();
		y = din.readInt();
		front = din.readBoolean();
	}
}
