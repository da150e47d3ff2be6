/*
 * Runs a screen that shows one recommended game at a time: its name, picture, wrapped description
 * and "<<"/">>" switch marks, with a download command on the left and exit or back on the right.
 * The screen cycles through the games by itself and can also be moved by key or touch. init() must
 * run before logic() and paint(), because it loads the pictures, resets the index, lays out the
 * text and reads the download addresses. Each tick logic() moves the timers and calls press();
 * paint() draws from the state that logic() leaves behind.
 */
package framework.cover;

import cat.platform.j2me.MainLet;

import com.nortator.sms.QQ.AutoTextLineObj;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.storage.DataBase;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 推荐安装
 * 
 */
public class MoreRecommend implements SubSys{
	
	private SimpleGame game;
	
	/**
	 * Top margin, in pixels, of the game name.
	 */
	private final int START_Y = 5;
	
	/**
	 * Pixel gap between the name, the picture and the description.
	 */
	private final int BETWEEN = 3;
	
	//推荐数
	private byte num=1;
	
	//文字描述
	private String [] recommendDisc={
			"年度爽快动作大作，\n华丽战斗多变连招；\n绚丽换装变身系统，\n西游大战神就是你。",
			"下载新高，\n料理之王，\n感动经营，\n害羞告白等着您！",
			"堪比植物战僵尸，\n斜45度俯视系统；\n丰富的关卡设置，\n如来之笔抹僵尸。"
			};
	
	//游戏名称
	private String [] recommendName={
			"西游战神-七十二变",
			"开心小厨娘",
			"神笔魔塔大战僵尸"
	};
	//地址
	private String [] recommendAddress;
	
	//推荐图片
	private Image [] imgRecommend;
	
	//箭头显示
	private boolean showDirection = true;
	
	//当前推荐游戏
	private byte currRcmdIndx = 0;
	
	/**
	 * Wraps, scrolls and draws the description; getBeginLine() is the first visible line.
	 */
	private AutoTextLineObj autoText = AutoTextLineObj.getInstance();

	//绘制文字的坐标
	private int drawDiscY = 0;
	
	//是否要结束游戏
	private boolean needExit = false;

	/**
	 * Ticks since the last game switch; any key that changes the game or scrolls resets it, which
	 * delays the auto-advance.
	 */
	private int addNum = 0;
	/**
	 * Paint frames, used only to time the blinking scroll triangles.
	 */
	int count = 0;

	//左右命令按钮的触摸区域（左, 上, 右, 下）
	int[][] musicpointkuang = new int[][]{new int[]{0,Global.sceneHeight - 70,70,Global.sceneHeight},
		new int[]{Global.sceneWidth - 70,Global.sceneHeight - 70, Global.sceneWidth, Global.sceneHeight}
	};	
	
	/**
	 * The count comes from the name array; the picture and address arrays are sized to match. A
	 * description count that differs is only logged, and construction goes on.
	 */
	public MoreRecommend(SimpleGame game) {
		this.game = game;
		
		num = (byte)this.recommendName.length;
		imgRecommend = new Image[num];
		recommendAddress = new String[num];
		if(recommendDisc.length != num)
		new Exception("推荐游戏数量必须与描述数量一致！").printStackTrace();
	}
	
	/**
	 * Drops the pictures so they can be freed; initRes() reloads only the slots left null.
	 */
	public void clear() {
		for (int i = 0; i < num; i++) {
			imgRecommend[i] = null;
		}
	}
	public void initRes(){
		for (int i = 0; i < num; i++) {
			if(imgRecommend[i] == null){
				// The pictures are /rcd1.png, /rcd2.png, and so on; a failed load leaves null, and
				// the next initRes() tries that slot again.
				imgRecommend[i] = getImage("/rcd"+(i+1)+".png");
			}
		}
	}
	
