/*
 * Runs the game's frame loop on top of BaseGame. render paints the current subsystem and then the
 * overlays: the loading screen, letterbox bars, tip box, script dialogs, notifications, speed
 * lines and scene transitions. logic advances dialog paging, runs the script parser when no dialog
 * is open, and then lets the current subsystem act. Subsystems are swapped through setCurrSys,
 * which also picks the music through playSound. Drawing and key handling share state through
 * statics here and in Global (textMsg, startLine, drawNum), so they must move in step. While
 * jifeiRun is set, logic only polls the payment result, and purchases are kept in the "ahlj"
 * record store.
 */
package framework;

import com.nortator.sms.QQ.GGameScreen;

import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.cover.MoreRecommend;
import framework.map.MapManager;
import framework.map.fight.BigMap;
import framework.map.fight.HeroShuXing;
import framework.map.fight.InfoManager;
import framework.map.fight.XingXing;
import framework.notifier.Notify;
import framework.screen.UIItem;
import framework.script.ScFuncLib;
import framework.script.ScGlobalVars;
import framework.script.ScInterPreter;
import framework.script.bean.Const;
import framework.snd.MediaPlayer;
import framework.storage.RMS;
import framework.storage.SaveManager;
import framework.trailer.Movie;
import framework.util.ImgFont;
import framework.util.Painter;
import framework.util.Rectangle;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The constructor stores the one instance in instance, so static helpers such as nextNotify can
 * reach mm.
 */
public class SimpleGame extends BaseGame {

	public static String msgnpcname = null;// 当前对话的NPC名字
	public static Playerr msgBox = null;// 当前对话的Box
	public static Playerr msgexpression = null;// 表情
	public static Playerr msgIcon = null; // 今日提示与对话窗口图标
	/**
	 * Anchors for the tip box. drawMyTiShi centres the NPC name on index 3, and drawMsg1 starts
	 * line n at index n; both add half the scene size to the coordinates.
	 */
	public static CollisionArea[] msgLine;

	public static int msgmaxlen = 80 * 2;// 对话窗口最多规定的汉字个数

	public static int speedLineTime = 0; // 划线
	public static int splashColor;
	/**
	 * Transition kinds for setChangeScene. CHANGE_ROLL_ADD is 100, so it never matches the 0–3
	 * kinds.
	 */
	public static final int CHANGE_BLOCK = 0;
	public static final int CHANGE_ROLL_SUB = 1;
	public static final int CHANGE_3D_FLIP = 2;
	public static final int CHANGE_RANDOM_RECT = 3;
	public static final int CHANGE_ROLL_ADD = 100;

	/**
	 * With shockType_I, shockY swings between -shockLimit and +shockLimit. With shockType_V it
	 * turns back at 0 on the way down, so it stays at or above -shockLimit and 0.
	 */
	public static final int shockType_I = 0;
	public static final int shockType_V = 1;

	/**
	 * While loadingProgress is below loadingMax, render shows only the loading screen. drawLoading
	 * raises it only while it is below loadingStop.
	 */
	public static final int loadingMax = 100;
	public static int loadingStop = 0;

	public static int shockRemain = 0;
	public static byte shockType = shockType_I;
	public static byte shock_displace = 2;
	public static int shockX = 0;
	public static int shockY = 0;
	/**
	 * Starts at loadingMax, so no loading screen appears until something lowers it.
	 */
	public static int loadingProgress = loadingMax;

	public static int splashRemain = 0;

	public static int splashColor2;

	// 初始游戏大框
	public static int brboxWidth = 168;
	/**
	 * 32 << 1 = 64. The inner sizes below are each 8 less: 160 by 56.
	 */
	public static int brboxHeight = 32 << 1;

	public static int bboxWidth = brboxWidth - 8;// 初始游戏大框 width
	public static int bboxHeight = brboxHeight - 8;// 初始游戏大框 height

	// 普通的快框
	private static int maxLine = 3;
	public static int spacerY = 5;
	/**
	 * Computed once at class load with maxLine 3, as 3 font heights plus 10. Later changes to
	 * maxLine do not move it.
	 */
	public static int boxHeight = Global.fontHeight * maxLine + spacerY * 2;
	public static int spacerX = 15;
	// 第二个小框框架
	public static int srboxWidth = 144;
	public static int srboxHeight = 48;
	public static int sboxWidth = srboxWidth - 8;
	public static int sboxHeight = srboxHeight - 8;

	/**
	 * Block grid for CHANGE_RANDOM_RECT. In each Rectangle, width and height are reused as the
	 * per-frame x and y drift.
	 */
	private Rectangle[][] rect;
	private boolean changingScene;
	private int blockCounter;
	private int changeState;
	private int rollCounter;
	/**
	 * Snapshot of one full frame, taken by createRects and drawn piece by piece during the
	 * random-rect transition.
	 */
	private Image buf;
	public MediaPlayer player;
	private Platform platform;
	public Vector subSys = new Vector();

	public Runtime rt = Runtime.getRuntime();

	public static SimpleGame instance;
	public SubSys lastSubSys;
	/**
	 * Starts as NullSystem, so the first setCurrSys still gets a non-null lastSubSys to clear or
	 * pass to MediaPlayer.
	 */
	public SubSys currSubSys = new NullSystem();

