/*
 * Runs the world-map screen: nine destinations whose screen positions come from the collision
 * areas of the background sprite's first frame. init loads the sprites and opens the map the hero
 * is currently on, putting the cursor there. logic moves the cursor through indices 0 to 8 and, on
 * confirm, loads the chosen map at its entry point if it is open. paint draws each node as open or
 * closed, then the book animation, name and arrow at the cursor. isOpen is never reset by init, so
 * opened maps stay open across visits.
 */
package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.perspective.PMap;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.util.ImgFont;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class BigMap implements SubSys {
	Playerr bigmapag;//背景
	Playerr bigmaparrow;//箭头
	Playerr bigmapbook;//书
	int bigmapindex;
	
	int newx;
	int newy;
	boolean showInfo;
	final int MAP_COUNT=9;
	boolean[] bigmapstate=new boolean[MAP_COUNT];
	//大地图精灵
	final String bigmappath="A_23";
	//箭头精灵
	final String bigmaparrowpath="A_36";
	//碰撞区域集合
	CollisionArea[] cosarea=new CollisionArea[MAP_COUNT];
	//地图信息：名称、地图文件、进入坐标
	final String[][] mapInfo={
		    {"围墙村","Map10","1","15"},
			{"夜之森林","Map00","28","15"},
			{"森林深处","Map08","28","15"},
			{"暗之森林","Map38","1","15"},
			{"亚瑟港","Map83","1","15"},
			{"港口外围","Map26","1","15"},
			{"女巫森林","Map86","22","19"},
			{"幽暗森林","Map42","22","20"},
			{"巫师城堡","Map19","1","15"},
	};
	public boolean[] isOpen=new boolean[9];
	SimpleGame sgame;
	public BigMap(SimpleGame game) {
		sgame=game;
	}
	/**
	 * Also moves the cursor, so the last map opened becomes the selected one.
	 */
	public void openMap(int id){
		bigmapindex=id;
		isOpen[id]=true;
	}
	@Override
	public void clear() {
		bigmapag.clear();
		bigmapbook.clear();
		bigmaparrow.clear();
		bigmapag=null;
		bigmapbook=null;
		bigmaparrow=null;
	}

	@Override
	public void init() {
		newx = Global.scrWidth >> 1;
		newy = Global.scrHeight >> 1;
		//加载地图
		bigmapag=new Playerr("/rpg/sprite/"+bigmappath);
		bigmapbook=new Playerr("/rpg/sprite/"+bigmappath);
		bigmaparrow=new Playerr("/rpg/sprite/"+bigmaparrowpath);
		//拿到所有的碰撞区域
		cosarea=bigmapag.getFrame(0).getCollisionAreas();
		//设地图索引
		bigmapindex=0;
		//初始不显示开的地图
		for(int i=0;i<MAP_COUNT;i++){
			bigmapstate[i]=false;
		}
		// The map the hero comes from is open, and the cursor starts on it.
		for (int i = 0; i < MAP_COUNT; i++) {
			if (PMap.mapName.startsWith(mapInfo[i][1])) {
				openMap(i);
			}
		}
	}
	public void setIndex(int index){
		bigmapindex=index;
	}
	@Override
	public void load(DataInputStream din) throws IOException {
		
	}

	@Override
	public void save(DataBase dataBase) {
		
	}

	@Override
	public void logic() {
		// Moving wraps around: Left or Up from 0 goes to 8, and Right or Down from 8 goes to 0.
		// Resetting showInfo and the book hides the name until the book animation replays.
		if(Global.Left()||Global.Up()){
			if(bigmapindex>0)
			bigmapindex--;
			else
				bigmapindex=8;
			showInfo=false;
			bigmapbook.reset();
		}else if(Global.Right()||Global.Down()){
			if(bigmapindex<8){
				bigmapindex++;
			}else{
				bigmapindex=0;
			}
			showInfo=false;
			bigmapbook.reset();
		}else if(Global.Confirm()){
			if(isOpen[bigmapindex]){
				ScFuncLib.loadMap(sgame, mapInfo[bigmapindex][1], Integer.parseInt(mapInfo[bigmapindex][2]), Integer.parseInt(mapInfo[bigmapindex][3]), true);
			}else{
				ScFuncLib.showInfo("本关未开启！", true);
			}
			
		}
		// Keys are cleared after every frame, so holding a key moves the cursor only once.
		Global.resetKeyState(17);
		Global.resetAllKey();
	}

	@Override
	public void paint(Graphics g) {
		// After clear has nulled the sprites, nothing is drawn.
		if(bigmapag==null)return;
		//画背景
		bigmapag.playAction(0,-1);
		bigmapag.paint(g, newx, newy);
		//画碰撞区域
		if(cosarea==null)return;
		for(int i=0;i<cosarea.length;i++){
			if(cosarea[i]==null)continue;
			if(isOpen[i]){
				// Action 6 draws an open node and action 5 a closed one.
				bigmapag.playAction(6, -1);
				bigmapag.paint(g, newx+cosarea[i].x, newy+cosarea[i].y);
			}else{
				bigmapag.playAction(5, -1);
				bigmapag.paint(g, newx+cosarea[i].x, newy+cosarea[i].y);
			}
			
		}
		//动画
		bigmapbook.playAction(1, 1);
		bigmapbook.paint(g, newx+cosarea[bigmapindex].x, newy+cosarea[bigmapindex].y+15);
		//显字
		g.setColor(0);
		// The name appears only once the book's single play of action 1 has ended, and it stays
		// until the cursor moves.
		if(bigmapbook.isNowActionEnd()&&!showInfo){
			showInfo=true;
		}
		if(showInfo){
			ImgFont.drawYellowString(g, mapInfo[bigmapindex][0], newx+cosarea[bigmapindex].x, newy+cosarea[bigmapindex].y+18);
		}
		//画箭头
		if(bigmaparrow!=null){
			bigmaparrow.playAction();
			bigmaparrow.paint(g, newx+cosarea[bigmapindex].x, newy+cosarea[bigmapindex].y);
		}
		// Restores a full-screen clip for whatever is painted next.
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	@Override
	public void pointerPressed(int x, int y, int type) {
		
	}
	
}
