/*
 * Ties a script name, an optional NPC and a rectangle to a trigger type, and fires the script when
 * the map poll finds that trigger met. checkEvent is called with the MapManager; each firing loads
 * the script through ScInterPreter.LoadScript with npc and isQuick, then registers it with
 * ScInterPreter.regScript. AUTO, MONITOR and MAP events remove themselves from the map's evtList
 * through releaseEvent once they fire, so they run at most once. DRAMA and NPC events stay in the
 * list and can fire again.
 */
package framework.map.event;

import framework.Global;
import framework.SimpleGame;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Rectangle;

import javax.microedition.lcdui.Graphics;

/**
 * The type field must hold one of the five constants below for checkEvent to do anything; set it
 * with setEventStyle.
 */
public class Event {

    public static final int DRAMA_EVENT = 0;
    public static final int AUTO_EVENT = 1;
    public static final int NPC_EVENT = 2;
    public static final int MONITOR_EVENT = 3;
    public static final int MAP_EVENT = 4;

    public boolean passable;
    public String scriptName;
    public Role npc;
    public Rectangle rect;
    public int type;
    boolean isQuick;

    /**
     * Reads npc.id, so npc must be non-null when this is called.
     */
    @Override
    public String toString() {
        String info = "";
        info += "event[script=";
        info += scriptName;
        info += " npc=";
        info += npc.id;
        info += " rect=";
        info += rect;
        info += " stype=";
        info += type;
        info += "]";
        return info;
    }

    public Event(boolean passable, Role npc) {
        this.passable = passable;
        this.npc = npc;
    }

    /**
     * Builds the rectangle that DRAMA and MAP events test against the hero's position, so it must
     * be called before checkEvent runs for those types.
     */
    public void setLoacation(PMap pMap, int x, int y, int width, int height) {
        rect = new Rectangle(x, y, width, height);
    }

    /**
     * Returns true when a DRAMA, MAP or NPC script was registered, or when an NPC press was
     * consumed; AUTO and MONITOR register their script but still return false.
     */
    public boolean checkEvent(MapManager mapManager) {
        Role mainHero = mapManager.getMainHero();
        PMap pmap = mapManager.map;
        if (type == AUTO_EVENT) {
            Script sc = ScInterPreter.LoadScript(scriptName, npc, isQuick);
            ScInterPreter.regScript(sc);
            releaseEvent(pmap);
        } else if (type == DRAMA_EVENT && mainHero.notifyChangedTile) {
            if (rect.inside(mainHero.x, mainHero.y)) {
                Script sc = ScInterPreter.LoadScript(scriptName, npc, isQuick);
                ScInterPreter.regScript(sc);
                return true;
            }
        } else if (type == MAP_EVENT) {
            if (rect.inside(mainHero.x, mainHero.y)) {
                Script sc = ScInterPreter.LoadScript(scriptName, npc, isQuick);
                ScInterPreter.regScript(sc);
                releaseEvent(pmap);
                return true;
            }
        } else if (type == NPC_EVENT) {
            // An invisible NPC or the hero itself never triggers a talk event.
            if (!npc.isVisible()) {
                return false;
            }
            if (mainHero.equals(npc)) {
                return false;
            }

            if (mainHero.closeTo(npc)) {
                if (Global.Fire()) {
                    // For npc id 26, a press while its current action is not 0 is consumed with no
                    // script. Otherwise it switches to action 1 and adds PMap.mapName to the maps
                    // stored under the "box" key before the script loads.
                    if (npc.id == 26) {
                        if (npc.ag.getCurrAction().id != 0) {
                            return true;
                        }
                        npc.playActionForce(1, -1);
                        if (SimpleGame.instance.rms.get("box") == null) {
                            SimpleGame.instance.rms.put("box", PMap.mapName);
                            SimpleGame.instance.rms.save();
                        } else {
                            String box = SimpleGame.instance.rms.get("box");
                            box += PMap.mapName;
                            SimpleGame.instance.rms.put("box", box);
                            SimpleGame.instance.rms.save();
                        }
                    } else {
                        // Turns the NPC to face back toward the hero, using the opposite of the
                        // hero's direction.
                        npc.setDirect(mainHero.getOppoDirect());
                    }
                    Script sc = ScInterPreter.LoadScript(scriptName, npc, isQuick);
                    ScInterPreter.regScript(sc);
                    // Clearing the fire input here stops the same press from triggering another
                    // event later in the same poll.
                    Global.resetFire();
                    return true;
                }
            }
        } else if (type == MONITOR_EVENT) {
            Script sc = ScInterPreter.LoadScript(scriptName, npc, isQuick);
            // Marked before registration so the interpreter sees the flag as soon as it holds the
            // script.
            sc.isMonitorScript = true;
            ScInterPreter.regScript(sc);
            releaseEvent(pmap);
        }
        return false;
    }

    /**
     * Removes this event from pmap.evtList; it is synchronized on this event.
     */
    public synchronized void releaseEvent(PMap pmap) {
        pmap.evtList.removeElement(this);
    }

    public void setQuick(boolean quick) {
        this.isQuick = quick;
    }

    /**
     * Only the index is stored; mapManager is not read.
     */
    public void setEventStyle(MapManager mapManager, int index) {
        this.type = index;
    }

    /**
     * Draws the event rectangle as a blue outline, shifted by the camera offset mx, my.
     */
    public void paint(Graphics g, int mx, int my) {
        g.setColor(0x0000ff);
        g.drawRect(rect.x - mx, rect.y - my, rect.width, rect.height);
    }
}
