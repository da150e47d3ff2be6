/*
 * Steps one action of an ActionGroup through its frames by time and paints, mirrors or buffers the
 * shown frame. Each playAction call is one tick adding Sys.FRAME_PER_MM to currLast; a frame moves
 * on once currLast reaches its duration, and completed runs are counted against loopCount. A
 * player registers with its group when built, and clear undoes that; the static isCollision tests
 * box overlap between two placed frames.
 */
package framework.animation;

import framework.Sys;
import framework.util.Rectangle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 动画播放器：按时间播放一个 ActionGroup 中的动作。每次 playAction 是一帧逻辑（Sys.FRAME_PER_MM 毫秒）。
 */
public class Playerr
{
    public ActionGroup ag;
    public int currActionId;
    /** index of the shown frame within the current action */
    public int currentFrameID;
    /**
     * Milliseconds the current frame has been shown, this tick included: Sys.FRAME_PER_MM on the
     * first tick of each frame.
     */
    public int currLast;
    /** runs to play; below 1 plays for ever */
    int loopCount = -1;
    /** runs of the current action finished since it was set or reset */
    int played;

    public Playerr(String path)
    {
        // Every player registers with its group; clear removes it again.
        ag = new ActionGroup(path);
        ag.addPlayer(this);
    }

    /** Loads path, then releases old (which may be null). */
    public Playerr(Playerr old, String path)
    {
        this(path);
        if (old != null)
        {
            old.clear();
        }
    }

    /**
     * Advances the current action by one tick. A frame stays for its duration (at least one
     * tick); after the last frame a run is counted and the action starts again, unless the loops
     * are used up: then it stays on the last frame.
     */
    public void playAction()
    {
        Action a = getCurrAction();
        // If FRAME_PER_MM were 100, a 250 ms frame after reset goes through currLast 100, 200,
        // 300; the fourth tick sees 300 >= 250, moves on and leaves currLast 100 for the next
        // frame, so the frame showed for three ticks.
        if (!isEnd() && currLast > 0 && currLast >= a.lastTime[currentFrameID])
        {
            if (currentFrameID < a.frames.length - 1)
            {
                currentFrameID++;
                currLast = 0;
            }
            else
            {
                played++;
                // played is checked after the increment, so the run that just ended counts: with
                // loopCount 2, the end of the second run leaves the last frame showing.
                if (!isEnd())
                {
                    currentFrameID = 0;
                    currLast = 0;
                }
            }
        }
        // Added on every tick, also after the end, when only getLastTime sees it grow.
        currLast += Sys.FRAME_PER_MM;
    }

    /** Switches to action (restarting it if it is another one), sets the loops and plays a tick. */
    public void playAction(int action, int loops)
    {
        // Calling this every tick with the same action and loops keeps playing; only a change of
        // either restarts the action or the run count.
        setAction(action);
        setLoopCount(loops);
        playAction();
    }

    /** Switches to action and restarts it, unless it is already the current one. */
    public void setAction(int action)
    {
        if (action != currActionId)
        {
            currActionId = action;
            reset();
        }
    }

    /** Sets the runs to play (below 1: for ever); a new count starts the counting again. */
    public void setLoopCount(int loops)
    {
        if (loops != loopCount)
        {
            loopCount = loops;
            played = 0;
        }
    }

    /** Restarts the current action. */
    public void reset()
    {
        currentFrameID = 0;
        currLast = 0;
        played = 0;
    }

    /** Goes back to the start of action 0. */
    public void back()
    {
        currActionId = 0;
        reset();
    }

    /** True when the loops are used up. */
    public boolean isEnd()
    {
        // loopCount 0 or below never ends; with loopCount 1 it ends as the first run completes.
        return loopCount > 0 && played >= loopCount;
    }

    /** True once the current action has played through at least once. */
    public boolean isNowActionEnd()
    {
        // With endless loops this still turns true after the first run, so callers can detect one
        // full play without a loop count.
        return played > 0;
    }

    public boolean isLastFrame()
    {
        return currentFrameID == getCurrAction().frames.length - 1;
    }