	/**
	 * x, y, x2 and y2 are the target opening of the letterbox. currX through currY2 are the
	 * animated edges that drawSceneRect moves toward them.
	 */
	public int x2 = Global.scrWidth, y2 = Global.scrHeight;
	public int x, y;
	public int currX2 = Global.scrWidth;
	public int currY2 = Global.scrHeight;
	public int currX;
	public int currY;
	public boolean shockUp = true;
	public boolean shockLeft = true;
	public int shockLimit;
	public static boolean mytishiFlag = false; // 更新任务提示框
	public static boolean mytishioverFlag = false;
	/**
	 * Frames to wait after the last tip page before the box closes. Counting 10 down to below 0
	 * takes 11 frames.
	 */
	public static int mytishiDelay = 10;
	/**
	 * Frames between tip pages: 5 counts down to -1, which is 6 frames.
	 */
	public static int mytishixiaoDelay = 5;
	public static boolean firstYanZheng = false;
	int tishiIndex = 0;
	String tishiString[] = {
			"碰到攻击凶猛的敌人，需要合理的利用技能",
			"当你在游戏中不知道该做什么的时候，不妨看下任务栏。",
			"你可以靠杀死关卡中的头目获得极品装备。",
			"完成主线任务可以得到丰厚的金钱，经验奖励。",
			"点击右上角小地图查看大地图",
			"等级最高为60级。",
			"和头顶上有感叹号的人物对话，可获得任务。",
			"多使用连击和连续技，更高的连击可获额外奖励。",
			"宝石可以提高人物属性，喂养宝石让武器变得更强。",
			"关闭音乐，和清空内存可以有效提高游戏速度。" };
	String shuomingString;
	/**
	 * The current tip, wrapped into lines by shuomingChuLi.
	 */
	Vector shuomingStringVector = new Vector();
	int shuomingx = 0;

	public Playerr storyScreen;
	private int storyScrollSpeedDelay;
	/**
	 * storyScrollSpeedDelay cycles 0,1,0,1, so storyY moves on every second frame.
	 */
	private int storyScrollSpeedDelayLimit = 2;
	final int boxheighoffset = 10;
	final int boxwidthoffset = 16;
	/**
	 * Pixels per scroll step. logicScriptAgent adds 2 each frame Fire is held and drops it back to
	 * 2 when Fire is released.
	 */
	public int storyScrollSpeed = 2;
	/**
	 * Upper cutoff for story text: a line is drawn only below it, and the screen closes once the
	 * last line scrolls above it.
	 */
	public int storyFontMinY = 0;
	private Playerr speedag; // 划线
	private int blockLen = 24;

	int testx1, testy1, testx2, testy2;
	/**
	 * Typewriter counter. drawMsg1 draws at most drawNum characters of the page, and logic
	 * compares it with the page length to decide when a page is complete.
	 */
	public static int drawNum = 0; // 控制文字显示变量
	public int slotIndex;
	public boolean keyup; // 快进键弹起
	/**
	 * Eight persisted purchase flags. Indices 2 and 3 are mirrored into HeroShuXing's experience
	 * multipliers on load.
	 */
	public boolean jifeiFlag[] = new boolean[8];
	public int jifeiMoney = 0;
	public String jifeiTiShiString[] = {
			"霍克到底会发现什么事情？霍克到底会不会追到自己心爱的女孩？开启关卡，只需支付信息费4元，需发送2条短信，2元/条(不含通信费)",
			"轻轻一点20000金钱。资费2元，需要发送1条短信，2元/条（不含通信费）",
			"杀怪后得到的经验立刻成5倍！资费2元，需要发送1条短信，2元/条（不含通信费）",
			"杀怪后得到的经验立刻成10倍！资费2元，需要发送1条短信，2元/条（不含通信费）",
			"开启人物装备附加槽。资费2元，需要发送1条短信，2元/条（不含通信费）",
	};
	public String jifeiString[] = { "全部剧情已开启", "获得5000金钱", "开启5倍经验",
			"开启10倍经验", "开启附加槽" };
	/**
	 * While true, logic does nothing but poll the payment result in jiFeiLogic.
	 */
	boolean jifeiRun = false;
	boolean jifeiJieGuo = false;
	/**
	 * When set, a successful point-1 purchase also revives the hero.
	 */
	public boolean fuhuojifei = false;
	public XingXing[] xx;
	public CoverManager cover;
	public MapManager mm;
	public InfoManager info;
	public BigMap bigmap;
	public SaveManager save;
	public Movie movie;
	public ScInterPreter parser; // 脚本解释
	public MoreRecommend moreRecommend; // 更多享受
	public RMS rms;

	/**
	 * instance is set before the subsystems are built, since each receives this. Only mm and movie
	 * go into subSys; mm, parser and info are registered with SaveManager. cover becomes the
	 * current system before the tip is prepared and the purchase flags are read.
	 */
	public SimpleGame() {
		instance = this;
		cover = new CoverManager(this);
		mm = new MapManager(this);
		info = new InfoManager(this);
		bigmap = new BigMap(this);
		save = new SaveManager(this);
		movie = new Movie(this);
		parser = new ScInterPreter(this);
		moreRecommend = new MoreRecommend(this);

		subSys.addElement(mm);
		subSys.addElement(movie);

		save.needStore.addElement(mm);
		save.needStore.addElement(parser);
		save.needStore.addElement(info);

		speedag = new Playerr("/rpg/sprite/A_33");

		// init() is called on the cover, memory is not cleared, and the music is left unchanged.
		setCurrSys(cover, -1, false, true, false);
		instance = this;
		onLoadFinish();
		// Math.abs keeps the index in 0..length-1 even if getRandom is negative; for example, -13
		// % 10 = -3 becomes 3.
		tishiIndex = Math.abs(Tool.getRandom() % tishiString.length);
		shuomingChuLi(tishiString[tishiIndex], Global.sceneWidth - 30);
		rms = RMS.openRMS("BOX", 0);
		ljloadrms();
		Global.loadSms();
	}

	public void onLoadFinish() {

	}

	@Override
	public void render(Graphics g) {
		g.setFont(Global.font); // 设置字体

		g.setColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		// 抖动
		if (shockRemain > 0 && Global.shutDown == true) {
			g.setTranslate();
			drawShock(g);
			Global.shutDown = true;
		}
		if (loadingProgress < loadingMax) {
			drawLoading(g);
		} else {

			// A black screen or an active story screen hides the subsystem; the story screen
			// paints its own background.
			if (!black && !Global.isStoryScreenActive)
				currSubSys.paint(g);
			if (currSubSys instanceof MapManager) {
				// Each call moves every letterbox edge by 1 px, so the two calls close or open it
				// 2 px per frame.
				drawSceneRect(g);
				drawSceneRect(g);
			}
			drawMyTiShi(g);
			if (currSubSys instanceof MapManager) {
				for (int i = 0; i < Global.uiItem.size(); i++) {
					UIItem screen = (UIItem) Global.uiItem.elementAt(i);
					screen.paint(g, 0, 0);
				}
			}
			drawScript(g);

			// Queued notifications appear one at a time. When none is showing, the oldest is
			// started. A timed-out one is closed and still painted if it stays set and shown.
			if (!Global.notifing) {
				if (Global.notify.size() > 0)
					nextNotify();
			} else {
				if (Global.currNotify.isTimeout()) {
					Global.currNotify.notifyClose();
					if (Global.currNotify != null && Global.currNotify.isShow)
						Global.currNotify.paint(g);
				} else {
					if (Global.currNotify.isShow)
						Global.currNotify.paint(g);
				}
			}
			if (speedLineTime > 0)
				drawSpeedLine(g);

			if (changingScene)
				renderScene(g);
		}
	}

