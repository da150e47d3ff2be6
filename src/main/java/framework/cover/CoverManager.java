/*
 * Runs the cover screens as one state machine keyed by the int field state, which starts at CG_2
 * when constructed. logic() applies game rules for the current state and paint() draws it; both
 * switch on the same constants, and many states are empty cases in both. pointerPressed turns
 * touches into virtual key presses with Global.putKeyPressed, using fixed four-int areas per
 * state; the next logic() call reads them through Global.Confirm, Cancel, LeftCmd and similar
 * tests, then clears all keys. The cg object is built in init(), driven from logic() and paint()
 * while in CG_2, and released by clear().
 */
package framework.cover;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.map.fight.GameSystem;
import framework.storage.DataBase;
import framework.user.ui.UserInterface;
import framework.util.Painter;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏封面入口
 *
 */
public class CoverManager implements SubSys {
	private static final String exitStr = "是否退出游戏？";
	public CG cg;
	// 主菜单的状态常量
	public static final int LOGO = 0;
	public static final int CG_2 = 1;
	public static final int MENU_NEW = 2;
	public static final int MENU_CONTINUE = 3;
	public static final int MENU_SETTING = 4;
	public static final int MENU_HELP = 5;
	public static final int MENU_ABOUT = 6;
	public static final int MENU_MORE = 7;
	public static final int MENU_EXIT = 8;
	public static final int SCREEN_CONTINUE = 9;
	public static final int SCREEN_HELP = 10;
	public static final int SCREEN_ABOUT = 11;
	public static final int SCREEN_EXIT = 12;
	public static final int SCREEN_GAMEOVER = 13;
	public static final int MUSIC = 14;
	/**
	 * Value 15 is not assigned to any state; SCREEN_GAMEFINISH is 16 and both logic and paint
	 * dispatch on it.
	 */
	public static final int SCREEN_GAMEFINISH = 16;
	// logo贴图数
	private static int logoSum = 1;
	// 当前logo
	public int currLogo;
	// logo帧延时
	public int logoCounter;
	/**
	 * Current screen, one of the constants above; logic, paint and pointerPressed all switch on
	 * it, and setState writes it directly.
	 */
	public int state;
	public Image[] logo;
	Playerr ag;
	CollisionArea[] readstringkuang;
	CollisionArea[] readdiankuang;
	CollisionArea[] readselectkuang;
	CollisionArea readtoukuang;
	CollisionArea readshuomingkuang;
	// 标题区域
	CollisionArea helptoukuang;
	// 说明区域
	CollisionArea helpshuomingkuang;

	Image mainmenuzi;

	int xuanxiangid = 2;

	/**
	 * Per-paint countdown used by drawMainMenu: while positive it draws row xuanxiangqian,
	 * otherwise row xuanxianghou; it is decremented every paint and clamped at -4.
	 */
	int xuanxiangdelay = 0;

	int xuanxianghou = 0;

	private boolean isOne = true;
	/**
	 * Written by drawCg while CG.isQuit is false.
	 */
	int pendingState = 0;
	/**
	 * Frame counter for drawContinue; it wraps from 121 back to 0, and its parity picks frame 19
	 * or 20.
	 */
	int delay = 0;

	public SimpleGame game;
	/**
	 * Save slot index, only ever 0 or 1; it indexes Global.rmsExists, rmsDengJi, rmsTime and
	 * rmsDate.
	 */
	private int selectedDb;

	CollisionArea zikuang;

	Image qqcenter;

	int ux, uy;

	/** 默认控件间隔 */
	// logoLimit决定了Logo的停留时间。值越大停留的时间就越长，反之越短。
	public static int spacerX = 25, spacerY = 10;

	public static int logoLimit = 40;

	// 帮助页数信息
	public static int pageSum;

