package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;

public class InfoManager implements SubSys {
	public SimpleGame game;
	public int sta;
	//其他系统
	public boolean syserjiFlag;// 是否进入二级菜单
	int delay;// 移动菜单的延时
	public int sysSelect;// 主系统菜单选择选项
	int syserjiSelect;// 二级菜单选择
	boolean clearFlag = true;// 是否清除
	public boolean selectTouFlag;// 头像选择
	int leftorright = 0;// 现在是点了系统还任务
	public boolean inCover;// 是不是从cover进入
	int renwuSelect;// 任务界面，选择哪一栏
	int renwulistBegin;// 从任务列表的哪个任务开始画
	public int helpOffy;// 说明的位移
	int readSelect;
	private String help[];
	public Playerr ui;
	// 说明框
	CollisionArea helpshuomingkuang;
	CollisionArea msgtishikuang;
	CollisionArea renwushuomingkuang;
	public boolean sysreturnmainmenu;
	public boolean closesave;
	
	// 是否显示存档覆盖提示
	public static boolean saveTiShiFlag = false;
	public static int selectIndex = 0;
	public static boolean goBackMainMenu = false;

	/**
	 * 主菜单逻辑，控制主菜单选择
	 */
	private void logic_sys() {
		// The guard repeated below lets through only the key named by the number, whenever
		// game.mm.ui exists and getblock() is true. Otherwise it shows a hint and drops the input.
		// The numbers match the direction pressed: 2 Up, 8 Down, 4 Left, 6 Right, 5 Confirm. A
		// break inside this switch leaves the case and then the return below, so no other input is
		// handled that frame.
		if (syserjiFlag) {// 二级菜单
			switch (sysSelect) {
			case 1:// 保存进度
				// While the overwrite prompt is up, Confirm or Fire saves into the highlighted
				// slot and Cancel only dismisses the prompt.
				if (saveTiShiFlag) {//是否在保存提示
					if (Global.Fire()
							|| Global.Confirm()) {
						if (game.mm.ui != null
								&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
							ScFuncLib.showInfo("请按提示操作", true);
							break;
						}
						// The slot goes into the static selectIndex before send_Set(1) is called.
						selectIndex = syserjiSelect;
						game.mm.send_Set(1);
						saveTiShiFlag = false;
					}
					if(Global.Cancel() ){
						saveTiShiFlag = false;
					}
				} else {

					if (Global.Up()) {
						if (game.mm.ui != null
								&& (!game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock())) {
							ScFuncLib.showInfo("请按提示操作", true);
							break;
						}
						if (syserjiSelect > 0)
							syserjiSelect--;
					} else if (Global.Down()) {
						if (game.mm.ui != null
								&& (!game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock())) {
							ScFuncLib.showInfo("请按提示操作", true);
							break;
						}
						// Save slots run 0 to 2, and syserjiSelect indexes rmsExists and
						// saveWhere.
						if (syserjiSelect < 2)
							syserjiSelect++;
					}
					if (Global.Confirm()) {
						if (game.mm.ui != null
								&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
							ScFuncLib.showInfo("请按提示操作", true);
							break;
						}
						if (closesave) {
							ScFuncLib.showInfo("boss房间无法存档", true);
							break;
						} else {
							// For this case, a slot whose saveWhere is 2 gets the auto-save
							// warning instead of the plain overwrite prompt.
							if (readSelect <= 1) {
								if (Global.rmsExists[syserjiSelect]) {
									saveTiShiFlag = true;
									msgChuLi("已有存档，是否覆盖？",
											msgtishikuang.width);
								} else {
									selectIndex = syserjiSelect;
									game.mm.send_Set(1);
								}
							} else {
								if (Global.rmsExists[syserjiSelect]) {
									if (Global.saveWhere[syserjiSelect] == 2) {// 自动存档
										saveTiShiFlag = true;
										msgChuLi("此存档为自动存档,手动记录后可能被覆盖,是否记录？",
												msgtishikuang.width);
									} else {
										saveTiShiFlag = true;
										msgChuLi("已有存档，是否覆盖？",
												msgtishikuang.width);
									}
								} else {
									selectIndex = syserjiSelect;
									game.mm.send_Set(1);
								}
							}
						}
					}
					if(Global.Cancel()){
						syserjiFlag = false;
					}
				}
				break;
			case 2:// 系统静音
				if (Global.Up()) {
					if (game.mm.ui != null
							&& (!game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock())) {
						ScFuncLib.showInfo("请按提示操作", true);
						break;
					}
					if (syserjiSelect > 0)
						syserjiSelect--;
				} else if (Global.Down() && syserjiSelect < 1) {
					syserjiSelect++;
				}
				if (Global.Confirm()) {
					if (game.mm.ui != null
							&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
						ScFuncLib.showInfo("请按提示操作", true);
						break;
					}
					if (syserjiSelect==0) {
						Global.enableSound = true;
						game.playSound();
					} else {
						Global.enableSound = false;
						game.stopSound();
					}
					// If this menu was opened from the cover, leaving it returns to the cover.
					if (inCover) {
						game.setCurrSys(game.cover, -1, false, true, false);
						syserjiFlag = false;
						inCover = false;
					} else {
						syserjiFlag = false;
					}
				}
				if(Global.Cancel()){
					if (inCover) {
						game.setCurrSys(game.cover, -1, false, true, false);
						syserjiFlag = false;
						inCover = false;
					} else {
						syserjiFlag = false;
					}
				}
				break;
			case 3:// 按键说明
				if (Global.Up()) {
					if (game.mm.ui != null
							&& (!game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock())) {
						ScFuncLib.showInfo("请按提示操作", true);
						break;
					}
					clearFlag = false;
					if (helpOffy > 0) {
						helpOffy -= Global.font.getHeight();
					}
				}
				if (Global.Down()) {
					if (game.mm.ui != null
							&& (!game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock())) {
						ScFuncLib.showInfo("请按提示操作", true);
						break;
					}
					clearFlag = false;
					// Scrolling stops once the offset reaches the text height minus the box
					// height. With 20 lines of 16 px and a 200 px box, the limit is 120, so steps
					// stop at 128.
					int infoHeight = help.length * Global.font.getHeight();
					if (helpOffy < infoHeight - helpshuomingkuang.height) {
						helpOffy += Global.font.getHeight();
					}
				}
				if(Global.Cancel()){
					if (inCover) {
						syserjiFlag = false;
						inCover = false;
						game.setCurrSys(game.cover, -1, false, true, false);
					} else {
						syserjiFlag = false;
					}
				}
				break;
			}
			return;
		}
		if (selectTouFlag) {// 如果选择头像
			if (Global.Left()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 0;
				delay = 0;
				setSta(6);
			} else if (Global.Right()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 1;
				delay = 0;
				setSta(0);
			}
			if (Global.Down()) {
				if (game.mm.ui != null
						&& game.mm.ui.getKeyPressCon(8)) {
					game.mm.ui.closeKeyVisable(8);
				}
				selectTouFlag = false;
			} else if (Global.Cancel()) {
				sta = 13;
			}

		} else if (sysreturnmainmenu) {
			if (Global.LeftCmd() || goBackMainMenu) {
				// 返回标题界面
				sysreturnmainmenu = false;
				goBackMainMenu = false;
				// mm is cleared before the switch to the cover.
				game.mm.clear();
				game.setCurrSys(game.cover, -1, true, true, true);
			} else if (Global.Cancel()) {
				sysreturnmainmenu = false;
			}
		} else {
			if (Global.Up()) {
				if (game.mm.ui != null
						&& game.mm.ui.getKeyPressCon(2)) {
					game.mm.ui.closeKeyVisable(2);
				}
				if (sysSelect > 0) {
					sysSelect--;
				} else {
					// Pressing Up on the first entry moves the focus to the avatar row.
					selectTouFlag = true;
				}
			} else if (Global.Down()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (sysSelect < 4) {
					sysSelect++;
				}
			}
			if(Global.Cancel()){
				// Cancel only sets sta to 13, and Confirm is still read in the same frame.
				sta = 13;
			}
			if (Global.Confirm()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				switch (sysSelect) {
				case 0:
					game.setCurrSys(game.mm, -1, false, true, false);
					break;
				case 1:
					syserjiSelect = 0;
					syserjiFlag = true;
					break;
				case 2:
					syserjiSelect = 0;
					syserjiFlag = true;
					break;
				case 3:
					syserjiSelect = 0;
					this.readHelp(helpshuomingkuang.width);
					syserjiFlag = true;
					break;
				case 4:
					sysreturnmainmenu = true;
					break;
				}
			}

		}
	}

