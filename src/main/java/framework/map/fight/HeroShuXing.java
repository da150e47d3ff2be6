/*
 * Holds the combat stats of either the hero (heroId 0) or an enemy (nonzero heroId), filled by
 * init from Global.heros by level or from Global.enemys by id. getShuXing is the single read point
 * for stats, adding equipment bonuses summed over Global.heroZhuangBeiArray and skill bonuses from
 * Global.magics via jinengfujia. addExp drives levelling by calling init again at the new level,
 * while the static base attributes, free points and flags are shared by every instance.
 * getShangHai combines the attacker's rolled attack with the target's defence and dodge rate.
 */
package framework.map.fight;

import framework.Global;
import framework.Sys;
import framework.util.Tool;

public class HeroShuXing {

	static final int sx_liliang = 0;

	static final int sx_jingu = 1;

	static final int sx_shenfa = 2;

	static final int sx_neili = 3;

	static final int jnfj_hpmax = 0;

	static final int jnfj_mpmax = 1;

	static final int jnfj_gongji = 2;

	static final int jnfj_shanbilv = 3;

	public static int money = 0;

	/**
	 * Free attribute points; addExp adds 6 on each level gained.
	 */
	public static int jichushuxingdian = 10;

	/**
	 * Base attributes indexed by the sx_ constants; static, so every instance reads and raises the
	 * same four values.
	 */
	public static int[] jichushuxing = { 10, 10, 10, 10 };

	public static boolean shuangbei5jingyan = false;

	public static boolean shuangbei10jingyan = false;

	public static boolean shibeiJingYan = false;

	// 无敌状态
	public static boolean wudiFlag = false;

	// 无敌时间
	public static int wuditime = 120;

	/**
	 * 0 means the hero; any other value is an enemy id of -20 or below, mapped to
	 * Global.enemys[-id - 20].
	 */
	public int heroId;

	public int enemyId;

	public String name;

	public int level;

	public int hpmax;

	public int mpmax;

	public int hp;

	public int mp;

	public int expmax;

	public int exp;

	/**
	 * gongji and gongji1 are the low and high bounds of the attack roll in getShuXing(3).
	 */
	public int gongji;

	public int fangyu;

	public int baojilv;

	public int gongji1;

	public boolean shengjiFlag = false;

	public boolean zuigaojiFlag = false;

	public int[] diaowuid;

	public int shiyequan;

	public int gongjiquan;

	/**
	 * diaoqian and diaoqian1 hold the enemy's minimum and maximum money drop.
	 */
	public int diaoqian;
	
	public int diaoqian1;

	public int waitDelay;

	public int speed;
	
	public String dongzuofilename;
	
	public String script;
	
	/**
	 * Percent cut applied to attacks on this unit in getShangHai; set only for the hero.
	 */
	public int shanbiormianshanlv;
	
	public int num;
	
	public int diaowulv;

