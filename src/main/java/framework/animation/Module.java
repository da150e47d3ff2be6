/*
 * Describes one rectangle of a sprite sheet image and reads it from the sprite stream. Its image
 * is not cut out at load: getImg asks the owning ActionGroup on demand. The comment on read
 * documents the whole sprite file that the group and its modules, frames and actions read in
 * sequence.
 */
package framework.animation;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * 模块：精灵图片中的一块矩形区域，图像在第一次绘制时才切出
 */
public class Module
{
    public int id;
    /** index into the group's imgPath */
    public int index;
    public int x, y, width, height;
    /** the cut-out image, null until first drawn or after ActionGroup evicts it */
    public Image img;
    ActionGroup group;

    /**
     * Sprite file layout (big-endian, java.io.DataInput), read by ActionGroup, Module, Frame and
     * Action in this order:
     * <pre>
     * [only for a path containing "link": byte n, n x byte palette index (one per image);
     *  the data is then read from the path with "link" and the two characters after it removed]
     * byte   imageCount
     *   imageCount x UTF  image path under /rpg/sprite/
     * short  moduleCount
     *   per module: byte image index; short x, short y, short width, short height
     *               (the rectangle in that image)
     * short  frameCount
     *   per frame:  short n;
     *               n x (short module index; short dx, short dy; byte transform)
     *                 dx, dy: top-left of the transformed module, relative to the anchor
     *                 point that paint(g, x, y) is given; transform: a Sprite.TRANS_ value 0..7
     *               short m;
     *               m x (byte type; short x, short y, short width, short height)
     *                 collision areas relative to the anchor; type 0 is a body box, any
     *                 other type (1, 3, 4 ...) an attack (hurt) box; UI screens use them as
     *                 layout boxes
     * short  actionCount
     *   per action: byte (unused); short n;
     *               n x (short frame index; short duration in milliseconds)
     * </pre>
     */
    public void read(int ind, DataInputStream dis, ActionGroup ag) throws IOException
    {
        id = ind;
        // The group is kept so getImg can ask it for the cut-out later.
        group = ag;
        // The image index is a signed byte, so only 0..127 can point into the image list.
        index = dis.readByte();
        x = dis.readShort();
        y = dis.readShort();
        width = dis.readShort();
        height = dis.readShort();
    }

    /** The module's image, cut out through the group's buffer when missing. */
    public Image getImg()
    {
        if (img == null)
        {
            // The group call's result is not used; img is read again afterwards, so getImg returns
            // whatever the group left in img, and Frame skips the module while that is null.
            group.getBuffedModuleImg(this);
        }
        return img;
    }
}
