package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import java.util.Vector;

public class InfoManager implements SubSys {
	int leftorright = 0;
	int delay;
	public int sta;
	WuPing nowWu;
	int zhuangbeiSelect;
	int zhuangbeierjiSelect;
	boolean zhuangbeierjiFlag;
	public boolean selectTouFlag;
	int zhuangbeilistSelect;
	int zhuangbeilistBegin;
	Vector zhuangbeilistVector;
	boolean zhuangbeisanjiFlag;
	Playerr ag;
	public Playerr ui;
	boolean zhuangbeiShengJiFlag = false;

	CollisionArea baoshuomingkuang;
	CollisionArea zhuangbeishuomingkuang;
	CollisionArea zhuangbeisanjizhuangbeishuomingkuang;
	CollisionArea zhuangbeisanjishoptishikuang;
	public SimpleGame game;
	
	
	/**
	 * Handles equipment page input with three nested levels, checked deepest first: the item list
	 * or sell prompt (zhuangbeisanjiFlag), the action menu (zhuangbeierjiFlag), then the slot grid
	 * or tab header (selectTouFlag). Only the branch for the current level runs each frame.
	 */
	private void logic_zhuangbei() {

		if (zhuangbeisanjiFlag) {
			switch (zhuangbeierjiSelect) {
			case 0:
				if (zhuangbeilistVector.size() > 0) {

					if (Global.Up()) {
						

						// While the ui blocks input, only the key code passed to getKeyPressCon is
						// accepted. Any other key aborts this frame's handling here, and unlike
						// the guards below it shows no hint.
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(2))&&game.mm.ui.getblock()){
							return;
						}
						if (zhuangbeilistSelect > 0) {
							zhuangbeilistSelect--;

							// The list shows a three-row window, and the selection is kept in its
							// middle row while scrolling is possible. For example, with begin 1,
							// moving up from 2 to 1 gives 1-1 < 1, so begin drops to 0.
							if ((zhuangbeilistSelect - zhuangbeilistBegin) < 1
									&& zhuangbeilistBegin > 0) {
								zhuangbeilistBegin--;
							}
						}

						// This is re-read even when the selection did not move, so nowWu always
						// matches the highlighted row.
						nowWu = ((WuPing) zhuangbeilistVector
								.elementAt(zhuangbeilistSelect));
						shuomingChuLi(nowWu.shuomingString,
								zhuangbeisanjizhuangbeishuomingkuang.width);
					}
					if (Global.Down()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(8))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						if (zhuangbeilistSelect < zhuangbeilistVector.size() - 1) {
							zhuangbeilistSelect++;
							// The window scrolls only while begin < size-3. With 5 items, begin
							// stops at 2, so the last row can still be reached without scrolling
							// past the end.
							if ((zhuangbeilistSelect - zhuangbeilistBegin) > 1
									&& zhuangbeilistBegin < zhuangbeilistVector
											.size()
											- 1 - 2) {
								zhuangbeilistBegin++;
							}
						}

						nowWu = ((WuPing) zhuangbeilistVector
								.elementAt(zhuangbeilistSelect));
						shuomingChuLi(nowWu.shuomingString,
								zhuangbeisanjizhuangbeishuomingkuang.width);
					}
					if (Global.Confirm()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(5))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						// nowWu was set when the list opened or moved. This block is reached only
						// for a non-empty list.
						if (nowWu.uselevel > Global.heroShuXing.level) {

							ScFuncLib.showInfo("等级不够", true);
						} else {
							if (Global.heroZhuangBeiArray[zhuangbeiSelect] == null) {
								Global.heroZhuangBeiArray[zhuangbeiSelect] = nowWu;
								Global.herobox.move(nowWu);
								shuomingChuLi(
										Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
										zhuangbeishuomingkuang.width);
							} else {
								// The old item goes back into herobox before the slot is
								// overwritten, so it is never lost.
								Global.herobox
										.add(Global.heroZhuangBeiArray[zhuangbeiSelect]);
								Global.heroZhuangBeiArray[zhuangbeiSelect] = nowWu;
								Global.herobox.move(nowWu);
								shuomingChuLi(
										Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
										zhuangbeishuomingkuang.width);

							}
							// The list closes only after a successful equip. When the level is too
							// low, the list stays open.
							zhuangbeisanjiFlag = false;
						}
					}
				}
				// With an empty list, Cancel is the only key that has any effect.
				if (Global.Cancel()) {
					
					zhuangbeisanjiFlag = false;
					if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
						shuomingChuLi(
								Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
								zhuangbeishuomingkuang.width);
					} else {
						shuomingChuLi("未装备宝石", zhuangbeishuomingkuang.width);
					}
				}
				break;
			// No branch ever opens the third level with option 1, so this case does nothing.
			case 1:

				break;
			case 2:
				if (Global.Confirm()) {
					
					if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(5))&&game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					// Integer division, so jiagemai3 250 pays 2 and anything under 100 pays 0. The
					// price is read before the slot is cleared. This case is entered only from a
					// non-empty slot.
					HeroShuXing.money+=Global.heroZhuangBeiArray[zhuangbeiSelect].jiagemai3/100;
					Global.heroZhuangBeiArray[zhuangbeiSelect]=null;
					zhuangbeisanjiFlag = false;
					shuomingChuLi("未装备宝石", zhuangbeishuomingkuang.width);
				}
				if (Global.Cancel()) {
					
					zhuangbeisanjiFlag = false;
					if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
						shuomingChuLi(
								Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
								zhuangbeishuomingkuang.width);
					} else {
						shuomingChuLi("未装备宝石", zhuangbeishuomingkuang.width);
					}
				}
				break;
			}
		} else {
			if (zhuangbeierjiFlag) {
				if (Global.Up()) {
					
					if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(2))&&game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					if (zhuangbeierjiSelect > 0) {
						zhuangbeierjiSelect--;
					}

				}
				if (Global.Down()) {
					
					if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(8))&&game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					// Action menu options run from 0 to 2.
					if (zhuangbeierjiSelect < 2) {
						zhuangbeierjiSelect++;
					}
				

				}
				if (Global.Confirm()) {
					
					if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(5))&&game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					if (zhuangbeierjiSelect == 0) {
						zhuangbeilistVector = Global.herobox
								.getZhuangBei(zhuangbeiSelect/2);
						zhuangbeilistSelect = 0;
						zhuangbeilistBegin = 0;
						zhuangbeierjiFlag = false;
						zhuangbeisanjiFlag = true;

						if (zhuangbeilistVector.size() > 0) {
							nowWu = ((WuPing) zhuangbeilistVector
									.elementAt(zhuangbeilistSelect));
							shuomingChuLi(nowWu.shuomingString,
									zhuangbeisanjizhuangbeishuomingkuang.width);
						} else {
							shuomingChuLi("未发现宝石",
									zhuangbeisanjizhuangbeishuomingkuang.width);
						}
					} else if (zhuangbeierjiSelect == 1) {
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							// Feeding is refused once daoDengJi reaches 3, and the item is kept.
							if (Global.daoDengJi >= 3) {
								
								ScFuncLib.showInfo("武器已是最高级，无法喂养", true);
							}else{
							Global.daoJingYan += Global.heroZhuangBeiArray[zhuangbeiSelect].expjia;
							// The item's animation is cleared before the slot drops its reference.
							Global.heroZhuangBeiArray[zhuangbeiSelect].ag
									.clear();
							Global.heroZhuangBeiArray[zhuangbeiSelect] = null;
							zhuangbeierjiFlag = false;
							// Each level needs (level+1)*50 experience: 50, 100, then 150. One
							// feed raises at most one level, and the surplus is kept. For example,
							// at level 1 with 80 experience, feeding 40 gives 120, which becomes
							// level 2 with 20 left over.
							if (Global.daoJingYan >= (Global.daoDengJi+1 ) * 50) {
								Global.daoJingYan = Global.daoJingYan
										- (Global.daoDengJi + 1) * 50;
								Global.daoDengJi++;
								if (Global.daoDengJi >= 3) {
									Global.daoDengJi = 3;
								}
								zhuangbeiShengJiFlag = true;
								ag.playAction(33, -1);
							}
							ScFuncLib.showInfo("喂养成功", true);
							shuomingChuLi("未装备宝石", baoshuomingkuang.width);
							}
						} else {
							shuomingChuLi("未装备宝石",
									zhuangbeishuomingkuang.width);
						}

					} else if (zhuangbeierjiSelect == 2) {
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							zhuangbeierjiFlag = false;
							zhuangbeisanjiFlag = true;
							shuomingChuLi(
									"是否出售此物品？",
									zhuangbeisanjishoptishikuang.width);
						}
					}
				}
				if (Global.Cancel()) {
					
					zhuangbeierjiFlag = false;
				}

			} else {
				if (selectTouFlag) {
					if (Global.Left()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(4))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						// Left and Right on the header switch tabs through setSta and reset
						// leftorright and delay.
						leftorright = 0;
						delay = 0;
						setSta(0);
					} else if (Global.Right()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(6))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						leftorright = 1;
						delay = 0;
						setSta(2);

					}
					if (Global.Down()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(8))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						selectTouFlag = false;
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							nowWu = Global.heroZhuangBeiArray[zhuangbeiSelect];
							shuomingChuLi(
									Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
									zhuangbeishuomingkuang.width);
						} else {
							shuomingChuLi("未装备宝石",
									zhuangbeishuomingkuang.width);
						}
					} else if (Global.Cancel()) {
						
						// Unlike the grid's Cancel below, Cancel here is also gated by the block
						// check.
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(101))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						sta = 13;
					}

				} else {
					// Cancel does not return, so arrow and Confirm keys are still handled in the
					// same frame.
					if (Global.Cancel()) {
						sta = 13;
					}
					if (Global.Up()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(2))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						// Slots form a two-column grid: even indices on the left, odd on the
						// right, four rows, indices 0 to 7. Up from the top row moves to the tab
						// header and blanks the description.
						if (zhuangbeiSelect % 2 == 0) {
							if (zhuangbeiSelect > 0) {
								zhuangbeiSelect = zhuangbeiSelect - 2;
								if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
									nowWu = Global.heroZhuangBeiArray[zhuangbeiSelect];
									shuomingChuLi(
											Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
											zhuangbeishuomingkuang.width);
								} else if (zhuangbeiSelect % 2 == 1) {
									for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
										if (zhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
											if(!Global.expansionSlot[i]){
												shuomingChuLi("未解锁",
														zhuangbeishuomingkuang.width);
											}else{
												shuomingChuLi("未装备宝石",
														zhuangbeishuomingkuang.width);
											}
										}
									}
									

								} else {
									shuomingChuLi("未装备宝石",
											zhuangbeishuomingkuang.width);
								}
							} else {
								selectTouFlag = true;
								shuomingChuLi("",
										zhuangbeishuomingkuang.width);
							}

						} else {
							if (zhuangbeiSelect > 1) {
								zhuangbeiSelect = zhuangbeiSelect - 2;
								if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
									nowWu = Global.heroZhuangBeiArray[zhuangbeiSelect];
									shuomingChuLi(
											Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
											zhuangbeishuomingkuang.width);
								} else if (zhuangbeiSelect % 2 == 1) {
									for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
										if (zhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
											if(!Global.expansionSlot[i]){
												shuomingChuLi("未解锁",
														zhuangbeishuomingkuang.width);
											}else{
												shuomingChuLi("未装备宝石",
														zhuangbeishuomingkuang.width);
											}
										}
									}
									

								} else {
									shuomingChuLi("未装备宝石",
											zhuangbeishuomingkuang.width);
								}
							} else {
								selectTouFlag = true;
								shuomingChuLi("",
										zhuangbeishuomingkuang.width);
							}

						}

					} else if (Global.Down()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(8))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						if (zhuangbeiSelect % 2 == 1) {
							// Down is clamped to the bottom row: 7 on the right, 6 on the left.
							if (zhuangbeiSelect < 7) {
								zhuangbeiSelect = zhuangbeiSelect + 2;
							}

						} else {
							if (zhuangbeiSelect < 6) {
								zhuangbeiSelect = zhuangbeiSelect + 2;
							}
						}
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							nowWu = Global.heroZhuangBeiArray[zhuangbeiSelect];
							shuomingChuLi(
									Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
									zhuangbeishuomingkuang.width);
						} else if (zhuangbeiSelect % 2 == 1) {
							for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
								if (zhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
									if(!Global.expansionSlot[i]){
										shuomingChuLi("未解锁",
												zhuangbeishuomingkuang.width);
									}else{
										shuomingChuLi("未装备宝石",
												zhuangbeishuomingkuang.width);
									}
								}
							}
							

						} else {
							shuomingChuLi("未装备宝石",
									zhuangbeishuomingkuang.width);
						}

					}
					if (Global.Left()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(4))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						// Left and Right only move between the two slots of the same row.
						if (zhuangbeiSelect % 2 == 1) {
							zhuangbeiSelect = zhuangbeiSelect - 1;
						}
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							nowWu = Global.heroZhuangBeiArray[zhuangbeiSelect];
							shuomingChuLi(
									Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
									zhuangbeishuomingkuang.width);
						} else if (zhuangbeiSelect % 2 == 1) {
							for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
								if (zhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
									if(!Global.expansionSlot[i]){
										shuomingChuLi("未解锁",
												zhuangbeishuomingkuang.width);
									}else{
										shuomingChuLi("未装备宝石",
												zhuangbeishuomingkuang.width);
									}
								}
							}
							

						} else {
							shuomingChuLi("未装备宝石",
									zhuangbeishuomingkuang.width);
						}

					} else if (Global.Right()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(6))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						if (zhuangbeiSelect % 2 == 0) {
							zhuangbeiSelect = zhuangbeiSelect + 1;
						}
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							nowWu = Global.heroZhuangBeiArray[zhuangbeiSelect];
							shuomingChuLi(
									Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
									zhuangbeishuomingkuang.width);
						}  else if (zhuangbeiSelect % 2 == 1) {
							for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
								if (zhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
									if(!Global.expansionSlot[i]){
										shuomingChuLi("未解锁",
												zhuangbeishuomingkuang.width);
									}else{
										shuomingChuLi("未装备宝石",
												zhuangbeishuomingkuang.width);
									}
								}
							}
							

						} else {
							shuomingChuLi("未装备宝石",
									zhuangbeishuomingkuang.width);
						}

					}
					if (Global.Confirm()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(5))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						// A right-hand slot opens the action menu only when it is listed in
						// EXPANSINON_SLOT_ID and unlocked. Left-hand slots always open it.
						if (zhuangbeiSelect % 2 == 1) {
							for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
								if (zhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
									if(!Global.expansionSlot[i]){
										ScFuncLib.showInfo("该功能尚未开启", true);
									}else{
										zhuangbeierjiFlag = true;
									}
								}
							}
							
						}else{
							zhuangbeierjiFlag = true;
						}
					}
				}

			}
		}
	}
}
