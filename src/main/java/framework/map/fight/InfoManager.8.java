package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.script.ScFuncLib;
import framework.util.ImgFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Subsystem for the in-game info screens. The value of sta picks which screen is drawn, over the
 * map or over black when it was opened from the cover.
 */
public class InfoManager implements SubSys {

	/**
	 * Screen id used by the switch in paint. Values with no case (8, 10, 11, 12) draw only the
	 * background.
	 */
	public int sta;
	public boolean inCover;
	public boolean loadGame;
	public static boolean saveTiShiFlag = false;
	int leftorright = 0;//0: left arrow, 1: right arrow
	public boolean syserjiFlag;
	boolean jinengerjiFlag;
	int jinengerjiSelect;
	
	int zhuangtailanNum;
	int zhuangtaihongNum;
	
	int jinenglistBegin;//first skill shown in the list
    int listNum;//number of skills shown at once
    int totalNum;//total count used by the scroll bar
    int jinengSelect;
    Image jinengicon;
    CollisionArea[] jinengiconkuang;
    Vector shuomingStringVector;//lines of the skill description
    int kuangHeight;//height of the description text
    int ziy;//scroll offset of the description text
    CollisionArea[] jinengshengjikuang;
    CollisionArea[] jinengshezhikuang;
    CollisionArea jinengerjitoukuang;
    CollisionArea[] jinengerjilistkuang;
    CollisionArea jinengguandongkuang;//scroll bar area
	CollisionArea jinengshuomingkuang;
	CollisionArea jinengqiankuang;//money display area
	CollisionArea[][] jinengdiankuang;
	Playerr[][] dian;
	CollisionArea baotoukuang;
	CollisionArea[] qiukuang;
	int qiuSelect;
	Playerr qiu;
	WuPing nowWu;
	int qiusta;
	Vector msgStringVector;
	CollisionArea msgtoukuang;
	CollisionArea msgtishikuang;
	
	String[] sysString;
	String[] syscundangString;
	public int sysSelect;
	int syserjiSelect;
	public boolean sysreturnmainmenu;
	public boolean selectTouFlag;
	int savegameSelect;
	CollisionArea[] syserjicundangzhikuang;
	CollisionArea syserjicundangstringkuang[];
	CollisionArea systoukuang;
	CollisionArea syserjicundangtoukuang;
	CollisionArea musictishitoukuang;
	CollisionArea[] musictishilistkuang;
	CollisionArea[] savegamestringkuang;
	CollisionArea savegametoukuang;
	CollisionArea[] savegamezhikuang;
	CollisionArea helptoukuang;
	CollisionArea helpgundongkuang;
	CollisionArea helpshuomingkuang;
	private String[] help;
	private String[] about;
	int litMoveX,litMoveY;
	public int helpOffy;//scroll offset of the help text
	CollisionArea[] syslistkuang;
	int delay;
	int ux;
	int uy;
	Playerr ag;
	Playerr LitMapAg;
	int[] LitAction;
	public Playerr ui;
	public SimpleGame game;
	
