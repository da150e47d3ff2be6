/*
 * Holds an NPC's name, icon and animation file, with hp and hpmax both starting at 10000.
 */
package framework.beans;

import framework.animation.Playerr;

public class Npc {
    /**
     * ag is not set here, and isLocked and showHp start false.
     */
    public Npc(String name, String icon, String aniFile) {
        this.name = name;
        this.iconFile = icon;
        this.aniFile = aniFile;
        hp = 10000;
        hpmax = 10000;
    }

    public String name;
    public String iconFile;
    public String aniFile;
    public Playerr ag;
    public boolean isLocked;
    public int hp;
    public int hpmax;
    public boolean showHp;
}
