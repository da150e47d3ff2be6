package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;

public class InfoManager implements SubSys {
	CollisionArea jinengshuomingkuang;
	CollisionArea msgtishikuang;
	public int sta;
	public Playerr ui;
	int leftorright = 0;

	// 我方技能
	int jinenglistBegin;

	int jinengSelect;

	// 是否选择了技能和装备
	boolean jinengerjiFlag;

	// 选择的技能和装备
	int jinengerjiSelect;

	int delay;

	public boolean selectTouFlag;
	public SimpleGame game;

	/**
	 * Three modes, checked in order: a pending choice (jinengerjiFlag), the header row
	 * (selectTouFlag), then the skill list. jinengSelect packs two things: jinengSelect / 2 is the
	 * skill index and jinengSelect % 2 is the column (0 upgrades, 1 equips). For example, 9 is
	 * skill 4 in the equip column.
	 */
	private void logic_jineng() {
		// 技能界面设置装备
		if (jinengerjiFlag)
			if (jinengSelect % 2 == 0) {
				if (Global.Fire() || Global.Confirm()) {
					if (game.mm.ui != null) {
						// While the guide blocks input, only the expected key passes. Any other
						// key shows a hint and returns, so nothing later in this frame runs.
						if (!game.mm.ui
								.getKeyPressCon(5)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					// 不是教学模式才扣钱
					if (!Global.teachModel)
						HeroShuXing.money -= HeroMoFa.getXinFa(jinengSelect / 2,
								Global.magics[jinengSelect / 2].currentLv);
					Global.magics[jinengSelect / 2].currentLv++;
					ScFuncLib.showInfo("已升级", true);
					shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
							Global.magics[jinengSelect / 2].currentLv),
							jinengshuomingkuang.width);
					// Skills 4, 5 and 6 unlock at daoDengJi 1, 2 and 3. The flags are only ever
					// set true here.
					if (Global.daoDengJi >= 3 &&Global.magics[6].currentLv>0) {
						Global.skill_lock1= true;
						Global.skill_lock2= true;
						Global.skill_lock3= true;
					}else if (Global.daoDengJi >= 2 && Global.daoDengJi < 3&&Global.magics[5].currentLv>0) {
						Global.skill_lock1= true;
						Global.skill_lock2= true;
					}else if (Global.daoDengJi >= 1 && Global.daoDengJi < 2&&Global.magics[4].currentLv>0) {
						Global.skill_lock1= true;
					}
					jinengerjiFlag = false;
				}

				if (Global.Cancel()) {
					jinengerjiFlag = false;
				}

			} else {
				// 开始设置装备 left right
				if (Global.Left()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(4)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					if (jinengerjiSelect > 0)
						jinengerjiSelect--;
				}

				if (Global.Right()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(6)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					// jinengerjiSelect stays in 0..3, one per heroMoFaJian slot.
					if (jinengerjiSelect < 3)
						jinengerjiSelect++;
				}

				if (Global.Confirm()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(5)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					// 技能已学习才能设置
					if(Global.magics[jinengSelect / 2].currentLv>0){
						// 清除其他位置上的同一技能
						for(int i=0;i<4;i++){
							if(Global.heroMoFaJian[i]==jinengSelect / 2)
							{
								Global.heroMoFaJian[i]=-1;
							}
						}
						Global.heroMoFaJian[jinengerjiSelect] = jinengSelect / 2;
						jinengerjiSelect = 0;
						ScFuncLib.showInfo("设置成功", true);
					}else
					{						
						ScFuncLib.showInfo("技能尚未学习", true);
					}
				}

				if (Global.Cancel()) {
					jinengerjiFlag = false;
					jinengerjiSelect = 0;
				}

			}
		else if (selectTouFlag) {
			if (Global.Left()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(4)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				leftorright = 0;
				delay = 0;
				setSta(2);
			} else if (Global.Right()) {
				if (game.mm.ui != null) {
					if (!game.mm
							.ui.getKeyPressCon(6)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				leftorright = 1;
				delay = 0;
				setSta(4);
			}

			if (Global.Down()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				selectTouFlag = false;
				shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
						Global.magics[jinengSelect / 2].currentLv),
						jinengshuomingkuang.width);
			} else if (Global.Cancel()) {
				if (game.mm.ui != null) {					
					// Cancel passes the guide only when both keys 5 and 101 are accepted.
					if(!(game.mm.ui.getKeyPressCon(5)&&game.mm.ui.getKeyPressCon(101))
							&& game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;					
						}
				}
				sta = 13;
			}
		} else {
			if (Global.Up()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(2)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				// Moving up from skill 0 leaves the list for the header row and clears the
				// description.
				if (jinengSelect / 2 > 0) {
					jinengSelect -= 2;
					shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
							Global.magics[jinengSelect / 2].currentLv),
							jinengshuomingkuang.width);
					// This keeps jinengSelect / 2 - jinenglistBegin within 0..2. For example,
					// begin 0 and skill 2 gives an offset of 2, so begin becomes 1.
					if ((jinengSelect / 2 - jinenglistBegin) < 1
							&& jinenglistBegin > 0) {
						jinenglistBegin--;
					}
				} else {
					selectTouFlag = true;

					shuomingChuLi("", jinengshuomingkuang.width);
				}
			}

