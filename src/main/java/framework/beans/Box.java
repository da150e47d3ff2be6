/*
 * Models a treasure chest on the map as a Role. read fills its contents and tile position from a
 * data stream, and open either shows a notice, only logs for a paying box, or marks the box open.
 * setBoxState keeps aniNo in step with isOpen, so drawBody plays the closed (0) or open (1)
 * animation.
 */
package framework.beans;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.notifier.InfoNotify;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 宝箱
 */
public class Box extends Role {
    public Box(int id) {
        super(-2, null, null, null);
        // All entries of names are the same label, so the name does not depend on type.
        name = names[type];
        ag = new Playerr(boxStr);
        ag.playAction(0, -1);
        setRect();
    }

    /**
     * The stream order is fixed: byte boxid, UTF mapName, byte tileX, byte tileY, byte wuid, byte
     * wunum, int money, int xinfa. type and repeatable are set here rather than read, so every
     * loaded box is a non-repeatable FREE_ITEM.
     */
    public void read(DataInputStream din) throws IOException {
        // readByte is signed, so boxid, tile coordinates, wuid and wunum fall in -128..127.
        boxid = din.readByte();
        mapName = din.readUTF();
        type = FREE_ITEM;
        tileX = din.readByte();
        tileY = din.readByte();
        repeatable = false;
        wuid = din.readByte();
        wunum = din.readByte();
        money = din.readInt();
        xinfa = din.readInt();

    }

    public void setBoxState(boolean open) {
        isOpen = open;
        if (isOpen) {
            aniNo = 1;
        } else {
            aniNo = 0;
        }
    }

    /**
     * An already-open box only queues the notice and resets key 14. Otherwise key 15 is reset
     * whether or not the box opened, and a PAY_ITEM box stays closed.
     */
    public void open() {
        if (isOpen) {
            InfoNotify notify = new InfoNotify("D箱子是开着的", 1500, true);
            notify.isShow = true;
            Global.notify.addElement(notify);
            Global.resetKeyState(14);
            return;
        }
        if (type == Box.PAY_ITEM) {
            // 收费
            if (Sys.ENABLE_LOG)
                System.out.println("收费");
        } else {
            getItem();
        }
        Global.resetKeyState(15);
    }

    public void getItem() {
        setBoxState(true);
    }


    @Override
    public void drawBody(Graphics g, int xoff, int yoff) {
        if (Sys.DEBUG_ON) {
            g.setColor(0x0ff00);
            // This draws a green square 2 pixels wider than the tile on each side. For example,
            // tileWH 16, tileX 3 and xoff 0 give x 46 and width 20, which covers the tile at
            // 48..63.
            g.fillRect(tileX * PMap.tileWH - xoff - 2,
                    tileY * PMap.tileWH - yoff - 2, PMap.tileWH + 4, PMap.tileWH + 4);
        }
        if (isVisible()) {
            ag.playAction(aniNo, -1);
            ag.paint(g, x - xoff, getBottomY() - yoff);
        }

    }

    @Override
    public boolean extraMove(PMap map) {
        return true;
    }

    @Override
    public void playAniState(PMap map) {
    }

    public void moveDown(PMap map, int duration) {

    }

    public void moveUp(PMap map, int duration) {

    }

    public void moveRight(PMap map, int duration) {

    }

    public void moveLeft(PMap map, int duration) {

    }

    // 面向状态设置
    public void backFaceDown(PMap map, int duration) {

    }

    public void backFaceUp(PMap map, int duration) {

    }

    public void backFaceRight(PMap map, int duration) {

    }

    public void backFaceLeft(PMap map, int duration) {

    }

    @Override
    public void clear() {

    }

    /**
     * 宝箱开关状态
     */
    public boolean isOpen;
    /**
     * 类型
     */
    public byte type;
    int boxid;
    /**
     * 物品ID
     */
    public int wuid;
    /**
     * 物品数量
     */
    public int wunum;
    /**
     * 金钱
     */
    public int money;
    /**
     * 心法
     */
    public int xinfa;
    /**
     * 地图名称
     */
    public String mapName;
    /**
     * 宝箱动画编号
     */
    public int aniNo;
    /**
     * 宝箱是不是可重复打开
     */
    public boolean repeatable;
    /**
     * These are tile grid coordinates, and drawBody multiplies them by PMap.tileWH to get pixels.
     */
    public int tileX;
    public int tileY;
    public final static byte FREE_ITEM = 0;
    public final static byte PAY_ITEM = 1;
    public final static byte FREE_MONSTER = 2;
    public static final String[] names = {"宝箱", "宝箱", "宝箱"};
    public static final byte OPEN = 1;
    public static final byte CLOSE = 0;
    public static final String boxStr = "/rpg/sprite/" + Sys.boxSpr;

}
