package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.util.Tool;

public class InfoManager implements SubSys {

	public   int sta;
	int leftorright;
	public static int selectIndex=0;
	int delay;
	public int helpOffy;//帮助界面偏移量
	private String[] about;
	public SimpleGame game;
	int qiuSelect;
	int savegameSelect;//存档选择
	Playerr qiu;//球动画
	public Playerr ui;
	int qiusta;
	public boolean selectTouFlag;//值为true时焦点在顶部,值为false时焦点在存档列表
	public static boolean saveTiShiFlag=false;//存档提示框是否显示
	
    public boolean loadGame;//是否读取游戏
	public boolean closesave;//是否应关闭存档
	CollisionArea helpshuomingkuang;//帮助说明框
	CollisionArea msgtishikuang;//信息框
	/**
	 * qiusta 0 plays the opening action until its last frame, 1 handles selection, and 2 plays the
	 * closing action and then hands control back to game.mm.
	 */
	private void logic_qiu() 
	{
		if (qiusta==0) 
		{
			qiu.playAction(0,-1);
			if (qiu.isLastFrame()) 
			{
				qiu.playAction(1,-1);
				qiusta=1;
			}
		}
		else if (qiusta==1) 
		{
			qiu.playAction(1,-1);
			
			if (Global.Left()) 
			{
				// While game.mm.ui exists and getblock() is true, a key is accepted only if
				// getKeyPressCon passes for the code tested with it; otherwise a hint is shown and
				// the rest of this frame's input is skipped.
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(4)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Adding 8 before the modulo keeps the result non-negative, because Java's % keeps
				// the sign of the left operand; slot 0 wraps to 7, so qiuSelect stays in 0..7.
				qiuSelect=(qiuSelect-1+8)%8;
			}
			if (Global.Right()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(6)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				qiuSelect=(qiuSelect+1+8)%8;
			}
			if (Global.Confirm()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(5)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// The selected ball index is used directly as the new state, so the ball order
				// must match the state numbers.
				setSta(qiuSelect);
			}
			if (Global.Cancel()) {
				qiu.playAction(2,-1);
				qiusta=2;
				Global.resetKeyState(0);
			}
		}
		else if (qiusta==2) {
			qiu.playAction(2,-1);
			if (qiu.isLastFrame()) {
				qiu.back();
				game.setCurrSys(game.mm, -1, true, false, false);
			}
		}
	}
	/**
	 * 游戏存档及读取游戏的按键操作
	 */
	private void logic_savegame() {
		// 提示保存游戏状态时
		if (InfoManager.saveTiShiFlag) 
		{
			if (Global.Confirm()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(5)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (loadGame) 
				{
					// 是否有存档
					if (Global.rmsExists[savegameSelect]) 
					{
						game.save.loadGame(savegameSelect);
					}
				}
				else 
				{
					// The chosen slot is stored in the static selectIndex before send_Set(1).
					selectIndex=savegameSelect;
					game.mm.send_Set(1);
				}
				// The prompt closes after Confirm even when loading finds an empty slot and
				// nothing is loaded.
				InfoManager.saveTiShiFlag=false;
			}
			if (Global.Cancel()) 
			{
				if (loadGame) 
				{
					loadGame=false;
					InfoManager.saveTiShiFlag=false;
					game.setCurrSys(game.cover, -1, false,true,false);
				}
				else 
				{
					InfoManager.saveTiShiFlag=false;
				}
			}
		}
		else if (selectTouFlag) 
		{
			if (Global.Left()&&!loadGame) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(4)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright=0;
				delay=0;
				setSta(5);
			}
			else if (Global.Right()&&!loadGame) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(6)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright=1;
				delay=0;
				setSta(7);
			}
			if (Global.Down()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(8)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				selectTouFlag=false;
			}
			else if (Global.Cancel()) 
			{
				if (loadGame) 
				{
					loadGame=false;
					InfoManager.saveTiShiFlag=false;
					game.setCurrSys(game.cover, -1, true, true,false);
				}
				else 
				{
					sta=13;
				}
			}
			else if (Global.Confirm()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(5)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (!selectTouFlag) 
				{
					if (loadGame) 
					{
						// 是否有存档
						if (Global.rmsExists[savegameSelect]) 
						{
							game.save.loadGame(savegameSelect);
						}
					}
					else 
					{
						selectIndex=savegameSelect;
						game.mm.send_Set(1);
					}
					
					InfoManager.saveTiShiFlag=false;
				}
			}
		}
		else 
		{
			if (Global.Up()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(2)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Pressing Up on slot 0 moves focus to the top bar; the list index stays in 0..2.
				if (savegameSelect>0) 
				{
					savegameSelect--;
				}
				else 
				{
					savegameSelect=0;
					selectTouFlag=true;
				}
			}
			else if (Global.Down()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(8)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				if (savegameSelect<2) 
				{
					savegameSelect++;
				}
			}
			else if (Global.Cancel()) 
			{
				if (loadGame) 
				{
					InfoManager.saveTiShiFlag=false;
					loadGame=false;
					game.setCurrSys(game.cover, -1, false,true,false);
				}
				else 
				{
					sta=13;
				}
			}
			if (Global.Confirm()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(5)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// closesave rejects every Confirm in the slot list, loading included, before any
				// slot is checked.
				if (closesave) 
				{
					ScFuncLib.showInfo("boss房间无法存档", true);
					return;
				}
				// Only slots above 1 check saveWhere, so only they can show the auto-save warning.
				if (savegameSelect<=1) 
				{
				
					if (!selectTouFlag) 
					{
						if (loadGame) 
						{
							// 是否有存档
							if (Global.rmsExists[savegameSelect]) 
							{
								game.save.loadGame(savegameSelect);
							}
						}
						else 
						{
							// 是否有存档
							if (Global.rmsExists[savegameSelect]) 
							{
								InfoManager.saveTiShiFlag=true;
								msgChuLi("已有存档，是否覆盖？", msgtishikuang.width);
							}
							else 
							{
								selectIndex=savegameSelect;
								game.mm.send_Set(1);
							}
						}
					}
				}
				else 
				{
					if (loadGame) 
					{
						// 是否有存档
						if (Global.rmsExists[savegameSelect]) 
						{
							game.save.loadGame(savegameSelect);
						}
					}
					else 
					{
					
					   if (Global.rmsExists[savegameSelect]) 
					   {
						   if (Global.saveWhere[savegameSelect]==2) 
						   { InfoManager.saveTiShiFlag=true;
						    msgChuLi("此存档为自动存档,手动记录后可能被覆盖,是否记录？", msgtishikuang.width);
						   }
						   else 
						   {
							   InfoManager.saveTiShiFlag=true;
						       msgChuLi("已有存档，是否覆盖？", msgtishikuang.width);
						   }
						   
					   }
					   else 
					   {
						   selectIndex=savegameSelect;
						    game.mm.send_Set(1);
					   }
					}
				}
			}
			if (Global.Cancel()) {
				if (loadGame) {
					InfoManager.saveTiShiFlag = false;
					InfoManager.saveTiShiFlag = false;
				}
				else {
					InfoManager.saveTiShiFlag = false;
				}
				// Cancel in the list also resets the selection to slot 0.
				savegameSelect = 0;
			}
		}
	}
	public int getDistance(int x0, int y0, int x1, int y1) 
	{
		// The squared sum is computed in int and truncated, so (0,0) to (3,4) gives 5.
		return (int) Tool.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1));
	}
	private void logic_help() 
	{
		if (Global.Confirm() || Global.Cancel()) {
			sta=7;
		}
	}
	
	boolean clearFlag=true;
	private void logic_about() 
	{
		if (Global.Up()) 
		{
			if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(2)) && game.mm.ui.getblock()) {
				ScFuncLib.showInfo("请按提示操作", true);
				return;
			}
			clearFlag=false;
			if (helpOffy>0) 
			{
				helpOffy-=Global.font.getHeight();
			}
		}
		if (Global.Down()) 
		{
			if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(8)) && game.mm.ui.getblock()) {
				ScFuncLib.showInfo("请按提示操作", true);
				return;
			}
			clearFlag=false;
			// Scrolling stops once the text height minus the box height is reached; with 20 lines
			// of 12 px and a 120 px box, helpOffy stops at 120.
			int infoHeight=about.length*Global.font.getHeight();
			if (helpOffy<infoHeight-helpshuomingkuang.height) 
			{
				helpOffy+=Global.font.getHeight();
			}
		}
		if(Global.Cancel()){
			game.setCurrSys(game.cover, -1, false, true,false);
		}
	}

	
}