	/**
	 * caseScreen_About resets offsetY to this same expression, so keep the two in step if either
	 * changes.
	 */
	private int offsetY = Global.scrHeight - CoverManager.spacerY - Global.fontHeight;
	private int movingSpeed = 2;
	/**
	 * Vertical scroll offset shared by drawHelp and drawAbout, so switching between those screens
	 * keeps the current position.
	 */
	private int helpOffy = 0;
	int xuanxiangqian;
	public static String[] help;
	public static String[] about;
	public int helpPage;

	/**
	 * helpshuomingkuang must be assigned before this runs, since its width is read for wrapping;
	 * otherwise a NullPointerException is thrown. Also sets the static pageSum as a side effect.
	 */
	public String[] readHelp() {
		String text = "操作说明|左上图标：系统菜单|右上图标：商城|左下图标：上/下/左/右移动|右下图标：攻击/确定|技能图标：释放技能。|人物：查看人物状态。|背包：查看使用拥有物品。|随身商店：可以购买所需物品。|点击右上角的小地图，可以查看大地图。";
		// Splits the text into logical lines at each '|', then Tool.cutString breaks each line
		// into pieces that fit the help area width.
		String[] lines = Tool.split(text, "|");
		// 过长的行自动折行
		Vector vec = new Vector();
		for (int i = 0; i < lines.length; i++) {
			String[] strings = Tool.cutString(Global.font, lines[i],
					helpshuomingkuang.width);
			for (int j = 0; j < strings.length; j++) {
				String s = strings[j];
				vec.addElement(s);
			}
		}

		String[] stringh = new String[vec.size()];
		vec.copyInto(stringh);
		// Lines per page: the screen minus two spacerY margins and one line. Example: scrHeight
		// 320, spacerY 10, fontHeight 20 gives (320-20-20)/20 = 14. This value is the divisor
		// below, so the screen must hold at least one such line.
		int pageLines = (Global.scrHeight - spacerY * 2 - Global.fontHeight)
				/ Global.fontHeight;
		// Ceiling division: with 30 wrapped lines and 14 per page, 30/14 = 2 plus 1 for the
		// remainder gives 3 pages; 28 lines would give exactly 2.
		pageSum = stringh.length / pageLines + (stringh.length % pageLines == 0 ? 0 : 1);
		return stringh;
	}

	/**
	 * Wraps the text the same way as readHelp but leaves pageSum unchanged.
	 */
	public String[] readAbout() {
		String text = "";
		String[] lines = Tool.split(text, "|");
		// 过长的行自动折行
		Vector vec = new Vector();
		for (int i = 0; i < lines.length; i++) {
			String[] strings = Tool.cutString(Global.font, lines[i],
					helpshuomingkuang.width);
			for (int j = 0; j < strings.length; j++) {
				String s = strings[j];
				vec.addElement(s);
			}
		}

		String[] stringh = new String[vec.size()];
		vec.copyInto(stringh);
		return stringh;
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		// cg gets a reference back to this manager; clear() later sets it to null, after which
		// pointerPressed ignores touches.
		cg = new CG(this);
	}

	int[][] musicpointkuang;

	int[][] mainmenupointkuang;

	int[][] continuepointkuang;

	int[][] exittishipointkuang;

	int[][] newgamepointkuang;

	int[][][] erjipointkuang;

	/**
	 * 封面初始化
	 */
	public CoverManager(SimpleGame g) {
		// Hit areas of four ints each, tested with Tool.dianInKuang in pointerPressed; in every
		// table index 0 injects the left command key and index 1 the right command key. The
		// musicpointkuang values depend on the scene size, and the others are fixed pixel values.
		musicpointkuang = new int[][] {{0, Global.sceneHeight - 70, 70, Global.sceneHeight},{Global.sceneWidth - 70, Global.sceneHeight - 70, Global.sceneWidth, Global.sceneHeight}};
		mainmenupointkuang = new int[][] {{106, 260, 267, 359},{272, 228, 376, 359},{385,	258,528,359},{545,0,637,30}};
		continuepointkuang = new int[][] {{25,274,72,299},{172,275,218,298}};
		exittishipointkuang = new int[][] {{76,179,102,205},{136,181,163,206}};
		newgamepointkuang = new int[][] {{233,186,257,212},{382,187,408,214}};
		// Indexed by cg.state when cg.erji is set; pointerPressed reads only slots 1, 2, 4 and 5,
		// and slots 0 and 3 are empty.
		erjipointkuang = new int[][][] {{},{{203,296,232,320},{398,286,436,322}},{{239,219,280,253},{365,223,391,255}},{},{{206,288,237,320},{406,287,435,316}},{{199,291,240,320},{404,289,444,322}}};

		game = g;
		// Starts in CG_2, not LOGO, so the logo and music-prompt screens are shown only if state
		// is set to them later.
		state = CG_2;
		
	}

