/*
 * Caches images by key in a Hashtable: getImage loads through Tool.getImage on the first request
 * and returns the stored object after that. clear drops every entry, so the next request loads
 * again.
 */
package framework.util;

import framework.Sys;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 资源管理：按名字缓存图片，同名的图片只读一次
 */
public class ResManager {

	/** name (or name plus a suffix such as "_alf") to Image */
	protected Hashtable imgTable = new Hashtable();

	/** Stores img under key and gives it back. */
	public Image putImage(Image img, String key) {
		imgTable.put(key, img);
		return img;
	}

	/** The image name under Sys.imgRoot in palette pal, read once and then taken from the table. */
	public Image getImage(String name, byte pal) {
		Image img = (Image) imgTable.get(name);
		if (img == null) {
			// The key is name alone, without Sys.imgRoot or the palette.
			img = putImage(Tool.getImage(Sys.imgRoot + name, pal), name);
		}
		return img;
	}

	/** Forgets every stored image. */
	public void clear() {
		imgTable.clear();
	}
}