	public void updateDisc(){
		// Places the description under the name and picture; with a 16px font and a 100px-tall
		// picture, 16 + 5 + 3*2 + 100 = 127.
		drawDiscY = Global.font.getHeight() + START_Y + BETWEEN * 2 + (imgRecommend[currRcmdIndx] == null ? 0 : imgRecommend[currRcmdIndx].getHeight());
		autoText.setText(recommendDisc[currRcmdIndx], Global.scrWidth - 40);
	}
	
	public void init(){
		initRes();
		currRcmdIndx = 0;
		needExit = false;
		updateDisc();
		recommendAddress[0] = MainLet.instance.getAppProperty("Tj1Url");
		recommendAddress[1] = MainLet.instance.getAppProperty("Tj2Url");
		recommendAddress[2] = MainLet.instance.getAppProperty("Tj3Url");
		// Each address is read from the application property Tj<n>Url, with n starting at 1, and
		// printed.
		for (int i = 0; i < recommendAddress.length; i++) {
			recommendAddress[i] = MainLet.instance.getAppProperty("Tj"+(i+1)+"Url");
			System.out.println(recommendAddress[i]);
		}
	}
	//设置是否需要退出整个游戏
	public void setNeedExit(boolean needExit){
		this.needExit = needExit;
	}
	
	public void init_1(){}
	public void init_2(){}
	public void init_3(){}
	public void init_4(){}
	public void init_5(){}
	
	public void logic() {
		addNum++;
		// The flag flips on every second tick, so the switch marks move 3px in and out.
		if((addNum & 1)==0) showDirection = !showDirection;
		// After 100 ticks with no reset, the screen moves to the next game, wrapping from the last
		// back to 0.
		if(addNum >= 100){
			addNum = 0;
			currRcmdIndx ++ ;
			currRcmdIndx = currRcmdIndx < num ? currRcmdIndx : 0;
			updateDisc();
		}
		press();
	}
	
	public void press(){
		if(Global.Cancel()){
			// When exit is wanted, any player is released before the whole game stops; otherwise
			// control returns to the cover screen.
			if(needExit){
				if(game.player!=null){
					game.player.release();
				}
				SimpleGame.instance.stop();
			}else{
				//设置Cover
				game.setCurrSys(game.cover, -1, true,false,false);
			}
			Global.resetKeyState(0);
		}else if(Global.LeftCmd()){
			//打开推荐游戏的下载地址
			if(recommendAddress[currRcmdIndx] != null){
				try{

					MainLet.instance.platformRequest(recommendAddress[currRcmdIndx]);
				}catch(Exception e){
					// If the platform request throws, it falls back to the same exit or back
					// choice as cancel.
					if(needExit){
						SimpleGame.instance.stop();
						Global.resetKeyState(0);
					}else{
						//设置Cover
						game.setCurrSys(game.cover, -1, true,false,false);
					}
				}
				if(needExit){
					SimpleGame.instance.stop();
				}
				Global.resetKeyState(0);
			}
		}else if(Global.Left()){
			currRcmdIndx --;
			// Wraps backward; from index 0 it goes to num - 1, which is 2 for three games.
			currRcmdIndx = currRcmdIndx < 0 ? (byte)(num - 1) : currRcmdIndx;
			addNum = 0;
			updateDisc();
			Global.resetKeyState(0);
		}else if(Global.Right()){
			currRcmdIndx ++ ;
			currRcmdIndx = currRcmdIndx >= num ? 0 : currRcmdIndx;
			addNum = 0;
			updateDisc();
			Global.resetKeyState(0);
		}else if(Global.Up()){
			addNum = 0;
			if(autoText.getBeginLine()>0){
				autoText.addBeginLine(-1);
			}
		}else if(Global.Down()){
			addNum = 0;
			// Scrolling stops when the last line shows; with 10 lines and 4 visible rows, the
			// first line can reach at most 6.
			if(autoText.getBeginLine() < autoText.getTotalLine() - autoText.getCurrentMaxRows())
				autoText.addBeginLine(1);
		}
	}
	