			if (Global.Down()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				// Skill indices run 0..10, so jinenglistBegin never exceeds 8.
				if (jinengSelect / 2 < 10) {
					jinengSelect += 2;
					shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
							Global.magics[jinengSelect / 2].currentLv),
							jinengshuomingkuang.width);
					if ((jinengSelect / 2 - jinenglistBegin) > 1
							&& jinenglistBegin < 8) {
						jinenglistBegin++;
					}
				}
			}

			if (Global.Left()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(4)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				if (jinengSelect % 2 == 1) {
					jinengSelect--;
				}
			}

			if (Global.Right()) {
				if (game.mm.ui != null) {
					if (!game.mm
							.ui.getKeyPressCon(6)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				if (jinengSelect % 2 == 0) {
					jinengSelect++;
				}
			}

			if (Global.Cancel()) {
				sta = 13;
			}

			if (Global.Confirm()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui
							.getKeyPressCon(5)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				if (jinengSelect % 2 == 0) {

					if (Global.heroShuXing.level >= HeroMoFa
							.getLevelLimit(jinengSelect / 2)) {
						if (Global.magics[jinengSelect / 2].currentLv < HeroMoFa
								.getMaxLevel(jinengSelect / 2)) {
							if (HeroShuXing.money >= HeroMoFa.getXinFa(
									jinengSelect / 2,
									Global.magics[jinengSelect / 2].currentLv)) {
								// Skills 4..6 also need the daoDengJi level that matches them.
								if (jinengSelect / 2 >= 4
										&& jinengSelect / 2 <= 6) {
									if ((jinengSelect / 2 == 4 && Global.daoDengJi>=1)
										|| (jinengSelect / 2 == 5 && Global.daoDengJi >= 2)
										|| (jinengSelect / 2 == 6 && Global.daoDengJi >= 3)) {
										jinengerjiFlag = true;
										msgChuLi("是否升级？",
												msgtishikuang.width);
									} else {
										if (jinengSelect / 2 == 4)
											ScFuncLib.showInfo("武器等级不够,需要达到1级",
													true);
										if (jinengSelect / 2 == 5)
											ScFuncLib.showInfo("武器等级不够,需要达到2级",
													true);
										if (jinengSelect / 2 == 6)
											ScFuncLib.showInfo("武器等级不够,需要达到3级",
													true);
									}
								} else {									
									// In teach mode nothing is charged, so the cost is left out of
									// the prompt.
									if(Global.teachModel){
										jinengerjiFlag = true;
										msgChuLi("是否升级？",msgtishikuang.width);
									}else{
										jinengerjiFlag = true;
										msgChuLi("升级需要花费"
												+ HeroMoFa.getXinFa(
														jinengSelect / 2,
														Global.magics[jinengSelect / 2].currentLv)
												+ "金钱。|是否升级？", msgtishikuang.width);
									}
								}
							} else {
								ScFuncLib.showInfo("金钱不够,需要花费"
										+ HeroMoFa.getXinFa(jinengSelect / 2,
												Global.magics[jinengSelect / 2].currentLv)
										+ "金钱", true);
							}
						} else {
							ScFuncLib.showInfo("已满级", true);
						}
					} else {
						ScFuncLib.showInfo("条件不足，不能学习", true);
					}
				} else {
					// Only skills 0..3 can be placed in a slot.
					if (jinengSelect / 2 < 4) {
						jinengerjiFlag = true;

					}
				}
			}
		}
	}

	/**
	 * This replaces every occurrence of the char with the given string. For example, "a|b" with
	 * '|' and "--" gives "a--b". An empty src returns "".
	 */
	private static String replaceAll(String src, char old, String neu) {
		char[] cs = src.toCharArray();
		StringBuffer opt = new StringBuffer();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == old) {
				opt.append(neu);
			} else {
				opt.append(cs[i]);
			}
		}
		return opt.toString();
	}

}