	/**
	 * Last touch position, stored by pointerPressed before any state checks, even when cg is null.
	 */
	int anxiaX = 0;
	int anxiaY = 0;
	// 载入Logo

	private void loadLogo() {
		// Tries /logo0.png up to /logo98.png in order; a failed load leaves logo null, and the
		// first missing image after index 0 ends the scan.
		Vector tmp = new Vector();
		for (int i = 0; i < 99; i++) {
			Image logo = null;
			try {
				logo = Image.createImage("/logo" + i + ".png");
			} catch (Exception e) {

			}
			// A missing logo0 does not stop the scan: state becomes MUSIC and the loop goes on to
			// logo1, so later images can still be collected.
			if (logo == null) {
				// 如果没有这一轮的logo贴图就退出
				if (i != 0) {
					break;
				}
				// 没有第一张logo贴图时进入音乐选择
				state = MUSIC;
			} else {
				tmp.addElement(logo);
			}
		}
		// 初始化
		logoSum = tmp.size();
		logo = new Image[logoSum];
		tmp.copyInto(logo);
		tmp.removeAllElements();
	}

	/**
	 * 逻辑(JUMP TABLE)
	 */
	@Override
	public void logic() {
		// Empty cases leave the state unchanged; only the key reset at the end runs for them.
		switch (state) {
		case LOGO:
			break;
		case CG_2:
			// isOne makes the sound setting from ShanZhaiActivity.isOpenMusic apply only on the
			// first CG_2 tick, so later changes to Global.enableSound are not overwritten.
			if (isOne) {
				// 初始化声音开关
				if (ShanZhaiActivity.isOpenMusic) {
					Global.enableSound = true;
					game.playSound();
				} else {
					Global.enableSound = false;
					game.stopSound();
				}
				isOne = false;
			}
			cg.logic();
			if (anxiaX >= 580) {
				
			}
			
			break;
		case MENU_NEW:
			break;
		case MENU_CONTINUE:
			break;
		case MUSIC:
			// Left command turns sound on and Cancel turns it off; both go to CG_2, and with no
			// key the prompt stays.
			if (Global.LeftCmd()) {
				Global.enableSound = true;
				game.playSound();
				state = CG_2;
			} else if (Global.Cancel()) {
				Global.enableSound = false;
				game.stopSound();
				state = CG_2;
			}
			break;
		case MENU_SETTING:
			break;
		case MENU_HELP:
			break;
		case MENU_ABOUT:
			break;
		case MENU_MORE:
			break;
		case SCREEN_CONTINUE:
			break;
		case SCREEN_HELP:
			break;
		case SCREEN_ABOUT:
			break;
		case SCREEN_EXIT:
			caseScreen_exit();
			break;
		case SCREEN_GAMEOVER:
			caseScreen_Gameover();
			break;
		case SCREEN_GAMEFINISH:
			caseScreen_Finish();
			break;
		case MENU_EXIT:
			break;
		}

		// Keys are cleared after every tick, so a key injected by pointerPressed is seen by
		// exactly one logic() call.
		Global.resetKeyState(16);
		Global.resetAllKey();
	}

