/*
 * Fixed indexes for system variables, paired with display labels and script variable names.
 */
package framework.script;

public interface SysVars {

    public final static int CURR_MAP = 0; // 当前地图编号
    public final static int MONEY = 1; // 金钱
    public final static int LV = 2; // 等级
    public final static int EXP = 3; // 经验
    public final static int WUQI = 4; // 武器
    public final static int JIA = 5; // 甲
    public final static int XIE = 6; // 鞋

    /**
     * labels covers only indexes 0 to 3, while vars covers all seven.
     */
    public final static String[] labels = {"当前地图编号", "金钱", "等级", "经验",};
    public final static String[] vars = {"curMapNo", "money", "lv", "exp",
        "Weapon", "Armor", "Boots"};
}
