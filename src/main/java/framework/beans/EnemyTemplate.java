/*
 * Holds one enemy's stats, drop settings and money range, read from a binary stream field by
 * field. toString returns the name so the template prints as its name.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 怪物模板
 */
public class EnemyTemplate {
    public int id;
    public String name;
    public int hp;
    public int maxhp;
    public int lv;
    public int lowAp;
    public int highAp;
    public int def;
    public int crit;
    public int attackArea;
    public int eyeArea;
    public int movespeed;
    public int attackDelay;
    public int exp;
    public String script;
    public String dropProperty;
    public String dropPropertyProbability;
    public String sprint;
    public int dropnum;
    public int minMoney;
    public int maxMoney;


    /**
     * The read order (id, name, lv, money range, drop strings, hp, attack range, crit, def,
     * eyeArea before attackArea, ...) differs from the declaration order and must match the stream
     * exactly.
     */
    public void read(DataInputStream din) throws IOException {
        id = din.readInt();
        name = din.readUTF();
        lv = din.readInt();
        minMoney = din.readInt();
        maxMoney = din.readInt();
        dropProperty = din.readUTF();
        dropPropertyProbability = din.readUTF();
        hp = din.readInt();
        // maxhp is copied from hp, so both start equal to the stored value.
        maxhp = hp;
        lowAp = din.readInt();
        highAp = din.readInt();
        crit = din.readInt();
        def = din.readInt();
        eyeArea = din.readInt();
        attackArea = din.readInt();
        movespeed = din.readInt();
        attackDelay = din.readInt();
        exp=din.readInt();
        script=din.readUTF();
        sprint=din.readUTF();
        dropnum=din.readInt();
    }
    @Override
    public String toString() {
        return name;
    }

}
