/*
 * Describes a skill's costs, cooldowns, upgrade prices, icons and per-level effects, read from a
 * binary stream. The five level effects are stored both in named fields and in effectarry.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

//魔法模板
public class MagicTemplate {
    public int id;
    public String name;
    public String description;
    public byte isAtt;
    public byte isAoe;
    public int spendSp;
    public int spendMoney;//升级所需要价格
    public int moneyAdd;//升级增加的价格
    public int studyLevel;
    public int coolDown;//攻击延迟
    public int coolDownAdd;//升级增加的攻击延迟
    public byte effect;//附加的效果
    public int lv1Effect, lv2Effect, lv3Effect, lv4Effect, lv5Effect;//效果
    public byte sIconIndex;
    public byte bIconIndex;
    public int maxLevel;
    //当前等级
    public int currentLv;
    //效果数组
    public int[] effectarry = new int[5];

    public void read(DataInputStream din) throws IOException {
        id = din.readInt();
        name = din.readUTF();
        description = din.readUTF();
        studyLevel = din.readInt();
        spendSp = din.readInt();
        coolDown = din.readInt();
        coolDownAdd = din.readInt();
        // Each line fills both copies, so effectarry[0] always equals lv1Effect after read, and so
        // on up to effectarry[4] and lv5Effect.
        effectarry[0] = lv1Effect = din.readInt();
        effectarry[1] = lv2Effect = din.readInt();
        effectarry[2] = lv3Effect = din.readInt();
        effectarry[3] = lv4Effect = din.readInt();
        effectarry[4] = lv5Effect = din.readInt();
        // currentLv is not read and starts at 0.
        maxLevel = din.readInt();
        isAtt = din.readByte();
        isAoe = din.readByte();
        effect = din.readByte();
        spendMoney = din.readInt();
        moneyAdd = din.readInt();
        sIconIndex = din.readByte();
        bIconIndex = din.readByte();
    }
}
