/*
 * Static spell lookups for the hero: cooldown, per-level effect, level caps, costs, names and text
 * come from Global.magics by index. Energy cost and attack are computed per spell id from hero
 * attributes. For id 3, getZhenQi stores attribute 2 in fenghuangShangHa and getGongJi reads it,
 * so getZhenQi(3, …) must be called first or the attack uses a stale or zero value.
 */
package framework.map.fight;

import framework.Global;

// 主角魔法

public class HeroMoFa {
	public static int getLengTime(int kind) {
		return Global.magics[kind].coolDown;
	}

	public static int getShuXingJia(int id, int level) {
		int mm = 0;
		// Level 0, or any level outside 1 to 5, gives 0.
		switch (level) {
		case 0:// 未学习
			break;
		case 1:// 一级
			mm = Global.magics[id].lv1Effect;
			break;
		case 2:// 二级
			mm = Global.magics[id].lv2Effect;
			break;
		case 3:// 三级
			mm = Global.magics[id].lv3Effect;
			break;
		case 4:// 四级
			mm = Global.magics[id].lv4Effect;
			break;
		case 5:
			mm = Global.magics[id].lv5Effect;
			break;
		}
		return mm;
	}

	public static int getMaxLevel(int id) {
		return Global.magics[id].maxLevel;
	}

	public static int getLevelLimit(int id) {
		return Global.magics[id].studyLevel;
	}

	public static int getZhenQi(int id, int level) {
		int r = 0;
		switch (id) {
		case 0:
			// Multiplication comes before integer division; level 5 costs 5*10/5+10 = 20.
			r = level * 10 / 5 + 10;
			break;
		case 1:
			r = level * 30 / 5 + 30;
			break;
		case 2:
			r = Global.heroShuXing.getShuXing(8) / 2;
			break;
		case 3:
			r = Global.heroShuXing.getShuXing(2);
			fenghuangShangHa = r;
			break;
		case 4:
			break;
		}
		return r;
	}

	static int fenghuangShangHa = 0;

	public static int getGongJi(int id, int level) {
		int r = 0;
		switch (id) {
		case 0:
			// Percentage of attribute 3 with a bonus every fifth level; level 5 gives 60+25+5 =
			// 90%.
			r = Global.heroShuXing.getShuXing(3) * (60 + level * 5 + (level / 5) * 5) / 100;
			break;
		case 1:
			// Flat bonus on top of attribute 3; level 5 adds 2500+500 = 3000.
			r = Global.heroShuXing.getShuXing(3) + 500 * level + 500 * (level / 5);
			break;
		case 2:
			r = Global.heroShuXing.getShuXing(3) * (200 + level * 10 + (level / 15) * 50) / 100;
			break;
		case 3:
			r = fenghuangShangHa * 30;
			break;
		}
		return r;
	}

	/**
	 * Returns the same per-level percentages or bonuses as getGongJi without attribute 3. For id
	 * 3, it reads attribute 2 live instead of using the stored value.
	 */
	public static int getGongJiLv(int id, int level) {
		int r = 0;
		switch (id) {
		case 0:
			r = 60 + level * 5 + (level / 5) * 5;
			break;
		case 1:
			r = 500 * level + 500 * (level / 5);
			break;
		case 2:
			r = 200 + level * 10 + (level / 15) * 50;
			break;
		case 3:
			r = Global.heroShuXing.getShuXing(2) * 30;
			break;
		}
		return r;
	}

	public static int getXinFa(int kind, int level) {
		int temp;
		if (level == 0) {
			// Level 0 gives the learning price, and any other level gives the upgrade price.
			temp = Global.magics[kind].spendMoney;
		} else {
			temp = Global.magics[kind].moneyAdd;
		}
		return temp;
	}

	public static String getName(int kind) {
		return Global.magics[kind].name;
	}

	public static String getShuoMing(int magickind, int level) {
		// level is not used; name and description are joined with '|'.
		return Global.magics[magickind].name + "|"
				+ Global.magics[magickind].description;
	}

	/**
	 * string是源字符串，c是查找的字符，replacement是要替换的内容
	 * 
	 */
	private static String replaceAll(String string, char c, String replacement) {
		// Copies char by char, putting replacement in place of each c.
		char[] ca = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ca.length; i++) {
			if (ca[i] == c) {
				sb.append(replacement);
			} else {
				sb.append(ca[i]);
			}
		}
		return sb.toString();
	}
}
