/*
 * Describes one item's name, text, price and stat bonuses, filled by read from a binary stream.
 * toString returns the name.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 物品类
 */
public class Item {
    public int id;
    public String name;
    public String description;
    public String idArea;
    public int sort;
    public int price;
    public int hp;
    public int sp;
    public int lowAttack;
    public int highAttack;
    public int sAtt;
    public int def;
    public int exp;
    public byte level;
    public int colour;// 物品颜色
    public int dropCount;

    /**
     * The no-argument form is used before read. The (id, name) form leaves every other field at 0
     * or null.
     */
    public Item() {
    }

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * sort is read last even though it is declared early. level is a signed byte, and dropCount is
     * not read.
     */
    public void read(DataInputStream din) throws IOException {
        id = din.readInt();
        name = din.readUTF();
        description = din.readUTF();
        idArea = din.readUTF();
        price = din.readInt();
        level = din.readByte();
        hp = din.readInt();
        sp = din.readInt();
        lowAttack = din.readInt();
        highAttack = din.readInt();
        sAtt = din.readInt();
        def = din.readInt();
        exp = din.readInt();
        colour=din.readInt();
        sort=din.readInt();
    }
}