	/**
	 * 任务菜单逻辑
	 */
	private void logic_renwu() {
		if (selectTouFlag) {// 如果选择头像
			if (Global.Left()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 0;
				delay = 0;
				setSta(3);
			} else if (Global.Right()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 1;
				delay = 0;
				setSta(5);
			}
			if (Global.Down()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				selectTouFlag = false;
				// 重新对菜单详细说明进行设置
				shuomingChuLi(Global.missions[renwuSelect].missionbean.description, renwushuomingkuang.width);
			}else if(Global.Cancel()){
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				sta = 13;
			}
		} else {
			if (Global.Up()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (renwuSelect > 0) {
					renwuSelect--;
					// 重新对菜单详细说明进行设置
					shuomingChuLi(Global.missions[renwuSelect].missionbean.description, renwushuomingkuang.width);
					// The list start moves up so that the selection never sits above the first
					// drawn row.
					if (renwuSelect - renwulistBegin < 1 && renwulistBegin > 0) {// 上翻任务列表
						renwulistBegin--;
					}
				} else {
					selectTouFlag = true;
					// The description is emptied while the avatar row has focus.
					shuomingChuLi("", renwushuomingkuang.width);
				}
			}
			if (Global.Down()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (renwuSelect < Global.missions.length - 1) {
					renwuSelect++;

					shuomingChuLi(Global.missions[renwuSelect].missionbean.description, renwushuomingkuang.width);

					// With 10 missions, renwulistBegin can rise while it is 6 or less, so it ends
					// at 7 at most.
					if (renwuSelect - renwulistBegin > 1 && renwulistBegin <= Global.missions.length - 4) {// 下翻任务列表
						renwulistBegin++;
					}
				}
			}
			if(Global.Cancel()){
				sta = 13;
			}
		}
	}

}