	/**
	 * Precondition: msgnpcname and msgLine are set whenever mytishiFlag is true. The name is
	 * centred horizontally on anchor 3.
	 */
	private void drawMyTiShi(Graphics g) {
		if (mytishiFlag) {
			if (msgIcon != null) {
				msgIcon.playAction();
				msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
			}
			int msgY = Global.scrHeight - boxHeight;
			int msgLen = Global.scrWidth - spacerY * 2;
			g.setColor(0xffffff);
			g.drawString(msgnpcname, SimpleGame.msgLine[3].x
					+ SimpleGame.msgLine[3].width / 2
					- Global.font.stringWidth(msgnpcname) / 2
					+ Global.sceneWidth / 2, SimpleGame.msgLine[3].y
					+ Global.sceneHeight / 2, 0);
			// drawMsg1 places text from the msgLine anchors, not from these position and size
			// arguments.
			drawMsg1(g, spacerX, msgY + spacerY, msgLen, boxHeight - spacerY
					* 2);
		}
	}

	/**
	 * Sets both the targets and the animated edges to the full screen, so the letterbox opens at
	 * once without animating.
	 */
	public void resetRect() {
		currY = 0;
		currX = 0;
		y = 0;
		x = 0;
		x2 = currX2 = Global.scrWidth;
		y2 = currY2 = Global.scrHeight;
	}

	/**
	 * Moves each edge 1 px toward its target, then fills black bars above, below, left and right
	 * of the opening. For example, moving x from 0 to 20 takes 20 calls.
	 */
	private void drawSceneRect(Graphics g) {
		if (currX < x) {
			currX++;
		} else if (currX > x) {
			currX--;
		}
		if (currX2 > x2) {
			currX2--;
		} else if (currX2 < x2) {
			currX2++;
		}
		if (currY < y) {
			currY++;
		} else if (currY > y) {
			currY--;
		}
		if (currY2 > y2) {
			currY2--;
		} else if (currY2 < y2) {
			currY2++;
		}

		g.setColor(0xff000000);

		if (currY > 0) {
			g.fillRect(0, 0, Global.scrWidth, currY);
		}
		if (Global.scrHeight - (currY2) > 0) {
			g.fillRect(0, currY2, Global.scrWidth, Global.scrHeight - (currY2));
		}
		if (currY2 - currY > 0) {
			g.fillRect(0, currY, currX, currY2 - currY);
		}
		if (currY2 - currY > 0 && Global.scrWidth - (currX2) > 0) {
			g
					.fillRect(currX2, currY, Global.scrWidth - (currX2),
							currY2 - currY);
		}

	}

	/**
	 * The queue is FIFO: element 0 is the oldest. notifyStartTime records when the new one began.
	 * When the queue is empty, the notifying state is cleared and map messages are allowed again.
	 */
	public static void nextNotify() {
		if (Global.notify.size() != 0) {
			Global.notifing = true;
			Notify n = (Notify) Global.notify.elementAt(0);
			n.sendNotify();
			Global.notify.removeElement(n);
			Global.notifyStartTime = System.currentTimeMillis();

		} else {
			Global.notifing = false;
			Global.currNotify = null;
			if (MapManager.ui != null) {
				instance.mm.ui.showMessage = true;
			}

		}
	}

	/**
	 * One shake step: shockY moves shock_displace per call toward the bound, and its direction
	 * flips at the bound. Each time it turns at the top, shockLeft flips; for type V this mirrors
	 * shockX.
	 */
	public void drawShock(Graphics g) {
		shockRemain--;
		if (shockUp) {
			shockY -= shock_displace;
			if (shockY < -shockLimit) {
				shockUp = false;
				shockLeft = !shockLeft;
			}
		} else {
			shockY += shock_displace;
			if (shockType == shockType_V) {
				if (shockY >= 0) {
					shockUp = true;
				}
			} else {
				if (shockY > shockLimit) {
					shockUp = true;
				}
			}
		}
		if (shockType == shockType_V) {
			if (shockLeft) {
				shockX = shockUp ? shockY : -shockY;
			} else {
				shockX = shockUp ? -shockY : shockY;
			}
		}

		shockX = 0;
		shockY = 0;
	}

	public void drawSplash(Graphics g) {

		if ((splashRemain % 2) != 0) {

		}

		splashRemain--;
	}

	/**
	 * Plays action 0. speedLineTime counts down once for each frame that lands on the last frame
	 * of the animation.
	 */
	public void drawSpeedLine(Graphics g) {
		if (speedag != null) {
			speedag.playAction(0, 1);
			speedag.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
		}

		if (speedag.isLastFrame()) {
			speedLineTime--;
		}
	}

	/**
	 * Progress climbs 2 per frame only while it is below loadingStop; otherwise the screen stays
	 * black. Climbing from 0 to 100 takes 50 frames. When it reaches loadingMax, a new tip is
	 * prepared for the next load and loadingStop is reset.
	 */
	public void drawLoading(Graphics g) {
		if (loadingProgress < loadingStop) {
			loadingProgress += 2;
			g.setColor(0xffffffff);
			Painter.drawString(g, "载入中" + loadingProgress + "%",
					Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.TOP
							| Graphics.HCENTER);

			for (int i = 0; i < shuomingStringVector.size(); i++) {
				String string = (String) shuomingStringVector.elementAt(i);

				// Tip lines start 80 px above the centre, one font height apart.
				Painter.drawString(g, string, Global.scrWidth >> 1,
						(Global.scrHeight >> 1) - 80 + (Global.fontHeight * i),
						Graphics.BASELINE | Graphics.HCENTER);

			}

			if (loadingProgress == loadingMax) {
				tishiIndex = Math.abs(Tool.getRandom() % tishiString.length);
				shuomingChuLi(tishiString[tishiIndex], Global.sceneWidth - 30);
				loadingStop = 0;
			}
		}
	}