	public void paint(Graphics g) { 
		
		g.setColor(0x000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		
		g.setColor(0xff0000);
		g.setFont(Global.font);
		g.drawString(recommendName[currRcmdIndx], Global.scrWidth >> 1, START_Y, Graphics.HCENTER | Graphics.TOP);
		//绘制左右切换标志
		g.setFont(Global.fontLarge);
		if(showDirection){
			g.drawString(">>", Global.scrWidth, Global.scrHeight >> 1, Graphics.RIGHT | Graphics.TOP);
			g.drawString("<<", 0, Global.scrHeight >> 1, Graphics.LEFT | Graphics.TOP);
		}else{
			g.drawString(">>", Global.scrWidth - 3, Global.scrHeight >> 1, Graphics.RIGHT | Graphics.TOP);
			g.drawString("<<", 3, Global.scrHeight >> 1, Graphics.LEFT | Graphics.TOP);
		}
	
		//绘制图片
		g.drawImage(imgRecommend[currRcmdIndx], Global.scrWidth/2, Global.font.getHeight() + START_Y + BETWEEN, Graphics.HCENTER|Graphics.TOP);
		
		//绘制描述
		autoText.drawObj(g, Global.sceneWidth/2, drawDiscY, 0xffffff, Graphics.HCENTER|Graphics.TOP);
		
		if (needExit) 
			drawCommand(g, "免费下载", "退出");
		else
			drawCommand(g, "免费下载", "返回");
		count++;
		//小箭头
		if(autoText.getBeginLine()>0 && count%12<8){
			g.setColor(0xffffff);
			g.fillTriangle(Global.scrWidth/2-14, Global.scrHeight-3, Global.scrWidth/2-4, Global.scrHeight-3, Global.scrWidth/2-9, Global.scrHeight-12);
		}
		// The down triangle shows for 7 of every 12 frames (count%12 from 5 to 11) while lines are
		// hidden below.
		if(autoText.getBeginLine() < autoText.getTotalLine()-autoText.getCurrentMaxRows() && count%12>4){
			g.setColor(0xffffff);
			g.fillTriangle(Global.scrWidth/2+14, Global.scrHeight-12, Global.scrWidth/2+3, Global.scrHeight-12, Global.scrWidth/2+9, Global.scrHeight-3);
		}
	}	
	/**
	 * 绘制菜单
	 * @param g
	 * @param leftCmd
	 * @param rightCmd
	 */
	public void drawCommand(Graphics g, String leftCmd , String rightCmd){
		//背景
		g.setColor(0x000000);
		// Clears a strip one font-height tall at the bottom so the commands sit on a solid
		// background.
		g.fillRect(0, Global.scrHeight - Global.font.getHeight(), Global.scrWidth, Global.font.getHeight());
		//字
		if(leftCmd!=null){
			g.setColor(0xff0000);
			g.drawString(leftCmd, 0, Global.scrHeight, Graphics.BOTTOM|Graphics.LEFT);
		}
		if(rightCmd!=null){
			g.setColor(0xebe9e9);
			g.drawString(rightCmd, Global.scrWidth, Global.scrHeight, Graphics.BOTTOM|Graphics.RIGHT);
		}
	}
	//--------------底层类-------------------------------------	
	public Image getImage(String path) {
		Image image = null;
		// Returns null for paths that do not end in .png, and when loading throws IOException.
		if (path.endsWith(".png")) {
			try {
				image = Image.createImage(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;
	}
	
	public void pointerPressed(int x, int y, int type) {
		//左命令按钮
		if(Tool.dianInKuang(new Point(x,y),musicpointkuang[0])){
			Global.putKeyPressed(Global.KEY_CMDLEFT);
		}
		//右命令按钮
		if(Tool.dianInKuang(new Point(x,y),musicpointkuang[1])){
			Global.putKeyPressed(Global.KEY_CMDRIGHT);
		}
	}

	public void load(DataInputStream din) throws IOException {
		
	}

	public void save(DataBase db) {
		
	}

}
