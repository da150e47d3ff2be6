/*
 * Holds one level's hero stats, read from a stream in which most values are shorts.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class HeroTemplate {
    public int lv;
    public short maxhp;
    public short hp;
    public short maxsp;
    public short sp;
    public short lowAtt;
    public short highAtt;
    public byte cirt;
    public short def;
    public int exp;
    public int skillv;

    public void read(DataInputStream din) throws IOException {
        lv = din.readInt();
        // hp and maxhp, and sp and maxsp, start equal. skillv is not read and stays 0.
        maxhp=hp = din.readShort();
        maxsp=sp = din.readShort();
        lowAtt = din.readShort();
        highAtt = din.readShort();
        cirt = din.readByte();
        def = din.readShort();
        exp = din.readInt();
    }

}