	/**
	 * Input for the status screen. Left and Right move to screens 7 and 1, Star and Pound use the
	 * shortcut items, and Cancel moves to 13.
	 */
	private void logic_zhuangtai() {
		if(Global.Left()){
			// while a tutorial blocks input, only the prompted key is accepted
			if(MapManager.ui!=null&&!MapManager.ui.getKeyPressCon(4)&&MapManager.ui.getblock()){
				ScFuncLib.showInfo("\u8bf7\u6309\u63d0\u793a\u64cd\u4f5c", true);
				return;
			}
			leftorright = 0;
			// Resetting delay shows the direction arrow on the very next paint.
			delay = 0;
			setSta(7);
		}
		if(Global.Right()){
			if(MapManager.ui!=null&&!MapManager.ui.getKeyPressCon(6)&&MapManager.ui.getblock()){
				ScFuncLib.showInfo("\u8bf7\u6309\u63d0\u793a\u64cd\u4f5c", true);
				return;
			}
			leftorright = 1;
			delay = 0;
			setSta(1);
		}
		if(Global.Star()){
			// Star does nothing while the main hero's action is 11.
			if(game.mm.getMainHero().action==11){
				return;
			}
			// quick-use the hp item
			if(Global.kuaijieXingWuId!=-1){
				WuPing nowWu = new WuPing(Global.kuaijieXingWuId);
				// The item is used only when attribute 1 is below its cap in attribute 7, and hp
				// is clamped to that cap. With cap 100, hp 90 and hpjia 30, hp becomes 100.
				if(Global.heroShuXing.getShuXing(1)<Global.heroShuXing.getShuXing(7)){
					Global.heroShuXing.hp += nowWu.hpjia;
					if(Global.heroShuXing.hp>Global.heroShuXing.getShuXing(7)){
						Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7);
						ScFuncLib.showInfo("\u8840\u91cf\u5df2\u6ee1\uff01", false);
					}else{
						ScFuncLib.showInfo("\u8840\u91cf\u5df2\u6ee1\uff01", false);
					}
					// The item is removed only on the path where it was actually used.
					Global.herobox.move(nowWu);
					// Once the last one is used the shortcut goes back to -1. Otherwise the shown
					// count is refreshed from the box.
					if(!Global.herobox.have(nowWu.name)){
						Global.kuaijieXingWuId = -1;
					}else{
						zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
					}
				}
			}
		}
		// quick-use the mp item
		if(Global.Pound()&&Global.kuaijieJingWuId!=-1){
			WuPing nowWu = new WuPing(Global.kuaijieJingWuId);
			// Same rule as hp, with attribute 2 capped by attribute 8.
			if(Global.heroShuXing.getShuXing(2)<Global.heroShuXing.getShuXing(8)){
				Global.heroShuXing.mp += nowWu.mpjia;
				if(Global.heroShuXing.mp>Global.heroShuXing.getShuXing(8)){
					Global.heroShuXing.mp = Global.heroShuXing.getShuXing(8);
					ScFuncLib.showInfo("\u6012\u6c14\u5df2\u6ee1\uff01", false);
				}else{
					ScFuncLib.showInfo("\u6012\u6c14\u5df2\u6ee1\uff01", false);
				}
				Global.herobox.move(nowWu);
				if(!Global.herobox.have(nowWu.name)){
					Global.kuaijieJingWuId = -1;
				}else{
					zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
				}
			}
		}
		if(Global.Cancel()){
			// Assigned directly, so this goes around setSta.
			sta = 13;
		}
	}
	
	@Override
	public void paint(Graphics g) {
		// When the previous subsystem is the cover there is no map, so the screen is filled black
		// instead.
		if(game.lastSubSys==game.cover){
			g.setColor(0x000000);
			g.fillRect(0,0,Global.scrWidth,Global.scrHeight);
		}else{
			game.mm.paint(g);
		}
		// Restores a full-screen clip before the screen-specific drawing.
		g.setClip(0,0,Global.scrWidth,Global.scrHeight);
        
		switch(sta){//draw the current screen
		case 0: 	draw_ui_zhuangtai(g);break;
		case 1: 	draw_ui_zhuangbei(g);break;
		case 2: 	draw_ui_bao(g);break;
		case 3: 	draw_ui_jineng(g);break;
		case 4: 	draw_ui_renwu(g);break;
		case 5: 	draw_ui_shop(g);break;
		case 6: 	draw_ui_savegame(g);break;
		case 7: 	draw_ui_sys(g);break;
		case 9: 	draw_ui_help(g);break;	
		case 13: 	draw_ui_qiu(g);break;
		case 14:	draw_ui_npc_shop(g);break;
		case 15: drawAbout(g);break;
		case 16:drawLitMap(g);break;
		default:break;
		}
		// delay counts paints and wraps after 120, so the arrow shows once every 121 paints and
		// right after a Left or Right press.
		if(delay==0&&sta!=13&&!inCover&&!loadGame){
			if(leftorright==0)
				ag.getFrame(62).paintFrame(g, ux, uy);
			else
				ag.getFrame(63).paintFrame(g, ux, uy);
		}
		delay++;
		if(delay>120)delay=0;
    	if(Global.teachModel&&MapManager.ui!=null){
    		MapManager.ui.drawPlayerTeachUI(g);
    	}
	}
	
	/**
	 * Draws the small map so that area LitAction[1] of frame LitAction[0] lands at (ux, uy),
	 * shifted by litMoveX and litMoveY.
	 */
	private void drawLitMap(Graphics g){
		if(LitMapAg!=null){
			LitMapAg.playAction(LitAction[0],1);
			LitMapAg.paint(g,  ux-LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).x-litMoveX, uy-LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).y-litMoveY);
			g.setColor(0x00ff00);
			// A 16x16 marker is centred in that area. For a width of 40, it sits at offset
			// (40-16)/2 = 12.
			g.setClip(ux+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).width-16)/2-litMoveX, uy+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).height-16)/2-litMoveY, 16, 16);
			g.fillArc(ux+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).width-16)/2-litMoveX, uy+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).height-16)/2-litMoveY, 16, 16, 0, 360);
			// The name is clipped to 14 pixels per character.
			g.setClip(ux-litMoveX, uy+20-litMoveY, game.mm.getMainHero().name.length()*14, Global.fontHeight);
			ImgFont.drawYellowString(g, game.mm.getMainHero().name, ux-litMoveX, uy+20-litMoveY);
			
			g.setColor(0xff0000);
			g.setClip((Global.scrWidth-Global.font.stringWidth("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de"))/2, Global.scrHeight-Global.fontHeight*3, Global.font.stringWidth("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de"), Global.fontHeight);
			g.drawString("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de", (Global.scrWidth-Global.font.stringWidth("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de"))/2, Global.scrHeight-Global.fontHeight*3, 0);
		}
	}
	
	private void drawAbout(Graphics g){
		ag.getFrame(8).paintFrame(g, ux, uy);//background
		drawString(g, "\u6e38\u620f\u5173\u4e8e", 0, helptoukuang);
		g.setClip(ux+helpshuomingkuang.x, uy+helpshuomingkuang.y, helpshuomingkuang.width, helpshuomingkuang.height);
		// Total text height, used to scale the scroll thumb against the visible box.
		int h = about.length*g.getFont().getHeight();
		g.setColor(0xffffff);
		for(int i = 0;i<about.length;i++){
			g.drawString(about[i], ux+helpshuomingkuang.x, uy+helpshuomingkuang.y-helpOffy+g.getFont().getHeight()*i, 20);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		// Thumb travel is the bar height minus 10. With a bar of 110, helpOffy 50, h 300 and a box
		// of 200, the thumb sits at 100*50/100 = 50.
		ag.getFrame(18).paintFrame(g, ux+helpgundongkuang.x+helpgundongkuang.width/2, uy+helpgundongkuang.y+(helpgundongkuang.height-10)*helpOffy/(h-helpshuomingkuang.height));
	}
	private void draw_ui_qiu(Graphics g) {
		qiu.paint(g, ux, uy);
		if(qiusta==1)
			qiu.getFrame(8).paintFrame(g, ux+qiukuang[qiuSelect+1].x+qiukuang[qiuSelect+1].width/2, uy+qiukuang[qiuSelect+1].y+qiukuang[qiuSelect+1].height/2);
		
	}
	
	/**
	 * There are three save slots. A slot shows its date and time if it exists, otherwise a fixed
	 * label.
	 */
	private void draw_ui_savegame(Graphics g) {
		if(loadGame){
			ag.getFrame(15).paintFrame(g, ux, uy);
		}else{
			ag.getFrame(61).paintFrame(g, ux, uy);
		}
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux+savegametoukuang.x+savegametoukuang.width/2, uy+savegametoukuang.y+savegametoukuang.height/2);
		}
		ag.getFrame(64).paintFrame(g, ux+savegametoukuang.x+savegametoukuang.width/2, uy+savegametoukuang.y+savegametoukuang.height/2);
		String str;
		for(int i = 0;i<3;i++){
			if(Global.rmsExists[i]){
				str = Global.rmsDate[i]+" "+Global.rmsTime[i];
			}else{
				str = "\u65e0\u5b58\u6863";
			}
			// The slot highlight is hidden while the header is selected.
			if(savegameSelect==i&&!selectTouFlag){
				ag.getFrame(33).paintFrame(g, ux, uy, savegamezhikuang[i]);
			}
			drawString(g, str, 1, savegamezhikuang[i]);
		}
		for(int i = 0;i<3;i++){
			ImgFont.drawYellowString(g, syscundangString[i], ux, uy, savegamestringkuang[i]);
		}
		
		if(saveTiShiFlag){
			ag.getFrame(60).paintFrame(g, ux, uy);
			ImgFont.drawYellowString(g, "\u63d0\u793a", ux, uy, msgtoukuang);
			for(int i = 0;i<msgStringVector.size();i++){
				String s = (String)(msgStringVector.elementAt(i));
				g.setFont(Global.font);
				g.setColor(0xf5eabc);
				g.drawString(s, ux+msgtishikuang.x, uy+msgtishikuang.y+Global.fontHeight*i, 0);
			}
		}
	}

	/**
	 * Draws the top-level system list, or the sub-screen picked by sysSelect when syserjiFlag is
	 * set.
	 */
	private void draw_ui_sys(Graphics g) {
		if(!syserjiFlag){
			ag.getFrame(7).paintFrame(g, ux, uy);//background
			if(selectTouFlag){
				ag.getFrame(25).paintFrame(g, ux+systoukuang.x+systoukuang.width/2, uy+systoukuang.y+systoukuang.height/2);
				ag.getFrame(58).paintFrame(g, ux+systoukuang.x+systoukuang.width/2, uy+systoukuang.y+systoukuang.height/2);
			}
			for(int i = 0;i<sysString.length;i++){
				if(sysSelect==i&&!selectTouFlag){
					ag.getFrame(31).paintFrame(g, ux, uy, syslistkuang[i]);
				}
				ImgFont.drawYellowString(g, sysString[i], ux, uy, syslistkuang[i]);
			}
			// The confirmation covers the whole scene and is drawn over the list.
			if(sysreturnmainmenu){
				g.setColor(0x000000);
				g.fillRect(0,0,Global.sceneWidth,Global.sceneHeight);
				g.setColor(0xffffff);
				g.setFont(Global.font);
				g.drawString("\u662f\u5426\u56de\u4e3b\u83dc\u5355", Global.sceneWidth>>1, Global.sceneHeight>>1, Graphics.TOP|Graphics.HCENTER);
			}
			return;
		}
		String str;
		switch(sysSelect){
		case 1://save slots
			ag.getFrame(15).paintFrame(g, ux, uy);
			ImgFont.drawYellowString(g, "\u5b58\u6863", ux, uy, syserjicundangtoukuang);
			for(int i = 0;i<3;i++){
				if(Global.rmsExists[i]){
					str = Global.rmsDate[i]+" "+Global.rmsTime[i];
				}else{
					str = "\u65e0\u5b58\u6863";
				}
				if(syserjiSelect==i){
					ag.getFrame(33).paintFrame(g, ux, uy, syserjicundangzhikuang[i]);
				}
				drawString(g, str, 1, syserjicundangzhikuang[i]);
			}
			for(int i = 0;i<3;i++){
				ImgFont.drawYellowString(g, syscundangString[i], ux, uy, syserjicundangstringkuang[i]);
			}
			if(saveTiShiFlag){
				ag.getFrame(60).paintFrame(g, ux, uy);
				ImgFont.drawYellowString(g, "\u63d0\u793a", ux, uy, msgtoukuang);
				for(int i = 0;i<msgStringVector.size();i++){
					String s = (String)(msgStringVector.elementAt(i));
					g.setFont(Global.font);
					g.setColor(0xf5eabc);
					g.drawString(s, ux+msgtishikuang.x, uy+msgtishikuang.y+Global.fontHeight*i, 0);
				}
			}
			break;
		case 2://music on/off
			ag.getFrame(13).paintFrame(g, ux, uy);
			ImgFont.drawYellowString(g, "\u97f3\u4e50\u8bbe\u7f6e", ux, uy, musictishitoukuang);
			for(int i = 0;i<2;i++){
				if(syserjiSelect==i){
					ag.getFrame(32).paintFrame(g, ux, uy, musictishilistkuang[i]);
				}
				ImgFont.drawYellowString(g, i==0?"\u5f00":"\u5173", ux, uy, musictishilistkuang[i]);
			}
			break;
		case 3://help
			ag.getFrame(8).paintFrame(g, ux, uy);//background
			drawString(g, "\u6e38\u620f\u5e2e\u52a9", 0, helptoukuang);
			g.setClip(ux+helpshuomingkuang.x, uy+helpshuomingkuang.y, helpshuomingkuang.width, helpshuomingkuang.height);
			// Total height of the help text, which drives the thumb the same way as in drawAbout.
			int h = help.length*Global.font.getHeight()-1;
			g.setColor(0xffffff);
			for(int i = 0;i<help.length;i++){
				g.setFont(Global.font);
				g.drawString(help[i], ux+helpshuomingkuang.x, uy+helpshuomingkuang.y-helpOffy+g.getFont().getHeight()*i, 20);
			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			ag.getFrame(18).paintFrame(g, ux+helpgundongkuang.x+helpgundongkuang.width/2, uy+helpgundongkuang.y+(helpgundongkuang.height-10)*helpOffy/(h-helpshuomingkuang.height));
			break;
		default:
			break;
		}
	}

	/**
	 * Skill screen. Each visible row has an upgrade box and a set box.
	 */
	private void draw_ui_jineng(Graphics g) {
		ag.getFrame(3).paintFrame(g, ux, uy);
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux, uy, baotoukuang);
			ag.getFrame(55).paintFrame(g, ux, uy, baotoukuang);
		}
		for(int i = 0;i<listNum;i++){
			// jinengSelect holds skill*2 + column. Even values are upgrade and odd values are set.
			// For example, 7 is the set box of skill 3.
			if(jinengSelect/2==jinenglistBegin+i&&!selectTouFlag){
				if(jinengSelect%2==0){
					ag.getFrame(28).paintFrame(g, ux, uy, jinengshengjikuang[i]);
				}else{
					ag.getFrame(28).paintFrame(g, ux, uy, jinengshezhikuang[i]);
				}
			}
			drawIcon(g, jinengicon, jinenglistBegin+i, 16, 16, jinengiconkuang[i]);
			
			ImgFont.drawYellowString(g, "\u5347\u7ea7",ux, uy, jinengshengjikuang[i]);
			ImgFont.drawYellowString(g, "\u8bbe\u7f6e",ux, uy, jinengshezhikuang[i]);
			//skill level dots
			for(int j = 0;j<Global.magics[jinenglistBegin+i].currentLv;j++){
				dian[i][j].playAction(18,-1);
				dian[i][j].paint(g, ux, uy, jinengdiankuang[i][j]);
			}
		}
		// When the description is taller than its box, it scrolls 2 pixels per paint.
		if(kuangHeight>jinengshuomingkuang.height){
			// description taller than its box: scroll it upwards
			g.setClip(ux+jinengshuomingkuang.x, uy+jinengshuomingkuang.y, jinengshuomingkuang.width, jinengshuomingkuang.height);
			for(int i = 0;i<shuomingStringVector.size();i++){
				String s = (String)(shuomingStringVector.elementAt(i));
				g.setFont(Global.font);
				g.setColor(0xffffff);
				g.drawString(s, ux+jinengshuomingkuang.x+10, uy+jinengshuomingkuang.y+Global.fontHeight*i+ziy, 0);
			}
			g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
			ziy-=2;
			// Once the text has fully left the top, it restarts from the bottom edge. With a box
			// of 40 and kuangHeight 60, ziy runs from 40 down to -62 and then resets to 40.
			if(ziy<-kuangHeight)ziy = jinengshuomingkuang.height;
		}else{
			for(int i = 0;i<shuomingStringVector.size();i++){
				String s = (String)(shuomingStringVector.elementAt(i));
				g.setFont(Global.font);
				g.setColor(0xffffff);
				g.drawString(s, ux+jinengshuomingkuang.x+10, uy+jinengshuomingkuang.y+Global.fontHeight*i, 0);
			}
		}
		//scroll bar
		ag.getFrame(18).paintFrame(g, ux+jinengguandongkuang.x+jinengguandongkuang.width/2, uy+jinengguandongkuang.y+jinengguandongkuang.height*jinengSelect/2/totalNum);
		//second-level dialog
		if(jinengerjiFlag){
			// For an upgrade, a centred message is shown. For a set, the shortcut slots are shown.
			if(jinengSelect%2==0){
				ag.getFrame(60).paintFrame(g, ux, uy);
				ImgFont.drawYellowString(g, "\u63d0\u793a", ux, uy, msgtoukuang);
				for(int i = 0;i<msgStringVector.size();i++){
					String s = (String)(msgStringVector.elementAt(i));
					g.setFont(Global.font);
					g.setColor(0xf5eabc);
					g.drawString(s, ux+msgtishikuang.x+(msgtishikuang.width-Global.font.stringWidth(s))/2,
							uy+msgtishikuang.y+Global.fontHeight*i, 0);
				}
			}else{
				ag.getFrame(11).paintFrame(g, ux, uy);
				ImgFont.drawYellowString(g, "\u8bbe\u7f6e", ux, uy, jinengerjitoukuang);
				for(int i = 0;i<jinengerjilistkuang.length;i++){
					if(jinengerjiSelect==i){
						ag.getFrame(27).paintFrame(g, ux, uy, jinengerjilistkuang[i]);
					}
					// A slot holding -1 is empty and gets no icon.
					if(Global.heroMoFaJian[i]!=-1)
						drawIcon(g, jinengicon, Global.heroMoFaJian[i], 16, 16, jinengerjilistkuang[i]);
				}
			}
		}
		
		String s = String.valueOf(HeroShuXing.money);
		ImgFont.drawRedString(g, s, ux+jinengqiankuang.x+jinengqiankuang.width/2, uy+jinengqiankuang.y+jinengqiankuang.height/2, 1, 2);
	}
}
