/*
 * Plain data for one box of a frame; Frame fills it and Playerr tests overlaps.
 */
package framework.animation;

/**
 * 碰撞区域：帧上的一个矩形，坐标相对于帧的锚点
 */
public class CollisionArea
{
    /** 0: body box; any other value: an attack (hurt) box of that kind */
    public int type;
    public int x, y, width, height;
}
