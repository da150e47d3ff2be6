/*
 * Holds one sprite frame as parallel arrays of modules, offsets and transforms, plus its collision
 * areas, all filled by read from the sprite stream. Painting draws each module's image at anchor
 * plus offset with its Sprite transform, mirroring offset and transform when flipped. getRectangle
 * and the area queries serve Playerr for frame buffers and hit tests.
 */
package framework.animation;

import framework.util.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 帧：按偏移和翻转摆放若干模块，并带有碰撞区域
 */
public class Frame
{
    public int id;
    public Module[] modules;
    /** per module: top-left of the transformed module, relative to the anchor */
    public short[] dx, dy;
    /** per module: Sprite.TRANS_ value */
    public byte[] trans;
    public CollisionArea[] areas;

    /** Reads one frame; the layout is described at Module.read. */
    public void read(int ind, DataInputStream dis, ActionGroup ag) throws IOException
    {
        id = ind;
        int len = dis.readShort();
        modules = new Module[len];
        dx = new short[len];
        dy = new short[len];
        trans = new byte[len];
        for (int i = 0; i < len; i++)
        {
            // Module indexes point into the group's module array, so the group's modules must be
            // read before any frame.
            modules[i] = ag.modules[dis.readShort()];
            dx[i] = dis.readShort();
            dy[i] = dis.readShort();
            trans[i] = dis.readByte();
        }
        len = dis.readShort();
        areas = new CollisionArea[len];
        for (int i = 0; i < len; i++)
        {
            areas[i] = new CollisionArea();
            areas[i].type = dis.readByte();
            areas[i].x = dis.readShort();
            areas[i].y = dis.readShort();
            areas[i].width = dis.readShort();
            areas[i].height = dis.readShort();
        }
    }

    public void paintFrame(Graphics g, int x, int y)
    {
        paintFrame(g, x, y, false);
    }

    /** Paints the frame with its anchor at the centre of the area, offset by (x, y). */
    public void paintFrame(Graphics g, int x, int y, CollisionArea area)
    {
        // The area's centre becomes the anchor: an area at (10, 20), 30 by 40, with x, y of 100,
        // 100 puts the anchor at (125, 140).
        paintFrame(g, x + area.x + area.width / 2, y + area.y + area.height / 2, false);
    }

    /**
     * Paints the modules around the anchor (x, y). flipX mirrors the frame about the anchor's
     * vertical line.
     */
    public void paintFrame(Graphics g, int x, int y, boolean flipX)
    {
        for (int i = 0; i < modules.length; i++)
        {
            Module m = modules[i];
            Image img = m.getImg();
            if (img == null)
            {
                continue;
            }
            int t = trans[i];
            int px = dx[i];
            // When flipped, the mirrored left edge is minus the far edge: a module at dx 4, 10
            // wide, moves to -14 and spans -14..-4 instead of 4..14; with swapped axes the drawn
            // width is the module's height.
            if (flipX)
            {
                // Sprite transforms 4..7 swap the axes, so their x mirror is the y bit.
                px = -px - ((t & 4) != 0 ? m.height : m.width);
                // TRANS_NONE (0) becomes TRANS_MIRROR (2), and TRANS_ROT90 (5) becomes
                // TRANS_MIRROR_ROT270 (4).
                t ^= (t & 4) != 0 ? 1 : 2;
            }
            // The module's image is drawn whole; TOP | LEFT matches dx, dy being the top-left of
            // the transformed module.
            g.drawRegion(img, 0, 0, m.width, m.height, t, x + px, y + dy[i],
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    public CollisionArea getCollisionArea(int i)
    {
        return areas[i];
    }

    public CollisionArea[] getCollisionAreas()
    {
        return areas;
    }

    /** Areas from..to, both included. */
    public CollisionArea[] getCollisionAreas(int from, int to)
    {
        // Copies the slice into a new array while sharing the CollisionArea objects; from 2 to 4
        // gives areas 2, 3 and 4.
        CollisionArea[] a = new CollisionArea[to - from + 1];
        System.arraycopy(areas, from, a, 0, a.length);
        return a;
    }

    /** True if an area is an attack box (hurt true) or a body box (hurt false). */
    public boolean hasArea(boolean hurt)
    {
        // An empty areas array gives false for both kinds.
        for (int i = 0; i < areas.length; i++)
        {
            if ((areas[i].type != 0) == hurt)
            {
                return true;
            }
        }
        return false;
    }

    /** Bounding box of the placed modules, relative to the anchor. */
    public Rectangle getRectangle()
    {
        // A frame without modules gives an empty rectangle rather than one built from the MIN and
        // MAX start values.
        if (modules.length == 0)
        {
            return new Rectangle();
        }
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE;
        for (int i = 0; i < modules.length; i++)
        {
            boolean swap = (trans[i] & 4) != 0;
            // Transforms 4..7 swap the axes, so the drawn box is height wide and width tall.
            int w = swap ? modules[i].height : modules[i].width;
            int h = swap ? modules[i].width : modules[i].height;
            x0 = Math.min(x0, dx[i]);
            y0 = Math.min(y0, dy[i]);
            x1 = Math.max(x1, dx[i] + w);
            y1 = Math.max(y1, dy[i] + h);
        }
        // Modules at (-8, -20) sized 16 by 20 and at (0, -4) sized 10 by 4 give x -8, y -20, width
        // 18, height 20.
        return new Rectangle(x0, y0, x1 - x0, y1 - y0);
    }
}