	/**
	 * For an enemy, id -21 reads Global.enemys[1]; dropProperty must be comma-separated integers,
	 * or Integer.valueOf throws NumberFormatException.
	 */
	public void init(int id, int level) {
		if (id != 0) {
			heroId = id;
			this.level = level;
			name = Global.enemys[-id - 20].name;
			exp = Global.enemys[-id - 20].exp;
			hpmax = Global.enemys[-id - 20].hp;
			mpmax = 0;
			hp = hpmax;
			mp = mpmax;
			gongji = Global.enemys[-id - 20].lowAp;
			gongji1 = Global.enemys[-id - 20].highAp;
			fangyu = Global.enemys[-id - 20].def;
			baojilv = Global.enemys[-id - 20].crit;
			diaoqian = Global.enemys[-id - 20].minMoney;
			diaoqian1 = Global.enemys[-id - 20].maxMoney;
			String[] wuid = Tool.split(Global.enemys[-id - 20].dropProperty, ",");
			diaowuid = new int[wuid.length];
			for (int i = 0; i < diaowuid.length; i++) {
				diaowuid[i] = Integer.valueOf(wuid[i]);
			}
			diaowulv = Integer.valueOf(Global.enemys[-id - 20].dropPropertyProbability).intValue();
			shiyequan = Global.enemys[-id - 20].eyeArea;
			gongjiquan = Global.enemys[-id - 20].attackArea;
			speed = Global.enemys[-id - 20].movespeed;
			waitDelay = Global.enemys[-id - 20].attackDelay;
			dongzuofilename = Global.enemys[-id - 20].sprint;
			script = Global.enemys[-id - 20].script;
			num = Global.enemys[-id - 20].dropnum;
			return;
		}
		heroId = id;
		this.level = level;
		name = ("\u6770\u4ec1\u72c4");
		// Hero stats come from the row for the current level, so a level past the table's end
		// throws ArrayIndexOutOfBoundsException.
		hpmax = Global.heros[level].hp;
		mpmax = Global.heros[level].sp;
		expmax = Global.heros[level].exp;
		// hp and mp start at the full maximum including equipment and skill bonuses, so each
		// level-up refills them.
		hp = getShuXing(7);
		mp = getShuXing(8);
		exp = 0;
		gongji = Global.heros[level].lowAtt;
		gongji1 = Global.heros[level].highAtt;
		baojilv = Global.heros[level].cirt;
		fangyu = Global.heros[level].def;
		// With the default shenfa of 10 and no equipment bonus this gives 10 / 10 + 5 = 6 percent.
		shanbiormianshanlv = getJiChuShuXing(sx_shenfa) / 10 + 5;
		if (Sys.ENABLE_LOG)
			System.out.println("hero" + heroId + ":" + hp + " " + mp + " " + expmax);
	}

	private int getJiChuShuXing(int index) {
		return jichushuxing[index] + getZhuangBeiJiChuShuXing(index);
	}

	public int getZhuangBeiJiChuShuXing(int sx) {
		return 0;
	}

	/**
	 * Global.isshuangbei multiplies gained exp by 10 and takes precedence; otherwise
	 * shuangbei5jingyan multiplies it by 5.
	 */
	public void addExp(int ade) {
		if (Global.isshuangbei) {
			ade *= 10;
		} else if (shuangbei5jingyan) {
			ade *= 5;
		}
		shengjiFlag = false;
		exp += ade;
		if (level == 59) {
			exp = 0;
		}
		// The loop can gain several levels at once. Example: exp 90, expmax 100, gain 30 gives
		// 120, one level up with 20 carried over. init resets exp to 0 and reloads expmax, so the
		// surplus is restored after it.
		while (exp >= expmax) {
			int tempexp = exp - expmax;
			level++;
			init(heroId, level);
			exp = tempexp;
			// Each level gained raises all four shared base attributes by 1.
			for (int i = 0; i < jichushuxing.length; i++) {
				jichushuxing[i]++;
			}
			jichushuxingdian += 6;
			shengjiFlag = true;
			if (level == 59) {
				zuigaojiFlag = true;
				exp = 0;
			}
		}
		if ((shengjiFlag) && (level > 10) && (level % 2 == 0))
			;
	}

	/**
	 * Maps a stat code to a value; code 3 rolls attack between the equipment-adjusted low and high
	 * bounds, and unknown codes return 0.
	 */
	public int getShuXing(int s) {
		int temp = 0;
		switch (s) {
		case 0:
			temp = level;
			break;
		case 1:
			temp = hp;
			break;
		case 2:
			temp = mp;
			break;
		case 3:
			temp = Tool.getRandomIn(gongji + getZhuangBeiGongJi(), gongji1 + getZhuangBeiGongJi1());
			break;
		case 4:
			temp = fangyu + getZhuangBeiFangYu() + jinengfujia(3);
			break;
		case 5:
			temp = baojilv + getZhuangBeiBaoji() + jinengfujia(2);
			break;
		case 6:
			temp = exp;
			break;
		case 7:
			temp = hpmax + getZhuangBeiHp() + jinengfujia(jnfj_hpmax);
			break;
		case 8:
			temp = mpmax + getZhuangBeiMp() + jinengfujia(jnfj_mpmax);
			break;
		case 9:
			temp = expmax;
			break;
		case 10:
			temp = gongji1 + getZhuangBeiGongJi1();
			break;
		case 11:
			temp = speed;
			break;
		default:
			break;
		}
		return temp;
	}

