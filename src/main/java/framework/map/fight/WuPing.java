/*
 * Describes one item, loaded by index from Global.itemList or by looking up its name there. init
 * copies the row's name, icon, description, stat bonuses, price, required level, colour and sort
 * slot, and marks the item as type 1 when its name contains a fixed substring. getShuoMing joins
 * name and description with a bar for display.
 */
package framework.map.fight;

import framework.Global;
import framework.animation.Playerr;

public class WuPing {
	public String name;

	public int id;

	public int iconid;

	public String shuomingString;

	public int hpjia;

	public int mpjia;

	public int expjia;

	public int gongjijia;

	public int gongjijia1;

	public int fangyujia;

	public int baojijia;

	public int jiagemai3;

	public int jiagemai4;

	int uselevel;

	public int type;

	public Playerr ag;

	public int color;

	public int smallType;

	public int weizhi;

	public String getShuoMing() {
		StringBuffer sb = new StringBuffer();
		sb.append(name).append("|").append(shuomingString);
		return sb.toString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(name).append(":").append(shuomingString).append(hpjia).append(" icon=").append(iconid).append(" ").append(mpjia).append(" ").append(gongjijia).append(" ")
				.append(fangyujia);
		return sb.toString();
	}

	/**
	 * Only the first row whose name matches is used; with no match init never runs and every field
	 * keeps its default, name included as null.
	 */
	public WuPing(String itemName) {
		for (int i = 0; i < Global.itemList.length; i++) {
			if (Global.itemList[i].name.equals(itemName)) {
				init(i);
				break;
			}
		}
	}

	public WuPing(int id) {
		init(id);
	}

	private void init(int id) {
		this.id = id;
		name = (Global.itemList[id].name);
		iconid = Integer.valueOf(Global.itemList[id].idArea).intValue();
		// type 1 is chosen only when the name contains this fixed substring; any other name gives
		// type 0.
		if (name.indexOf("\u836f\u6c34") != -1)
			type = 1;
		else {
			type = 0;
		}
		shuomingString = (Global.itemList[id].description);
		hpjia = Global.itemList[id].hp;
		mpjia = Global.itemList[id].sp;
		gongjijia = Global.itemList[id].lowAttack;
		gongjijia1 = Global.itemList[id].highAttack;
		baojijia = Global.itemList[id].sAtt;
		fangyujia = Global.itemList[id].def;
		jiagemai3 = Global.itemList[id].price;
		uselevel = Global.itemList[id].level;
		expjia = Global.itemList[id].exp;
		color = Global.itemList[id].colour;
		weizhi = Global.itemList[id].sort;
		ag = new Playerr(ag, "/rpg/sprite/UI_con06");
	}

	/**
	 * Removes every tab character (code 9) from the string.
	 */
	public static String qukongge(String string) {
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != 9)
				sb.append(c[i]);
		}
		return sb.toString();
	}

}