	/**
	 * Greedy wrap. A character is appended while the buffer's width is at most len - 25; otherwise
	 * the buffer becomes a line. '|' forces a break and is dropped. Because the width is tested
	 * before appending, a line can run one character past the limit. The last buffer is always
	 * added, even if empty.
	 */
	private void shuomingChuLi(String string, int len) {
		shuomingString = string;
		shuomingx = 0;
		shuomingStringVector.removeAllElements();
		StringBuffer shuomingbuf = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			if (Global.font.stringWidth(shuomingbuf.toString()) <= len - 25
					&& string.charAt(i) != '|') {
				shuomingbuf.append(string.charAt(i));

			} else {
				shuomingStringVector.addElement(shuomingbuf.toString());
				shuomingbuf.delete(0, shuomingbuf.toString().length());

				if (string.charAt(i) != '|') {
					shuomingbuf.append(string.charAt(i));
				}

			}
		}
		shuomingStringVector.addElement(shuomingbuf.toString());
	}

	public void forceRepaint() {
		mm.game.repaint();

	}

	/**
	 * Global.loadEnd stays false during the switch. The old system is kept in lastSubSys, which is
	 * optionally cleared, and the new one is optionally re-initialised. Any running transition is
	 * cancelled. The music depends on the old/new pair, so lastSubSys must be set before
	 * playSound. Keys are reset so a press does not carry into the new system.
	 */
	public void setCurrSys(SubSys newSys, int changeScene, boolean needClearMem,
			boolean needReloadSys, boolean needChangeSound) {
		Global.loadEnd = false;
		lastSubSys = currSubSys;
		currSubSys = newSys;
		if (needClearMem) {
			lastSubSys.clear();
		}
		if (needReloadSys) {
			currSubSys.init();
		}
		changingScene = false;
		if (needChangeSound && Global.enableSound) {
			playSound();
				System.out.println("play=================");
		}
		Global.resetKeyState(6);
		Global.loadEnd = true;
	}

	/**
	 * Nulling player makes the next playSound build a fresh one.
	 */
	public void stopSound() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void blackScreen(boolean b) {
		black = b;
	}

	/**
	 * MediaPlayer first works out the next track name. The current player is kept when
	 * nextmuiscName equals nowmusicName; otherwise it is released and replaced. A new player is
	 * not started while paused.
	 */
	public void playSound() {
		MediaPlayer.getMediaPlayerName(this, lastSubSys, currSubSys);
		if (player == null
				|| !MediaPlayer.nextmuiscName
						.equals(MediaPlayer.nowmusicName)) {

			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
			player = MediaPlayer.getMediaPlayer(this, lastSubSys, currSubSys);
			if (player != null && !paused) {
				player.play();
			}
		}
	}

	private boolean black;

	/**
	 * Arms a transition. CHANGE_BLOCK shrinks from 40, CHANGE_ROLL_SUB from 72 down to 0, and
	 * CHANGE_ROLL_ADD from 0 up to 72. changingScene is set only after createRects has taken its
	 * snapshot, so render does not draw the transition with buf still empty.
	 */
	private void setChangeScene(int state) {
		changeState = state;
		switch (state) {
		case CHANGE_BLOCK:
			blockCounter = 40;
			break;
		case CHANGE_ROLL_ADD:
			rollCounter = 0;
			break;
		case CHANGE_ROLL_SUB:
			rollCounter = 72;
			break;
		case CHANGE_RANDOM_RECT:
			createRects();
			break;
		}
		changingScene = true;
	}

	private void createRects() {
		// The grid is scrWidth/24 by scrHeight/24 blocks; a 240x320 screen gives 10x13.
		rect = new Rectangle[Global.scrWidth / blockLen][Global.scrHeight
				/ blockLen];
		for (int i = 0; i < rect.length; i++) {
			for (int j = 0; j < rect[i].length; j++) {

				rect[i][j] = new Rectangle();
				rect[i][j].x = blockLen * i;
				rect[i][j].y = blockLen * j;
				// Random drift of getRandom() % 10 - 5, which is -5..4 when the random value is
				// non-negative.
				rect[i][j].width = Tool.getRandom() % 10 - 5;
				rect[i][j].height = Tool.getRandom() % 10 - 5;

			}
		}
		buf = Image.createImage(Global.scrWidth, Global.scrHeight);
		// Renders one full frame into buf. changingScene is still false here, so this render does
		// not recurse into renderScene.
		render(buf.getGraphics());
	}

	/**
	 * Called every frame while changingScene is true; each case clears the flag when its animation
	 * is done.
	 */
	private void renderScene(Graphics g) {
		switch (changeState) {
		case CHANGE_BLOCK:
			if (blockCounter > 0) {
				blockCounter -= 2;
			} else {
				changingScene = false;
			}
			g.setColor(0xff000000);
			// Black squares of side blockCounter are centred in 40 px cells. They shrink 2 px per
			// frame, from 40 to 0 in 20 frames, revealing the scene.
			for (int i = 0; i < (Global.scrWidth / 40 + 1); i++) {
				for (int j = 0; j < (Global.scrHeight / 40 + 1); j++) {
					g
							.fillRect(
									i * 40 + ((40 - blockCounter) >> 1),
									j * 40 + ((40 - blockCounter) >> 1),
									blockCounter, blockCounter);
				}
			}
			break;
		case CHANGE_ROLL_SUB:
		case CHANGE_ROLL_ADD:
			if (changeState == CHANGE_ROLL_SUB) {
				if (rollCounter > 0) {
					rollCounter -= 3;
				} else {
					changingScene = false;
				}
			} else {
				if (rollCounter < 72) {
					rollCounter += 3;
				} else {
					changingScene = false;
				}
			}
			g.setColor(0xff000000);
			// Five sectors of rollCounter degrees on a 640 px circle centred on the screen. At 72
			// degrees each they cover the full 360 and hide any screen whose half-diagonal is at
			// most 320. SUB opens in steps of 3 over 24 frames; ADD closes the same way.
			int left = (Global.scrWidth - 640) >> 1;
			int top = (Global.scrHeight - 640) >> 1;
			for (int i = 0; i < 5; i++) {
				if (changeState == CHANGE_ROLL_SUB) {
					g.fillArc(left, top, 640, 640, 180 - 18 - rollCounter
							+ i * 72, rollCounter);
				} else {
					g.fillArc(left, top, 640, 640, i * 72 + 90, rollCounter);
				}
			}
			break;
		case CHANGE_RANDOM_RECT:
			int minY = Integer.MAX_VALUE;
			for (int i = 0; i < rect.length; i++) {
				for (int j = 0; j < rect[i].length; j++) {
					Rectangle r = rect[i][j];
					// Each block is clipped at its current position and shows its original 24 px
					// cell of buf. Its y speed (height) rises by 1 per frame, so blocks accelerate
					// downward.
					g.setClip(r.x, r.y, blockLen, blockLen);
					g.drawImage(buf, rect[i][j].x - blockLen * i,
							rect[i][j].y - blockLen * j, Graphics.TOP
									| Graphics.LEFT);
					r.x += r.width;
					r.y += r.height;
					r.height++;
					minY = Math.min(r.y, minY);
				}
			}
			// The transition ends once every block's top is below the screen; the snapshot and
			// grid are then released.
			if (minY > Global.scrHeight) {
				changingScene = false;
				buf = null;
				for (int i = 0; i < rect.length; i++) {
					for (int j = 0; j < rect[i].length; j++) {
						rect[i][j] = null;
					}
				}
			}
			break;
		}
	}

	/**
	 * Index of the first textMsg line on the current page. Pages advance by maxLine lines.
	 */
	private int startLine;
	private boolean paused;
	/**
	 * Purchase point chosen by jiFei; it selects the branch in jiFeiLogic.
	 */
	int jifeidian;

	/**
	 * At most one dialog is drawn, in this priority: text box, choice, list, story screen.
	 */
	private void drawScript(Graphics g) {

		if (Global.isTextBoxActive) {

			// The expression icon is placed from the NPC's paint X and bottom Y, shifted by the y
			// offset of frame 0 and converted to screen coordinates. Precondition:
			// Global.textBoxNPC is in roleList.
			Rectangle rt = mm.map.roleList.getRole(Global.textBoxNPC).ag
					.getCurrAction().getFrame(0).getRectangle();
			int exp_x = mm.map.roleList.getRole(Global.textBoxNPC).getPaintX()
					- mm.map.viewX;
			int exp_y = mm.map.roleList.getRole(Global.textBoxNPC).getBottomY()
					+ rt.y - mm.map.viewY;

			if (msgexpression != null) {
				msgexpression.playAction();
				msgexpression.paint(g, exp_x, exp_y);
			}
			if (msgIcon != null) {
				msgIcon.playAction();
				msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
			}
			int msgLen = Global.scrWidth - spacerY * 2;

			g.setColor(0xffffff);
			if (msgBox != null) {
				msgBox.playAction();
				msgBox.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
			}

			if (msgnpcname != null) {

				// The name's x is 7 px per character; for example, a 4-character name starts at
				// 28.
				ImgFont.drawYellowString(g, msgnpcname, msgnpcname.length() * 7,
						Global.scrHeight - 80 - 10);
			}
			g.setColor(0xffffff);
			// Text area is 65 px high, starting 75 px above the bottom.
			drawMsg(g, 0, Global.scrHeight - 65 - 10, msgLen, 65);
		} else if (Global.isChoiceActive) {
			// The box holds the question and the two answers below it: boxHeight is the last
			// text's own height, set when it was split.
			Painter.drawBox(g, 0, Global.scrHeight - 60, Global.scrWidth,
					60);

			drawMsg(g, spacerX, Global.scrHeight - 60 + spacerY,
					Global.scrWidth, 60 - spacerY * 2);
			Painter.drawString(g, Global.choiceSelect1, spacerX, Global.scrHeight
					- spacerY, Graphics.BOTTOM | Graphics.LEFT);
			Painter.drawString(g, Global.choiceSelect2, Global.scrWidth
					- spacerX, Global.scrHeight - spacerY, Graphics.BOTTOM
					| Graphics.RIGHT);

		} else if (Global.isListBoxActive) {
			drawList(g);
		} else if (Global.isStoryScreenActive) {
			drawStoryScreen(g);
		}

	}

	private void drawList(Graphics g) {
		// Height is (text lines + options + 1) font heights. For example, 2 lines and 3 options at
		// 16 px give 96 px. The box is 3/4 of the screen wide, starting at 1/8.
		int listHeight = (Global.textMsg.length + Global.listBoxMsg.length + 1)
				* Global.fontHeight;
		Painter.drawBox(g, Global.scrWidth >> 3, (Global.scrHeight - listHeight) >> 1, (Global.scrWidth >> 2) * 3, listHeight);

			// maxLine is widened so drawMsg prints every question line, then restored to 3 for the
			// paging code.
			maxLine = Global.textMsg.length;
			drawMsg(g, (Global.scrWidth >> 3) + spacerX, ((Global.scrHeight - listHeight) >> 1) + spacerY, (Global.scrWidth >> 2) * 3,
					listHeight - spacerY * 2);
			maxLine = 3;
		for (int i = 0; i < Global.listBoxMsg.length; i++) {
			// The selected index is held in the script variable vars[2]. The selected option is
			// drawn red and the others white.
			int value = ScFuncLib.getConst(ScGlobalVars.vars[2]).getValue();
			if (value == i) {
				g.setColor(0xffff0000);
			} else {
				g.setColor(0xffffffff);
			}

			Painter.drawString(g, Global.listBoxMsg[i], Global.scrWidth >> 2,
					((Global.scrHeight - listHeight) >> 1) + Global.fontHeight / 2
							+ (Global.textMsg.length + i) * Global.fontHeight,
					Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Action index for storyScreen: 0 is the intro, and it switches to 1 when that ends and the
	 * text starts.
	 */
	int stoyscindex;
	GGameScreen smsScreen;

	private void drawStoryScreen(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		// Text appears only after the intro ends. A line is drawn only while its top is below 0
		// and storyFontMinY and above scrHeight - 60. The bottom 80 px are then blacked over.
		if (showSw) {

			if (xx != null) {
				for (int i = 0; i < xx.length; i++)
					xx[i].paint(g, 1);
			}

			g.setColor(0xffffffff);
			for (int i = 0; i < Global.textMsg.length; i++) {
				if ((Global.storyY + g.getFont().getHeight() * i) < Global.scrHeight
						- 60
						& (Global.storyY + g.getFont().getHeight() * i) > 0
						& (Global.storyY + g.getFont().getHeight() * i) > storyFontMinY
						& (Global.storyY + g.getFont().getHeight() * i) < Global.scrHeight) {

					g.drawString(Global.textMsg[i], Global.storyX, Global.storyY
							+ g.getFont().getHeight() * i,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		g.setColor(0x000000);
		g.fillRect(0, Global.scrHeight - 80, Global.scrWidth, 80);

		if (storyScreen != null) {
			storyScreen.playAction(stoyscindex, 1);
			storyScreen.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);

			if (storyScreen.isEnd() && !showSw) {
				stoyscindex = 1;
				showSw = true;
			}
		}

		storyScrollSpeedDelay = (storyScrollSpeedDelay + 1)
				% storyScrollSpeedDelayLimit;
		if (storyScrollSpeedDelay == 0) {
			Global.storyY -= storyScrollSpeed;
		}
		// Closes once the whole block has scrolled past storyFontMinY. For example, 10 lines at 16
		// px close when storyY < storyFontMinY - 160.
		if (Global.storyY + Global.textMsg.length * g.getFont().getHeight() < storyFontMinY) {
			hideStoryScreen();
		}
		g.setColor(0xffffffff);
		g.drawString("点屏幕加速", Global.scrWidth -Global.font.stringWidth("点屏幕加速") - 15, Global.scrHeight - Global.fontHeight,
				0);

	}

	private void hideStoryScreen() {
		Global.isStoryScreenActive = false;
		showSw = false;
		if (storyScreen != null) {
			storyScreen.clear();
			storyScreen = null;
			if (xx != null) {
				for (int i = 0; i < xx.length; i++) {
					if (xx[i] != null) {
						xx[i].clear();
						xx[i] = null;
					}
				}
				xx = null;
			}
		}
	}

	boolean showSw = false;

	/**
	 * Draws up to maxLine lines from startLine, character by character. drawedIndex counts from
	 * the very start of the message, so each colorLoc entry is an absolute character offset where
	 * colorArray[k] takes over. drawNum is advanced here, but the whole page is drawn.
	 */
	private void drawMsg(Graphics g, int x, int y, int width, int height) {
		drawNum++;
		int offx, offy;
		offx = x;
		offy = y;
		g.getFont().getHeight();
		int drawedIndex = 0;

		for (int i = 0; i < startLine; i++) {
			drawedIndex += Global.textMsg[i].length();// 从第1句话到当前第一行之间的字符数和
		}
		g.setColor(Global.colorArray[0]);
		for (int i = startLine; i < Global.textMsg.length
				&& i < startLine + maxLine; i++) {
			for (int j = 0; j < Global.textMsg[i].length(); j++) {
				for (int k = 0; k < Global.colorLoc.length; k++) {
					if (drawedIndex == Global.colorLoc[k]) {
						g.setColor(Global.colorArray[k]);
						break;
					}
				}
				char c = Global.textMsg[i].charAt(j);
				g.drawChar(c, offx, offy, Graphics.TOP | Graphics.LEFT);
				offx += (g.getFont().charWidth(c));

				drawedIndex++;
			}
			offx = x;
			offy += Global.fontHeight;
		}
	}

	/**
	 * Typewriter version: one more character appears per frame because drawNum grows by 1 per
	 * call. Each line starts at the next msgLine anchor.
	 */
	private void drawMsg1(Graphics g, int x, int y, int width, int height) {
		drawNum++;

		int lineIndex = 0;
		g.setColor(0xffffffff);
		int offx = msgLine[lineIndex].x + Global.sceneWidth / 2, offy = msgLine[lineIndex].y
				+ Global.sceneHeight / 2;
		g.getFont().getHeight();
		int drawedIndex = 0;
		int drawedSum = 0;

		for (int i = 0; i < startLine; i++) {
			drawedIndex += Global.textMsg[i].length();// 从第1句话到当前第一行之间的字符数和
		}
		// Restores the colour in effect at the page's first character. It expects colorLoc
		// ascending with colorLoc[0] not above drawedIndex. For example, colorLoc {0,12} with
		// drawedIndex 5 finds k=1 and uses colorArray[0]; drawedIndex 20 uses the last colour.
		if (drawedIndex <= Global.colorLoc[Global.colorLoc.length - 1]) {
			for (int k = 0; k < Global.colorLoc.length; k++) {
				if (drawedIndex < Global.colorLoc[k]) {
					g.setColor(Global.colorArray[k - 1]);
					break;
				}
			}
		} else {
			g.setColor(Global.colorArray[Global.colorLoc.length - 1]);
		}
		for (int i = startLine; i < Global.textMsg.length
				&& i < startLine + maxLine; i++) {
			for (int j = 0; j < Global.textMsg[i].length(); j++) {
				for (int k = 0; k < Global.colorLoc.length; k++) {
					if (drawedIndex == Global.colorLoc[k]) {
						g.setColor(Global.colorArray[k]);
						break;
					}
				}
				char c = Global.textMsg[i].charAt(j);
				g.drawChar(c, offx, offy, Graphics.TOP | Graphics.LEFT);
				offx += (g.getFont().charWidth(c));
				
				drawedIndex++;
				drawedSum++;
				if (drawedSum == drawNum) {
					return;
				}
			}

			offy = msgLine[lineIndex + 1].y + Global.sceneHeight / 2;
			offx = msgLine[lineIndex + 1].x + Global.sceneWidth / 2;
			lineIndex++;
		}
	}

	@Override
	public void logic() {
		if (jifeiRun) {
			jiFeiLogic();
		} else {
			if (isPaused()) {
				if (Global.AnyKey()) {
					resume();
					Global.resetKeyState(0);
					Global.resetAllKey();
				}
			} else {
				if (mytishiFlag) {
					if (!mytishioverFlag) {
						// Characters on the current page, over up to three lines, to match maxLine
						// 3. Once drawNum reaches this, the page is complete.
						int screenNum = Global.textMsg[startLine].length();
						if (Global.textMsg.length > startLine + 1) {
							screenNum += Global.textMsg[startLine + 1].length();
						}
						if (Global.textMsg.length > startLine + 2) {
							screenNum += Global.textMsg[startLine + 2].length();
						}

						if (drawNum >= screenNum) {

							drawNum = screenNum;

							if (startLine + maxLine >= Global.textMsg.length) {
								mytishioverFlag = true;
							} else {
								mytishixiaoDelay--;
								if (mytishixiaoDelay < 0) {
									mytishixiaoDelay = 5;
									drawNum = 0;
									startLine += maxLine;
								}
							}
						}
					} else {
						mytishiDelay--;

						if (mytishiDelay < 0) {
							startLine = 0;
							if (msgIcon != null) {
								msgIcon.clear();
								msgIcon = null;
							}
							mytishiFlag = false;
							mytishioverFlag = false;
							mytishiDelay = 10;
						}
					}

				}

				if (Global.isTextBoxActive || Global.isListBoxActive
						|| Global.isChoiceActive || Global.isStoryScreenActive) {

					logicScriptAgent();

				} else {
					// The script pauses while a blocking notification is shown.
					if (!Global.notifing || !Global.currNotify.blocking) {
						parser.run();
					}
				}
				checkLogic();

			}

		}

	}

	/**
	 * The subsystem acts only after loading ends and with no transition running. A blocking
	 * notification freezes it until Confirm closes the notification.
	 */
	public void checkLogic() {
		if (loadingProgress >= loadingMax) {
			if (!changingScene) {
				if (Global.notifing && Global.currNotify.blocking) {
					if (Global.Confirm()) {
						Global.currNotify.notifyClose();
						Global.resetKeyState(7);
						Global.resetAllKey();
					}
				} else if (!changingScene && !Global.isPause) {
					currSubSys.logic();
				}
			}

		}

	}

	/**
	 * Text box: the first Fire completes the page, the next turns the page, and on the last page
	 * it closes the box. Story: holding Fire speeds up scrolling. List: Up and Down wrap. Choice:
	 * Confirm writes 0 to vars[2] and Cancel writes 1.
	 */
	private void logicScriptAgent() {

		if (Global.isTextBoxActive) {
			if (Global.Fire()) {
				int screenNum = Global.textMsg[startLine].length();
				if (Global.textMsg.length > startLine + 1) {
					screenNum += Global.textMsg[startLine + 1].length();
				}
				if (Global.textMsg.length > startLine + 2) {
					screenNum += Global.textMsg[startLine + 2].length();
				}

				if (drawNum < screenNum) {
					drawNum = screenNum;
				} else if (startLine + maxLine >= Global.textMsg.length) {

					startLine = 0;
					if (msgIcon != null) {
						msgIcon.clear();
						msgIcon = null;
					}
					Global.isTextBoxActive = false;
					Global.traliarmodel = false;

				} else {
					drawNum = 0;
					startLine += maxLine;
					
					if(Sys.ENABLE_LOG) {
						System.out.println("nextLine maxline="+maxLine+" start="+startLine);
					}
				}
				Global.resetKeyState(8);
				Global.resetAllKey(); // a held key answers one box once
			}
		} else if (Global.isStoryScreenActive) {
			if (Global.Fire()) {
				storyScrollSpeed += 2;
			} else {
				storyScrollSpeed = 2;
			}
		} else if (Global.isListBoxActive) {
			Const con = ScFuncLib.getConst(ScGlobalVars.vars[2]);
			if (Global.Up()) {
				// Adding length before subtracting keeps the value non-negative: with 3 options, 0
				// becomes 2.
				con.setValue((con.getValue() + Global.listBoxMsg.length - 1)
						% Global.listBoxMsg.length);
				Global.resetKeyState(9);
				Global.resetAllKey();
			} else if (Global.Down()) {
				con.setValue((con.getValue() + Global.listBoxMsg.length + 1)
						% Global.listBoxMsg.length);
				Global.resetKeyState(10);
				Global.resetAllKey();
			} else if (Global.Fire()) {
				Global.isListBoxActive = false;// 搞定 [选择框]直接点到[确定]

				Global.resetKeyState(11);
				Global.resetAllKey();
			}
		} else if (Global.isChoiceActive) {

			Const con = ScFuncLib.getConst(ScGlobalVars.vars[2]);
			if (Global.Confirm()) {
				con.setValue(0);
				Global.isChoiceActive = false;
				Global.resetKeyState(12);
				Global.resetAllKey();
			} else if (Global.Cancel()) {
				con.setValue(1);
				Global.traliarmodel = false;
				Global.isChoiceActive = false;
				Global.resetKeyState(13);
			}

		}
	}

	@Override
	public void stop() {
		// setPlatform must have been called first.
		platform.exit();
	}

	@Override
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void repaint() {
		platform.repaint();
		platform.serviceRepaints();
	}

	@Override
	public void pause() {
		// Music is stopped and released, so resume rebuilds it through playSound. Keys are reset
		// so the pause key does not act afterward.
		paused = true;
		if (Global.enableSound) {
			stopSound();
		}
		Global.resetKeyState(0);
		Global.resetAllKey();
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void resume() {

		paused = false;
		if (Global.enableSound) {
			playSound();
		}
	}

	@Override
	public void clear() {

	}

	@Override
	public void init() {

	}

	@Override
	public void keyPressed(int key) {
		super.keyPressed(key);
		// keyup is false while a key is held and true after its release.
		keyup = false;
	}

	@Override
	public void keyReleased(int key) {
		super.keyReleased(key);
		keyup = true;
	}

	/**
	 * Drops queued notifications only; currNotify is left as it is.
	 */
	public void clearNotify() {
		Global.notify.removeAllElements();
		Global.notifing = false;
	}

	/**
	 * Opens or creates "ahlj". Record 1 holds 8 booleans followed by an int, 12 bytes in all. On
	 * first run the defaults stay. Any failure is printed and leaves the values read so far.
	 */
	private void ljloadrms() {
		try {
			RecordStore rs = RecordStore.openRecordStore("ahlj", true);
			if (rs.getNumRecords() == 0) {// 第一次运行游戏
				for (int i = 0; i < jifeiFlag.length; i++) {
					jifeiFlag[i] = false;
				}
				jifeiMoney = 0;
			} else {
				byte b[] = new byte[rs.getRecordSize(1)];
				rs.getRecord(1, b, 0);
				ByteArrayInputStream bis = new ByteArrayInputStream(b);
				DataInputStream dis = new DataInputStream(bis);
				for (int i = 0; i < jifeiFlag.length; i++) {
					jifeiFlag[i] = dis.readBoolean();
				}
				jifeiMoney = dis.readInt();
				dis.close();
				bis.close();

			}
			HeroShuXing.shuangbei5jingyan = jifeiFlag[2];
			HeroShuXing.shuangbei10jingyan = jifeiFlag[3];
			rs.closeRecordStore();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ljsaverms() {
		try {
			// Opened without create, so it relies on ljloadrms having created the store. Writes
			// the same layout, adding the first record or overwriting record 1.
			RecordStore rs = RecordStore.openRecordStore("ahlj", false);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			for (int i = 0; i < jifeiFlag.length; i++) {
				dos.writeBoolean(jifeiFlag[i]);
			}
			dos.writeInt(jifeiMoney);
			byte b[] = bos.toByteArray();
			if (rs.getNumRecords() == 0) {
				rs.addRecord(b, 0, b.length);
			} else {
				rs.setRecord(1, b, 0, b.length);
			}
			dos.close();
			bos.close();

			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Polled every frame while jifeiRun is set; any result other than those listed keeps it
	 * waiting. For 0, 1, 3 or 4, point 0 sends the player back to Map04 at 24,14 and resets
	 * custom6. For 2 or 5, the item for jifeidian is granted and the flags are saved. Both paths
	 * end the payment, drop smsScreen, set hideshow and restart the music.
	 */
	private void jiFeiLogic() {

		int result = GGameScreen.paymentResult;

		switch (result) {
		case 0:
		case 1:
		case 3:
		case 4:
			// 交易终止应该返回计费地方
			switch (jifeidian) {
			case 0:

				ScFuncLib.loadMap(this, "Map04", 24, 14, false);
				Const ct = ScFuncLib.getConst("custom6");
				ct.setValue(0);

				break;

			default:
				break;
			}
			jifeiRun = false;
			smsScreen = null;
			hideshow = true;
			if (Global.enableSound) {
				playSound();
			}
			break;
		case 2:
		case 5:
			switch (jifeidian) {
			case 0:
				jifeiFlag[0] = true;

				Global.isCheckOk = true;
				Global.saveSms();
				ScFuncLib.showInfo("购买成功", true);
				break;
			case 1:// 20000money
				HeroShuXing.money += 20000;
				// Money is capped at 999999 before the 500 revival charge is taken.
				if (HeroShuXing.money >= 999999)
					HeroShuXing.money = 999999;
				if (fuhuojifei) {
					HeroShuXing.money -= 500;
					mm.getMainHero().setSta(0);
					mm.state = 0;
					fuhuojifei = false;
					HeroShuXing.wudiFlag = true;
					// 4 * 30 = 120 frames of invincibility after revival.
					HeroShuXing.wuditime = 4 * 30;
				}
				ScFuncLib.showInfo("购买成功", true);
				break;
			case 2:
				HeroShuXing.shuangbei5jingyan = true;
				jifeiFlag[2] = true;
				ScFuncLib.showInfo("购买成功", true);
				break;
			case 3:
				HeroShuXing.shuangbei10jingyan = true;
				jifeiFlag[3] = true;
				ScFuncLib.showInfo("购买成功", true);
				break;
			case 4:
				Global.expansionSlot[0] = true;
				Global.expansionSlot[1] = true;
				Global.expansionSlot[2] = true;
				Global.expansionSlot[3] = true;
				Global.saveSms();
				ScFuncLib.showInfo("购买成功", true);
				break;
			default:
				break;
			}
			ljsaverms();
			jifeiRun = false;
			smsScreen = null;
			hideshow = true;
			if (Global.enableSound) {
				playSound();
			}
			break;
		default:
			break;
		}

	}

	public static boolean hideshow = true;

	/**
	 * Records the purchase point. Point 0 also sets isCheckOk and moves the player to Map04 at
	 * 24,14 straight away.
	 */
	public void jiFei(int i) {
		System.out.println("jifeidian=============================" + i);
		jifeidian = i;

		if (jifeidian == 0) {
			Global.isCheckOk = true;

			ScFuncLib.loadMap(this, "Map04", 24, 14, false);
			Const ct = ScFuncLib.getConst("custom6");
			ct.setValue(0);
		}
	}

	public void pointerDragged(int x, int y, int type) {

	}

	@Override
	public void pointerPressed(int x, int y, int type) {
		// The press point is kept so pointerReleased can print the drag span; the press is also
		// forwarded to the current subsystem.
		testx1 = x;
		testy1 = y;
		testx2 = x;
		testy2 = y;
		currSubSys.pointerPressed(x, y, type);
	}

	@Override
	public void pointerReleased(int x, int y, int type) {
		// Releases are only printed; they are not forwarded to the current subsystem.
		testx2 = x;
		testy2 = y;
		System.out.println("{" + testx1 + "," + testy1 + "," + testx2 + ","
				+ testy2 + "}");

	}
}
