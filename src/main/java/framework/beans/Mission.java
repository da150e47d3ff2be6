/*
 * Wraps a Global.MissionBean and moves it between the states NEW, GET, FINISH and DROP. Only main
 * missions (type 0) show an info message on each change.
 */
package framework.beans;

import framework.Global;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;

public class Mission {

    public Mission(int id, int type, String name, String descript) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.descript = descript;
    }

    /**
     * toString and the three state methods all work through missionbean, which only this
     * constructor sets. The other constructor fills the class's own fields instead.
     */
    public Mission(Global.MissionBean mb) {
        missionbean = mb;
    }

    @Override
    public String toString() {
        return missionbean.name;
    }

    public void finishMission() {
        missionbean.state = FINISH;
        if (missionbean.type == MAIN_MISSION) {
            ScFuncLib.showInfo("完成任务：" + missionbean.name, true);
        }
    }

    public void dropMission() {
        missionbean.state = DROP;
        if (missionbean.type == MAIN_MISSION) {
            ScFuncLib.showInfo("放弃任务：" + missionbean.name, true);
        }
    }

    public void putMission() {
        missionbean.state = GET;
        if (missionbean.type == MAIN_MISSION) {
            ScFuncLib.showInfo("接收任务：" + missionbean.name, true);
            // This is cleared only for main missions, after the message is queued. Other missions
            // change state without touching scriptPause.
            ScInterPreter.scriptPause = false;
        }
    }

    public static final int NEW = 0;
    public static final int GET = 1;
    public static final int FINISH = 2;
    public static final int DROP = 3;

    public static final int MAIN_MISSION = 0;

    /**
     * These are separate from missionbean's fields, and the state methods do not update them.
     */
    public int id;
    public int type;
    public String name;
    public String descript;

    public int state;
    public String target;
    public String reward;

    public Global.MissionBean missionbean;
}