	/**
	 * Returns true as soon as any save slot exists; an empty rmsExists array gives false.
	 */
	private boolean youCunDang() {
		for (int i = 0; i < Global.rmsExists.length; i++) {
			if (Global.rmsExists[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 退出画面的逻辑
	 */
	private void caseScreen_exit() {
		// Confirm hands control to game.moreRecommend and then marks it to exit; Cancel returns to
		// the MENU_EXIT state.
		if (Global.Confirm()) {
			game.setCurrSys(game.moreRecommend, -1, false, true, false);
			game.moreRecommend.setNeedExit(true);
		} else if (Global.Cancel()) {
			state = MENU_EXIT;
		}
	}

	/**
	 * 游戏完成画面的逻辑
	 */
	private void caseScreen_Finish() {
		// Confirm goes to MENU_NEW; Cancel stops the game.
		if (Global.Confirm()) {
			state = MENU_NEW;
		} else if (Global.Cancel()) {
			game.stop();
		}
	}

	/**
	 * 帮助画面的逻辑
	 */
	private void caseScreen_Help() {

		// Paging is clamped to 0..pageSum-1; when pageSum is 0 or 1, Down and Right do nothing.
		// Any of Fire, Confirm or Cancel rewinds to page 0 before leaving.
		if (Global.Up() || Global.Left()) {
			if (helpPage > 0) {
				helpPage--;
			}
		} else if (Global.Down() || Global.Right()) {
			if (helpPage < pageSum - 1) {
				helpPage++;
			}
		} else if (Global.Fire() || Global.Confirm() || Global.Cancel()) {
			helpPage = 0;
			state = MENU_HELP;
		}
	}

	/**
	 * clear() runs first, so logo and cg are released before the map is built; initDefaultStart is
	 * called before loadDefaultMap.
	 */
	public void startGame() {
		clear();
		Global.teachModel = true;
		MapManager.ui = new UserInterface();
		game.mm.initDefaultStart();
		game.mm.loadDefaultMap();
	}

	/**
	 * 读取存档选择的逻辑
	 */
	public void caseScreen_Continue() {
		// Up and Left pick slot 0, Down and Right pick slot 1; there is no wrap-around.
		if (Global.Left() || Global.Up()) {
			selectedDb = 0;
		} else if (Global.Right() || Global.Down()) {
			selectedDb = 1;
		} else if (Global.Fire() || Global.Confirm()) { // FIRE确定
			// Only an existing slot is loaded; Global.saveGameInWhere, set by the load, chooses
			// between game.mm and game.info, and game.info is also given state 11.
			if (Global.rmsExists[selectedDb]) {
				clear();
				game.save.loadGame(selectedDb);
				if (Global.saveGameInWhere == 0) {
					game.setCurrSys(game.mm, -1, true, true, false);
				} else {
					game.setCurrSys(game.info, -1, true, true, false);
					// 改变状态
					game.info.setSta(11);
				}
			} else {
				// For an empty slot nothing is loaded and cg.step is set to 3.
				cg.step = 3;
			}
		} else if (Global.Cancel()) { // 取消
			state = MENU_CONTINUE;
		}
	}

	/**
	 * 游戏结束画面的逻辑
	 */
	private void caseScreen_Gameover() {
		// Confirm returns to CG_2; Cancel stops the game.
		if (Global.Confirm()) { // 确定
			state = CG_2;
		} else if (Global.Cancel()) { // 取消
			game.stop();
		}
	}

	/**
	 * 游戏关于画面的逻辑
	 */
	private void caseScreen_About() {
		// Leaving the about screen restores offsetY and movingSpeed to their initial values.
		if (Global.Confirm() || Global.Cancel()) {
			state = MENU_ABOUT;
			offsetY = Global.scrHeight - spacerY - Global.fontHeight;
			movingSpeed = 2;
		}
	}

	/**
	 * 绘制(JUMP TABLE)
	 */
	@Override
	public void paint(Graphics g) {
		switch (state) {
		case LOGO:
			drawLogo(g);
			break;
		case CG_2:
			drawCg(g);
			break;
		case MENU_NEW:
			break;
		case MENU_CONTINUE:
			break;
		case MENU_SETTING:
			break;
		case MENU_HELP:
			break;
		case MENU_ABOUT:
			break;
		case MENU_MORE:
			// Called on every paint for as long as state stays MENU_MORE.
			GameInterface.viewMoreGames(ShanZhaiActivity.getInstance());
			break;
		case MUSIC:
			drawMusic(g);
			break;
		case SCREEN_CONTINUE:
			break;
		case SCREEN_HELP:
			break;
		case SCREEN_ABOUT:
			break;
		case SCREEN_EXIT:
			drawScreen_exit(g);
			break;
		case SCREEN_GAMEOVER:
			drawGameover(g);
			break;
		case SCREEN_GAMEFINISH:
			drawGameFinish(g);
			break;
		case MENU_EXIT:
			break;
		}

	}

	/**
	 * 绘制Intro动画
	 */
	private void drawCg(Graphics g) {
		// 绘制动画
		cg.paint(g);
		// Runs after cg.paint, so it sees CG.isQuit as updated during that paint.
		if (!CG.isQuit) {
			pendingState = SCREEN_CONTINUE;
		}
	}

	/**
	 * 绘制退出游戏画面
	 */
	private void drawScreen_exit(Graphics g) {
		// Order matters: the main menu is drawn first, then frame 14 and the prompt text are
		// painted over it.
		drawMainMenu(g);
		ag.getFrame(14).paintFrame(g, ux, uy);
		g.setColor(0Xffffff);
		g.drawString("退出游戏?", Global.scrWidth / 2, Global.scrHeight / 2 - 50,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * 绘制过关画面
	 */
	private void drawGameFinish(Graphics g) {
		// MIDP setColor ignores the high byte, so 0xff000000 paints black and 0xffffffff paints
		// white.
		g.setColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xffffffff);
		Painter.drawString(g, "游戏结束", Global.scrWidth / 2, Global.scrHeight / 2,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * 绘制读取画面
	 */
	private void drawContinue(Graphics g) {
		// Frame 11 is painted first, then the title, the two slots and the details of the selected
		// slot on top of it.
		ag.getFrame(11).paintFrame(g, ux, uy);
		drawString(g, "读取游戏", 0, readtoukuang);
		for (int i = 0; i < 2; i++) {
			ag.getFrame(21).paintFrame(g,
					ux + readdiankuang[i].x, uy + readdiankuang[i].y);
			if (selectedDb == i) {
				ag.getFrame(17).paintFrame(g,
						ux + readselectkuang[i].x,
						uy + readselectkuang[i].y);
				// delay changes on every paint, so the selected slot alternates between frames 19
				// and 20 on each frame.
				ag.getFrame(19 + delay % 2).paintFrame(g,
						ux + readdiankuang[i].x, uy + readdiankuang[i].y);
			}
			String str = "无存档";
			if (Global.rmsExists[i]) {
				if (i == 0) {
					str = "存档一";
				} else {
					str = "存档二";
				}
			}
			// The selected slot uses text style 1 and the other slot uses style 0.
			if (selectedDb == i) {
				drawString(g, str, 1, readstringkuang[i]);
			} else {
				drawString(g, str, 0, readstringkuang[i]);
			}
		}
		delay++;
		if (delay > 120) {
			delay = 0;
		}
		g.setFont(Global.font);
		// Three detail lines for the selected slot are stacked at 0, 1 and 2 font heights below
		// the top of readshuomingkuang.
		game.info.drawString(g, Global.rmsDengJi[selectedDb], 0, ux
				+ readshuomingkuang.x, uy + readshuomingkuang.y + Global.fontHeight
				* 0);
		game.info.drawString(g, Global.rmsTime[selectedDb], 0, ux
				+ readshuomingkuang.x, uy + readshuomingkuang.y + Global.fontHeight
				* 1);
		game.info.drawString(g, Global.rmsDate[selectedDb], 0, ux
				+ readshuomingkuang.x, uy + readshuomingkuang.y + Global.fontHeight
				* 2);
	}

	private void drawAbout(Graphics g) {
		ag.getFrame(23).paintFrame(g, ux, uy);
		drawString(g, "游戏关于", 0, helptoukuang);
		// The clip keeps scrolled text inside the description area; it is reset to the full screen
		// at the end so later drawing is not cut off.
		g.setClip(ux + helpshuomingkuang.x, uy + helpshuomingkuang.y,
				helpshuomingkuang.width, helpshuomingkuang.height);
		// helpOffy rises by 1 per paint until it reaches the total text height, then jumps to
		// minus the area height so the text scrolls in again from below. Example: 10 lines of 20
		// pixels give 200, and with a 150-pixel area the offset goes from 200 to -150.
		int helpSum = about.length * g.getFont().getHeight();
		if (helpOffy < helpSum) {
			helpOffy++;
		} else {
			helpOffy = -helpshuomingkuang.height;
		}
		g.setColor(0xffffff);
		for (int i = 0; i < about.length; i++) {
			g.drawString(about[i], ux + helpshuomingkuang.x, uy
					+ helpshuomingkuang.y - helpOffy + g.getFont().getHeight()
					* i, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	private void drawString(Graphics g, String str, int sta, CollisionArea wzkuang) {
		// 文字的颜色和背景色
		int wordC = 0, edgeC = 0;

		// sta 0 is gold on dark brown, 1 is light blue on purple and 2 is grey on dark grey; any
		// other value leaves both colours 0 (black).
		switch (sta) {
		case 0:
			wordC = 0xffe083;
			edgeC = 0x4a1100;
			break;
		case 1:
			wordC = 0x86c7ff;
			edgeC = 0x380184;
			break;
		case 2:
			wordC = 0x717171;
			edgeC = 0x292929;
			break;
		}
		// Centres the text in the area, offset by ux, uy. Example: width 100 and text width 40
		// give x = ux + area.x + 30.
		int x = ux + wzkuang.x
				+ (wzkuang.width - Global.font.stringWidth(str)) / 2;
		int y = uy + wzkuang.y
				+ (wzkuang.height - Global.font.getHeight()) / 2;
		// The edge colour is drawn at four one-pixel offsets and the word colour last on top,
		// giving an outlined look; anchor 0 is TOP|LEFT in MIDP.
		g.setColor(edgeC);
		g.drawString(str, x - 1, y, 0);
		g.drawString(str, x + 1, y, 0);
		g.drawString(str, x, y - 1, 0);
		g.drawString(str, x, y + 1, 0);
		g.setColor(wordC);
		g.drawString(str, x, y, 0);
	}

	/**
	 * 绘制游戏帮助画面
	 */
	private void drawHelp(Graphics g) {
		// Same scrolling and clipping as drawAbout, but over the help lines.
		ag.getFrame(23).paintFrame(g, ux, uy);
		drawString(g, "游戏帮助", 0, helptoukuang);
		g.setClip(ux + helpshuomingkuang.x, uy + helpshuomingkuang.y,
				helpshuomingkuang.width, helpshuomingkuang.height);
		int helpSum = help.length * g.getFont().getHeight();
		if (helpOffy < helpSum) {
			helpOffy++;
		} else {
			helpOffy = -helpshuomingkuang.height;
		}
		g.setColor(0xffffff);
		for (int i = 0; i < help.length; i++) {
			g.drawString(help[i], ux + helpshuomingkuang.x, uy
					+ helpshuomingkuang.y - helpOffy + g.getFont().getHeight()
					* i, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	/**
	 * 绘制游戏结束画面
	 */
	private void drawGameover(Graphics g) {
		g.setColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xffffffff);
		Painter.drawString(g, "游戏结束！", Global.scrWidth >> 1,
				Global.scrHeight >> 1, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * 绘制LOGO
	 */
	private void drawLogo(Graphics g) {
		// 载入
		if (logo == null) {
			// Images are loaded lazily on the first LOGO paint.
			loadLogo();
		}
		// 没有任何logo贴图时不绘制
		if (logo.length == 0) {
			return;
		}

		// 背景
		g.setColor(0xffffff);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		// 画图
		g.drawImage(logo[currLogo], Global.scrWidth >> 1,
				Global.scrHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);

		// 控制
		if (logoCounter < logoLimit) {
			logoCounter++;
		} else {
			logoCounter = 0;
			if (currLogo < logoSum - 1) {
				// Drops the reference to a logo once it has been shown, before moving to the next
				// one.
				logo[currLogo] = null;
				currLogo++;
			} else {
				// After the last logo the array is dropped and the state moves to the music
				// prompt, so the lazy load is not repeated.
				logo = null;
				// 进入音乐选择
				state = MUSIC;
			}
		}
	}

	private void drawMusic(Graphics g) {
		g.setColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xffffffff);
		g
				.drawString("是否开启音乐？", Global.scrWidth >> 1,
						Global.scrHeight >> 1,
						Graphics.HCENTER | Graphics.BASELINE);
		// The labels sit in the bottom corners that musicpointkuang tests: the left one injects
		// the left command key, the right one KEY_CMDRIGHT.
		g.drawString("是", 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("否", Global.scrWidth, Global.scrHeight, Graphics.BOTTOM
				| Graphics.RIGHT);
	}

	/**
	 * 绘制主菜单
	 */

	private void drawMainMenu(Graphics g) {
		// Row 2 of mainmenuzi is drawn as a 53-pixel label plus a 25-pixel piece taken from x 53
		// when sound is on or x 78 when off; any other row is drawn 106 pixels wide. Each row is
		// 22 pixels high, so row n starts at y = n * 22.
		if (xuanxiangdelay > 0) {
			for (int i = xuanxiangdelay; i >= 0; i--) {

				if (xuanxiangqian == 2) {
					GameSystem.myDrawImage(g, mainmenuzi, 0, xuanxiangqian * 22,
							53, 22, 0, ux + zikuang.x + 12, uy
									+ zikuang.y, 0);
					if (Global.enableSound) {
						GameSystem.myDrawImage(g, mainmenuzi, 53, xuanxiangqian
								* 22, 25, 22, 0, ux + zikuang.x + 12 + 53,
								uy + zikuang.y, 0);
					} else {
						GameSystem
								.myDrawImage(g, mainmenuzi, 78, xuanxiangqian
										* 22, 25, 22, 0, ux + zikuang.x
										+ 12 + 53, uy + zikuang.y, 0);
					}
				} else
					GameSystem.myDrawImage(g, mainmenuzi, 0, xuanxiangqian * 22,
							106, 22, 0, ux + zikuang.x, uy + zikuang.y,
							0);
			}

		} else {
			for (int i = 0; i < -xuanxiangdelay; i++) {
				if (xuanxianghou == 2) {
					GameSystem.myDrawImage(g, mainmenuzi, 0, xuanxianghou * 22,
							53, 22, 0, ux + zikuang.x + 12, uy
									+ zikuang.y, 0);
					if (Global.enableSound) {
						GameSystem.myDrawImage(g, mainmenuzi, 53, xuanxianghou
								* 22, 25, 22, 0, ux + zikuang.x + 12 + 53,
								uy + zikuang.y, 0);
					} else {
						GameSystem.myDrawImage(g, mainmenuzi, 78, xuanxianghou
								* 22, 25, 22, 0, ux + zikuang.x + 12 + 53,
								uy + zikuang.y, 0);
					}
				} else
					GameSystem.myDrawImage(g, mainmenuzi, 0, xuanxianghou * 22,
							106, 22, 0, ux + zikuang.x, uy + zikuang.y,
							0);
			}
		}
		// Counts down once per paint and stops at -4, so after the countdown the second branch
		// draws up to four passes.
		xuanxiangdelay--;
		if (xuanxiangdelay < -4) {
			xuanxiangdelay = -4;
		}

		g.setColor(0xffffff);
		StringBuilder sb;
		// 主菜单
		switch (state) {
		case MENU_SETTING:
			sb = new StringBuilder();
			sb.append("声音");
			sb.append(Global.enableSound ? "开" : "关");
			sb.toString();
			break;
		}
	}

	/**
	 * 改变状态
	 * 
	 * @param state
	 *            状态
	 */
	public void setState(int state) {
		// Any value is accepted; a value not matched in logic or paint only gets the key reset
		// each tick.
		this.state = state;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void clear() {
		// cg is cleared before it is set to null; calling clear again skips it through the null
		// check.
		logo = null;
		if (cg != null) {
			cg.clear();
			cg = null;
		}
	}

	/**
	 * 载入数据
	 */
	@Override
	public void load(DataInputStream din) throws IOException {
	}

	/**
	 * 保存数据
	 */
	@Override
	public void save(DataBase db) {
	}

	@Override
	public void pointerPressed(int x, int y, int type) {
		anxiaX = x;
		anxiaY = y;
		if (cg == null) {
			return;
		}
		switch (state) {
		case LOGO:
			break;
		case CG_2:
			// In CG_2 the areas depend on cg: with cg.erji set, the pair for cg.state; when
			// CG.isQuit is true, the two music corners; otherwise main-menu area 0 gives Left,
			// area 2 gives Right and area 1 gives Fire.
			if (cg.erji) {
				switch (cg.state) {
				case 1:
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[1][0])) {
						Global.putKeyPressed(Global.KEY_CMDLEFT);
					}
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[1][1])) {
						Global.putKeyPressed(Global.KEY_CMDRIGHT);
					}
					break;
				case 2:
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[2][0])) {
						Global.putKeyPressed(Global.KEY_CMDLEFT);

					}
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[2][1])) {
						Global.putKeyPressed(Global.KEY_CMDRIGHT);

					}
					break;
				case 4:
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[4][0])) {
						Global.putKeyPressed(Global.KEY_CMDLEFT);

					}
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[4][1])) {
						Global.putKeyPressed(Global.KEY_CMDRIGHT);

					}
					break;
				case 5:
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[5][0])) {
						Global.putKeyPressed(Global.KEY_CMDLEFT);

					}
					if (Tool.dianInKuang(new Point(x, y), erjipointkuang[5][1])) {
						Global.putKeyPressed(Global.KEY_CMDRIGHT);

					}
					break;
				
				}
			} else if (CG.isQuit) {
				if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
					Global.putKeyPressed(Global.KEY_CMDLEFT);

				}
				if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
					Global.putKeyPressed(Global.KEY_CMDRIGHT);

				}
			} else {
				if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[0])) {
					Global.putKeyPressed(Global.KEY_LEFT);

				}
				if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[2])) {
					Global.putKeyPressed(Global.KEY_RIGHT);
				}
				if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[1])) {
					Global.putKeyPressed(Global.KEY_FIRE);
				}
				Tool.dianInKuang(new Point(x, y), mainmenupointkuang[3]);
			}
			break;

		case MENU_CONTINUE:
			break;
		case MENU_HELP:

			break;
		case MENU_ABOUT:
			break;
		case MUSIC:
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_CONTINUE:
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_HELP:
			// Help and about screens test only the second continue area, which injects the right
			// command key.
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_ABOUT:
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);

			}
			break;
		case SCREEN_EXIT:
			if (Tool.dianInKuang(new Point(x, y), exittishipointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), exittishipointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;

		case SCREEN_GAMEOVER:
			// The game-over and game-finish screens reuse the music-prompt corners for their two
			// choices.
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;

		case SCREEN_GAMEFINISH:
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case MENU_EXIT:
			break;
		}
	}

}