	public void manXue() {
		this.hp = getShuXing(7);
		this.mp = getShuXing(8);
	}

	/**
	 * Index 0 to 3 reads the bonus of magic slot 7 to 10 at its current level.
	 */
	public int jinengfujia(int jnfj) {
		int temp = 0;
		switch (jnfj) {
		case 0:
			temp = HeroMoFa.getShuXingJia(7, Global.magics[7].currentLv);
			break;
		case 1:
			temp = HeroMoFa.getShuXingJia(8, Global.magics[8].currentLv);

			break;
		case 2:
			temp = HeroMoFa.getShuXingJia(9, Global.magics[9].currentLv);

			break;
		case 3:
			temp = HeroMoFa.getShuXingJia(10, Global.magics[10].currentLv);
			break;
		default:
			break;
		}
		return temp;
	}

	public int getShangHai(HeroShuXing hsx) {
		int temp;
		// The hero's blow is cut by the target's shanbiormianshanlv percent (0 for enemies).
		// Example: attack 60, defense 20, rate 6 gives 40 * 94 / 100 = 37, then the random term
		// is added. The result is floored at 10.
		if (heroId == 0) {
			temp = (getShuXing(3) - hsx.getShuXing(4)) * (100 - hsx.shanbiormianshanlv) / 100 + Tool.getRandom(21);
			if (temp < 10) {
				temp = 10;
			}
		} else {
			// For an enemy (heroId -20 or below) the random term is subtracted instead, and the
			// result is floored at 0.
			temp = getShuXing(3) - hsx.getShuXing(4) - Tool.getRandom(21);
			if (temp < 0) {
				temp = 0;
			}
		}
		return temp;
	}

	public int getZhuangBeiShanBi() {
		int temp = 0;
		if (heroId == -1) {
			temp = 0;
		} else {
			temp = 0;
		}
		return temp;
	}

	/**
	 * An enemy (nonzero heroId) gets no equipment bonus. The hero's bonus is summed over the
	 * non-null slots of Global.heroZhuangBeiArray.
	 */
	public int getZhuangBeiMp() {
		int temp = 0;
		if (heroId != 0) {
			temp = 0;
		} else {
			for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
				if (Global.heroZhuangBeiArray[i] != null)
					temp += Global.heroZhuangBeiArray[i].mpjia;
			}
		}
		return temp;
	}

	/**
	 * Same summing as getZhuangBeiMp, over hpjia.
	 */
	public int getZhuangBeiHp() {
		int temp = 0;
		if (heroId != 0) {
			temp = 0;
		} else {
			for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
				if (Global.heroZhuangBeiArray[i] != null)
					temp += Global.heroZhuangBeiArray[i].hpjia;
			}
		}
		return temp;
	}

	public int getZhuangBeiGongJi() {
		int temp = 0;
		if (heroId != 0) {
			temp = 0;
		} else {
			for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
				if (Global.heroZhuangBeiArray[i] != null)
					temp += Global.heroZhuangBeiArray[i].gongjijia;
			}
		}
		return temp;
	}

	public int getZhuangBeiGongJi1() {
		int temp = 0;
		if (heroId != 0) {
			temp = 0;
		} else {
			for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
				if (Global.heroZhuangBeiArray[i] != null)
					temp += Global.heroZhuangBeiArray[i].gongjijia1;
			}
		}
		return temp;
	}

	public int getZhuangBeiFangYu() {
		int temp = 0;
		if (heroId != 0) {
			temp = 0;
		} else {
			for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
				if (Global.heroZhuangBeiArray[i] != null)
					temp += Global.heroZhuangBeiArray[i].fangyujia;
			}
		}
		return temp;
	}

	public int getZhuangBeiBaoji() {
		int temp = 0;
		if (heroId != 0) {
			temp = 0;
		} else {
			for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
				if (Global.heroZhuangBeiArray[i] != null)
					temp += Global.heroZhuangBeiArray[i].baojijia;
			}
		}
		return temp;
	}

	/**
	 * Returns the string with every tab character (code 9) removed.
	 */
	public String qukongge(String string) {
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != 9)
				sb.append(c[i]);
		}
		return sb.toString();
	}

}
