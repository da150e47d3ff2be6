/*
 * Runs the title screen: the constructor loads the artwork and animations and caches layout boxes
 * from frames of one UI animation, `logic()` advances the `step` stage machine and handles input,
 * and `paint()` draws whatever `step`, `isQuit`, `erji` and `state` currently select. Because
 * `logic()` and `paint()` share those fields, a menu choice made in `logic()` decides the panel
 * drawn next. The help text and its scroll offset are set in `logic()` before the help panel is
 * painted. `clear()` releases the images and animations.
 */
package framework.cover;

import cat.platform.j2me.MainLet;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.fight.XingXing;
import framework.util.ImgFont;
import framework.util.Tool;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CG {
	/**
	 * Static, so the quit prompt is shared by every instance; while it is set, `logic()` handles
	 * only the prompt's keys and `paint()` draws only the prompt.
	 */
	public static boolean isQuit = false;
	Image gengduo;
	private String[] help;
	/**
	 * Pixel scroll offset into the help or about text, moved one font height per key press.
	 */
	public int helpOffy;
	CollisionArea msgtishikuang;
	CollisionArea msgtoukuang;
	int selectIndex;
	int ziDelay = 0;
	public int step = 0;
	boolean end = false;
	public boolean isMore = false;
	/**
	 * Selects the open sub-panel while `erji` is true: 1 save slots, 2 sound, 3 platform request,
	 * 4 help, 5 about.
	 */
	public int state = 0;
	public boolean erji = false;
	/**
	 * The panel centre; every layout box below is an offset from `panelX`/`panelY`.
	 */
	int panelX = Global.sceneWidth / 2;
	int panelY = Global.scrHeight / 2;
	String[] syscundangString = new String[] { "存档一", "存档二", "自动存档" };
	/**
	 * Cursor inside the open sub-panel, kept within 0..2 for save slots and 0..1 for sound.
	 */
	int syserjiSelect = 0;

	Image jptj;

	public CG(CoverManager cvm) {
		try {
			// If the image cannot be read, the exception is swallowed and `jptj` stays null.
			jptj = Image.createImage("/JPTJ.png");
		} catch (IOException e) {
		}
		cm = cvm;
		kaiji = new Playerr("/rpg/sprite/B_01");
		bg = Tool.getImage("/rpg/img/bk_00.png");
		hua = new Playerr("/rpg/sprite/B_01");
		zizi = new Playerr("/rpg/sprite/B_01");
		menuani = new Playerr("/rpg/sprite/A_34");
		zi = Tool.getImage("/rpg/sprite/bk_021");
		selector = Tool.getImage("/rpg/img/selector.png");
		zikuang=kaiji.getFrame(56).getCollisionArea(0);
		xx = new XingXing[40];
		for(int i=0;i<xx.length;i++){
			xx[i]=new XingXing();
			// Places 40 stars in two rows of 20: x runs from -640 to 576 in steps of 64, and y is
			// 360 for i<20 and 540 otherwise.
			xx[i].init(i%20*64-640, i/20*180+360, i%2, 0, -330);
		}
		animPlayer = new Playerr("/rpg/sprite/UI_con07");
		// Frame 2 of this animation holds the save panel boxes: area 0 is the title, areas 1/3/5
		// the slot labels and areas 2/4/6 the slot values.
		syserjicundangtoukuang = animPlayer.getFrame(2).getCollisionArea(0);
		syserjicundangstringkuang = new CollisionArea[3];
		syserjicundangstringkuang[0] = animPlayer.getFrame(2).getCollisionArea(1);
		syserjicundangstringkuang[1] = animPlayer.getFrame(2).getCollisionArea(3);
		syserjicundangstringkuang[2] = animPlayer.getFrame(2).getCollisionArea(5);
		syserjicundangzhikuang = new CollisionArea[3];
		syserjicundangzhikuang[0] = animPlayer.getFrame(2).getCollisionArea(2);
		syserjicundangzhikuang[1] = animPlayer.getFrame(2).getCollisionArea(4);
		syserjicundangzhikuang[2] = animPlayer.getFrame(2).getCollisionArea(6);
		musictishitoukuang = animPlayer.getFrame(1).getCollisionArea(0);
		// `paint()` indexes this with 0 and 1, one box for each sound option.
		musictishilistkuang = animPlayer.getFrame(1).getCollisionAreas(1, 2);
		helptoukuang = animPlayer.getFrame(0).getCollisionArea(0);
		helpshuomingkuang = animPlayer.getFrame(0).getCollisionArea(1);
		// 说明框高度取整为字体高度的整数倍
		helpshuomingkuang.height = helpshuomingkuang.height / Global.font.getHeight()
				* Global.font.getHeight();
		helpgundongkuang = animPlayer.getFrame(0).getCollisionArea(3);
	}

	Playerr kaiji;
	Image bg;
	Playerr hua;
	Playerr zizi;
	Playerr menuani;
	Image zi;
	CoverManager cm;
	Image selector;
	CollisionArea zikuang;
	
	public XingXing[] xx;

	/**
	 * 0.开机 1.开机动画 2.显示选单 3.结束动画
	 * 
	 */
	public void logic() {
		switch (step) {
		case 0:
			kaiji.playAction(0, -1);
			if (kaiji.isLastFrame()) {
				step = 1;
				kaiji.playAction(1, -1);
				ziDelay = 0;
			}
			step = 1;
			break;
		case 1:
			kaiji.playAction(1, -1);
			if (kaiji.isLastFrame()) {
				step = 2;
				kaiji.playAction(2, -1);
				hua.playAction(3, -1);
				zizi.playAction(4, -1);
			}
			step = 2;
			break;
		case 2:// //////////////////菜单//////////////////////
				// //////////////////// 二级菜单///////////////////////////////
				if(erji){
					switch(state){
					case 1:
						if (Global.Up()) {
							if (syserjiSelect > 0) {
								syserjiSelect--;
							}
						} else if (Global.Down()) {
							if (syserjiSelect < 2) {
								syserjiSelect++;
							}
						}
						if (Global.Confirm()) {
							if (Global.rmsExists[syserjiSelect]) {
								 // the heroes the saved map places are built first
								 cm.game.mm.initDefaultStart();
								 cm.game.save.loadGame(syserjiSelect);
							}
						}
						if (Global.Cancel()) {
							erji = false;
						}
						break;
					case 2:
						if (Global.Up()) {
							if (syserjiSelect > 0) {
								syserjiSelect--;
							}
						} else if (Global.Down()) {
							if (syserjiSelect < 1) {
								syserjiSelect++;
							}
						}
						if (Global.Confirm()) {
							if (syserjiSelect == 0) {
								// Entry 0 turns sound on and entry 1 off, matching the order in
								// which `paint()` lists the two options.
								Global.enableSound = true;
								cm.game.playSound();
							} else {
								Global.enableSound = false;
								cm.game.stopSound();
							}
						}
						if (Global.Cancel()) {
							erji = false;
						}
						break;
					case 3:
						if (Global.Confirm()) {
							try {
								cm.game.stopSound();
								// Opens the URL stored in the application property and then stops
								// the game; any failure is only printed.
								MainLet.instance
										.platformRequest(MainLet.instance
												.getAppProperty("GameCenterUrl"));
								SimpleGame.instance.stop();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						if (Global.Cancel()) {
							erji = false;
						}
						break;
					case 4:
					case 5:
						if (Global.Up()) {
							if (helpOffy > 0) {
								helpOffy -= Global.font.getHeight();
							}
						}
						if (Global.Down()) {
							// Scrolling down stops once the last line reaches the box bottom, e.g.
							// 20 lines at font height 16 give 320, and a 96-pixel box allows
							// offsets up to 224; since the box height is a whole number of lines,
							// steps of 16 land exactly on 224.
							int infoheight = help.length * Global.font.getHeight();
							if (helpOffy < infoheight - helpshuomingkuang.height) {
								helpOffy += Global.font.getHeight();
							}
						}
						if (Global.Cancel()) {
							erji = false;
						}
						break;
					}
					break;
				}
				// Confirm ends the game and Cancel closes the prompt; the `break` skips menu
				// handling.
				if(isQuit){
					if(Global.Confirm()){
						cm.game.stop();
					}else if(Global.Cancel()){
						isQuit=false;
					}
					break;
				}
				kaiji.playAction(2, -1);
				hua.playAction(3, -1);
				zizi.playAction(4, -1);
				// Left and Right wrap around the seven entries 0..6, so Left on 0 moves to 6.
				if(Global.Left()){
					if(selectIndex>0)selectIndex--;
					else selectIndex=6;
				}else if(Global.Right()){
					if(selectIndex<6)selectIndex++;
					else selectIndex=0;
				}else if(Global.Confirm() && !Global.isStoryScreenActive){
						switch(selectIndex){
						case 0:cm.startGame();break;
						case 1:state=1;syserjiSelect=0;erji=true;break;
						case 2:state=2;syserjiSelect=0;erji=true;break;
						case 3:GameInterface.viewMoreGames(ShanZhaiActivity.getInstance());
							break;
						// The text is fetched by passing the text box width, and the offset is
						// reset so the panel opens at the top.
						case 4:state=4;help=cm.game.info.readHelp(helpshuomingkuang.width);helpOffy=0;erji=true;break;
						case 5:state=5;help=cm.game.info.readAbout(helpshuomingkuang.width);helpOffy=0;erji=true;break;
						case 6:isQuit=true;break;
						}
				}else if(Global.Cancel()){
					// Cancel on the main menu hands control to the game's `moreRecommend` system.
					cm.game.setCurrSys(cm.game.moreRecommend, -1, false, true, false);
				}
			break;
		case 3:
			kaiji.playAction(5, 1);
			kaiji.isEnd();
			break;
		}
	}

	public void paint(Graphics g) {
		 g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		if (step == 2) {
			g.drawImage(bg, 0, 0, 0);
			zizi.paint(g, Global.scrWidth/2, Global.scrHeight/2);
			for(int i=0;i<xx.length;i++){
				xx[i].paint(g, 0);
			}
			// The selector image is a horizontal strip of 74-pixel cells; clipping to one cell at
			// screen centre and shifting the image left by `selectIndex*74` shows only the current
			// entry's cell, e.g. index 2 draws the image 148 pixels left.
			g.setClip((Global.scrWidth-74)/2, Global.scrHeight-selector.getHeight()*2+10, 74, selector.getHeight());
			g.drawImage(selector, (Global.scrWidth-74)/2-selectIndex*74, Global.scrHeight-selector.getHeight()*2+10, 0);
			g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
			 if(menuani!=null){
			 menuani.playAction();
			 menuani.paint(g,Global.scrWidth/2, Global.scrHeight-20);
			 }
				 g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
				// The quit prompt blacks out the whole scene and returns before any sub-panel is
				// drawn.
				if(isQuit){
					g.setColor(0);
				    g.fillRect(0, 0, Global.sceneWidth, Global.sceneHeight);
				    g.setFont(Global.font);
				    g.setColor(0xffffff);
				    g.drawString("是否退出游戏", Global.sceneWidth>>1, Global.sceneHeight>>1, Graphics.TOP|Graphics.HCENTER);
				    g.drawString("是", 0, Global.sceneHeight, Graphics.BOTTOM|Graphics.LEFT);
				    g.drawString("否", Global.sceneWidth, Global.sceneHeight, Graphics.BOTTOM|Graphics.RIGHT);
				    return;
				}
				if(erji){
					switch(state){
					case 1:
						animPlayer.getFrame(2).paintFrame(g, panelX, panelY);
					    ImgFont.drawYellowString(g, "存档", panelX, panelY, syserjicundangtoukuang);
					    for (int i = 0; i < 3; i++) {
					    	String string = "无存档";
					    	// Slots with saved data show their stored date and time; the rest keep
					    	// the placeholder text.
					    	if (Global.rmsExists[i]) {
					    		string = Global.rmsDate[i] + " " + Global.rmsTime[i];
					    	}
					    	if (syserjiSelect == i) {
					    		// Frame 5 is drawn under the selected slot's value box as its
					    		// highlight.
					    		animPlayer.getFrame(5).paintFrame(g, panelX, panelY,
								syserjicundangzhikuang[i]);
					    	}
					    	drawString(g, string, 1, syserjicundangzhikuang[i]);
					    }
					    for (int i = 0; i < 3; i++) {
					    	ImgFont.drawYellowString(g, syscundangString[i], panelX, panelY,
							syserjicundangstringkuang[i]);
					    }
					    return;
					case 2:
						animPlayer.getFrame(1).paintFrame(g, panelX, panelY);
					    ImgFont.drawYellowString(g, "音乐设置", panelX,
							panelY, musictishitoukuang);
					    for (int i = 0; i < 2; i++) {
					    	if (syserjiSelect == i) {
					    		animPlayer.getFrame(4).paintFrame(g, panelX, panelY,
								musictishilistkuang[i]);
					    	}
					    	ImgFont.drawYellowString(g, i == 0 ? "开" : "关", panelX, panelY,
							musictishilistkuang[i]);
					    }
					    return;
					case 4:
					case 5:
						animPlayer.getFrame(0).paintFrame(g, panelX, panelY);
						drawString(g, state == 4 ? "游戏帮助" : "游戏关于", 0, helptoukuang);
						// The clip hides lines scrolled outside the text box; line i is drawn at
						// the box top plus i font heights minus `helpOffy`.
						g.setClip(panelX+helpshuomingkuang.x, panelY+helpshuomingkuang.y, helpshuomingkuang.width,
						helpshuomingkuang.height);
						int infoheight = help.length * Global.font.getHeight();
						g.setColor(0xffffff);
						for (int i = 0; i < help.length; i++) {
							g.setFont(Global.font);
							g.drawString(help[i], panelX+helpshuomingkuang.x,
							panelY+helpshuomingkuang.y - helpOffy + g.getFont().getHeight()
							* i, Graphics.LEFT | Graphics.TOP);
						}
						// The full-screen clip is restored so the scrollbar outside the text box
						// is visible.
						g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
						// 滚动条位置随滚动偏移变化
						animPlayer.getFrame(3).paintFrame(
						g,
						panelX+helpgundongkuang.x + helpgundongkuang.width / 2,
						panelY+helpgundongkuang.y
						+ (helpgundongkuang.height - 10)
						* helpOffy
						/ Math.max(1, infoheight - helpshuomingkuang.height));
					}
				
			}
			}
			 else if(step==3){
			 g.drawImage(bg, 0, 0, 0);
			 }
	}

	/**
	 * Centres `string` in a box given relative to the panel and draws it in one of the colour
	 * pairs chosen by `colorIndex`; any other index leaves both colours black.
	 */
	private void drawString(Graphics g, String string, int colorIndex,
			CollisionArea wzkuang) {
		int color = 0x000000;
		int edgeColor = 0x000000;
		switch (colorIndex) {
		case 0:
			color = 0xffffff;
			edgeColor = 0x772902;
			break;
		case 1:
			color = 0x06ee00;
			edgeColor = 0x0f6700;
			break;
		case 2:
		case 3:
			color = 0xff00d8;
			edgeColor = 0x8f008d;
			break;
		}
		int x = panelX + wzkuang.x + (wzkuang.width - Global.font.stringWidth(string))
				/ 2;
		// The text is centred vertically in the box, then moved down a further 2 pixels.
		int y = panelY + wzkuang.y + (wzkuang.height - Global.font.getHeight())
				/ 2 + 2;
		// 描边后绘制正文
		g.setColor(edgeColor);
		// Four copies offset by one pixel left, right, up and down form the outline; the main text
		// drawn last covers the middle.
		g.drawString(string, x - 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(string, x + 1, y, Graphics.LEFT | Graphics.TOP);
		g.drawString(string, x, y - 1, Graphics.LEFT | Graphics.TOP);
		g.drawString(string, x, y + 1, Graphics.LEFT | Graphics.TOP);
		g.setColor(color);
		g.drawString(string, x, y, Graphics.LEFT | Graphics.TOP);
	}

	CollisionArea helpgundongkuang, helptoukuang, helpshuomingkuang;
	Playerr animPlayer;
	CollisionArea syserjicundangtoukuang;
	CollisionArea[] syserjicundangstringkuang;
	CollisionArea[] syserjicundangzhikuang;
	CollisionArea musictishitoukuang;
	CollisionArea[] musictishilistkuang;

	/**
	 * `logic()` and `paint()` use these fields without null checks, so the screen is not usable
	 * after this call.
	 */
	public void clear() {
		if(kaiji!=null)kaiji.clear();
		bg = null;
		if(hua!=null)hua.clear();
		if(xx!=null){
        for(int i=0;i<xx.length;i++){
        	if(xx[i]!=null){
        		xx[i].clear();
        		xx[i]=null;
        	}
        }
        xx=null;}
		if(menuani!=null)menuani.clear();
		if(zizi!=null)zizi.clear();
		if(zi!=null)zi=null;
		selector = null;
		jptj=null;
		animPlayer.clear();
	}

}
