package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import java.util.Vector;

public class InfoManager implements SubSys {
	/** 当前操作的物品 */
	WuPing nowWu;

	/*******************************************************************************
	 * 商店逻辑
	 ******************************************************************************/
	private void logic_shop() {
		// Quantity mode. Each input check below is its own if, so several keys may act in one
		// frame, but a blocked key returns early and skips every later check.
		if (shoperjiFlag == true) {
			if (Global.Left()) {
				// While the UI is blocking input, only the key its prompt allows may pass: 4 for
				// Left, 6 for Right, 5 for Confirm, 8 for Down. Any other key shows the hint and
				// ends this frame's handling.
				if (game.mm.ui != null
						&& !game.mm.ui.getKeyPressCon(4)
						&& game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (shoperjiNum > 1) {
					shoperjiNum--;
				} else {
					// Left from 1 wraps to the most that can still be held, 99 minus the owned
					// count. For example, owning 95 gives 4. It is clamped so it never goes
					// negative.
					shoperjiNum = 99 - Global.herobox.getNum(nowWu);
					if (shoperjiNum < 0) {
						shoperjiNum = 0;
					}
				}
			}

			if (Global.Right()) {

				if (game.mm.ui != null
						&& !game.mm.ui.getKeyPressCon(6)
						&& game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Right past the same cap of 99 minus owned wraps back to 1.
				if (shoperjiNum < 99 - Global.herobox.getNum(nowWu)) {
					shoperjiNum++;
				} else {
					shoperjiNum = 1;
				}
			}

			if (Global.Confirm()) {
				if (game.mm.ui != null
						&& !game.mm.ui.getKeyPressCon(5)
						&& game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Purchase is refused once 99 are already owned, whatever the chosen count.
				if (Global.herobox.getNum(nowWu) >= 99) {
					ScFuncLib.showInfo(nowWu.name + "已满！", true);
					return;
				}
				// Total cost is price times count. For example, price 30 and count 3 costs 90.
				// Money is only deducted when it covers the whole amount.
				if (HeroShuXing.money >= nowWu.jiagemai3 * shoperjiNum) {
					HeroShuXing.money = HeroShuXing.money - nowWu.jiagemai3
							* shoperjiNum;
					// Items are added one at a time, so the bag receives exactly shoperjiNum
					// copies.
					for (int i = 0; i < shoperjiNum; i++) {
						Global.herobox.add(nowWu);
					}
					shoperjiFlag = false;
					ScFuncLib.showInfo("购买" + shoperjiNum + "个" + nowWu.name
							+ ",花费"
							+ String.valueOf(nowWu.jiagemai3 * shoperjiNum)
							+ "金钱", true);
				} else {
					ScFuncLib.showInfo("金钱不足", true);
				}
			}

			// Cancel leaves shopSelect unchanged, so the grid cursor stays on the same item.
			if (Global.Cancel()) {
				shoperjiFlag = false;
				shoperjiNum = 0;
				shoplistHangNum = 4;
			}

		} else {
			/** 物品信息的选项 */
			if (selectTouFlag == true) {
				if (Global.Left()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(4)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					leftorright = 0;
					delay = 0;
					// From the top option, Left and Right reset delay and switch state through
					// setSta with 4 or 6, keeping the direction in leftorright.
					setSta(4);
				} else if (Global.Right()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(6)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					leftorright = 1;
					delay = 0;
					setSta(6);
				}

				if (Global.Down()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					selectTouFlag = false;
					nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				} else if (Global.Cancel()) {
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					// Leaving the shop from the top option resets the cursor and scroll so the
					// next visit starts at the first item.
					sta = 13;
				}
			} else {

				/** 该显示商店的物品选择信息 */
				if (Global.Left()) {
					// Browsing Left, Right and Up never block. They only hide the key hint if that
					// key was the one being prompted.
					if (game.mm.ui != null) {
					
						if (game.mm.ui.getKeyPressCon(4)) {
						
							game.mm.ui.closeKeyVisable(4);
						}
					}
					// The list is a grid of 6 items per row. Left and Right stay inside the
					// current row, and Right also stops at the last item.
					if (shopSelect % 6 > 0) {
						shopSelect--;
					}
					nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				}

				if (Global.Right()) {
					if (game.mm.ui != null) {
						
						if (game.mm.ui.getKeyPressCon(6)) {
						
							game.mm.ui.closeKeyVisable(6);
						}
					}
					if (shopSelect % 6 < 5 && shopSelect < mai3Vector.size() - 1) {
						shopSelect++;
					}
					nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				}

				if (Global.Up()) {

					if (game.mm.ui != null) {
					
						if (game.mm.ui.getKeyPressCon(2)) {
							game.mm.ui.closeKeyVisable(2);
						}
					}

					if (shopSelect >= 6) {
						shopSelect = shopSelect - 6;
						// Scroll up once the cursor is less than 2 rows below the first visible
						// row.
						if (shopSelect / 6 - shoplistHangBegin < 2) {
							if (shoplistHangBegin > 0) {
								shoplistHangBegin--;
							}
						}
						nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
						shuomingChuLi(nowWu.getShuoMing(),
								shopshuomingkuang.width);
					} else {
						// Up from the first row moves to the top option and clears the
						// description.
						selectTouFlag = true;
						shuomingChuLi("", shopshuomingkuang.width);
					}
				}

				if (Global.Down()) {

					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					if (selectTouFlag == true) {
						if (mai3Vector.size() > 0) {
							selectTouFlag = false;
							if (mai3Vector.size() > 0) {
								nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
								shuomingChuLi(nowWu.getShuoMing(),
										shopshuomingkuang.width);
							}
						}
					} else {

						// Down only moves when a full row of 6 exists below. Otherwise the cursor
						// stays in place.
						if (shopSelect < mai3Vector.size() - 6) {
							shopSelect = shopSelect + 6;
							// Scroll down once the cursor is more than 2 rows below the first
							// visible row. The first visible row may not pass the total row count
							// minus 4. For example, 26 items make 5 rows, so it stops at 1.
							if (shopSelect / 6 - shoplistHangBegin > 2) {
								if (shoplistHangBegin < ((mai3Vector.size() % 6 == 0) ? (mai3Vector
										.size() / 6)
										: mai3Vector.size() / 6 + 1) - 4) {
									shoplistHangBegin++;
								}
							}
						}
						nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
						shuomingChuLi(nowWu.getShuoMing(),
								shopshuomingkuang.width);
					}
				}

				if (Global.Confirm()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(5)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					// Entering quantity mode always starts the count at 1.
					shoperjiFlag = true;
					shoperjiNum = 1;
				}

				if (Global.Cancel()) {
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					sta = 13;

				}
			}
		}
	}

	/*******************************************************************************
	 * NPC商店逻辑
	 ******************************************************************************/
	private void logic_npc_shop() {
		// Same logic as logic_shop, but items come from npc_wp, and Up from the first row stays in
		// the grid.
		if (shoperjiFlag == true) {
			if (Global.Left()) {
				if (game.mm.ui != null
						&& !game.mm.ui.getKeyPressCon(4)
						&& game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (shoperjiNum > 1) {
					shoperjiNum--;
				} else {
					shoperjiNum = 99 - Global.herobox.getNum(nowWu);
					if (shoperjiNum < 0) {
						shoperjiNum = 0;
					}
				}
			}

			if (Global.Right()) {

				if (game.mm.ui != null
						&& !game.mm.ui.getKeyPressCon(6)
						&& game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (shoperjiNum < 99 - Global.herobox.getNum(nowWu)) {
					shoperjiNum++;
				} else {
					shoperjiNum = 1;
				}
			}

			if (Global.Confirm()) {
				if (game.mm.ui != null
						&& !game.mm.ui.getKeyPressCon(5)
						&& game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (Global.herobox.getNum(nowWu) >= 99) {
					ScFuncLib.showInfo(nowWu.name + "已满！", true);
					return;
				}
				if (HeroShuXing.money >= nowWu.jiagemai3 * shoperjiNum) {
					HeroShuXing.money = HeroShuXing.money - nowWu.jiagemai3
							* shoperjiNum;
					for (int i = 0; i < shoperjiNum; i++) {
						Global.herobox.add(nowWu);
					}
					shoperjiFlag = false;
					ScFuncLib.showInfo("购买" + shoperjiNum + "个" + nowWu.name
							+ ",花费"
							+ String.valueOf(nowWu.jiagemai3 * shoperjiNum)
							+ "金钱", true);
				} else {
					ScFuncLib.showInfo("金钱不足", true);
				}
			}

			if (Global.Cancel()) {
				shoperjiFlag = false;
				shoperjiNum = 0;
				shoplistHangNum = 4;
			}

		} else {
			/** 物品信息的选项 */
			if (selectTouFlag == true) {
				if (Global.Left()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(4)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					leftorright = 0;
					delay = 0;
					setSta(4);
				} else if (Global.Right()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(6)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					leftorright = 1;
					delay = 0;
					setSta(6);
				}

				if (Global.Down()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					selectTouFlag = false;
					nowWu = npc_wp[shopSelect];
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				} else if (Global.Cancel()) {
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					sta = 13;
				}
			} else {

				/** 该显示商店的物品选择信息 */
				if (Global.Left()) {

					if (game.mm.ui != null
							&& game.mm.ui
									.getKeyPressCon(4)) {
						game.mm.ui.closeKeyVisable(4);
					}
					if (shopSelect % 6 > 0) {
						shopSelect--;
					}
					nowWu = npc_wp[shopSelect];
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				}

				if (Global.Right()) {
					if (game.mm.ui != null
							&& game.mm.ui
									.getKeyPressCon(6)) {
						game.mm.ui.closeKeyVisable(6);
					}
					if (shopSelect % 6 < 5
							&& shopSelect < npc_wp.length - 1) {
						shopSelect++;
					}
					nowWu = npc_wp[shopSelect];
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				}

				if (Global.Up()) {
					if (game.mm.ui != null
							&& game.mm.ui.getKeyPressCon(2)) {
						game.mm.ui.closeKeyVisable(2);
					}
					if (shopSelect >= 6) {
						shopSelect = shopSelect - 6;
						if (shopSelect / 6 - shoplistHangBegin < 2) {
							if (shoplistHangBegin > 0) {
								shoplistHangBegin--;
							}
						}
						nowWu = npc_wp[shopSelect];
						shuomingChuLi(nowWu.getShuoMing(),
								shopshuomingkuang.width);
					}
				}

				if (Global.Down()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					if (selectTouFlag == true) {
						if (npc_wp.length > 0) {
							selectTouFlag = false;
						}
					} else {
						if (shopSelect < npc_wp.length - 6) {
							shopSelect = shopSelect + 6;
							if (shopSelect / 6 - shoplistHangBegin > 2) {
								if (shoplistHangBegin < ((npc_wp.length % 6 == 0) ? (npc_wp.length / 6)
										: npc_wp.length / 6 + 1) - 4) {
									shoplistHangBegin++;
								}
							}
						}
					}
					nowWu = npc_wp[shopSelect];
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);

				}

				if (Global.Confirm()) {
					if (game.mm.ui != null
							&& !game.mm.ui
									.getKeyPressCon(5)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					shoperjiFlag = true;
					shoperjiNum = 1;
				}

				if (Global.Cancel()) {
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					// Cancel here returns control to game.mm instead of setting sta.
					game.setCurrSys(game.mm, -1, false, true, false);

				}
			}
		}
	}

	/**
	 * Largest count still buyable before reaching 99 owned, never below 0.
	 */
	private int getMaiMaxNum() {

		int numMai = 99 - Global.herobox.getNum(nowWu);
		if (numMai <= 0) {
			numMai = 0;
		}
		return numMai;
	}

	public Playerr ui;
	/** INFO的说明框 */
	CollisionArea shopshuomingkuang;
	int leftorright = 0;// 向左为0，向右为1
	Vector mai3Vector;
	/** 是否处于选择购买数量的状态 **/
	boolean shoperjiFlag;
	/** 当前买物品的个数 **/
	int shoperjiNum;
	/** 光标是否在物品信息的顶部选项上 **/
	public boolean selectTouFlag;
	/** 当前状况 **/
	public int sta;
	int shoplistHangBegin, shoplistHangNum, shopSelect,delay;
	public SimpleGame game;
	/** NPC的商店中的物品 */
	WuPing npc_wp[];
}