    /** Milliseconds of the current run played before this tick; 0 on its first tick. */
    public int getLastTime()
    {
        Action a = getCurrAction();
        // Earlier frames count at their set durations: if FRAME_PER_MM were 100, with durations
        // 200 and 300, on frame 1 with currLast 200 this gives 200 - 100 + 200 = 300.
        int t = currLast - Sys.FRAME_PER_MM;
        for (int i = 0; i < currentFrameID; i++)
        {
            t += a.lastTime[i];
        }
        return t;
    }

    public Action getCurrAction()
    {
        return ag.actions[currActionId];
    }

    public Frame getCurrFrame()
    {
        return getCurrAction().frames[currentFrameID];
    }

    /** Frame i of the group (not of the action). */
    public Frame getFrame(int i)
    {
        return ag.frames[i];
    }

    /** Bounding box of frame i of the group. */
    public Rectangle getRectangle(int i)
    {
        return ag.frames[i].getRectangle();
    }

    /** True if the current frame has an attack box. */
    public boolean withHurtBlock()
    {
        return getCurrFrame().hasArea(true);
    }

    /** True if a frame of the action has an attack box. */
    public boolean withHurtBlock(int action)
    {
        return withArea(action, true);
    }

    /** True if a frame of the action has a body box. */
    public boolean withCollisionBlock(int action)
    {
        return withArea(action, false);
    }

    private boolean withArea(int action, boolean hurt)
    {
        Frame[] f = ag.actions[action].frames;
        for (int i = 0; i < f.length; i++)
        {
            if (f[i].hasArea(hurt))
            {
                return true;
            }
        }
        return false;
    }

    /** A new transparent image holding frame i of the action. */
    public Image getFrameBuff(int action, int i)
    {
        Frame f = ag.actions[action].frames[i];
        Rectangle r = f.getRectangle();
        // The image is the size of the frame's bounding box, and painting with the anchor at
        // (-r.x, -r.y) puts the box's top-left at (0, 0): a box at (-8, -20) puts the anchor at
        // (8, 20).
        Image img = Image.createImageAlpha(r.width, r.height);
        f.paintFrame(img.getGraphics(), -r.x, -r.y);
        return img;
    }

    /** Paints the current frame with its anchor at (x, y). */
    public void paint(Graphics g, int x, int y)
    {
        getCurrFrame().paintFrame(g, x, y);
    }

    /** Paints the current frame with its anchor at the centre of the area, offset by (x, y). */
    public void paint(Graphics g, int x, int y, CollisionArea area)
    {
        getCurrFrame().paintFrame(g, x, y, area);
    }

    /** Paints the current frame mirrored left to right about x. */
    public void paintFlipX(Graphics g, int x, int y)
    {
        getCurrFrame().paintFrame(g, x, y, true);
    }

    /**
     * True if an area of type type1 in c1 overlaps one of type type2 in c2. The areas sit at
     * (x1, y1) and (x2, y2); a non-zero rot mirrors them as paintFlipX does.
     */
    public static boolean isCollision(CollisionArea[] c1, int x1, int y1, int type1,
            CollisionArea[] c2, int x2, int y2, int type2, int rot1, int rot2)
    {
        for (int i = 0; i < c1.length; i++)
        {
            CollisionArea a = c1[i];
            if (a.type != type1)
            {
                continue;
            }
            // Mirrored, an area's right edge goes to x1 - a.x: an area at x 5, width 10, mirrored
            // about 100 spans 85..95 instead of 105..115.
            int ax = rot1 != 0 ? x1 - a.x - a.width : x1 + a.x;
            int ay = y1 + a.y;
            for (int j = 0; j < c2.length; j++)
            {
                CollisionArea b = c2[j];
                if (b.type != type2)
                {
                    continue;
                }
                int bx = rot2 != 0 ? x2 - b.x - b.width : x2 + b.x;
                int by = y2 + b.y;
                // The comparisons are strict, so boxes that only touch at an edge do not collide.
                if (ax < bx + b.width && bx < ax + a.width && ay < by + b.height
                        && by < ay + a.height)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** Unregisters from the group and gives back its images. */
    public void clear()
    {
        // ag is null after the first clear, so a second call does nothing.
        if (ag != null)
        {
            ag.removePlayer(this);
            ag.clear();
            ag = null;
        }
    }
}
