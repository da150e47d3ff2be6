/*
 * Runs the in-game menu: a ring selector that opens status, gem equipment, bag, skill, mission,
 * shop, save and system pages, plus help, about, NPC shop, mini map and big map screens. Each
 * frame logic() handles key input for the screen code in sta, and paint() draws either the map or
 * a black backdrop, then the matching page. Both read the same cursor, flag and description
 * fields, which setSta resets on each page switch. init must run before logic or paint, because it
 * loads the sprites whose frame collision areas position every element; clear releases them again.
 * Descriptions and prompts are wrapped into line vectors by shuomingChuLi and msgChuLi,
 * pointerPressed turns taps into key codes for the same logic, and save and load move the hero's
 * state in one fixed field order.
 */
package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.util.ImgFont;
import framework.util.Point;
import framework.util.Tool;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements the SubSys calls (logic, paint, init, clear, save, load, pointerPressed) for the
 * menus. Nearly all state sits in package-private fields, so the logic and draw methods of one
 * page share cursor and flag values without passing them as arguments.
 */
public class InfoManager implements SubSys {
	/**
	 * Screen codes stored in sta. Codes 0 to 7 are also ring positions, because logic_qiu calls
	 * setSta(qiuSelect): ring slot 6 opens UI_SAVEGAME and slot 7 opens UI_SYS. On page headers
	 * Left opens code - 1 and Right opens code + 1, wrapping between 0 and 7. Code 11, the big
	 * map, appears only as a bare literal in logic, paint and setSta. Codes 8, 10 and 12 have no
	 * handling.
	 */
	public static final int UI_ZHUANGTAI = 0;
	public static final int UI_ZHUANGBEI = 1;
	public static final int UI_BAO = 2;
	public static final int UI_JINENG = 3;
	public static final int UI_RENWU = 4;
	public static final int UI_SHOP = 5;

	public static final int UI_SAVEGAME = 6;
	public static final int UI_SYS = 7;
	public static final int UI_HELP = 9;
	public static final int UI_QIU = 13;
	public static final int UI_NPC_SHOP = 14;
	public static final int UI_ABOUT = 15;
	public static final int UI_LITMAP = 16;

	// 当前界面 0:状态 1:装备 2:包 3:技能 4:任务 5:商店 6:保存进度 7:系统设置 9:帮助 13:捡球 14:npc商店 15:关于 16:小地图
	public int sta;
	/**
	 * When true the save page acts as a load page. Confirm loads the chosen slot if
	 * Global.rmsExists marks it, Cancel returns to game.cover, and the header's Left/Right page
	 * switch is disabled. paint uses frame 15 instead of 61 and hides the page-switch arrow hint.
	 */
	public boolean loadGame;
	/**
	 * Set by closeSave and never cleared in this class. While true, confirming a slot on the save
	 * page or in the system save submenu only shows a message and starts no save.
	 */
	public boolean closesave;
	/**
	 * While true, closing the sound or help submenu of the system page goes back to game.cover and
	 * clears this flag. paint also skips the page-switch arrow hint while it is set.
	 */
	public boolean inCover;
	/**
	 * Set true at the start of each logic frame. Scrolling the help or about text sets it false,
	 * so that frame skips Global.resetKeyState(18) at the end of logic.
	 */
	boolean clearFlag = true;
	boolean readTiShiFlag = false;
	/**
	 * Static flag for the overwrite prompt, shared by the save page and the system save submenu.
	 * While it is true, Confirm starts the save (or load) and Cancel just closes the prompt. The
	 * draw methods overlay msgStringVector on frame 60 while it is set.
	 */
	public static boolean saveTiShiFlag = false;
	/**
	 * Slot number handed over for saving. Each save path in this class writes it immediately
	 * before calling game.mm.send_Set(1).
	 */
	public static int selectIndex = 0;

	public SimpleGame game;

	Image wuicon;
	Image qianicon;
	Image jinengicon;
	Image zuoyou;
	Image updown;
	Image uikuangbian;
	Image uikuangdi;
	Image huabian;
	Image zhitou;
	Image zhongtou;
	/**
	 * Drawn on the status page with action 0, mirrored by paintFlipX and standing on the bottom of
	 * its rectangle minus 10 pixels.
	 */
	Playerr ren;//人物头像
	public Playerr ui;
	/**
	 * Sprite UI_con06, loaded in init. draw_ui_zhuangtai uses its frames 55 and 56 for the two
	 * quick-use item slots.
	 */
	Playerr icon;
	/**
	 * One Playerr per level dot: 3 visible skill rows by 5 dots. Each loads UI_con02 separately,
	 * so every dot plays action 18 with its own frame state; clear releases all 15.
	 */
	Playerr[][] dian;

	//状态图片矩形
	CollisionArea zhuangtairenkuang;
	/**
	 * The rectangles in this and the following groups (those init assigns) are read from collision
	 * areas of ag frames. Draw code adds ux and uy to their x and y, so they are offsets from the
	 * menu origin, not screen coordinates.
	 */
	CollisionArea zhuangtaitoukuang;
	CollisionArea zhuangtaiqiankuang;//钱金额框
	CollisionArea zhuangtaihongyaokuang;//红药名title
	CollisionArea zhuangtaihongyaostringkuang;//红药数量显示条背景
	CollisionArea zhuangtailanyaokuang;
	CollisionArea zhuangtailanyaostringkuang;
	CollisionArea zhuangtaifenpeidiankuang;
	CollisionArea zhuangtaishuxing0shuomingkuang;
	CollisionArea zhuangtaidengjikuang;
//层属性值
	CollisionArea[] zhuangtaishuxingzhikuang; //属性值数量框
	CollisionArea[] zhuangtaishuxingstringkuang;//属性名字框
	CollisionArea[] zhuangtaishuxing0stringkuang;//基本属性值
	CollisionArea[] zhuangtaishuxing0zhikuang;//基本属性名字 显示框
	CollisionArea[] zhuangtaishuxing0zhuangbeizhikuang;//装备属性 显示框
	CollisionArea[] zhuangtaishuxing0diankuang;//装备领加减框
//层 界面文字框
	CollisionArea[] zhuangtaiselectkuang;
	
	//装备界面 图片矩形框
	CollisionArea zhuangbeirenkuang;//人物框
	CollisionArea zhuangbeidatukuang;//大图显示框
	//装备层 基本属性层
	CollisionArea[] zhuangbeishuxingzhikuang; //属性值数量框
	CollisionArea[] zhuangbeishuxingstringkuang;//属性名字框
	CollisionArea[] zhuangbeishuxing0stringkuang;//基本属性值
	CollisionArea[] zhuangbeishuxing0zhikuang;//基本属性名字 显示框
	//装备层 界面右边层
	CollisionArea zhuangbeitoukuang;//标题
	CollisionArea zhuangbeishuomingkuang;//说明框
	CollisionArea zhuangbeidengjistringkuang;//界面左边
	CollisionArea zhuangbeidengjizhikuang;//等级值
	CollisionArea zhuangbeijingyantiaokuang;//经验条
	CollisionArea zhuangbeijingyanstringkuang;//经验界面1
	CollisionArea zhuangbeijingyanzhikuang;//经验界面2
	CollisionArea zhuangbeinownamekuang;//装备名称
//装备层的装备列表（全局列表：包括穿戴，人物二级列表界面装备
	CollisionArea[] zhuangbeilistkuang;
//当前装备的列表
	CollisionArea[] zhuangbeizhuangbeinamekuang;
	CollisionArea[] zhuangbeizhuangbeiiconkuang;
	CollisionArea[] zhuangbeizhuangbeidiankuang;
//装备列表的各二级列表
	CollisionArea zhuangbeierjitoukuang;
	CollisionArea[] zhuangbeierjilistkuang;
	CollisionArea[] zhuangbeiselectkuang;
//装备列表的三级列表
	CollisionArea zhuangbeisanjishoptoukuang;
	CollisionArea zhuangbeisanjishopqiankuang;
	CollisionArea zhuangbeisanjishoptishikuang;
	CollisionArea zhuangbeisanjizhuangbeitoukuang;
	CollisionArea zhuangbeisanjizhuangbeigundongkuang;
	CollisionArea[] zhuangbeisanjizhuangbeilisticonkuang;
	CollisionArea[] zhuangbeisanjizhuangbeilistnamekuang;
	CollisionArea zhuangbeisanjizhuangbeishuomingkuang;
	
	//包界面 列表矩形框
	CollisionArea baotoukuang;
	CollisionArea[] baonowkuaijiekuang;
	CollisionArea[] baokuaijiekuang;
	/**
	 * Cell rectangles of the bag grid. draw_ui_bao indexes them i * 6 + j for 4 rows of 6, so
	 * visible cell 13 is row 2, column 1, and shows bag entry (baolistHangBegin + 2) * 6 + 1.
	 */
	CollisionArea[] baolistkuang;
	CollisionArea[] baoiconkuang;
	CollisionArea[] baonamekuang;
	CollisionArea[] baonumkuang;
	CollisionArea[] baonumzikuang;
	CollisionArea[] baodiankuang;
	CollisionArea baoqiankuang;
	CollisionArea baoshuomingkuang;
	CollisionArea baogundongkuang;
	//包 二级框
	CollisionArea baoerjitoukuang;
	CollisionArea[] baoerjilistkuang;//大二级=包包列表
	CollisionArea[] baoselectkuang;//2级列表
	CollisionArea[] baoerjilistkuang1;
	//包 三级框
	CollisionArea baoerjitoukuang1;//装备1背包列表
	CollisionArea baosanjishoptoukuang;//出售
	CollisionArea[] baomaikuang;//装备菜单1中数量框
	CollisionArea baosanjishopnamekuang;
	CollisionArea baosanjishopnumstringkuang;
	CollisionArea baosanjishopnumzhikuang;
	CollisionArea baosanjishopqianstringkuang;
	CollisionArea baosanjishopqianzhikuang;

	CollisionArea[] baotishikuang;//物品数量文本提示框
	CollisionArea musictishitoukuang;
	CollisionArea[] musictishilistkuang;
	CollisionArea baosanjizhuangbeitoukuang;
	CollisionArea[] baosanjizhuangbeilistkuang;
	CollisionArea baosanjizhuangbeidengjizhikuang;
	CollisionArea baosanjizhuangbeijingyantiaokuang;
	CollisionArea baosanjizhuangbeijingyanstringkuang;
	CollisionArea baosanjizhuangbeijingyanzhikuang;
	CollisionArea baosanjizhuangbeidengjistringkuang;

	//技能界面矩形框
	CollisionArea jinengtishikuang;
	CollisionArea jinengtoukuang;
	CollisionArea jinengguandongkuang;
	CollisionArea[] jinengshezhikuang;
	CollisionArea[] jinengiconkuang;
	CollisionArea[] jinengnamekuang;
	CollisionArea[] jinengshengjikuang;
	CollisionArea jinengqiankuang;
	CollisionArea jinengshuomingkuang;
	CollisionArea jinengrenxinfakuang;
	CollisionArea jinengshengxinfakuang;
	CollisionArea jinengerjitoukuang;
	CollisionArea[] jinengerjilistkuang;
	CollisionArea[] jinengselectkuang;
	CollisionArea[][] jinengdiankuang;//使用升级打点框

	//系统设置界面矩形框
	CollisionArea systoukuang;
	CollisionArea[] sysstringkuang;
	CollisionArea[] sysselectkuang;
	CollisionArea sysrenkuang;
	CollisionArea sysrendengjikuang;
	CollisionArea[] syslistkuang;
	CollisionArea[] sysdian0kuang;//不存档音符
	CollisionArea[] sysdian1kuang;
	CollisionArea syserjicundangtoukuang;
	CollisionArea[] syserjicundangstringkuang;
	CollisionArea[] syserjicundangzhikuang;
	
	//游戏帮助
	CollisionArea helptoukuang;
	CollisionArea helpshuomingkuang;
	CollisionArea helpgundongkuang;
	/**
	 * Wrapped help lines built by readHelp, which logic_sys calls when the help row is confirmed.
	 * draw_ui_help, the help submenu drawing and its scrolling all read help.length, so readHelp
	 * must have run before any of them.
	 */
	private String[] help;
	/**
	 * Pixel offset subtracted from the y of every help or about line. Up and Down keys move it one
	 * font height at a time, between 0 and the text height minus the box height. draw_ui_help
	 * instead advances it by 1 per paint and wraps it to minus the box height, so the text
	 * re-enters from the bottom.
	 */
	public int helpOffy;
	/**
	 * Wrapped about lines built by readAbout. drawAbout draws them, and logic_about uses their
	 * count for the scroll limit.
	 */
	private String[] about;

	//存档界面
	CollisionArea savegametoukuang;
	CollisionArea[] savegamestringkuang;
	CollisionArea[] savegamezhikuang;
	
	//读档界面
	CollisionArea readtoukuang;
	CollisionArea[] readstringkuang;
	CollisionArea[] readselectkuang;
	CollisionArea[] readdiankuang;
	CollisionArea readshuomingkuang;
	
	//球
	Playerr qiu;
	/**
	 * Ring cursor, kept in 0..7 by modulo-8 wrapping. Its value is passed unchanged to setSta as
	 * the screen code.
	 */
	int qiuSelect;
	//任务界面图片矩形框
	CollisionArea renwutoukuang;
	CollisionArea renwugundongkuang;
	CollisionArea renwujuqingshuomingkuang;
	CollisionArea renwushuomingkuang;
	CollisionArea[] renwunamekuang;
	CollisionArea[] renwugoukuang;//任务钩钩和叉的确认框
	/**
	 * Index into Global.missions of the highlighted mission, from 0 to missions.length - 1.
	 */
	int renwuSelect;

	//球场界面捡球矩形框
	CollisionArea qiukuang[];

	//商店界面图片矩形框
	CollisionArea shoptoukuang;
	CollisionArea shopguandongkuang;
	CollisionArea shopgundongkuang;
	CollisionArea[] shoplistkuang;
	CollisionArea[] shopnamekuang;
	CollisionArea[] shopselectkuang;
	CollisionArea shopshuomingkuang;
	CollisionArea shopqiankuang;
	CollisionArea shoprenqiankuang;
	CollisionArea shopqianiconkuang;
	CollisionArea[] shopiconkuang;
	CollisionArea[] shopdiankuang;

//二级界面图片矩形框
	CollisionArea shoperjishoptoukuang;
	CollisionArea shoperjishopnamekuang;
	CollisionArea shoperjishopqianstringkuang;//"钱  "
	CollisionArea shoperjishopqianzhikuang;
	CollisionArea shoperjishopnumstringkuang;
	CollisionArea shoperjishopnumzhikuang;

	int mapx, mapy;
	/**
	 * Mini map pan offsets in pixels. logicLm changes them by 32 per arrow press, and drawLitMap
	 * subtracts them from every coordinate it uses. setSta(UI_LITMAP) does not reset them, so the
	 * pan carries over between visits.
	 */
	int litMoveX;
	int litMoveY;

	Image daicon[];
	// UI 使用到的动画、单位、剧情道具
	public Playerr uiPet;
	/**
	 * Main menu sprite UI_con02, loaded in init. Page backgrounds are its frames: 0 status, 1
	 * equipment, 2 bag, 3 skills, 4 missions, 5 both shops, 7 system, and 61 or 15 for saving or
	 * loading. Cursors, dialogs, bars and the hint arrows come from further frames.
	 */
	Playerr ag;
	/**
	 * Mini map sprite, created on the first setSta(UI_LITMAP) and reused afterwards. drawLitMap
	 * draws nothing while it is null.
	 */
	Playerr LitMapAg;
	/**
	 * Item whose name, description, price or stats the current dialog uses. Bag, shop and
	 * equipment logic all reassign it. moveFromBox repoints it to the stack under the bag cursor,
	 * or sets it to null when the bag empties.
	 */
	WuPing nowWu;
	/**
	 * Bag stack that holds nowWu. Its num is the upper bound for the sell and multi-feed
	 * quantities, and moveFromBox consumes one item from it.
	 */
	WuPingGe nowWuPingGe;
	// 是否显示其它信息(如 tips)
	boolean showTips;
	String renwuname;
	boolean isHaveGame;
	int totalpage;
	int nowpage;
	long teachDelayTimeStart;

//状态界面值显示位置
	Image xiaojiantou;//提示向下小箭头

	/**
	 * zhix and zhiy are written first by save and read first by load, so they lead every record
	 * this class stores; their initial value is 100.
	 */
	int zhix = 100;
	int zhiy = 100;
	
//读档界面
	int readSelect;
	
//存档界面
	int savegameSelect;
	
//系统界面
	String sysString[] = { "继续游戏", "游戏存档", "音乐设置", "游戏帮助", "返回主菜单" };
	public int sysSelect;

	/**
	 * True while a system submenu is open. logic_sys and draw_ui_sys then switch on sysSelect (1
	 * save slots, 2 sound, 3 help) instead of handling the main list.
	 */
	public boolean syserjiFlag;
	/**
	 * Labels of the three save slots, drawn in slot order on both the save page and the system
	 * save submenu.
	 */
	String syscundangString[] = { "存档一", "存档二", "自动存档" };
	/**
	 * Cursor inside a system submenu: 0..2 for the save slots, and 0..1 for sound, where 0 turns
	 * sound on.
	 */
	int syserjiSelect;

	
	/**
	 * While true, the system page shows a full-screen return-to-title prompt. LeftCmd, or a tap
	 * that set goBackMainMenu, confirms it; Cancel dismisses it.
	 */
	public boolean sysreturnmainmenu = false;
	
	
//技能界面
	int jinenglistBegin;//列表开始的第一格是几
	/**
	 * Number of skill rows drawn. It must not exceed the 3 entries of jinengiconkuang,
	 * jinengshengjikuang, jinengshezhikuang and the rows of dian.
	 */
	int listNum = 3;// 文字行数
	/**
	 * Divisor for the skill scroll thumb position in draw_ui_jineng.
	 */
	int totalNum = 10;// 总列表数
	/**
	 * Encodes row and button: the skill is jinengSelect / 2, even values are its upgrade button
	 * and odd values its key-setting button. For example, 7 is skill 3's setting button. Up and
	 * Down step by 2, so the button column is kept.
	 */
	int jinengSelect;//技能界面选中项 :点技能时界面全局列表选中项
	/**
	 * Opens the skill dialog. For an even jinengSelect it is the upgrade confirmation; for an odd
	 * one it is the picker for the four skill keys.
	 */
	boolean jinengerjiFlag;
	/**
	 * Chosen skill key, 0 to 3, used as the index into Global.heroMoFaJian.
	 */
	int jinengerjiSelect;
	
	 boolean canShengJiFlag; //用于判断是否可以进行技能升级。
	 
	/**
	 * Goods of the general shop. setSta(UI_SHOP) rebuilds it from item ids 0 to 129 except 29,
	 * giving 129 entries; init and logic_shop read it by shopSelect.
	 */
	Vector mai3Vector = new Vector();

//商店界面和二级界面
	public int shopKind = 1;
	/**
	 * True while the buy-quantity dialog is open, in either shop.
	 */
	boolean shoperjiFlag;
	/**
	 * Quantity in the buy dialog. Left and Right keep it between 1 and 99 minus the count already
	 * in the bag, wrapping at both ends.
	 */
	int shoperjiNum;
	/**
	 * First visible row of the 6-wide shop grid.
	 */
	int shoplistHangBegin;
	/**
	 * Number of visible shop rows. The shop draw loops index shoplistkuang by i * 6 + j, so 4 rows
	 * need 24 cell rectangles.
	 */
	int shoplistHangNum = 4;
	/**
	 * Flat index of the highlighted goods entry: its row is shopSelect / 6 and its column
	 * shopSelect % 6, so 14 is row 2, column 2.
	 */
	int shopSelect;
	
	//包界面
	int baoSelect;
	int baotishiSelect;
	int maiNum;
	boolean baotishiflag;
	boolean baomaiiflag;//包界面 出售一些物品用到的maikuang，防与baosanjiFlag（装备1）冲突
	String baotishiString[] = { "使用", "", "出售" };
	int baotishicolor[] = new int[3];

	int keyDelay;
	boolean keyLogicFlag; //人物选中时：为true可以对人物进行左右移动选择，false时不可以
	int keyupordown;
	
	boolean querenflag;
	/**
	 * Labels of the equipment slot menu. The chosen index becomes zhuangbeierjiSelect, which
	 * logic_zhuangbei handles as 0 pick a gem from the bag, 1 feed the equipped gem to the weapon,
	 * and 2 sell it.
	 */
	String[] zhuangbeierjiString={"装备","喂养","出售"};  
	/**
	 * Set when the weapon level rises. draw_ui_zhuangbei then plays ag action 28 over the page
	 * until that action reaches frame 11, which clears the flag.
	 */
	boolean zhuangbeiShengJiFlag;
	boolean zhuangbeierjiFlag;
	int zhuangbeierjiSelect;
	/**
	 * True while the equipment sub-dialog chosen by zhuangbeierjiSelect is open: the gem list for
	 * 0, the sale confirmation for 2.
	 */
	boolean zhuangbeisanjiFlag;
	
	/**
	 * Bag menu labels: row 0 for items of type 0, row 1 for all others. logic_bao picks the action
	 * by comparing the label text, so renaming a label here changes which branch runs.
	 */
	String[][] baoerjiString = { { "装备", "喂养", "出售", "多个喂养" },
			{ "使用", "快捷键", "出售" } };
	int baoerjiStringIndex;
	/**
	 * True while the bag item menu is open. Its cursor baoerjiSelect runs 0..3 on row 0 and 0..2
	 * on row 1.
	 */
	boolean baoerjiFlag;
	int baoerjiSelect;
	/**
	 * True while a bag dialog is open; baosanjiIndex selects which one: 0 choose an equipment
	 * slot, 2 sell quantity, 3 multi feed (activation prompt or quantity).
	 */
	boolean baosanjiFlag;
	int baosanjiIndex;
	/**
	 * Equipment slot chosen in bag dialog 0. It starts at nowWu.weizhi * 2, and Left/Right only
	 * toggle between that even slot and the odd slot after it.
	 */
	int baosanjizhuangbeiSelect;
	/**
	 * Quantity for selling or multi feeding, kept between 1 and nowWuPingGe.num with wrapping at
	 * both ends.
	 */
	int baosanjishopNum = 1;
	/**
	 * Goods of the NPC shop, built by setNPCshop from a list of item ids.
	 */
	WuPing[] npc_wp;
	int baolistHangNum = 4;
	int baolistHangBegin;
	/**
	 * Set when a multi feed lacks money and Global.isCheckOk allows offering a purchase. The next
	 * Confirm or Cancel clears it.
	 */
	boolean multiMoneyNotEnoughFlag;
	
	/**
	 * Equipment slot cursor, 0 to 7. Even slots form the left column and odd slots the right, with
	 * rows two slots apart, so slot 5 is row 2 on the right. zhuangbeiSelect / 2 is the row passed
	 * to herobox.getZhuangBei.
	 */
	int zhuangbeiSelect;//用来刷新listVector
	String[] zhuangbeishuxingzi = { "攻击", "防御", "闪避" };
	/**
	 * paint also uses it to choose the arrow hint frame: 62 for 0, 63 for 1.
	 */
	int leftorright = 0; //用于人物储存时切换是选装备还是背包
	boolean beibaolistFlag; //用来判断是装备菜单还是物品的背包

	/**
	 * Origin of all menu drawing and of every collision-area offset. The x is half the scene
	 * width, but the y is half the screen height.
	 */
	int ux = Global.sceneWidth/2;
	int uy = Global.scrHeight/2;
	Vector listVector;
	Vector zhuangbeilistVector;// 人物二级列表面板，全局列表面板，当前装备列表面板同一个
	int zhuangbeilistBegin;// 人物二级列表界面列表开始的第一格是几 
	int zhuangbeilistNum;// 人物二级列表界面文字行数
	/**
	 * Highlighted entry of zhuangbeilistVector while the gem list is open.
	 */
	int zhuangbeilistSelect; 
	int listSelect;
	
	String zhuangtaiString[] = { "生命", "怒气", "攻击", "防御", "暴击", "等级", "经验" }; //具体显示级
	int zhuangtaiSelect;//选中虚框的位置
	/**
	 * Bag counts of the quick-use hp and mp items. They are refreshed in init, in
	 * setSta(UI_ZHUANGTAI), when a quick key is set, and after quick items are used on the status
	 * or bag page.
	 */
	int zhuangtaihongNum;
	int zhuangtailanNum;
	/**
	 * Mini map lookup table: each row holds the map name prefixes of one area. getMapAct stores
	 * the matching row as the LitMapAg action and the column as the collision area that marks the
	 * hero's map, so reordering entries moves the marker.
	 */
	public String[][] litMap = {
			{ "Map79", "Map80", "Map96", "Map81", "Map82" },// s1
			{ "Map00", "Map01", "Map02", "Map03", "Map04", "Map05" },// s2
			{ "Map08", "Map09", "Map12", "Map13", "Map14", "Map15", "Map16",
					"Map17" },// s3
			{ "Map38", "Map40", "Map37", "Map39", "Map46", "Map36", "Map48",
					"Map47" },// s4
			{ "Map26", "Map27", "Map29", "Map28", "Map25", "Map51", "Map50",
					"Map53", "Map52", "Map49" },// s5
			{ "Map86", "Map88", "Map87", "Map90", "Map85", "Map89", "Map84",
					"Map93", "Map92", "Map91", "Map94", "Map95" },// s6
			{ "Map42", "Map43", "Map41", "Map44", "Map69", "Map67", "Map68",
					"Map63", "Map65", "Map66", "Map64", "Map61", "Map62",
					"Map45" },// s7
			{ "Map19", "Map23", "Map71", "Map73", "Map74", "Map18", "Map21",
					"Map72", "Map22", "Map20", "Map70", "Map24", "Map76",
					"Map75", "Map77", "Map97" },// s8
			{ "Map10", "Map11" },// s9
			{ "Map83" } };// s10
	final int[] isBossLm = { 4, 5, 7, 7, 9, 11, 13, 15, -1, -1 };
	/**
	 * Mini map position. [0] is the LitMapAg action (the litMap row) and [1] is the collision area
	 * within that action's frame (the litMap column). Both keep their previous values, initially
	 * 0, when no map name matches.
	 */
	int[] LitAction = new int[2];
	/**
	 * Frame counter for the page-switch arrow hint. paint draws the hint only when it is 0, then
	 * increments it and wraps it from 121 back to 0. Page switches set it to 0, so the hint
	 * appears on the next paint.
	 */
	int delay;
	/**
	 * Index of the mission shown in the top of the three visible rows.
	 */
	int renwulistBegin;
	int renwulistNum = 3;
	/**
	 * Ring phase: 0 opening animation, 1 accepting input, 2 closing animation. init sets it to 0,
	 * and logic skips the teaching logic while it is 2.
	 */
	int qiusta;
	/**
	 * On most pages true means the cursor is on the page header: there Left and Right switch
	 * pages, and Down enters the page's list or grid.
	 */
	public boolean selectTouFlag = false;//几个模块的箭头提示 ，用于表示是selecttou还是renwutou
	
//npc商店
	public int backSta = 0;
	public int saveBackSta = 0;
	//退出和重新开始选择列表
	int querenStringSelect = 0;
	
	final String keyTips = "点击返回图标返回";
	final String rightKeyStr = "退出教学";
	final int keyAreaWH=45;
	final String teachTips = "请注意看演示！";
//物品描述
	String shuomingString;//用来判断当前状态
	/**
	 * Wrapped lines of the current description, rebuilt by shuomingChuLi. The skill, shop, bag,
	 * equipment and mission pages all draw from this one vector, so the latest call decides what
	 * any of them shows.
	 */
	Vector shuomingStringVector = new Vector();
	int shuomingx;
	/**描述说明滚动 文字行数*/
	int kuangHeight;
	int msgkuangHeight;//任务界面引导滚动矩形高度等于任务说明界面
	/**描述说明滚动文字y距原点距离*/
	int ziy;
	/**任务界面引导说明滚动y距原点距离*/
	int msgy;

	/**
	 * Wrapped lines of the current prompt, built by msgChuLi and drawn over frame 60 by several
	 * pages.
	 */
	Vector msgStringVector = new Vector();
	CollisionArea msgtishikuang;
	CollisionArea msgtoukuang;
	
	/**
	 * Tap boxes of four numbers each, passed to Tool.dianInKuang in pointerPressed.
	 */
	int[][] continuepointkuang={{25,274,72,299},{172,275,218,298}};
	int[][] maipointkuang={{39,177,85,199},{153,180,206,201}};
	
	/**
	 * Default tap pair for most screens: a tap in [0] posts KEY_CMDLEFT and a tap in [1] posts
	 * KEY_CMDRIGHT. pointerPressed swaps in musicpoint1kuang to musicpoint7kuang for particular
	 * dialogs, and musicpoint9kuang[0] for the mini map.
	 */
	int[][] musicpointkuang={{206,279,258,322},{383,277,429,318}};

	int[][] musicpoint1kuang={{233,225,278,269},{369,229,402,269}};
	int[][] musicpoint2kuang={{201,221,251,262},{384,214,434,260}};
	int[][] musicpoint3kuang={{217,202,261,238},{383,201,418,238}};
	int[][] musicpoint4kuang={{231,236,266,264},{376,239,410,262}};
	int[][] musicpoint5kuang={{247,230,280,259},{362,228,391,259}};
	int[][] musicpoint6kuang={{244,222,282,254},{358,224,392,251}};
	int[][] musicpoint7kuang={{228,236,272,267},{381,231,409,265}};
	int[][] musicpoint8kuang={{202,226,240,261},{399,219,436,261}};
	int[][] musicpoint9kuang={{554,3,636,49},{399,219,436,261}};
	


	/**
	 * Pairs of an area display name and its map file name.
	 */
	static String[][] mapnameArray={{"围墙村","Map10.map"},
		{"夜之森林","Map00.map"},
		{"深林深处","Map08.map"},
		{"暗之森林","Map38.map"},
		{"亚瑟港","Map83.map"},
		{"港口外围","Map26.map"},
		{"幽暗森林","Map86.map"},
		{"女巫森林","Map42.map"},
		{"巫师城堡","Map19.map"}};
	
	static public String[][] missionList;
	/**
	 * Set by a tap in the return-to-title prompt. logic_sys treats it like LeftCmd and clears it.
	 */
	static public boolean goBackMainMenu = false;
	/**
	 * Only stores the game. Sprites, rectangles and descriptions are prepared later by init.
	 */
	public InfoManager(SimpleGame ga) {// 构造器
		game = ga;
	}

	/**
	 * Disables saving on the save page and in the system save submenu; nothing in this class
	 * clears the flag again. The println only writes a console trace.
	 */
	public void closeSave() {
		closesave = true;
		System.out.println("----------------------------------------------------closesave");

	}

	/**
	 * Per-frame input step. It lets Cancel through only if the teaching guide allows it, runs the
	 * current screen's logic, lets the guide update, then clears key state so each press is
	 * handled once.
	 */
	@Override
	public void logic() {
		// Reset every frame; only the help and about scrolling sets it false.
		clearFlag = true;
		// 教学引导锁定时，返回键以外的取消操作被拦截
		// (not asked while the ring opens or closes: it takes no key then)
		if (Global.Cancel() && MapManager.ui!=null && (sta != UI_QIU || qiusta == 1)) {
			// Cancel is allowed if the guide accepts key 101 or is not blocking. Otherwise the
			// prompt appears and the method returns before any screen logic, and also before both
			// key resets at the end of the method.
			if (MapManager.ui.getKeyPressCon(101) || !MapManager.ui.getblock()) {
			} else {
				System.out.println("zheeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
				ScFuncLib.showInfo("请按提示操作", true);
                return ;
			}
		}
		// Only the listed screen codes are dispatched. Values 8, 10 and 12 have no case, so for
		// those no screen logic runs but the teaching and key-reset steps below still do.
		switch (sta) {
		case UI_ZHUANGTAI: // 状态界面
			logic_zhuangtai();
			break;
		case UI_ZHUANGBEI: // 装备界面
			logic_zhuangbei();
			break;
		case UI_BAO: // 包界面
			logic_bao();
			break;
		case UI_JINENG: // 技能界面
			logic_jineng();
			break;
		case UI_RENWU: // 任务界面
			logic_renwu();
			break;
		case UI_SHOP: // 商店界面
			logic_shop();
			break;
		case UI_SAVEGAME: // 存档界面
			logic_savegame();
			break;
		case UI_SYS: // 系统界面
			logic_sys();
			break;
		case UI_HELP: // 帮助界面
			logic_help();
			break;
		case UI_QIU:
			logic_qiu();
			break;
		case UI_NPC_SHOP:
			logic_npc_shop();
			break;
		case UI_ABOUT:
			logic_about();
			break;
		case UI_LITMAP:
			logicLm();
			break;
		// The big map has no named constant; its logic is handed entirely to game.bigmap.
		case 11: // 大地图
			game.bigmap.logic();
			break;
		}
		// Teaching logic is skipped while the ring plays its closing animation.
		if(!(sta==UI_QIU&&qiusta==2)){
			if (Global.teachModel && MapManager.ui!=null) {
				MapManager.ui.logic();
			}
		}

		// Skipped on frames where the help or about text scrolled.
		if (clearFlag) {
			Global.resetKeyState(18);
		}
		
		// Clears every key at the end of the frame, so a press a screen saw this frame is not
		// handled again on the next.
		Global.resetAllKey();
	}
	
	//小地图图标逻辑
	private void logicLm() {
		// Pans 32 pixels per press, and handles at most one direction per frame because of the
		// else-if chain. Two Down presses on separate frames give litMoveY 64, and drawLitMap then
		// draws the map and the marker 64 pixels higher.
		if (Global.Up()) {
			litMoveY = litMoveY - 32;
		} else if (Global.Down()) {
			litMoveY = litMoveY + 32;
		} else if (Global.Left()) {
			litMoveX = litMoveX - 32;
		} else if (Global.Right()) {
			litMoveX = litMoveX + 32;
		}
		// MagicKeys() returning 0, Cancel or Confirm closes the mini map and hands control back to
		// game.mm.
		if (Global.MagicKeys()==0||Global.Cancel()||Global.Confirm()) {
			game.setCurrSys(game.mm, -1, false, true, false);
		}
	}

	/**
	 * Drives the ring. Phase 0 plays the opening action until its last frame; phase 1 moves the
	 * cursor and opens pages; phase 2 plays the closing action and then returns to the map.
	 */
	private void logic_qiu() 
	{
		if (qiusta==0) 
		{
			qiu.playAction(0,-1);
			// Switching to action 1 on the last opening frame makes the next frame run the
			// selecting phase.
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
				// If the guide is blocking and does not expect this key, the prompt is shown and
				// the rest of this frame's ring input is dropped.
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(4)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Adding 8 before the modulo keeps the result non-negative: from 0, (0 - 1 + 8) %
				// 8 = 7.
				qiuSelect=(qiuSelect-1+8)%8;
			}
			if (Global.Right()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(6)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// From 7, (7 + 1 + 8) % 8 = 0, so the ring wraps in both directions.
				qiuSelect=(qiuSelect+1+8)%8;
			}
			if (Global.Confirm()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(5)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Opens the page whose screen code equals the ring index. qiusta stays 1, so pages
				// that set sta = UI_QIU on Cancel return to a ring that is already in its
				// selecting phase, with the same slot highlighted.
				setSta(qiuSelect);
			}
			if (Global.Cancel()) {
				// Starts the closing animation and clears key state 0 before the closing phase
				// runs on later frames.
				qiu.playAction(2,-1);
				qiusta=2;
				Global.resetKeyState(0);
			}
		}
		else if (qiusta==2) {
			qiu.playAction(2,-1);
			if (qiu.isLastFrame()) {
				// After the last closing frame, qiu.back() is called and control returns to
				// game.mm.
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
			// The overwrite prompt is open. Confirm either loads the slot (load mode, only if it
			// has data) or stores the slot in selectIndex and asks game.mm to save; the prompt
			// closes in both cases.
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
					selectIndex=savegameSelect;
					game.mm.send_Set(1);
				}
				InfoManager.saveTiShiFlag=false;
			}
			if (Global.Cancel()) 
			{
				// Cancelling the prompt in load mode leaves the load page for game.cover. In save
				// mode it only closes the prompt.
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
			// Header row: Left goes to the shop page and Right to the system page, the save page's
			// ring neighbours. Both are disabled in load mode, where the page has no neighbours.
			if (Global.Left()&&!loadGame) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(4)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright=0;
				delay=0;
				setSta(UI_SHOP);
			}
			else if (Global.Right()&&!loadGame) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(6)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright=1;
				delay=0;
				setSta(UI_SYS);
			}
			if (Global.Down()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(8)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Down moves from the header into the slot list.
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
					// Sets sta directly rather than through setSta, so the ring keeps qiuSelect
					// and its selecting phase.
					sta=UI_QIU;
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
				// At slot 0, Up moves to the header instead of going below 0.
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
				// Three slots, so the cursor stops at 2.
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
					sta=UI_QIU;
				}
			}
			if (Global.Confirm()) 
			{
				if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(5)) && game.mm.ui.getblock()) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// This check comes before the load/save split, so it applies in load mode as well
				// as save mode.
				if (closesave) 
				{
					ScFuncLib.showInfo("boss房间无法存档", true);
					return;
				}
				// Manual slots 0 and 1: an occupied slot gets the overwrite prompt, an empty one
				// is saved at once. Slot 2 below also separates slots whose saveWhere value is 2,
				// with a warning that it is the auto-save slot.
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
								// The prompt text is wrapped to the prompt box width for the draw
								// code. saveTiShiFlag sends the next Confirm or Cancel to the
								// prompt branch at the top of this method.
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
						   // saveWhere value 2 selects the auto-save warning; any other stored
						   // value gets the plain overwrite prompt.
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
			// This Cancel check runs after the Cancel branch above in the same frame, so leaving
			// the list also resets the slot cursor to 0 for the next visit.
			if (Global.Cancel()) {
				if (loadGame) {
					InfoManager.saveTiShiFlag = false;
					InfoManager.saveTiShiFlag = false;
				}
				else {
					InfoManager.saveTiShiFlag = false;
				}
				savegameSelect = 0;
			}
		}
	}
	/**
	 * Euclidean distance via Tool.sqrt: for (0,0) and (3,4) it passes 25. The squares are computed
	 * in int, so coordinate differences above about 46340 overflow before the root is taken.
	 */
	public int getDistance(int x0, int y0, int x1, int y1) 
	{
		return Tool.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1));
	}
	/**
	 * Confirm or Cancel returns to the system page by setting sta directly, so sysSelect is kept.
	 */
	private void logic_help() 
	{
		if (Global.Confirm() || Global.Cancel()) {
			sta=UI_SYS;
		}
	}
	/**
	 * Scrolls the about text one font height per press. With 10 lines, a 20-pixel font and a
	 * 120-pixel box, the text is 200 high and helpOffy stops at 80. Cancel goes to game.cover.
	 */
	private void logic_about() 
	{
		if (Global.Up()) 
		{
			if ((game.mm.ui!=null && !game.mm.ui.getKeyPressCon(2)) && game.mm.ui.getblock()) {
				ScFuncLib.showInfo("请按提示操作", true);
				return;
			}
			// Suppresses the key-state reset at the end of logic for this frame.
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

	

	/**
	 * 主菜单逻辑，控制主菜单选择
	 */
	private void logic_sys() {
		// An open submenu takes all input. The switch is followed by return, so a break inside it,
		// including the guide-block breaks, ends logic_sys for this frame without touching the
		// main list.
		if (syserjiFlag) {// 二级菜单
			switch (sysSelect) {
			case 1:// 保存进度
				// Overwrite prompt in the save submenu: Fire or Confirm saves into syserjiSelect
				// via selectIndex and send_Set(1), and Cancel just closes the prompt.
				if (saveTiShiFlag) {//是否在保存提示
					if (Global.Fire()
							|| Global.Confirm()) {
						// The teaching guide blocks every key except the one it currently expects;
						// the break leaves the submenu handling for this frame.
						if (game.mm.ui != null
								&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
							ScFuncLib.showInfo("请按提示操作", true);
							break;
						}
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
						// Three slots, so the cursor stops at 2.
						if (syserjiSelect < 2)
							syserjiSelect++;
					}
					if (Global.Confirm()) {
						if (game.mm.ui != null
								&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
							ScFuncLib.showInfo("请按提示操作", true);
							break;
						}
						// closesave turns the confirm into a message and saves nothing.
						if (closesave) {
							ScFuncLib.showInfo("boss房间无法存档", true);
							break;
						} else {
							// As in logic_savegame, only slot 2 checks saveWhere; when it is 2 the
							// auto-save warning replaces the plain overwrite prompt.
							if (syserjiSelect <= 1) {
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
					// Cancel closes the slot list and returns to the system rows.
					if(Global.Cancel()){
						syserjiFlag = false;
					}
				}
				break;
			case 2:// 系统静音
				// Sound submenu: row 0 is on and row 1 off. Up checks the guide, but Down has no
				// guide check here.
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
					// Confirm applies the choice at once, starting or stopping playback, then
					// closes the submenu.
					if (syserjiSelect==0) {
						Global.enableSound = true;
						game.playSound();
					} else {
						Global.enableSound = false;
						game.stopSound();
					}
					// A submenu opened from the cover returns there and clears inCover; otherwise
					// it returns to the system rows.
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
					// Help scrolling works like logic_about, but on the help lines that readHelp
					// built when this submenu was opened.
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
			// Header row: Left goes to the save page and Right to the status page, so the page
			// order wraps from 7 back to 0.
			if (Global.Left()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 0;
				delay = 0;
				setSta(UI_SAVEGAME);
			} else if (Global.Right()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 1;
				delay = 0;
				setSta(UI_ZHUANGTAI);
			}
			if (Global.Down()) {
				// Instead of blocking, a Down the guide expects passes key 8 to closeKeyVisable,
				// and the cursor still leaves the header.
				if (game.mm.ui != null
						&& game.mm.ui.getKeyPressCon(8)) {
					game.mm.ui.closeKeyVisable(8);
				}
				selectTouFlag = false;
			} else if (Global.Cancel()) {
				sta = UI_QIU;
			}

		} else if (sysreturnmainmenu) {
			// The tap path sets goBackMainMenu while posting KEY_CMDLEFT, so either route clears
			// game.mm and restarts at the cover with the flags reset.
			if (Global.LeftCmd() || goBackMainMenu) {
				// 返回标题界面
				sysreturnmainmenu = false;
				goBackMainMenu = false;
				game.mm.clear();
				game.setCurrSys(game.cover, -1, true, true, true);
			} else if (Global.Cancel()) {
				sysreturnmainmenu = false;
			}
		} else {
			if (Global.Up()) {
				// Up passes key 2 to closeKeyVisable when the guide expects it, instead of
				// blocking. At row 0 it moves to the header.
				if (game.mm.ui != null
						&& game.mm.ui.getKeyPressCon(2)) {
					game.mm.ui.closeKeyVisable(2);
				}
				if (sysSelect > 0) {
					sysSelect--;
				} else {
					selectTouFlag = true;
				}
			} else if (Global.Down()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Five rows, so the cursor stops at 4.
				if (sysSelect < 4) {
					sysSelect++;
				}
			}
			// Cancel and Confirm are both checked in the same frame; Cancel returns to the ring.
			if(Global.Cancel()){
				sta = UI_QIU;
			}
			if (Global.Confirm()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Row 0 returns to the map; rows 1 and 2 open their submenus at row 0; row 3 wraps
				// the help text to the box width before opening; row 4 raises the return-to-title
				// prompt.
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
		// Header row: Left goes to the skill page and Right to the shop page. Down enters the list
		// and rebuilds the selected mission's description.
		if (selectTouFlag) {// 如果选择头像
			if (Global.Left()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 0;
				delay = 0;
				setSta(UI_JINENG);
			} else if (Global.Right()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				leftorright = 1;
				delay = 0;
				setSta(UI_SHOP);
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
				sta = UI_QIU;
			}
		} else {
			if (Global.Up()) {
				if (game.mm.ui != null
						&& (!game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock())) {
					ScFuncLib.showInfo("请按提示操作", true);
					return;
				}
				// Up keeps the highlighted mission off the top visible row while the list can
				// still scroll. At mission 0 it moves to the header and clears the description.
				if (renwuSelect > 0) {
					renwuSelect--;
					// 重新对菜单详细说明进行设置
					shuomingChuLi(Global.missions[renwuSelect].missionbean.description, renwushuomingkuang.width);
					// With renwulistBegin 2, moving from mission 3 to 2 gives 2 - 2 = 0 < 1, so
					// the list scrolls to start at 1 and mission 2 sits in the middle row.
					if (renwuSelect - renwulistBegin < 1 && renwulistBegin > 0) {// 上翻任务列表
						renwulistBegin--;
					}
				} else {
					selectTouFlag = true;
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

					// Scrolls once the cursor would reach the third visible row. The start index
					// can reach missions.length - 3; with 10 missions it stops at 7, showing
					// missions 7 to 9.
					if (renwuSelect - renwulistBegin > 1 && renwulistBegin <= Global.missions.length - 4) {// 下翻任务列表
						renwulistBegin++;
					}
				}
			}
			if(Global.Cancel()){
				sta = UI_QIU;
			}
		}
	}


	/**
	 * Skill input in three layers: the open skill dialog (jinengerjiFlag), then the header row,
	 * then the skill list with its two button columns.
	 */
	private void logic_jineng() {
		// 技能界面设置装备
		if (jinengerjiFlag)
			if (jinengSelect % 2 == 0) {
				if (Global.Fire() || Global.Confirm()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(5)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					// 不是教学模式才扣钱
					if (!Global.teachModel)
						HeroShuXing.money -= HeroMoFa.getXinFa(jinengSelect / 2,
								Global.magics[jinengSelect / 2].currentLv);
					// The cost is read at the level before this increment. In teach mode the level
					// still rises, but nothing is paid.
					Global.magics[jinengSelect / 2].currentLv++;
					ScFuncLib.showInfo("已升级", true);
					shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
							Global.magics[jinengSelect / 2].currentLv),
							jinengshuomingkuang.width);
					// Opens combo locks from the weapon level and skills 4 to 6, and never clears
					// them here. daoDengJi 2 with skill 5 learned sets lock1 and lock2.
					if (Global.daoDengJi >= 3 &&Global.magics[6].currentLv>0) {
						Global.skill_lock1= true;
						Global.skill_lock2= true;
						Global.skill_lock3= true;
					}else if (Global.daoDengJi >= 2 &&Global.magics[5].currentLv>0) {
						Global.skill_lock1= true;
						Global.skill_lock2= true;
					}else if (Global.daoDengJi >= 1 &&Global.magics[4].currentLv>0) {
						Global.skill_lock1= true;
					}
					jinengerjiFlag = false;
				}

				if (Global.Cancel()) {
					jinengerjiFlag = false;
				}

			} else {
				// 开始设置装备 left right
				if (Global.Left()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(4)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					// Chooses one of the four skill keys, 0 to 3, as the index into heroMoFaJian.
					if (jinengerjiSelect > 0)
						jinengerjiSelect--;
				}

				if (Global.Right()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(6)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					if (jinengerjiSelect < 3)
						jinengerjiSelect++;
				}

				if (Global.Confirm()) {
					if (game.mm.ui != null) {
						if (!game.mm.ui
								.getKeyPressCon(5)
								&& game.mm.ui.getblock()) {
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
					}
					// 技能已学习才能设置
					if(Global.magics[jinengSelect / 2].currentLv>0){
						// 清除其他位置上的同一技能
						for(int i=0;i<4;i++){
							// Removes the skill from every key first, so it is bound to at most
							// one: skill 2 on key 0, reassigned to key 3, leaves key 0 at -1.
							if(Global.heroMoFaJian[i]==jinengSelect / 2)
							{
								Global.heroMoFaJian[i]=-1;
							}
						}
						Global.heroMoFaJian[jinengerjiSelect] = jinengSelect / 2;
						// The picker returns to key 0 but stays open, so more keys can be assigned
						// before Cancel.
						jinengerjiSelect = 0;
						ScFuncLib.showInfo("设置成功", true);
					}else
					{						
						ScFuncLib.showInfo("技能尚未学习", true);
					}
				}

				if (Global.Cancel()) {
					jinengerjiFlag = false;
					jinengerjiSelect = 0;
				}

			}
		else if (selectTouFlag) {
			// Header row: Left goes to the bag page and Right to the mission page. Down enters the
			// list with the selected skill's description.
			if (Global.Left()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(4)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				leftorright = 0;
				delay = 0;
				setSta(UI_BAO);
			} else if (Global.Right()) {
				if (game.mm.ui != null) {
					if (!game.mm
							.ui.getKeyPressCon(6)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				leftorright = 1;
				delay = 0;
				setSta(UI_RENWU);
			}

			if (Global.Down()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				selectTouFlag = false;
				shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
						Global.magics[jinengSelect / 2].currentLv),
						jinengshuomingkuang.width);
			} else if (Global.Cancel()) {
				if (game.mm.ui != null) {					
					// Cancel from the header gets past the guide only when both key 5 and key 101
					// are accepted, or when the guide is not blocking.
					if(!(game.mm.ui.getKeyPressCon(5)&&game.mm.ui.getKeyPressCon(101))
							&& game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;					
						}
				}
				sta = UI_QIU;
			}
		} else {
			if (Global.Up()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(2)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				// Up steps by 2, so the button column is kept. From skill 0 it moves to the header
				// and clears the description.
				if (jinengSelect / 2 > 0) {
					jinengSelect -= 2;
					shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
							Global.magics[jinengSelect / 2].currentLv),
							jinengshuomingkuang.width);
					if ((jinengSelect / 2 - jinenglistBegin) < 1
							&& jinenglistBegin > 0) {
						jinenglistBegin--;
					}
				} else {
					selectTouFlag = true;

					shuomingChuLi("", jinengshuomingkuang.width);
				}
			}

			if (Global.Down()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(8)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				// Down allows skills up to 10, and jinenglistBegin stops at 8, so the three rows
				// show skills 8 to 10 at the end.
				if (jinengSelect / 2 < 10) {
					jinengSelect += 2;
					shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2,
							Global.magics[jinengSelect / 2].currentLv),
							jinengshuomingkuang.width);
					if ((jinengSelect / 2 - jinenglistBegin) > 1
							&& jinenglistBegin < 8) {
						jinenglistBegin++;
					}
				}
			}

			if (Global.Left()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui.getKeyPressCon(4)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				// Left and Right only flip between the two buttons of the same skill.
				if (jinengSelect % 2 == 1) {
					jinengSelect--;
				}
			}

			if (Global.Right()) {
				if (game.mm.ui != null) {
					if (!game.mm
							.ui.getKeyPressCon(6)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				if (jinengSelect % 2 == 0) {
					jinengSelect++;
				}
			}

			if (Global.Cancel()) {
				sta = UI_QIU;
			}

			if (Global.Confirm()) {
				if (game.mm.ui != null) {
					if (!game.mm.ui
							.getKeyPressCon(5)
							&& game.mm.ui.getblock()) {
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
				}
				// The upgrade button checks, in order: hero level at least the skill's limit;
				// skill below its max level; enough money for the next level; and for skills 4, 5
				// and 6 a weapon level of 1, 2 and 3. Passing all opens the confirmation;
				// otherwise the first failed reason is shown.
				if (jinengSelect % 2 == 0) {

					if (Global.heroShuXing.level >= HeroMoFa
							.getLevelLimit(jinengSelect / 2)) {
						if (Global.magics[jinengSelect / 2].currentLv < HeroMoFa
								.getMaxLevel(jinengSelect / 2)) {
							if (HeroShuXing.money >= HeroMoFa.getXinFa(
									jinengSelect / 2,
									Global.magics[jinengSelect / 2].currentLv)) {
								if (jinengSelect / 2 >= 4
										&& jinengSelect / 2 <= 6) {
									if ((jinengSelect / 2 == 4 && Global.daoDengJi>=1)
										|| (jinengSelect / 2 == 5 && Global.daoDengJi >= 2)
										|| (jinengSelect / 2 == 6 && Global.daoDengJi >= 3)) {
										jinengerjiFlag = true;
										msgChuLi("是否升级？",
												msgtishikuang.width);
									} else {
										if (jinengSelect / 2 == 4)
											ScFuncLib.showInfo("武器等级不够,需要达到1级",
													true);
										if (jinengSelect / 2 == 5)
											ScFuncLib.showInfo("武器等级不够,需要达到2级",
													true);
										if (jinengSelect / 2 == 6)
											ScFuncLib.showInfo("武器等级不够,需要达到3级",
													true);
									}
								} else {									
									// In teach mode the prompt leaves out the price, matching the
									// free upgrade on confirm.
									if(Global.teachModel){
										jinengerjiFlag = true;
										msgChuLi("是否升级？",msgtishikuang.width);
									}else{
										jinengerjiFlag = true;
										msgChuLi("升级需要花费"
												+ HeroMoFa.getXinFa(
														jinengSelect / 2,
														Global.magics[jinengSelect / 2].currentLv)
												+ "金钱。|是否升级？", msgtishikuang.width);
									}
								}
							} else {
								ScFuncLib.showInfo("金钱不够,需要花费"
										+ HeroMoFa.getXinFa(jinengSelect / 2,
												Global.magics[jinengSelect / 2].currentLv)
										+ "金钱", true);
							}
						} else {
							ScFuncLib.showInfo("已满级", true);
						}
					} else {
						ScFuncLib.showInfo("条件不足，不能学习", true);
					}
				} else {
					// The setting button opens the key picker only for skills 0 to 3.
					if (jinengSelect / 2 < 4) {
						jinengerjiFlag = true;

					}
				}
			}
		}
	}

	/**
	 * Returns src with every occurrence of the char old replaced by the string neu, other chars
	 * copied unchanged. Replacing '|' with a space turns a|b|c into a b c. An empty src gives an
	 * empty string, and a null src throws a NullPointerException.
	 */
	private static String replaceAll(String src, char old, String neu) {
		char[] cs = src.toCharArray();
		StringBuffer opt = new StringBuffer();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == old) {
				opt.append(neu);
			} else {
				opt.append(cs[i]);
			}
		}
		return opt.toString();
	}


	/*******************************************************************************
	 * 商店逻辑
	 ******************************************************************************/
	private void logic_shop() {
		// Buy-quantity dialog: Left and Right change shoperjiNum, Confirm pays and adds the items,
		// and Cancel closes the dialog.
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
					// Going below 1 wraps to the largest quantity that keeps the stack at 99:
					// owning 95 gives 4, and owning 99 or more gives 0.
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
				// Going above the maximum wraps to 1.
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
				// A full stack of 99 refuses the purchase before money is checked.
				if (Global.herobox.getNum(nowWu) >= 99) {
					ScFuncLib.showInfo(nowWu.name + "已满！", true);
					return;
				}
				// The total price is unit price times quantity, so 4 items at 30 cost 120. Items
				// are added one at a time, and the dialog closes only when the purchase succeeds.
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

			// Cancel closes the dialog and resets the quantity and the visible row count.
			if (Global.Cancel()) {
				shoperjiFlag = false;
				shoperjiNum = 0;
				shoplistHangNum = 4;
			}

		} else {
			/** 物品信息的选项 */
			if (selectTouFlag == true) {
				// Header row: Left goes to the mission page and Right to the save page.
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
					setSta(UI_RENWU);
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
					setSta(UI_SAVEGAME);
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
					// Down enters the grid at shopSelect, so mai3Vector must already have been
					// filled by setSta(UI_SHOP).
					nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				} else if (Global.Cancel()) {
					// Cancel resets the cursor and scroll, then returns to the ring.
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					sta = UI_QIU;
				}
			} else {

				/** 该显示商店的物品选择信息 */
				if (Global.Left()) {
					// In the grid the guide never blocks Left; when it expects this key, the key
					// is passed to closeKeyVisable.
					if (game.mm.ui != null) {
					
						if (game.mm.ui.getKeyPressCon(4)) {
						
							game.mm.ui.closeKeyVisable(4);
						}
					}
					// Left stays within the row: at column 0 the cursor does not move.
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
					// Right stops at column 5 or at the last item.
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

					// Up moves one row, scrolling back when the cursor would reach the top visible
					// row. From row 0 it moves to the header.
					if (shopSelect >= 6) {
						shopSelect = shopSelect - 6;
						if (shopSelect / 6 - shoplistHangBegin < 2) {
							if (shoplistHangBegin > 0) {
								shoplistHangBegin--;
							}
						}
						nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
						shuomingChuLi(nowWu.getShuoMing(),
								shopshuomingkuang.width);
					} else {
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

						// Down moves only if an item exists six places ahead. After
						// setSta(UI_SHOP) the 129 goods end with a row holding 126 to 128, so from
						// 123, 124 or 125 Down does nothing.
						if (shopSelect < mai3Vector.size() - 6) {
							shopSelect = shopSelect + 6;
							// Scrolling keeps the cursor out of the last visible row. The start
							// row is capped at the row count minus 4: 22 rows for 129 items cap it
							// at 18.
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
					// Confirm opens the buy dialog at quantity 1.
					shoperjiFlag = true;
					shoperjiNum = 1;
				}

				if (Global.Cancel()) {
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					sta = UI_QIU;

				}
			}
		}
	}

	/*******************************************************************************
	 * NPC商店逻辑
	 ******************************************************************************/
	private void logic_npc_shop() {
		// Same quantity dialog as logic_shop, working on the NPC item chosen in the grid.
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
				// Header row: Left goes to the mission page and Right to the save page, as in the
				// general shop.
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
					setSta(UI_RENWU);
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
					setSta(UI_SAVEGAME);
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
					// nowWu comes from npc_wp here instead of mai3Vector.
					nowWu = npc_wp[shopSelect];
					shuomingChuLi(nowWu.getShuoMing(),
							shopshuomingkuang.width);
				} else if (Global.Cancel()) {
					shoperjiFlag = false;
					shoperjiNum = 0;
					shopSelect = 0;
					shoplistHangBegin = 0;
					shoplistHangNum = 4;
					sta = UI_QIU;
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
					// Up moves one row; unlike the general shop, at the top row it does nothing.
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
						// Down uses the same six-ahead rule as logic_shop, and the description is
						// refreshed even when the cursor did not move.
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
					// Cancel from the grid leaves the menu for game.mm instead of returning to the
					// ring.
					game.setCurrSys(game.mm, -1, false, true, false);

				}
			}
		}
	}

	/**
	 * Largest quantity that still fits a stack of 99: 99 minus the count held, floored at 0.
	 * Holding 95 gives 4, and holding 120 gives 0.
	 */
	private int getMaiMaxNum() {

		int numMai = 99 - Global.herobox.getNum(nowWu);
		if (numMai <= 0) {
			numMai = 0;
		}
		return numMai;
	}

    /**
     * Bag input in three layers: an open dialog (baosanjiFlag), then the item menu (baoerjiFlag),
     * then the header or the 6-wide item grid.
     */
    private void logic_bao() {
        if (baosanjiFlag) {
            switch (baosanjiIndex) {
                case 0:
                    if (Global.Left()) {
                        // while the guide blocks input, only the prompted key is accepted
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                            break;
                        } else {
                            // Left moves from the odd slot to its even partner, and Right from the
                            // even slot to the odd one.
                            if (baosanjizhuangbeiSelect % 2 == 1) {
                                baosanjizhuangbeiSelect--;
                            }
                        }
                    }
                    if (Global.Right()) {
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                            break;
                        } else {
                            if (baosanjizhuangbeiSelect % 2 == 0) {
                                baosanjizhuangbeiSelect++;
                            }
                        }
                    }
                    if (Global.Confirm()) {
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                        } else {
                            // Odd slots listed in EXPANSINON_SLOT_ID must be unlocked in
                            // expansionSlot; a locked one shows a message and ends the confirm.
                            if (baosanjizhuangbeiSelect % 2 == 1) {
                                for (int i = 0; i < Global.EXPANSINON_SLOT_ID.length; i++) {
                                    if (baosanjizhuangbeiSelect == Global.EXPANSINON_SLOT_ID[i]) {
                                        if (!Global.expansionSlot[i]) {
                                            ScFuncLib.showInfo("未解锁", true);
                                            return;
                                        }
                                    }
                                }
                            }
                            if (nowWu != null) {
                                // The item's use level is compared with hero attribute code 0.
                                if (nowWu.uselevel > Global.heroShuXing.getShuXing(0)) {
                                    ScFuncLib.showInfo("等级不够", true);
                                    break;
                                }
                            }
                            // The description is captured before moveFromBox, which repoints nowWu
                            // to the stack now under the cursor.
                            String curStr = nowWu.shuomingString;
                            ScFuncLib.showInfo(nowWu.shuomingString, true);
                            // An empty slot just takes the item. A filled slot first returns its
                            // old item to the bag. In both cases moveFromBox then removes one of
                            // the equipped item from its stack.
                            if (Global.heroZhuangBeiArray[baosanjizhuangbeiSelect] == null) {
                                Global.heroZhuangBeiArray[baosanjizhuangbeiSelect] = nowWu;
                                moveFromBox();
                                baosanjiFlag = false;
                            } else {
                                Global.herobox.add(Global.heroZhuangBeiArray[baosanjizhuangbeiSelect]);
                                Global.heroZhuangBeiArray[baosanjizhuangbeiSelect] = nowWu;
                                moveFromBox();
                                baosanjiFlag = false;
                            }
                            // setSta(UI_ZHUANGBEI) resets the slot cursor and puts the page on its
                            // header. The captured description is applied after it, because setSta
                            // clears the description.
                            zhuangbeiSelect = baosanjizhuangbeiSelect;
                            selectTouFlag = false;
                            setSta(UI_ZHUANGBEI);
                            shuomingChuLi(curStr, baoshuomingkuang.width);
                        }
                    } else if (Global.Cancel()) {
                        baosanjiFlag = false;
                    }
                    break;
                case 2:
                    if (Global.Left()) {
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                            break;
                        } else {
                            if (baosanjishopNum > 1) {
                                baosanjishopNum--;
                            } else {
                                // The quantity wraps between 1 and the stack size.
                                baosanjishopNum = nowWuPingGe.num;
                            }
                        }
                    }
                    if (Global.Right()) {
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                            break;
                        } else {
                            if (baosanjishopNum < nowWuPingGe.num) {
                                baosanjishopNum++;
                            } else {
                                baosanjishopNum = 1;
                            }
                        }
                    }
                    if (Global.Confirm()) {
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                            break;
                        } else {
                            for (int i = 0; i < baosanjishopNum; i++) {
                                // Each sold item pays jiagemai3 / 100, at least 1: price 250 pays
                                // 2, and price 80 pays 1. moveFromBox runs once per item, so the
                                // stack shrinks as the money is added.
                                int q = nowWu.jiagemai3 / 100;
                                if (q == 0) {
                                    q = 1;
                                }
                                HeroShuXing.money += q;
                                moveFromBox();
                            }
                            baosanjiFlag = false;
                            ScFuncLib.showInfo("出售成功", true);
                        }
                    }
                    if (Global.Cancel()) {
                        baosanjiFlag = false;
                    }
                    break;
                case 3:
                    // Multi feed not yet active: Confirm pays 200, enables it, saves through
                    // Global.saveSms, and leaves the dialog open so the next frame shows the
                    // quantity view.
                    if (!Global.mutilFeed) {
                        if (Global.Confirm()) {
                            if (HeroShuXing.money >= 200) {
                                HeroShuXing.money -= 200;
                                baosanjishopNum = 1;
                                Global.mutilFeed = true;
                                Global.saveSms();
                                ScFuncLib.showInfo("已开启", true);
                            } else {
                                ScFuncLib.showInfo("金钱不足", true);
                            }
                        } else if (Global.Cancel()) {
                            baosanjiFlag = false;
                        }
                    } else {
                        // The money-missing prompt takes the next Confirm or Cancel and closes,
                        // with no other input handled that frame.
                        if (multiMoneyNotEnoughFlag) {
                            if (Global.Confirm()) {
                                multiMoneyNotEnoughFlag = false;
                                ScFuncLib.showInfo("金钱不足", true);
                            } else if (Global.Cancel()) {
                                multiMoneyNotEnoughFlag = false;
                            }
                            break;
                        }
                        if (Global.Left()) {
                            if (baosanjishopNum > 1) {
                                baosanjishopNum--;
                            } else {
                                baosanjishopNum = nowWuPingGe.num;
                            }
                        } else if (Global.Right()) {
                            if (baosanjishopNum < nowWuPingGe.num) {
                                baosanjishopNum++;
                            } else {
                                baosanjishopNum = 1;
                            }
                        } else if (Global.Confirm()) {
                            if (Global.daoDengJi >= 3) {
                                ScFuncLib.showInfo("武器已是最高级，无法喂养", true);
                            } else {
                                // Feeding n gems costs expjia × 50 × n, so expjia 3 with 4 gems
                                // costs 600. All the money is taken first, then each gem adds its
                                // expjia and is removed.
                                int needmoney = nowWu.expjia * 50 * baosanjishopNum;
                                if (HeroShuXing.money >= needmoney) {
                                    HeroShuXing.money -= needmoney;
                                    for (int i = 0; i < baosanjishopNum; i++) {
                                        Global.daoJingYan += nowWu.expjia;
                                        moveFromBox();
                                    }
                                    // The outer check limits the follow-up (closing the step, the
                                    // upgrade flag, the skill flags and setSta(UI_ZHUANGBEI)) to feeds that
                                    // gained at least one level.
                                    if (Global.daoJingYan >= (Global.daoDengJi + 1) * 50) {
                                        // Raises the level while the threshold (level + 1) × 50 is
                                        // met, up to 3. Starting at level 0 with 170: 170 - 50 =
                                        // 120 at level 1, then 120 - 100 = 20 at level 2, then 20
                                        // < 150 stops.
                                        while (Global.daoDengJi < 3 && Global.daoJingYan >= (Global.daoDengJi + 1) * 50) {
                                            Global.daoJingYan -= (Global.daoDengJi + 1) * 50;
                                            Global.daoDengJi++;
                                            if (Global.daoDengJi >= 3) {
                                                Global.daoDengJi = 3;
                                            }
                                        }
                                        baosanjiFlag = false;
                                        selectTouFlag = false;
                                        zhuangbeiShengJiFlag = true;
                                        // Skill flags are only set to true here, never cleared.
                                        // At level 3 with magics[6] still 0, the lower branches
                                        // still open the flags for magics[5] or magics[4].
                                        if (Global.daoDengJi >= 3 && Global.magics[6].currentLv > 0) {
                                            Global.skill_lock1 = true;
                                            Global.skill_lock2 = true;
                                            Global.skill_lock3 = true;
                                        } else if (Global.daoDengJi >= 2 && Global.magics[5].currentLv > 0) {
                                            Global.skill_lock1 = true;
                                            Global.skill_lock2 = true;
                                        } else if (Global.daoDengJi >= 1 && Global.magics[4].currentLv > 0) {
                                            Global.skill_lock1 = true;
                                        }
                                        setSta(UI_ZHUANGBEI);
                                    }
                                    baosanjiFlag = false;
                                    ScFuncLib.showInfo("喂养成功", true);
                                } else {

                                    // Without enough money, Global.isCheckOk decides between a
                                    // plain message and a prompt offering a purchase.
                                    if (!Global.isCheckOk) {
                                        ScFuncLib.showInfo("金钱不足", true);
                                    } else {
                                        multiMoneyNotEnoughFlag = true;
                                        msgChuLi("金钱不足，是否购买？", msgtishikuang.width);
                                    }
                                }
                            }
                        } else if (Global.Cancel()) {
                            baosanjiFlag = false;
                        }
                    }
                    break;
            }
        } else if (baoerjiFlag) {
            if (Global.Up()) {
                if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock()) {
                    ScFuncLib.showInfo("请按提示操作", true);
                    return;
                } else {
                    // Up and Down stay inside the current label row: 0..3 for row 0, 0..2 for row
                    // 1.
                    if (baoerjiSelect > 0) {
                        baoerjiSelect--;
                    }
                }
            }
            if (Global.Down()) {
                if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock()) {
                    ScFuncLib.showInfo("请按提示操作", true);
                    return;
                } else {
                    if (baoerjiStringIndex == 0) {
                        if (baoerjiSelect < 3) {
                            baoerjiSelect++;
                        }
                    } else {
                        if (baoerjiSelect < 2) {
                            baoerjiSelect++;
                        }
                    }
                }
            }
            if (Global.Confirm()) {
                if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock()) {
                    ScFuncLib.showInfo("请按提示操作", true);
                    return;
                } else {
                    if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("装备")) {
                        // Equip opens dialog 0 on the even slot of the item's weizhi row.
                        baosanjiFlag = true;
                        baosanjiIndex = 0;
                        baoerjiFlag = false;
                        baosanjizhuangbeiSelect = nowWu.weizhi * 2;
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("喂养")) {
                        // Single feed: free, one gem, with the same level loop and follow-up as
                        // the multi feed.
                        if (Global.daoDengJi >= 3) {
                            ScFuncLib.showInfo("武器已是最高级，无法喂养", true);
                        } else {
                            baoerjiFlag = false;
                            Global.daoJingYan += nowWu.expjia;
                            moveFromBox();
                            if (Global.daoJingYan >= (Global.daoDengJi + 1) * 50) {
                                while (Global.daoDengJi < 3 && Global.daoJingYan >= (Global.daoDengJi + 1) * 50) {
                                    Global.daoJingYan -= (Global.daoDengJi + 1) * 50;
                                    Global.daoDengJi++;
                                    if (Global.daoDengJi >= 3) {
                                        Global.daoDengJi = 3;
                                    }
                                }
                                baosanjiFlag = false;
                                selectTouFlag = false;
                                zhuangbeiShengJiFlag = true;
                                if (Global.daoDengJi >= 3 && Global.magics[6].currentLv > 0) {
                                    Global.skill_lock1 = true;
                                    Global.skill_lock2 = true;
                                    Global.skill_lock3 = true;
                                } else if (Global.daoDengJi >= 2 && Global.magics[5].currentLv > 0) {
                                    Global.skill_lock1 = true;
                                    Global.skill_lock2 = true;
                                } else {
                                    if (Global.daoDengJi >= 1 && Global.magics[4].currentLv > 0) {
                                        Global.skill_lock1 = true;
                                    }
                                }

                                setSta(UI_ZHUANGBEI);
                            }
                            ScFuncLib.showInfo("喂养成功", true);
                        }
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("出售")) {
                        baosanjiFlag = true;
                        baosanjiIndex = 2;
                        baosanjishopNum = 1;
                        baoerjiFlag = false;
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("快捷键")) {
                        // An item with nonzero hpjia becomes the hp quick item, and any other
                        // becomes the mp quick item; the count shown on the status page is
                        // refreshed.
                        if (nowWu.hpjia != 0) {
                            Global.kuaijieXingWuId = nowWu.id;
                            zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
                        } else {
                            Global.kuaijieJingWuId = nowWu.id;
                            zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
                        }
                        ScFuncLib.showInfo("设置成功", true);
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("使用")) {
                        baoerjiFlag = false;
                        // moveFromBox repoints nowWu, so the shortcut checks look at this copy
                        WuPing used = nowWu;

                        // An hp item is used only when attribute code 1 is below code 7, which is
                        // also the cap applied to hp. At the cap nothing is consumed, and
                        // over-healing is clamped with a message.
                        if (nowWu.hpjia != 0) {
                            if (Global.heroShuXing.getShuXing(1) < Global.heroShuXing.getShuXing(7)) {
                                Global.heroShuXing.hp += nowWu.hpjia;
                                if (Global.heroShuXing.hp > Global.heroShuXing.getShuXing(7)) {
                                    Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7);
                                    ScFuncLib.showInfo("血量已满！", false);
                                }
                                moveFromBox();
                                // The quick item id is cleared when the last one was used;
                                // otherwise its shown count is refreshed.
                                if (used.id == Global.kuaijieXingWuId) {
                                    if (!Global.herobox.have(used.name)) {
                                        Global.kuaijieXingWuId = -1;
                                    } else {
                                        zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
                                    }
                                }
                            }
                        } else {
                            // The mp branch mirrors the hp branch, with codes 2 and 8.
                            if (Global.heroShuXing.getShuXing(2) < Global.heroShuXing.getShuXing(8)) {
                                Global.heroShuXing.mp += nowWu.mpjia;
                                if (Global.heroShuXing.mp > Global.heroShuXing.getShuXing(8)) {
                                    Global.heroShuXing.mp = Global.heroShuXing.getShuXing(8);
                                    ScFuncLib.showInfo("怒气已满！", false);
                                }
                                moveFromBox();
                                if (used.id == Global.kuaijieJingWuId) {
                                    if (!Global.herobox.have(used.name)) {
                                        Global.kuaijieJingWuId = -1;
                                    } else {
                                        zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
                                    }
                                }
                            }
                        }
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("多个喂养")) {
                        // Multi feed opens dialog 3 either way: with an activation prompt before
                        // it has been bought, or straight at quantity 1 afterwards.
                        if (!Global.mutilFeed) {
                            baosanjiFlag = true;
                            baosanjiIndex = 3;
                            baoerjiFlag = false;
                            msgChuLi("开启多个喂养宝石，耗费金钱200！是否激活？", msgtishikuang.width);
                        } else {
                            baosanjiFlag = true;
                            baosanjiIndex = 3;
                            baosanjishopNum = 1;
                            baoerjiFlag = false;
                        }
                    }
                }
            }
            if (Global.Cancel()) {
                baoerjiFlag = false;
            }
        } else {
            if (selectTouFlag) {
                if (Global.Left()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        // Header row: Left goes to the equipment page and Right to the skill page.
                        leftorright = 0;
                        delay = 0;
                        setSta(UI_ZHUANGBEI);
                    }
                } else if (Global.Right()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        leftorright = 1;
                        delay = 0;
                        setSta(UI_JINENG);
                    }
                }

                if (Global.Down()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        selectTouFlag = false;
                        // Entering the grid selects the stack under baoSelect only if the bag has
                        // entries.
                        if (Global.herobox.daojuListVector.size() > 0) {
                            nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
                            nowWu = nowWuPingGe.wp;
                            shuomingChuLi(nowWu.getShuoMing(), baoshuomingkuang.width);
                        }
                    }
                } else if (Global.Cancel()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        sta = UI_QIU;
                    }
                }
            } else {
                if (Global.Left()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        // Left stays within the row of 6.
                        if (baoSelect % 6 > 0) {
                            baoSelect--;
                            if (baoSelect < 0) {
                                baoSelect = 0;
                                shuomingChuLi("无道具", baoshuomingkuang.width);
                            }
                        }
                        if (Global.herobox.daojuListVector.size() > 0) {
                            nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
                            nowWu = nowWuPingGe.wp;
                            shuomingChuLi(nowWu.getShuoMing(), baoshuomingkuang.width);
                        }
                    }
                }
                if (Global.Right()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        // Right stops at column 5 or at the last stack.
                        if (baoSelect % 6 < 5 && baoSelect < Global.herobox.daojuListVector.size() - 1) {
                            baoSelect++;
                        }

                        if (Global.herobox.daojuListVector.size() > 0) {

                            nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
                            nowWu = nowWuPingGe.wp;
                            shuomingChuLi(nowWu.getShuoMing(), baoshuomingkuang.width);
                        }
                    }
                }

                if (Global.Up()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(2) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        // Up moves a row and scrolls back when the cursor would reach the top
                        // visible row. From row 0 it moves to the header.
                        if (baoSelect >= 6) {
                            baoSelect -= 6;
                            if (baoSelect / 6 - baolistHangBegin < 2 && baolistHangBegin > 0) {
                                baolistHangBegin--;
                            }
                            if (Global.herobox.daojuListVector.size() > 0) {
                                nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
                                nowWu = nowWuPingGe.wp;
                                shuomingChuLi(nowWu.getShuoMing(), baoshuomingkuang.width);
                            }
                        } else {
                            selectTouFlag = true;
                            shuomingChuLi("", baoshuomingkuang.width);
                        }
                    }


                }
                if (Global.Down()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        if (selectTouFlag) {
                            if (Global.herobox.daojuListVector.size() > 0) {
                                selectTouFlag = false;
                            }
                        } else {
                            // Down follows the same six-ahead rule as the shop grid.
                            if (baoSelect < Global.herobox.daojuListVector.size() - 6) {
                                baoSelect += 6;
                                if (baoSelect / 6 - baolistHangBegin > 2) {
                                    if (baolistHangBegin < (Global.herobox.daojuListVector.size() % 6 == 0 ? Global.herobox.daojuListVector.size() / 6 : Global.herobox.daojuListVector.size() / 6 + 1) - 4) {
                                        baolistHangBegin++;
                                    }
                                }
                            }
                        }
                        // With an empty bag there is nothing to select, so the method returns
                        // here.
                        if (Global.herobox.daojuListVector.size() == 0) {
                            return;
                        }

                        nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
                        nowWu = nowWuPingGe.wp;
                        shuomingChuLi(nowWu.getShuoMing(), baoshuomingkuang.width);
                    }
                }

                if (Global.Confirm()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(5) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        if (nowWu == null) {
                            return;
                        }

                        // Items of type 0 get menu row 0 (equip, feed, sell, multi feed); all
                        // others get row 1 (use, quick key, sell).
                        if (nowWu != null && nowWu.type == 0) {
                            baoerjiStringIndex = 0;
                        } else {
                            baoerjiStringIndex = 1;
                        }
                        baoerjiFlag = true;
                        baoerjiSelect = 0;
                    }
                }
                if (Global.Cancel()) {
                    sta = UI_QIU;
                }
            }
        }
    }

    /**
     * Removes one item of nowWuPingGe from the bag and reselects. When it was the last of its
     * stack, the stack disappears, so a cursor on the final entry moves back one: with 7 stacks
     * and the cursor on 6, it becomes 5.
     */
    private void moveFromBox() {
        if (nowWuPingGe.num == 1) {
            if (baoSelect == Global.herobox.daojuListVector.size() - 1) {
                baoSelect--;
                if (baoSelect < 0) {
                    baoSelect = 0;
                    shuomingChuLi("无道具", baoshuomingkuang.width);
                }
            }
            Global.herobox.move(nowWuPingGe.wp);
            // If the bag is now empty, the cursor goes back to the header with a cleared
            // description.
            if (Global.herobox.daojuListVector.size() == 0) {
                selectTouFlag = true;
                shuomingChuLi("", baoshuomingkuang.width);
            }
            // Pulls the grid back a row once its last visible row is wholly empty. With
            // baolistHangBegin 1 and 24 stacks left, (1 + 4) × 6 = 30 ≥ 30, so it becomes 0 and
            // rows 0 to 3 show all 24.
            if ((baolistHangBegin + 4) * 6 >= Global.herobox.daojuListVector.size() + 6) {
                if (baolistHangBegin > 0) {
                    baolistHangBegin--;
                }
            }
        } else {
            Global.herobox.move(nowWuPingGe.wp);
        }
        // nowWu and nowWuPingGe then follow the cursor, or become null with an empty bag. The
        // description joins the name and the text with a line break.
        if (Global.herobox.daojuListVector.size() > 0) {
            nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
            nowWu = nowWuPingGe.wp;
            shuomingChuLi(nowWu.name + "|" + nowWu.shuomingString, baoshuomingkuang.width);
        } else {
            nowWuPingGe = null;
            nowWu = null;
            shuomingChuLi("无道具", baoshuomingkuang.width);
        }
    }

    /**
     * Removes nowWu from the bag and clamps the cursor to the new list size. It then clears a
     * quick-item id whose item is gone (smallType 0 for hp, 1 for mp) and reselects the stack
     * under the cursor.
     */
    private void moveWu() {
        Global.herobox.move(nowWu);

        if (baoSelect > Global.herobox.daojuListVector.size() - 1) {
            baoSelect = Global.herobox.daojuListVector.size() - 1;
            if (baoSelect < 0) {
                baoSelect = 0;
                shuomingChuLi("无道具", baoshuomingkuang.width);
            }
        }
        if (nowWu.smallType == 0) {
            if (!Global.herobox.have(nowWu.name)) {
                if (Global.kuaijieXingWuId == nowWu.id) {
                    Global.kuaijieXingWuId = -1;
                }
            }
        }
        if (nowWu.smallType == 1) {
            if (!Global.herobox.have(nowWu.name)) {
                if (Global.kuaijieJingWuId == nowWu.id) {
                    Global.kuaijieJingWuId = -1;
                }
            }
        }


        nowWuPingGe = (WuPingGe) (Global.herobox.daojuListVector.elementAt(baoSelect));
        nowWu = nowWuPingGe.wp;
        shuomingChuLi(nowWu.shuomingString, baoshuomingkuang.width);
    }
	
	
	/**
	 * Equipment input in three layers: the sub-dialog chosen by zhuangbeierjiSelect, then the slot
	 * menu, then the header or the slot grid.
	 */
	private void logic_zhuangbei() {

		if (zhuangbeisanjiFlag) {
			switch (zhuangbeierjiSelect) {
			case 0:
				if (zhuangbeilistVector.size() > 0) {

					if (Global.Up()) {
						

						// A blocked Up here returns without the prompt message.
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(2))&&game.mm.ui.getblock()){
							return;
						}
						if (zhuangbeilistSelect > 0) {
							zhuangbeilistSelect--;

							// Scrolls like the mission list: the start index can reach size - 3,
							// so the three rows stay filled.
							if ((zhuangbeilistSelect - zhuangbeilistBegin) < 1
									&& zhuangbeilistBegin > 0) {
								zhuangbeilistBegin--;
							}
						}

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
						// Here the use level is compared with heroShuXing.level, while the bag
						// equip path compares it with attribute code 0.
						if (nowWu.uselevel > Global.heroShuXing.level) {

							ScFuncLib.showInfo("等级不够", true);
						} else {
							// Equips or swaps: the old gem goes back to the bag, the new one is
							// removed from it, and the list dialog closes.
							if (Global.heroZhuangBeiArray[zhuangbeiSelect] == null) {
								Global.heroZhuangBeiArray[zhuangbeiSelect] = nowWu;
								Global.herobox.move(nowWu);
								shuomingChuLi(
										Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
										zhuangbeishuomingkuang.width);
							} else {
								Global.herobox
										.add(Global.heroZhuangBeiArray[zhuangbeiSelect]);
								Global.heroZhuangBeiArray[zhuangbeiSelect] = nowWu;
								Global.herobox.move(nowWu);
								shuomingChuLi(
										Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString,
										zhuangbeishuomingkuang.width);

							}
							zhuangbeisanjiFlag = false;
						}
					}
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
			case 1:

				break;
			case 2:
				if (Global.Confirm()) {
					
					if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(5))&&game.mm.ui.getblock()){
						ScFuncLib.showInfo("请按提示操作", true);
						return;
					}
					// Selling an equipped gem pays jiagemai3 / 100 with no minimum, so a price
					// below 100 pays 0, and then empties the slot.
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
						// Option 0 lists the bag gems for the slot's row, zhuangbeiSelect / 2, and
						// opens the list at its first entry.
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
							if (Global.daoDengJi >= 3) {
								
								ScFuncLib.showInfo("武器已是最高级，无法喂养", true);
							}else{
							// Feeding the equipped gem adds its expjia, releases its sprite and
							// empties the slot. Unlike the bag feed, this raises at most one level
							// per feed; on a level-up it also plays ag action 33.
							Global.daoJingYan += Global.heroZhuangBeiArray[zhuangbeiSelect].expjia;
							Global.heroZhuangBeiArray[zhuangbeiSelect].ag
									.clear();
							Global.heroZhuangBeiArray[zhuangbeiSelect] = null;
							zhuangbeierjiFlag = false;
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
							shuomingChuLi("未装备宝石", zhuangbeishuomingkuang.width);
							}
						} else {
							shuomingChuLi("未装备宝石",
									zhuangbeishuomingkuang.width);
						}

					} else if (zhuangbeierjiSelect == 2) {
						if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
							// Sell opens the confirmation only for a filled slot.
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
						
						// Header row: Left goes to the status page and Right to the bag page.
						leftorright = 0;
						delay = 0;
						setSta(UI_ZHUANGTAI);
					} else if (Global.Right()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(6))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						leftorright = 1;
						delay = 0;
						setSta(UI_BAO);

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
						
						// Cancel from the header needs the guide to accept key 101 while it
						// blocks.
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(101))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						sta = UI_QIU;
					}

				} else {
					// Cancel sets sta to the ring, but the key checks below still run in the same
					// frame.
					if (Global.Cancel()) {
						sta = UI_QIU;
					}
					if (Global.Up()) {
						
						if(game.mm.ui != null&&!(game.mm.ui.getKeyPressCon(2))&&game.mm.ui.getblock()){
							ScFuncLib.showInfo("请按提示操作", true);
							return;
						}
						
						// Up moves two slots, staying in the column. From the top row of either
						// column it moves to the header.
						if (zhuangbeiSelect % 2 == 0) {
							if (zhuangbeiSelect > 0) {
								zhuangbeiSelect = zhuangbeiSelect - 2;
								// Filled slots show their description; empty slots show the no-gem
								// text, or the locked text for a locked expansion slot.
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
						
						// Down moves two slots, capped at 6 in the even column and 7 in the odd
						// one: eight slots in four rows.
						if (zhuangbeiSelect % 2 == 1) {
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
						
						// Left and Right flip between the two slots of the same row.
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
						// Odd slots listed as expansion slots open the menu only when unlocked; an
						// unlisted odd slot opens nothing, and even slots always open it.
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
	
	/**
	 * Status page input: Left goes to the system page and Right to the equipment page, Star and
	 * Pound use the quick hp and mp items, and Cancel returns to the ring.
	 */
	private void logic_zhuangtai() {
		if(Global.Left()){
			// while a tutorial blocks input, only the prompted key is accepted
			if(MapManager.ui!=null&&!MapManager.ui.getKeyPressCon(4)&&MapManager.ui.getblock()){
				ScFuncLib.showInfo("\u8bf7\u6309\u63d0\u793a\u64cd\u4f5c", true);
				return;
			}
			leftorright = 0;
			delay = 0;
			setSta(UI_SYS);
		}
		if(Global.Right()){
			if(MapManager.ui!=null&&!MapManager.ui.getKeyPressCon(6)&&MapManager.ui.getblock()){
				ScFuncLib.showInfo("\u8bf7\u6309\u63d0\u793a\u64cd\u4f5c", true);
				return;
			}
			leftorright = 1;
			delay = 0;
			setSta(UI_ZHUANGBEI);
		}
		if(Global.Star()){
			// Star does nothing while the main hero's action is 11.
			if(game.mm.getMainHero().action==11){
				return;
			}
			// quick-use the hp item, if the bag holds it
			if(Global.herobox.have(Global.kuaijieXingWuId)){
				// A new WuPing built from the id supplies hpjia and the name. It shadows the field
				// nowWu, so the bag page's selection is untouched.
				WuPing nowWu = new WuPing(Global.kuaijieXingWuId);
				// Used only when code 1 is below code 7, so a full hp consumes nothing; the result
				// is clamped to code 7.
				if(Global.heroShuXing.getShuXing(1)<Global.heroShuXing.getShuXing(7)){
					Global.heroShuXing.hp += nowWu.hpjia;
					if(Global.heroShuXing.hp>Global.heroShuXing.getShuXing(7)){
						Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7);
						ScFuncLib.showInfo("\u8840\u91cf\u5df2\u6ee1\uff01", false);
					}else{
						ScFuncLib.showInfo("\u8840\u91cf\u5df2\u6ee1\uff01", false);
					}
					// One item is removed. When none are left the quick id becomes -1; otherwise
					// the shown count is refreshed.
					Global.herobox.move(nowWu);
					if(!Global.herobox.have(nowWu.name)){
						Global.kuaijieXingWuId = -1;
					}else{
						zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
					}
				}
			}
		}
		// quick-use the mp item
		if(Global.Pound()&&Global.herobox.have(Global.kuaijieJingWuId)){
			// Pound mirrors the hp path for mp, without the hero action check.
			WuPing nowWu = new WuPing(Global.kuaijieJingWuId);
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
			sta = UI_QIU;
		}
	}
	
	/**
	 * Draws, in order: the backdrop (black when the previous subsystem was the cover, otherwise
	 * the map), the current screen, the page-switch hint, and the teaching overlay.
	 */
	@Override
	public void paint(Graphics g) {
		if(game.lastSubSys==game.cover){
			g.setColor(0x000000);
			g.fillRect(0,0,Global.scrWidth,Global.scrHeight);
		}else{
			game.mm.paint(g);
		}
		// Restores a full-screen clip so the page starts clean whatever the backdrop drawing left.
		g.setClip(0,0,Global.scrWidth,Global.scrHeight);
        
		switch(sta){//draw the current screen
		case UI_ZHUANGTAI: 	draw_ui_zhuangtai(g);break;
		case UI_ZHUANGBEI: 	draw_ui_zhuangbei(g);break;
		case UI_BAO: 	draw_ui_bao(g);break;
		case UI_JINENG: 	draw_ui_jineng(g);break;
		case UI_RENWU: 	draw_ui_renwu(g);break;
		case UI_SHOP: 	draw_ui_shop(g);break;
		case UI_SAVEGAME: 	draw_ui_savegame(g);break;
		case UI_SYS: 	draw_ui_sys(g);break;
		case UI_HELP: 	draw_ui_help(g);break;	
		case UI_QIU: 	draw_ui_qiu(g);break;
		case UI_NPC_SHOP:	draw_ui_npc_shop(g);break;
		case UI_ABOUT: drawAbout(g);break;
		case UI_LITMAP:drawLitMap(g);break;
		case 11:game.bigmap.paint(g);break;
		default:break;
		}
		// The hint is drawn only on paints where delay is 0: the first paint after a page switch,
		// then once every 121 paints. It is hidden on the ring, while inCover is set and in load
		// mode.
		if(delay==0&&sta!=UI_QIU&&!inCover&&!loadGame){
			if(leftorright==0)
				ag.getFrame(62).paintFrame(g, ux, uy);
			else
				ag.getFrame(63).paintFrame(g, ux, uy);
		}
		delay++;
		if(delay>120)delay=0;
    	// The teaching overlay is drawn last, so it sits above every page.
    	if(Global.teachModel&&MapManager.ui!=null){
    		MapManager.ui.drawPlayerTeachUI(g);
    	}
	}
	
	/**
	 * Draws the area map so that the collision area marking the current map sits at the menu
	 * origin, shifted by the pan offsets. It then draws a green 16-pixel dot centred in that area,
	 * the hero name below it, and a tip near the bottom of the screen.
	 */
	private void drawLitMap(Graphics g){
		if(LitMapAg!=null){
			LitMapAg.playAction(LitAction[0],1);
			// Subtracting the area's x and y moves that area's corner onto (ux, uy) minus the pan.
			LitMapAg.paint(g,  ux-LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).x-litMoveX, uy-LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).y-litMoveY);
			g.setColor(0x00ff00);
			// Centres the dot in the area: a 40 by 30 area places it 12 and 7 pixels in, and the
			// clip keeps the fill inside its 16-pixel square.
			g.setClip(ux+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).width-16)/2-litMoveX, uy+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).height-16)/2-litMoveY, 16, 16);
			g.fillArc(ux+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).width-16)/2-litMoveX, uy+(LitMapAg.getFrame(LitAction[0]).getCollisionArea(LitAction[1]).height-16)/2-litMoveY, 16, 16, 0, 360);
			// The name clip allows 14 pixels per character of the hero name.
			g.setClip(ux-litMoveX, uy+20-litMoveY, game.mm.getMainHero().name.length()*14, Global.fontHeight);
			ImgFont.drawYellowString(g, game.mm.getMainHero().name, ux-litMoveX, uy+20-litMoveY);
			
			g.setColor(0xff0000);
			// The tip is centred horizontally, three font heights above the bottom of the screen.
			g.setClip((Global.scrWidth-Global.font.stringWidth("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de"))/2, Global.scrHeight-Global.fontHeight*3, Global.font.stringWidth("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de"), Global.fontHeight);
			g.drawString("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de", (Global.scrWidth-Global.font.stringWidth("\u70b9\u51fb\u8fd4\u56de\u56fe\u6807\u8fd4\u56de"))/2, Global.scrHeight-Global.fontHeight*3, 0);
		}
	}
	
	/**
	 * Draws the about lines clipped to the help box and shifted up by helpOffy. The scroll thumb
	 * goes (box height - 10) × helpOffy / (text height - box height) below the bar top: text 200,
	 * box 120, offset 40 and bar 90 give 80 × 40 / 80 = 40.
	 */
	private void drawAbout(Graphics g){
		ag.getFrame(8).paintFrame(g, ux, uy);//background
		drawString(g, "\u6e38\u620f\u5173\u4e8e", 0, helptoukuang);
		g.setClip(ux+helpshuomingkuang.x, uy+helpshuomingkuang.y, helpshuomingkuang.width, helpshuomingkuang.height);
		int h = about.length*g.getFont().getHeight();
		g.setColor(0xffffff);
		for(int i = 0;i<about.length;i++){
			g.drawString(about[i], ux+helpshuomingkuang.x, uy+helpshuomingkuang.y-helpOffy+g.getFont().getHeight()*i, Graphics.TOP|Graphics.LEFT);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		ag.getFrame(18).paintFrame(g, ux+helpgundongkuang.x+helpgundongkuang.width/2, uy+helpgundongkuang.y+(helpgundongkuang.height-10)*helpOffy/(h-helpshuomingkuang.height));
	}
	/**
	 * Draws the ring, and in the selecting phase the cursor frame 8 centred on collision area
	 * qiuSelect + 1 of frame 7, so area 0 is never a cursor position.
	 */
	private void draw_ui_qiu(Graphics g) {
		qiu.paint(g, ux, uy);
		if(qiusta==1)
			qiu.getFrame(8).paintFrame(g, ux+qiukuang[qiuSelect+1].x+qiukuang[qiuSelect+1].width/2, uy+qiukuang[qiuSelect+1].y+qiukuang[qiuSelect+1].height/2);
		
	}
	
	/**
	 * Frame 15 is the background in load mode and 61 in save mode. Each slot shows its date and
	 * time or a no-save text, and cursor frame 33 marks the chosen slot unless the header is
	 * selected.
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
			if(savegameSelect==i&&!selectTouFlag){
				ag.getFrame(33).paintFrame(g, ux, uy, savegamezhikuang[i]);
			}
			drawString(g, str, 1, savegamezhikuang[i]);
		}
		for(int i = 0;i<3;i++){
			ImgFont.drawYellowString(g, syscundangString[i], ux, uy, savegamestringkuang[i]);
		}
		
		// The overwrite prompt is drawn last, over the slot list.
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
	 * Main list view: background frame 7, header highlight, rows with the cursor, and the
	 * return-to-title prompt covering the whole scene when it is active.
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
		// Submenus follow sysSelect exactly as logic_sys handles them.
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
			// The help thumb divides by the text height minus one minus the box height.
			int h = help.length*Global.font.getHeight()-1;
			g.setColor(0xffffff);
			for(int i = 0;i<help.length;i++){
				g.setFont(Global.font);
				g.drawString(help[i], ux+helpshuomingkuang.x, uy+helpshuomingkuang.y-helpOffy+g.getFont().getHeight()*i, Graphics.TOP|Graphics.LEFT);
			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			ag.getFrame(18).paintFrame(g, ux+helpgundongkuang.x+helpgundongkuang.width/2, uy+helpgundongkuang.y+(helpgundongkuang.height-10)*helpOffy/(h-helpshuomingkuang.height));
			break;
		default:
			break;
		}
	}

	/**
	 * Skill page: background, header highlight, three visible skill rows with icon, buttons and
	 * level dots, the description, the scroll thumb, any open dialog, and the money.
	 */
	private void draw_ui_jineng(Graphics g) {
		ag.getFrame(3).paintFrame(g, ux, uy);
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux, uy, baotoukuang);
			ag.getFrame(55).paintFrame(g, ux, uy, baotoukuang);
		}
		for(int i = 0;i<listNum;i++){
			// The cursor frame covers the upgrade button for an even jinengSelect and the setting
			// button for an odd one, on the visible row of skill jinengSelect / 2.
			if(jinengSelect/2==jinenglistBegin+i&&!selectTouFlag){
				if(jinengSelect%2==0){
					ag.getFrame(28).paintFrame(g, ux, uy, jinengshengjikuang[i]);
				}else{
					ag.getFrame(28).paintFrame(g, ux, uy, jinengshezhikuang[i]);
				}
			}
			// Row i shows skill jinenglistBegin + i, and that skill number is also its icon index.
			drawIcon(g, jinengicon, jinenglistBegin+i, 16, 16, jinengiconkuang[i]);
			
			ImgFont.drawYellowString(g, "\u5347\u7ea7",ux, uy, jinengshengjikuang[i]);
			ImgFont.drawYellowString(g, "\u8bbe\u7f6e",ux, uy, jinengshezhikuang[i]);
			//skill level dots
			for(int j = 0;j<Global.magics[jinenglistBegin+i].currentLv;j++){
				// One dot per learned level: the loop runs currentLv times over that row's dot
				// sprites and rectangles.
				dian[i][j].playAction(18,-1);
				dian[i][j].paint(g, ux, uy, jinengdiankuang[i][j]);
			}
		}
		// Text taller than its box is clipped and scrolled 2 pixels per paint, restarting from the
		// bottom of the box once it has fully passed.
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
			// The upgrade confirmation centres each prompt line in the prompt box. The setting
			// picker shows the four keys with the icons of their bound skills, skipping keys set
			// to -1.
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
					// Keys set to -1 draw no icon.
					if(Global.heroMoFaJian[i]!=-1)
						drawIcon(g, jinengicon, Global.heroMoFaJian[i], 16, 16, jinengerjilistkuang[i]);
				}
			}
		}
		
		ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money), ux+jinengqiankuang.x+jinengqiankuang.width/2, uy+jinengqiankuang.y+jinengqiankuang.height/2, Graphics.HCENTER, Graphics.VCENTER);
	}
	
	// 设置NPC商店
	public void setNPCshop(int[] id) {
		// Builds one WuPing per id, selects the first, shows its description and puts the cursor
		// in the grid. init must have run first, since shopshuomingkuang is read here.
		npc_wp = new WuPing[id.length];

		for (int i = 0; i < id.length; i++) {
			npc_wp[i] = new WuPing(id[i]);
		}
        // This call is overwritten by the description set a few lines later.
        shuomingChuLi("",100);// 处理说明文档

		shopSelect = 0;// 从第一个开始
		nowWu = npc_wp[shopSelect];
        shuomingChuLi(nowWu.getShuoMing(),shopshuomingkuang.width);// 处理说明文档
		selectTouFlag = false;

	}
	
	// NPC商店界面
	private void draw_ui_npc_shop(Graphics g) {
		// 画商店背景
				ag.getFrame(5).paintFrame(g, ux, uy);
		
				// 按钮
				if (selectTouFlag) {
					// The header highlight and label are drawn only while the cursor is on the
					// header.
					ag.getFrame(25).paintFrame(
							g,
							ux+shoptoukuang.x+ shoptoukuang.width / 2,
							uy
							+ shoptoukuang.y+ shoptoukuang.height / 2);
					ag
							.getFrame(57)
							.paintFrame(
									g,
									ux+shoptoukuang.x
									+ shoptoukuang.width / 2,
									uy+shoptoukuang.y
									+ shoptoukuang.height / 2);
				}
				// 商店列表
				for (int i = 0; i < shoplistHangNum; i++) {
					// Visible cell (i, j) shows entry (shoplistHangBegin + i) × 6 + j, using
					// rectangle i × 6 + j. Cells past the end stay empty but can still show the
					// cursor.
					for (int j = 0; j < 6; j++) {
						// 画现有货物
							if (((shoplistHangBegin + i) * 6 + j) < npc_wp.length) {
								WuPing wp = npc_wp[(shoplistHangBegin + i) * 6 + j];
								// 画物品图标
								wp.ag.playAction(wp.iconid, -1);
								wp.ag.paint(
										g,
										ux+shoplistkuang[i * 6 + j].x
												+ shoplistkuang[i * 6 + j].width
												/ 2,
										uy+shoplistkuang[i * 6 + j].y
												+ shoplistkuang[i * 6 + j].height
												/ 2);

							}
						if (!selectTouFlag
								&& (shoplistHangBegin + i) * 6 + j == shopSelect) {
							ag
									.getFrame(27).paintFrame(
											g,
											ux+shoplistkuang[i * 6 + j].x
													+ shoplistkuang[i * 6 + j].width / 2,
											uy+shoplistkuang[i * 6 + j].y
													+ shoplistkuang[i * 6 + j].height / 2);
						}
					}
				}
				// 滚动条
				if (npc_wp.length > 24) {
					// The thumb appears only beyond 24 items, one full screen. Its offset is bar
					// height × cursor row / (rows - 1): 30 items give 5 rows, so row 2 sits
					// halfway down.
					ag.getFrame(18).paintFrame(
							g,
							ux+shopgundongkuang.x + shopgundongkuang.width / 2,
							uy+shopgundongkuang.y
									+ shopgundongkuang.height
									* (shopSelect / 6)
									/ ((npc_wp.length % 6 == 0) ? (npc_wp
											.length / 6 - 1)
											: (npc_wp.length / 6)));
				}

				// 说明
			if (kuangHeight > shopshuomingkuang.height) {
					g.setClip( ux+shopshuomingkuang.x, uy+shopshuomingkuang.y,
							shopshuomingkuang.width, shopshuomingkuang.height);
					// 描述绘制
					for (int j = 0; j < shuomingStringVector.size(); j++) {
						String string = (String) shuomingStringVector.elementAt(j);
						g.setFont(Global.font);
						// Description lines containing the gem or potion words are replaced by the
						// item name, drawn in the item's color.
						if (string.indexOf("石") != -1
								|| string.indexOf("药水") != -1) {
							// 绘制颜色物品说明文本字符串
							drawString(g, nowWu.name, nowWu.color,
								ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
											+ Global.fontHeight * j + ziy);
						} else {
							g.setColor(0xffffff);
							g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
									+ 5 + Global.fontHeight * j + ziy,
									0);
						}
					}
					g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
					// 字符串滚动
					ziy -= 2;
						if (ziy < -kuangHeight) {
							ziy = shopshuomingkuang.height;
						}

				} else {
					// Non-scrolling text starts 8 pixels higher than the scrolling text's starting
					// position.
					for (int j = 0; j < shuomingStringVector.size(); j++) {
						String string = (String) shuomingStringVector.elementAt(j);
						g.setFont(Global.font);
						if (string.indexOf("石") != -1
								|| string.indexOf("药水") != -1) {
							drawString(g, nowWu.name, nowWu.color,
									ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
											+ Global.fontHeight * j - 8);
						} else {
							g.setColor(0xffffff);
							g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
									+ 5 + Global.fontHeight * j - 8,
									0);
						}
					}
				}

				// 钱
				ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money),
						ux+shopqiankuang.x + shopqiankuang.width / 2, uy+shopqiankuang.y
								+ shopqiankuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);

				// 二级商店操作
			if (shoperjiFlag) {
					// The buy dialog shows the quantity and the total jiagemai3 × shoperjiNum, the
					// same sum logic charges.
					ag.getFrame(12).paintFrame(g, ux, uy);
					// 二级商店名字
					ImgFont.drawYellowString(g, "购买",ux, uy,
							 shoperjishoptoukuang);
					// 数量和总价字符串
					ImgFont.drawYellowString(g, "数量",ux, uy,
							 shoperjishopnumstringkuang);
					ImgFont.drawYellowString(g, "总价", ux, uy,
							shoperjishopqianstringkuang);
					// 物品名字
					drawString(g, nowWu.name, nowWu.color,
							shoperjishopnamekuang);
					// 数量止和总价止
					ImgFont.drawRedString(g, String.valueOf(shoperjiNum),
							ux, uy,
							 shoperjishopnumzhikuang);
					ImgFont.drawRedString(g, String.valueOf(nowWu.jiagemai3* shoperjiNum), ux, uy,
							 shoperjishopqianzhikuang);
				}
		
	}
	
	// 商店界面
		private void draw_ui_shop(Graphics g) {
			// 画商店背景
			ag.getFrame(5).paintFrame(g, ux, uy);	
			// 按钮
			if (selectTouFlag) {
				// Same header drawing as the NPC shop.
				ag.getFrame(25).paintFrame(
						g,
						ux+shoptoukuang.x+ shoptoukuang.width / 2,
						uy
						+ shoptoukuang.y+ shoptoukuang.height / 2);
				ag
						.getFrame(57)
						.paintFrame(
								g,
								ux+shoptoukuang.x
								+ shoptoukuang.width / 2,
								uy+shoptoukuang.y
								+ shoptoukuang.height / 2);
			}
			// 商店列表
			for (int i = 0; i < shoplistHangNum; i++) {
				for (int j = 0; j < 6; j++) {
					// 画现有货物
						if (((shoplistHangBegin + i) * 6 + j) < mai3Vector.size()) {
							WuPing wp = (WuPing) mai3Vector
									.elementAt((shoplistHangBegin + i) * 6
											+ j);
							// 画物品图标
							wp.ag.playAction(wp.iconid, -1);
							wp.ag.paint(
									g,
									ux+shoplistkuang[i * 6 + j].x
											+ shoplistkuang[i * 6 + j].width
											/ 2,
									uy+shoplistkuang[i * 6 + j].y
											+ shoplistkuang[i * 6 + j].height
											/ 2);

						}
					if (!selectTouFlag
							&& (shoplistHangBegin + i) * 6 + j == shopSelect) {
						ag
								.getFrame(27).paintFrame(
										g,
										ux+shoplistkuang[i * 6 + j].x
												+ shoplistkuang[i * 6 + j].width / 2,
										uy+shoplistkuang[i * 6 + j].y
												+ shoplistkuang[i * 6 + j].height / 2);
					}
				}
			}
			// 滚动条
			if (mai3Vector.size() > 24) {
				// With 129 goods the divisor is 129 / 6 = 21, so the cursor on the last row, 21,
				// puts the thumb at the end of the bar.
				ag.getFrame(18).paintFrame(
						g,
						ux+shopgundongkuang.x + shopgundongkuang.width / 2,
						uy+shopgundongkuang.y
								+ shopgundongkuang.height
								* (shopSelect / 6)
								/ ((mai3Vector.size() % 6 == 0) ? (mai3Vector
										.size() / 6 - 1)
										: (mai3Vector.size() / 6)));
			}

			// 说明
		if (kuangHeight > shopshuomingkuang.height) {
				g.setClip( ux+shopshuomingkuang.x, uy+shopshuomingkuang.y,
						shopshuomingkuang.width, shopshuomingkuang.height);
				// 描述绘制
				for (int j = 0; j < shuomingStringVector.size(); j++) {
					String string = (String) shuomingStringVector.elementAt(j);
					g.setFont(Global.font);
					if (string.indexOf("石") != -1
							|| string.indexOf("药水") != -1) {
						drawString(g, nowWu.name, nowWu.color,
							ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
										+ Global.fontHeight * j + ziy);
					} else {
						g.setColor(0xffffff);
						g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
								+ 5 + Global.fontHeight * j + ziy,
								0);
					}
				}
				g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
				// 字符串滚动
				ziy -= 2;
					if (ziy < -kuangHeight) {
						ziy = shopshuomingkuang.height;
					}

			} else {
				for (int j = 0; j < shuomingStringVector.size(); j++) {
					String string = (String) shuomingStringVector.elementAt(j);
					g.setFont(Global.font);
					if (string.indexOf("石") != -1
							|| string.indexOf("药水") != -1) {
						drawString(g, nowWu.name, nowWu.color,
								ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
										+ Global.fontHeight * j - 8);
					} else {
						g.setColor(0xffffff);
						g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
								+ 5 + Global.fontHeight * j - 8,
								0);
					}
				}
			}

			// 钱
			ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money),
					ux+shopqiankuang.x + shopqiankuang.width / 2, uy+shopqiankuang.y
							+ shopqiankuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);

			// 二级商店操作
		if (shoperjiFlag) {
				ag.getFrame(12).paintFrame(g, ux, uy);
				// 二级商店名字
				ImgFont.drawYellowString(g, "购买",ux, uy,
						 shoperjishoptoukuang);
				// 数量和总价字符串
				ImgFont.drawYellowString(g, "数量",ux, uy,
						 shoperjishopnumstringkuang);
				ImgFont.drawYellowString(g, "总价", ux, uy,
						shoperjishopqianstringkuang);
				// 物品名字
				drawString(g, nowWu.name, nowWu.color,
						shoperjishopnamekuang);
				// 数量止和总价止
				ImgFont.drawRedString(g, String.valueOf(shoperjiNum),
						ux, uy,
						 shoperjishopnumzhikuang);
				ImgFont.drawRedString(g, String.valueOf(nowWu.jiagemai3* shoperjiNum), ux, uy,
						 shoperjishopqianzhikuang);
			}
		
	}


    /**
     * Bag page: background, header, a 4 × 6 grid of stacks with counts, scroll thumb, description
     * and money, then the item menu and dialog layers on top.
     */
    private void draw_ui_bao(Graphics g) {
        ag.getFrame(2).paintFrame(g, ux, uy);

        if (selectTouFlag) {
            // The header highlight uses the status page's header rectangle.
            ag.getFrame(25).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy
                    + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
            ag.getFrame(54).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy
                    + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
        }
        for (int i = 0; i < baolistHangNum; i++) {
            for (int j = 0; j < 6; j++) {
                if (((baolistHangBegin + i) * 6 + j) < Global.herobox.daojuListVector.size()) {
                    WuPingGe wpg = (WuPingGe) Global.herobox.daojuListVector.elementAt((baolistHangBegin + i) * 6 + j);
                    wpg.wp.ag.playAction(wpg.wp.iconid, -1);
                    wpg.wp.ag.paint(g, ux + baolistkuang[i * 6 + j].x + baolistkuang[i * 6 + j].width / 2, uy
                            + baolistkuang[i * 6 + j].y + baolistkuang[i * 6 + j].height / 2);
                    // The stack count is drawn at the cell's bottom-right corner.
                    ImgFont.drawNum(
                            g,
                            String.valueOf(wpg.num),
                            ux + baolistkuang[i * 6 + j].x + baolistkuang[i * 6 + j].width,
                            uy + baolistkuang[i * 6 + j].y + baolistkuang[i * 6 + j].height, Graphics.RIGHT, Graphics.BOTTOM
                    );
                }
                if (!selectTouFlag && (((baolistHangBegin + i) * 6 + j) == baoSelect)) {
                    ag.getFrame(27).paintFrame(g,
                            ux + baolistkuang[i * 6 + j].x + baolistkuang[i * 6 + j].width / 2,
                            uy + baolistkuang[i * 6 + j].y + baolistkuang[i * 6 + j].height / 2);
                }
            }
        }
        //物品超过一屏时显示滚动条
        if (Global.herobox.daojuListVector.size() > 24) {
            // Thumb offset is cursor row × bar height / (rows - 1), shown only for more than 24
            // stacks.
            ag.getFrame(18).paintFrame(g,
                    ux + baogundongkuang.x + baogundongkuang.width / 2,
                    uy + baogundongkuang.y + (baoSelect / 6) * baogundongkuang.height /
                            (Global.herobox.daojuListVector.size() % 6 == 0 ?
                            Global.herobox.daojuListVector.size() / 6 - 1 :
                            Global.herobox.daojuListVector.size() / 6)
            );
        }
        // The description uses the shop page's description rectangle.
        if (kuangHeight > shopshuomingkuang.height) {
            //描述超出框高时滚动显示
            g.setClip(ux + shopshuomingkuang.x, uy + shopshuomingkuang.y, shopshuomingkuang.width,
                    shopshuomingkuang.height);
            for (int i = 0; i < shuomingStringVector.size(); i++) {
                String s = (String) (shuomingStringVector.elementAt(i));
                g.setFont(Global.font);
                //如果是石头或药水就与其他不同
                if (s.indexOf("石") == -1 && s.indexOf("药水") == -1) {
                    g.setColor(0xffffff);
                    g.drawString(s, ux + shopshuomingkuang.x + 5, uy + shopshuomingkuang.y
                            + 5 + Global.fontHeight * i + ziy, 0);
                } else {
                    drawString(g, nowWu.name, nowWu.color,
                            ux + shopshuomingkuang.x + 5,
                            uy + shopshuomingkuang.y + 5 + Global.fontHeight * i + ziy);
                }
            }
            g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
            ziy = ziy - 2;
            if (ziy < -kuangHeight) {
                ziy = shopshuomingkuang.height;

            }
        } else {
            for (int i = 0; i < shuomingStringVector.size(); i++) {
                String s = (String) (shuomingStringVector.elementAt(i));
                g.setFont(Global.font);
                //如果是石头或药水就与其他不同
                if (s.indexOf("石") == -1 && s.indexOf("药水") == -1) {
                    g.setColor(0xffffff);
                    g.drawString(s, ux + shopshuomingkuang.x + 5, uy + shopshuomingkuang.y
                            + 5 + Global.fontHeight * i - 8, 0);
                } else {
                    drawString(g, nowWu.name, nowWu.color,
                            ux + shopshuomingkuang.x + 5,
                            uy + shopshuomingkuang.y + 5 + Global.fontHeight * i - 8);
                }
            }

        }

        ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money), ux + baoqiankuang.x + baoqiankuang.width / 2,
                uy + baoqiankuang.y + baoqiankuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);

/***************************************************以下是宝二级页面*******************************************/
        if (baoerjiFlag) {
            // Type 0 items get menu frame 70 with four options; others get frame 14 with three.
            if (baoerjiStringIndex == 0) {
                ag.getFrame(70).paintFrame(g, ux, uy);
                ImgFont.drawYellowString(g, "宝石", ux , uy, baoerjitoukuang1);
                for (int i = 0; i < baoerjilistkuang1.length; i++) {
                    if (baoerjiSelect == i)
                        ag.getFrame(32).paintFrame(g, ux, uy, baoerjilistkuang1[i]);
                    ImgFont.drawYellowString(g, baoerjiString[baoerjiStringIndex][i], ux, uy, baoerjilistkuang1[i]);
                }
            } else {
                ag.getFrame(14).paintFrame(g, ux, uy);
                ImgFont.drawYellowString(g, "药品", ux , uy, baoerjitoukuang);
                for (int i = 0; i < baoerjilistkuang.length; i++) {
                    if (baoerjiSelect == i)
                        ag.getFrame(32).paintFrame(g, ux, uy, baoerjilistkuang[i]);
                    ImgFont.drawYellowString(g, baoerjiString[baoerjiStringIndex][i], ux, uy, baoerjilistkuang[i]);
                }
            }
        }
        /************************以下是宝三级页面*******************************************/

        if (baosanjiFlag) {
            switch (baosanjiIndex) {
                case 3:
                    // Active multi feed shows the quantity and the cost expjia × 50 × quantity,
                    // matching logic_bao, plus the money prompt when it is raised.
                    if (Global.mutilFeed) {
                        //显示数量信息
                        ag.getFrame(12).paintFrame(g, ux, uy);
                        ImgFont.drawYellowString(g, "多个喂养", ux, uy, baosanjishoptoukuang);
                        ImgFont.drawYellowString(g, "数量", ux, uy, baosanjishopnumstringkuang);
                        ImgFont.drawYellowString(g, "合计", ux, uy, baosanjishopqianstringkuang);
                        ImgFont.drawRedString(g, String.valueOf(baosanjishopNum), ux, uy, baosanjishopnumzhikuang);
                        ImgFont.drawRedString(g,
                                String.valueOf(nowWu.expjia * 50 * baosanjishopNum),
                                ux, uy, baosanjishopqianzhikuang);
                        if (multiMoneyNotEnoughFlag) {
                            ag.getFrame(60).paintFrame(g, ux, uy);
                            ImgFont.drawYellowString(g, "提示", ux, uy, msgtoukuang);
                            for (int i = 0; i < msgStringVector.size(); i++) {
                                String line = (String) (msgStringVector.elementAt(i));
                                g.setFont(Global.font);
                                g.setColor(0xf5eabc);
                                g.drawString(line, ux + msgtishikuang.x, uy + msgtishikuang.y + Global.fontHeight * i, 0);
                            }
                        }
                        break;
                    }
                    //提示信息
                    ag.getFrame(60).paintFrame(g, ux, uy);
                    // Multi feed not yet active: only the activation prompt is drawn.
                    ImgFont.drawYellowString(g, "提示", ux, uy, msgtoukuang);
                    for (int i = 0; i < msgStringVector.size(); i++) {
                        String line = (String) (msgStringVector.elementAt(i));
                        g.setFont(Global.font);
                        g.setColor(0xf5eabc);
                        g.drawString(line, ux + msgtishikuang.x, uy + msgtishikuang.y + Global.fontHeight * i, 0);
                    }
                    break;

                case 0://宝装备界面
                    ag.getFrame(51).paintFrame(g, ux, uy);
                    for (int i = 0; i < zhuangbeilistkuang.length; i++) {
                        // Without isShowBlock, every filled slot draws its icon. With it, odd
                        // slots listed in EXPANSINON_SLOT_ID show lock frame 17 until unlocked.
                        if (!Global.isShowBlock) {
                            if (Global.heroZhuangBeiArray[i] != null) {
                                Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                                Global.heroZhuangBeiArray[i].ag.paint(g, ux, uy, baosanjizhuangbeilistkuang[i]);
                            }
                        } else {
                            if (i % 2 == 1) {
                                //查找是否为扩展模块
                                for (int j = 0; j < Global.EXPANSINON_SLOT_ID.length; j++) {
                                    if (i == Global.EXPANSINON_SLOT_ID[j] && Global.expansionSlot[j] == false) {
                                        //显示钥匙提示。
                                        ag.getFrame(17).paintFrame(g, ux + zhuangbeilistkuang[i].x + zhuangbeilistkuang[i].width / 2,
                                                uy + zhuangbeilistkuang[i].y + zhuangbeilistkuang[i].height / 2);
                                    } else if (i == Global.EXPANSINON_SLOT_ID[j]) {
                                        if (Global.heroZhuangBeiArray[i] != null) {
                                            Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                                            Global.heroZhuangBeiArray[i].ag.paint(g, ux, uy, baosanjizhuangbeilistkuang[i]);
                                        }
                                    }
                                }
                            } else if (Global.heroZhuangBeiArray[i] != null) {
                                Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                                Global.heroZhuangBeiArray[i].ag.paint(g, ux, uy, baosanjizhuangbeilistkuang[i]);
                            }
                        }
                    }
                    // The slot cursor sits on baosanjizhuangbeiSelect's rectangle.
                    ag.getFrame(26).paintFrame(g, ux, uy, baosanjizhuangbeilistkuang[baosanjizhuangbeiSelect]);
                    ImgFont.drawYellowString(g, "装备", ux - 10, uy - 100, baosanjizhuangbeidengjistringkuang);
                    ImgFont.drawYellowString(g, "等级", ux, uy, baosanjizhuangbeidengjistringkuang);
                    ImgFont.drawRedString(g, String.valueOf(Global.daoDengJi), ux, uy, baosanjizhuangbeidengjizhikuang);

                    ImgFont.drawYellowString(g, "经验", ux, uy, baosanjizhuangbeijingyanstringkuang);
                    ImgFont.drawRedString(g, String.valueOf(Global.daoJingYan), ux, uy, baosanjizhuangbeijingyanzhikuang);

                    // The exp bar clip grows from the bottom: a bar 100 high, weapon level 1 and
                    // 50 exp give 100 × 50 / 200 = 25 pixels.
                    g.setClip(ux + baosanjizhuangbeijingyantiaokuang.x, uy + baosanjizhuangbeijingyantiaokuang.y
                                    + (baosanjizhuangbeijingyantiaokuang.height - (baosanjizhuangbeijingyantiaokuang.height
                                    * Global.daoJingYan) / ((Global.daoDengJi + 1) * 100)),
                            baosanjizhuangbeijingyantiaokuang.width,
                            (baosanjizhuangbeijingyantiaokuang.height * Global.daoJingYan) / ((Global.daoDengJi + 1) * 100)
                    );
                    ag.getFrame(59).paintFrame(g, ux, uy, baosanjizhuangbeijingyantiaokuang);
                    g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
                    break;
                case 2://出售页面
                    ag.getFrame(12).paintFrame(g, ux, uy);
                    ImgFont.drawYellowString(g, "出售", ux, uy, baosanjishoptoukuang);

                    ImgFont.drawYellowString(g, "数量", ux, uy, baosanjishopnumstringkuang);
                    ImgFont.drawYellowString(g, "总价", ux, uy, baosanjishopqianstringkuang);
                    drawString(g, nowWu.name, nowWu.color, baosanjishopnamekuang);
                    ImgFont.drawRedString(g, String.valueOf(baosanjishopNum), ux, uy, baosanjishopnumzhikuang);
                    // The total mirrors the sale payout: jiagemai3 / 100 with a minimum of 1,
                    // times the quantity.
                    ImgFont.drawRedString(g,
                            String.valueOf(((nowWu.jiagemai3 / 100 == 0) ? 1 : nowWu.jiagemai3 / 100) * baosanjishopNum),
                            ux, uy, baosanjishopqianzhikuang);
                    break;
            }

        }
    }

    /**
     * Equipment page: slot icons or lock frames, the cursor or header highlight, weapon level and
     * exp, then the slot menu, the open sub-dialog or the slot description, and the upgrade
     * animation.
     */
    private void draw_ui_zhuangbei(Graphics g) {
        ag.getFrame(1).paintFrame(g, ux, uy);
        int i;
        // zhuangbeilistkuang holds one rectangle per equipment slot, indexed the same way as
        // heroZhuangBeiArray.
        for (i = 0; i < zhuangbeilistkuang.length; i++) {
            if (!Global.isShowBlock) {
                if (Global.heroZhuangBeiArray[i] != null) {
                    Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                    Global.heroZhuangBeiArray[i].ag
                            .paint(g, ux + zhuangbeilistkuang[i].x + zhuangbeilistkuang[i].width / 2,
                            uy + zhuangbeilistkuang[i].y + zhuangbeilistkuang[i].height / 2);
                }
            } else if (i % 2 == 1) {
                // odd slots may be expansion slots that are still locked
                for (int j = 0; j < Global.EXPANSINON_SLOT_ID.length; j++) {
                    if (i == Global.EXPANSINON_SLOT_ID[j]) {
                        if (!Global.expansionSlot[j]) {
                            ag.getFrame(17)
                                    .paintFrame(g, ux + zhuangbeilistkuang[i].x + zhuangbeilistkuang[i].width / 2,
                                    uy + zhuangbeilistkuang[i].y + zhuangbeilistkuang[i].height / 2);
                        } else if (Global.heroZhuangBeiArray[i] != null) {
                            Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                            Global.heroZhuangBeiArray[i].ag
                                    .paint(g, ux + zhuangbeilistkuang[i].x + zhuangbeilistkuang[i].width / 2,
                                    uy + zhuangbeilistkuang[i].y + zhuangbeilistkuang[i].height / 2);
                        }
                    }
                }
            } else if (Global.heroZhuangBeiArray[i] != null) {
                Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                Global.heroZhuangBeiArray[i].ag
                        .paint(g, ux + zhuangbeilistkuang[i].x + zhuangbeilistkuang[i].width / 2,
                        uy + zhuangbeilistkuang[i].y + zhuangbeilistkuang[i].height / 2);
            }
        }
        if (selectTouFlag) {
            ag.getFrame(25)
                    .paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2,
                    uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
            ag.getFrame(53)
                    .paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2,
                    uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
        } else {
            // The slot cursor is drawn only when the header is not selected.
            ag.getFrame(26)
                    .paintFrame(g,
                    ux + zhuangbeilistkuang[zhuangbeiSelect].x + zhuangbeilistkuang[zhuangbeiSelect].width / 2,
                    uy + zhuangbeilistkuang[zhuangbeiSelect].y + zhuangbeilistkuang[zhuangbeiSelect].height / 2);
        }
        ImgFont.drawYellowString(g, "\u7b49\u7ea7", ux + zhuangbeidengjistringkuang.x + zhuangbeidengjistringkuang.width / 2, uy + zhuangbeidengjistringkuang.y + zhuangbeidengjistringkuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        ImgFont.drawRedString(g, String.valueOf(Global.daoDengJi), ux + zhuangbeidengjizhikuang.x + zhuangbeidengjizhikuang.width / 2, uy + zhuangbeidengjizhikuang.y + zhuangbeidengjizhikuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        ImgFont.drawYellowString(g, "\u7ecf\u9a8c", ux + zhuangbeijingyanstringkuang.x + zhuangbeijingyanstringkuang.width / 2, uy + zhuangbeijingyanstringkuang.y + zhuangbeijingyanstringkuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        ImgFont.drawRedString(g, String.valueOf(Global.daoJingYan), ux + zhuangbeijingyanzhikuang.x + zhuangbeijingyanzhikuang.width / 2, uy + zhuangbeijingyanzhikuang.y + zhuangbeijingyanzhikuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        // experience bar fills from the bottom; a level needs (level + 1) * 100 points
        g.setClip(ux + zhuangbeijingyantiaokuang.x,
                uy + zhuangbeijingyantiaokuang.y + (zhuangbeijingyantiaokuang.height
                - zhuangbeijingyantiaokuang.height * Global.daoJingYan / ((Global.daoDengJi + 1) * 100)),
                zhuangbeijingyantiaokuang.width,
                zhuangbeijingyantiaokuang.height * Global.daoJingYan / ((Global.daoDengJi + 1) * 100));
        ag.getFrame(59)
                .paintFrame(g, ux + zhuangbeijingyantiaokuang.x + zhuangbeijingyantiaokuang.width / 2,
                uy + zhuangbeijingyantiaokuang.y + zhuangbeijingyantiaokuang.height / 2);
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
        if (zhuangbeierjiFlag) {
            ag.getFrame(14).paintFrame(g, ux, uy);
            ImgFont.drawYellowString(g, "\u5b9d\u77f3", ux + zhuangbeierjitoukuang.x + zhuangbeierjitoukuang.width / 2, uy + zhuangbeierjitoukuang.y + zhuangbeierjitoukuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
            for (i = 0; i < zhuangbeierjilistkuang.length; i++) {
                if (zhuangbeierjiSelect == i) {
                    ag.getFrame(32)
                            .paintFrame(g, ux + zhuangbeierjilistkuang[i].x + zhuangbeierjilistkuang[i].width / 2,
                            uy + zhuangbeierjilistkuang[i].y + zhuangbeierjilistkuang[i].height / 2);
                }
                ImgFont.drawYellowString(g, zhuangbeierjiString[i], ux + zhuangbeierjilistkuang[i].x + zhuangbeierjilistkuang[i].width / 2, uy + zhuangbeierjilistkuang[i].y + zhuangbeierjilistkuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            }
        } else if (zhuangbeisanjiFlag) {
            switch (zhuangbeierjiSelect) {
                case 0:
                    {
                        ag.getFrame(16).paintFrame(g, ux, uy);
                        ImgFont.drawYellowString(g, "\u5b9d\u77f3",
                                ux + zhuangbeisanjizhuangbeitoukuang.x + zhuangbeisanjizhuangbeitoukuang.width / 2, uy + zhuangbeisanjizhuangbeitoukuang.y + zhuangbeisanjizhuangbeitoukuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
                        // At most three gem rows from zhuangbeilistBegin, fewer near the end of
                        // the list.
                        for (i = 0; i < 3 && zhuangbeilistBegin + i < zhuangbeilistVector.size(); i++) {
                            if (zhuangbeilistSelect == zhuangbeilistBegin + i) {
                                ag.getFrame(29)
                                        .paintFrame(g,
                                        ux + zhuangbeisanjizhuangbeilistnamekuang[i].x
                                        + zhuangbeisanjizhuangbeilistnamekuang[i].width / 2,
                                        uy + zhuangbeisanjizhuangbeilistnamekuang[i].y
                                        + zhuangbeisanjizhuangbeilistnamekuang[i].height / 2);
                            }
                            WuPing wu = (WuPing) zhuangbeilistVector.elementAt(zhuangbeilistBegin + i);
                            drawString(g, wu.name, wu.color, zhuangbeisanjizhuangbeilistnamekuang[i]);
                            wu.ag.playAction(wu.iconid, -1);
                            wu.ag.paint(g,
                                    ux + zhuangbeisanjizhuangbeilisticonkuang[i].x
                                    + zhuangbeisanjizhuangbeilisticonkuang[i].width / 2,
                                    uy + zhuangbeisanjizhuangbeilisticonkuang[i].y
                                    + zhuangbeisanjizhuangbeilisticonkuang[i].height / 2);
                        }
                        // text taller than its box scrolls upwards inside a clip
                        if (kuangHeight > zhuangbeisanjizhuangbeishuomingkuang.height) {
                            g.setClip(ux + zhuangbeisanjizhuangbeishuomingkuang.x,
                                    uy + zhuangbeisanjizhuangbeishuomingkuang.y,
                                    zhuangbeisanjizhuangbeishuomingkuang.width,
                                    zhuangbeisanjizhuangbeishuomingkuang.height);
                            for (int j = 0; j < shuomingStringVector.size(); j++) {
                                String string = (String) shuomingStringVector.elementAt(j);
                                g.setFont(Global.font);
                                g.setColor(0xffffff);
                                g.drawString(string, ux + zhuangbeisanjizhuangbeishuomingkuang.x,
                                        uy + zhuangbeisanjizhuangbeishuomingkuang.y + Global.fontHeight * j + ziy, 0);
                            }
                            g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
                            ziy -= 2;
                            if (ziy < -kuangHeight) {
                                ziy = zhuangbeisanjizhuangbeishuomingkuang.height;
                            }
                        } else {
                            for (int j = 0; j < shuomingStringVector.size(); j++) {
                                String string = (String) shuomingStringVector.elementAt(j);
                                g.setFont(Global.font);
                                g.setColor(0xffffff);
                                g.drawString(string, ux + zhuangbeisanjizhuangbeishuomingkuang.x,
                                        uy + zhuangbeisanjizhuangbeishuomingkuang.y + Global.fontHeight * j, 0);
                            }
                        }
                        // The thumb offset is bar height × cursor / list size.
                        if (zhuangbeilistVector.size() > 0) {
                            ag.getFrame(18)
                                    .paintFrame(g,
                                    ux + zhuangbeisanjizhuangbeigundongkuang.x
                                    + zhuangbeisanjizhuangbeigundongkuang.width / 2,
                                    uy + zhuangbeisanjizhuangbeigundongkuang.y
                                    + zhuangbeisanjizhuangbeigundongkuang.height * zhuangbeilistSelect
                                    / zhuangbeilistVector.size());
                        }
                        break;
                    }
                case 2:
                    ag.getFrame(10).paintFrame(g, ux, uy);
                    ImgFont.drawYellowString(g, "\u51fa\u552e", ux, uy, zhuangbeisanjishoptoukuang);
                    if (kuangHeight > zhuangbeisanjishoptishikuang.height) {
                        g.setClip(ux + zhuangbeisanjishoptishikuang.x, uy + zhuangbeisanjishoptishikuang.y,
                                zhuangbeisanjishoptishikuang.width, zhuangbeisanjishoptishikuang.height);
                        for (int j = 0; j < shuomingStringVector.size(); j++) {
                            String string = (String) shuomingStringVector.elementAt(j);
                            g.setFont(Global.font);
                            g.setColor(0xffffff);
                            g.drawString(string,
                                    ux + zhuangbeisanjishoptishikuang.x + zhuangbeisanjishoptishikuang.width / 2
                                    - Global.font.stringWidth(string) / 2,
                                    uy + zhuangbeisanjishoptishikuang.y + Global.fontHeight * j + ziy, 0);
                        }
                        g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
                        ziy -= 2;
                        if (ziy < -kuangHeight) {
                            ziy = zhuangbeisanjishoptishikuang.height;
                        }
                    } else {
                        for (int j = 0; j < shuomingStringVector.size(); j++) {
                            String string = (String) shuomingStringVector.elementAt(j);
                            g.setFont(Global.font);
                            g.setColor(0xffffff);
                            g.drawString(string,
                                    ux + zhuangbeisanjishoptishikuang.x + zhuangbeisanjishoptishikuang.width / 2
                                    - Global.font.stringWidth(string) / 2,
                                    uy + zhuangbeisanjishoptishikuang.y + Global.fontHeight * j, 0);
                        }
                    }
                    // Shows the payout jiagemai3 / 100 that logic pays for this slot.
                    ImgFont.drawRedString(g, String.valueOf(Global.heroZhuangBeiArray[zhuangbeiSelect].jiagemai3 / 100),
                            ux, uy, zhuangbeisanjishopqiankuang);
                    break;
                default:
                    break;
            }
        } else {
            g.setFont(Global.font);
            // A filled slot draws its name first and pushes the text down by a font height plus 5;
            // the scroll threshold uses the box height minus that line.
            if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null && !selectTouFlag) {
                drawString(g, nowWu.name, nowWu.color, ux + zhuangbeishuomingkuang.x, uy + zhuangbeishuomingkuang.y);
            }
            if (kuangHeight > zhuangbeishuomingkuang.height - Global.fontHeight - 5) {
                g.setClip(ux + zhuangbeishuomingkuang.x, uy + zhuangbeishuomingkuang.y + Global.fontHeight + 5,
                        zhuangbeishuomingkuang.width, zhuangbeishuomingkuang.height - Global.fontHeight - 5);
                for (int j = 0; j < shuomingStringVector.size(); j++) {
                    String string = (String) shuomingStringVector.elementAt(j);
                    g.setColor(0xffffff);
                    if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
                        g.drawString(string, ux + zhuangbeishuomingkuang.x,
                                uy + zhuangbeishuomingkuang.y + Global.fontHeight + 5 + Global.fontHeight * j + ziy, 0);
                    } else {
                        g.drawString(string, ux + zhuangbeishuomingkuang.x,
                                uy + zhuangbeishuomingkuang.y + Global.fontHeight * j + ziy, 0);
                    }
                }
                g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
                ziy -= 2;
                if (ziy < -kuangHeight) {
                    ziy = zhuangbeishuomingkuang.height;
                }
            } else {
                for (int j = 0; j < shuomingStringVector.size(); j++) {
                    String string = (String) shuomingStringVector.elementAt(j);
                    g.setColor(0xffffff);
                    if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null) {
                        g.drawString(string, ux + zhuangbeishuomingkuang.x,
                                uy + zhuangbeishuomingkuang.y + Global.fontHeight + 5 + Global.fontHeight * j, 0);
                    } else {
                        g.drawString(string, ux + zhuangbeishuomingkuang.x,
                                uy + zhuangbeishuomingkuang.y + Global.fontHeight * j, 0);
                    }
                }
            }
        }
        if (zhuangbeiShengJiFlag) {
            ag.playAction(28, -1);
            ag.paint(g, ux, uy);
            // The animation clears its flag when action 28 reaches frame 11.
            if (ag.currentFrameID == 11) {
                zhuangbeiShengJiFlag = false;
            }
        }
    }

    /**
     * A 64-pixel strip of 16-pixel cells holds 4 icons, so id 5 wraps to column 1 and copies from
     * x = 16. The copied cell's top-left is placed at the area's corner, offset by ux and uy.
     */
    public void drawIcon(Graphics g, Image icon, int iconid, int w, int h, CollisionArea area) {
        // icons sit side by side in one strip of w-wide cells
        int x = iconid % (icon.getWidth() / w);
        GameSystem.myDrawImage(g, icon, x * w, 0, w, h, 0, ux + area.x, uy + area.y, 0);
    }

    /**
     * Status page: background, header highlight, hero figure, seven stat rows, quick item icons
     * with counts, and money.
     */
    private void draw_ui_zhuangtai(Graphics g) {
        //框框
        ag.getFrame(0).paintFrame(g, ux, uy);
        //选中标志
        if (selectTouFlag) {
            ag.getFrame(25).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
            ag.getFrame(52).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
        }

        //人
        ren.playAction(0, -1);
        ren.paintFlipX(g, ux + zhuangtairenkuang.x + zhuangtairenkuang.width / 2, uy + zhuangtairenkuang.y + zhuangtairenkuang.height - 10);
        //状态下面的属性
        String temp = "0";
        // Labels come from zhuangtaiString by row. Values come from hero attribute codes: row 0
        // shows code 1 over 7, row 1 code 2 over 8, then codes 10, 4 and 5, code 0 plus one, and
        // code 6.
        for (int i = 0; i < zhuangtaishuxingstringkuang.length; i++) {
            temp = zhuangtaiString[i];
            ImgFont.drawYellowString(g, temp, ux + zhuangtaishuxingstringkuang[i].x + zhuangtaishuxingstringkuang[i].width / 2, uy + zhuangtaishuxingstringkuang[i].y + zhuangtaishuxingstringkuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            temp = "0";
            switch (i) {
                case 0:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(1)) + "/" + String.valueOf(Global.heroShuXing.getShuXing(7));
                    break;
                case 1:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(2)) + "/" + String.valueOf(Global.heroShuXing.getShuXing(8));
                    break;
                case 2:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(10));
                    break;
                case 3:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(4));
                    break;
                case 4:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(5));
                    break;
                case 5:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(0) + 1);
                    break;
                case 6:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(6));
                    break;
            }

            // Rows 0 and 1 are nudged 4 pixels right, rows 2 to 5 are centred, and row 6 is a
            // green bar of width × code 6 / code 9 with the number on top.
            if (i <= 1) {
                ImgFont.drawRedString(g, temp, ux + zhuangtaishuxingzhikuang[i].x + zhuangtaishuxingzhikuang[i].width / 2 + 4, uy + zhuangtaishuxingzhikuang[i].y + zhuangtaishuxingzhikuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            } else if (i <= 5) {
                ImgFont.drawRedString(g, temp, ux + zhuangtaishuxingzhikuang[i].x + zhuangtaishuxingzhikuang[i].width / 2, uy + zhuangtaishuxingzhikuang[i].y + zhuangtaishuxingzhikuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            } else {
                g.setColor(0xff00);
                g.fillRect(zhuangtaishuxingzhikuang[i].x + ux, zhuangtaishuxingzhikuang[i].y + uy,
                        zhuangtaishuxingzhikuang[i].width * Global.heroShuXing.getShuXing(6) / Global.heroShuXing.getShuXing(9), zhuangtaishuxingzhikuang[i].height);
                ImgFont.drawNum(g, temp, ux + zhuangtaishuxingzhikuang[i].x + zhuangtaishuxingzhikuang[i].width / 2, uy + zhuangtaishuxingzhikuang[i].y + zhuangtaishuxingzhikuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            }
        }
        //药
        icon.getFrame(55).paintFrame(g, ux + zhuangtaihongyaokuang.x + zhuangtaihongyaokuang.width / 2, uy + zhuangtaihongyaokuang.y + zhuangtaihongyaokuang.height / 2);
        // The quick item counts are drawn at the bottom-right corners of their icon rectangles.
        ImgFont.drawNum(g, String.valueOf(zhuangtaihongNum), ux + zhuangtaihongyaokuang.x + zhuangtaihongyaokuang.width, uy + zhuangtaihongyaokuang.y + zhuangtaihongyaokuang.height, Graphics.RIGHT, Graphics.BOTTOM);
        icon.getFrame(56).paintFrame(g, ux + zhuangtailanyaokuang.x + zhuangtailanyaokuang.width / 2, uy + zhuangtailanyaokuang.y + zhuangtailanyaokuang.height / 2);
        ImgFont.drawNum(g, String.valueOf(zhuangtailanNum), ux + zhuangtailanyaokuang.x + zhuangtailanyaokuang.width, uy + zhuangtailanyaokuang.y + zhuangtailanyaokuang.height, Graphics.RIGHT, Graphics.BOTTOM);
        ImgFont.drawYellowString(g, "补血", ux + zhuangtaihongyaostringkuang.x + zhuangtaihongyaostringkuang.width / 2, uy + zhuangtaihongyaostringkuang.y + zhuangtaihongyaostringkuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        ImgFont.drawYellowString(g, "补气", ux + zhuangtailanyaostringkuang.x + zhuangtailanyaostringkuang.width / 2, uy + zhuangtailanyaostringkuang.y + zhuangtailanyaostringkuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        ag.getFrame(49).paintFrame(g, ux, uy);
        ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money), ux + zhuangtaiqiankuang.x + zhuangtaiqiankuang.width / 2, uy + zhuangtaiqiankuang.y + zhuangtaiqiankuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
    }

    /**
     * Centres the text in the rectangle, 2 pixels lower. It draws the text four times in the dark
     * color, shifted one pixel left, right, up and down, then once in the light color, which gives
     * an outline. Types 2 and 3 share colors; any other type draws both passes in black.
     */
    private void drawString(Graphics graphics, String str, int type, CollisionArea wzkuang) {
        // type:0-->字体颜色白色
        // type:1-->字体颜色绿色
        int white = 0, black = 0;
        switch (type) {
            case 0:
                white = 0xffffff;
                black = 0x772902;
                break;
            case 1:
                white = 0x06ee00;
                black = 0x0f6700;
                break;
            case 2:
            case 3:
                white = 0xff00d8;
                black = 0x8f008d;
                break;
        }
        int x = ux + wzkuang.x + (wzkuang.width - Global.font.stringWidth(str)) / 2;
        int y = uy + wzkuang.y + (wzkuang.height - Global.font.getHeight()) / 2 + 2;
        graphics.setColor(black);
        graphics.drawString(str, x - 1, y, 0);
        graphics.drawString(str, x + 1, y, 0);
        graphics.drawString(str, x, y - 1, 0);
        graphics.drawString(str, x, y + 1, 0);

        graphics.setColor(white);
        graphics.drawString(str, x, y, 0);
    }

    /**
     * Same outlined drawing at a given top-left point, without centring.
     */
    public void drawString(Graphics graphics, String str, int type, int x, int y) {
        // type:0-->字体颜色白色
        // type:1-->字体颜色绿色
        int white = 0, black = 0;
        switch (type) {
            case 0:
                white = 0xffffff;
                black = 0x772902;
                break;
            case 1:
                white = 0x06ee00;
                black = 0x0f6700;
                break;
            case 2:
            case 3:
                white = 0xff00d8;
                black = 0x8f008d;
                break;
        }
        graphics.setColor(black);
        graphics.drawString(str, x - 1, y, 0);
        graphics.drawString(str, x + 1, y, 0);
        graphics.drawString(str, x, y - 1, 0);
        graphics.drawString(str, x, y + 1, 0);

        graphics.setColor(white);
        graphics.drawString(str, x, y, 0);
    }

    /**
     * Mission page: three rows from renwulistBegin, each with a tick when the mission state is 2,
     * then the description and a thumb. Global.missions must hold at least renwulistBegin + 3
     * entries.
     */
    private void draw_ui_renwu(Graphics g) {
        // ui
        ag.getFrame(4).paintFrame(g, ux, uy);
        if (selectTouFlag) {
            ag.getFrame(25).paintFrame(g, ux + renwutoukuang.x + renwutoukuang.width / 2, uy + renwutoukuang.y + renwutoukuang.height / 2);
            ag.getFrame(56).paintFrame(g, ux + renwutoukuang.x + renwutoukuang.width / 2, uy + renwutoukuang.y + renwutoukuang.height / 2);
        }
        for (int i = 0; i < 3; i++) {
            if ((renwulistBegin + i) == renwuSelect && !selectTouFlag) {
                //选中任务颜色变色
                ag.getFrame(29).paintFrame(g, ux, uy, renwunamekuang[i]);
            }
            if (Global.missions[renwulistBegin + i].missionbean.state == 2) {
                // 任务状态为2时画勾
                ag.getFrame(22).paintFrame(g, ux, uy, renwugoukuang[i]);
            }
            drawString(g, Global.missions[renwulistBegin + i].missionbean.name, 0, renwunamekuang[i]);

        }
        if (kuangHeight > renwushuomingkuang.height) {
            // 任务说明大于显示框高: 限制裁剪区域为任务说明框并滚动显示
            g.setClip(ux + renwushuomingkuang.x, uy + renwushuomingkuang.y, renwushuomingkuang.width, renwushuomingkuang.height);
            for (int i = 0; i < shuomingStringVector.size(); i++) {
                String string = (String) shuomingStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(0xffffff);
                g.drawString(string, ux + renwushuomingkuang.x + 10, uy + renwushuomingkuang.y + Global.fontHeight * i + ziy, 0);
            }
            g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
            ziy -= 2;

            if (ziy < -(kuangHeight)) {
                ziy = renwushuomingkuang.height;
            }
        } else {
            for (int i = 0; i < shuomingStringVector.size(); i++) {
                String string = (String) shuomingStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(0xffffff);
                g.drawString(string, ux + renwushuomingkuang.x + 10, uy + renwushuomingkuang.y + Global.fontHeight * i, 0);

            }
        }
        //游标
        ag.getFrame(18).paintFrame(g, ux + renwugundongkuang.x + renwugundongkuang.width / 2, uy + renwugundongkuang.y + renwugundongkuang.height * renwuSelect / (Global.missions.length - 1));
    }

    private void draw_ui_help(Graphics g) {
        // ui
        ag.getFrame(23).paintFrame(g, ux, uy);
        // 标题
        drawString(g, "游戏帮助", 0, helptoukuang);
        // 说明
        g.setClip(ux + helpshuomingkuang.x, uy + helpshuomingkuang.y, helpshuomingkuang.width, helpshuomingkuang.height);
        // Automatic scroll: helpOffy grows by 1 per paint until it passes the text height, then
        // restarts at minus the box height, so the text enters again from the bottom.
        int infoHeight = g.getFont().getHeight() * help.length;
        if (helpOffy < infoHeight) {
            helpOffy++;
        } else {
            helpOffy = -helpshuomingkuang.height;
        }
        g.setColor(0xffffff);
        for (int i = 0; i < help.length; i++) {
            g.drawString(help[i], ux + helpshuomingkuang.x, uy + helpshuomingkuang.y - helpOffy + g.getFont().getHeight() * i, Graphics.LEFT | Graphics.TOP);
        }
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
    }

	/**
	 * Loads the sprites first, because every rectangle below is read from their frames, then
	 * prepares each page's description. Global.herobox, heroZhuangBeiArray, magics and missions
	 * must already exist, and missions must not be empty. The menu starts on the ring in its
	 * opening phase.
	 */
	@Override
	public void init() {
		// Clears any pending upgrade animation from an earlier visit.
		zhuangbeiShengJiFlag = false;
		qiu = new Playerr("/rpg/sprite/UI_con01");
		icon = new Playerr("/rpg/sprite/UI_con06");
		// Cursor positions of the ring; draw_ui_qiu uses areas 1 to 8.
		qiukuang = qiu.getFrame(7).getCollisionAreas();
		qiusta = 0;
		qiuSelect = 0;
		ag = new Playerr("/rpg/sprite/UI_con02");
		ren = new Playerr("/rpg/sprite/N00");

		//人物状态
		zhuangtairenkuang = ag.getFrame(0).getCollisionArea(5);
		zhuangtaishuxingstringkuang = new CollisionArea[7];
		zhuangtaishuxingstringkuang[0] = ag.getFrame(0).getCollisionArea(6);
		zhuangtaishuxingstringkuang[1] = ag.getFrame(0).getCollisionArea(8);
		zhuangtaishuxingstringkuang[2] = ag.getFrame(0).getCollisionArea(10);
		zhuangtaishuxingstringkuang[3] = ag.getFrame(0).getCollisionArea(12);
		zhuangtaishuxingstringkuang[4] = ag.getFrame(0).getCollisionArea(16);
		zhuangtaishuxingstringkuang[5] = ag.getFrame(0).getCollisionArea(14);
		zhuangtaishuxingstringkuang[6] = ag.getFrame(0).getCollisionArea(18);
		zhuangtaishuxingzhikuang = new CollisionArea[7];
		zhuangtaishuxingzhikuang[0] = ag.getFrame(0).getCollisionArea(7);
		zhuangtaishuxingzhikuang[1] = ag.getFrame(0).getCollisionArea(9);
		zhuangtaishuxingzhikuang[2] = ag.getFrame(0).getCollisionArea(11);
		zhuangtaishuxingzhikuang[3] = ag.getFrame(0).getCollisionArea(13);
		zhuangtaishuxingzhikuang[4] = ag.getFrame(0).getCollisionArea(17);
		zhuangtaishuxingzhikuang[5] = ag.getFrame(0).getCollisionArea(15);
		zhuangtaishuxingzhikuang[6] = ag.getFrame(0).getCollisionArea(19);
		zhuangtaihongyaokuang = ag.getFrame(0).getCollisionArea(21);
		zhuangtailanyaokuang = ag.getFrame(0).getCollisionArea(23);
		zhuangtaihongyaostringkuang = ag.getFrame(0).getCollisionArea(27);
		zhuangtailanyaostringkuang = ag.getFrame(0).getCollisionArea(28);
		zhuangtaiqiankuang = ag.getFrame(0).getCollisionArea(24);
		// The quick-use item counts are read here and again in setSta(UI_ZHUANGTAI), so the status panel
		// shows current stock each time it is opened.
		zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
		zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
		zhuangtaitoukuang = ag.getFrame(0).getCollisionArea(2);
		selectTouFlag = true;

		//装备
		zhuangbeilistkuang = ag.getFrame(1).getCollisionAreas(5, 12);
		zhuangbeidengjistringkuang = ag.getFrame(1).getCollisionArea(17);
		zhuangbeidengjizhikuang = ag.getFrame(1).getCollisionArea(18);
		zhuangbeijingyanstringkuang = ag.getFrame(1).getCollisionArea(19);
		zhuangbeijingyanzhikuang = ag.getFrame(1).getCollisionArea(20);
		zhuangbeijingyantiaokuang = ag.getFrame(1).getCollisionArea(16);
		zhuangbeitoukuang = ag.getFrame(1).getCollisionArea(2);
		zhuangbeishuomingkuang = ag.getFrame(1).getCollisionArea(13);
		zhuangbeiSelect = 0;
		// Slot 0's description; the shared vector is overwritten by the later pages in init.
		if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null)
			shuomingChuLi(Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString, zhuangbeishuomingkuang.width);
		else
			shuomingChuLi("\u672a\u88c5\u5907\u5b9d\u77f3", zhuangbeishuomingkuang.width);
		selectTouFlag = false;

		//装备升级
		zhuangbeierjitoukuang = ag.getFrame(14).getCollisionArea(0);
		zhuangbeierjilistkuang = ag.getFrame(14).getCollisionAreas(1, 3);
		zhuangbeisanjizhuangbeitoukuang = ag.getFrame(16).getCollisionArea(0);
		zhuangbeisanjizhuangbeilistnamekuang = new CollisionArea[3];
		zhuangbeisanjizhuangbeilistnamekuang[0] = ag.getFrame(16).getCollisionArea(1);
		zhuangbeisanjizhuangbeilistnamekuang[1] = ag.getFrame(16).getCollisionArea(3);
		zhuangbeisanjizhuangbeilistnamekuang[2] = ag.getFrame(16).getCollisionArea(5);
		zhuangbeisanjizhuangbeilisticonkuang = new CollisionArea[3];
		zhuangbeisanjizhuangbeilisticonkuang[0] = ag.getFrame(16).getCollisionArea(2);
		zhuangbeisanjizhuangbeilisticonkuang[1] = ag.getFrame(16).getCollisionArea(4);
		zhuangbeisanjizhuangbeilisticonkuang[2] = ag.getFrame(16).getCollisionArea(6);
		zhuangbeisanjizhuangbeigundongkuang = ag.getFrame(16).getCollisionArea(10);
		zhuangbeisanjizhuangbeishuomingkuang = ag.getFrame(16).getCollisionArea(7);
		zhuangbeisanjishoptoukuang = ag.getFrame(10).getCollisionArea(0);
		zhuangbeisanjishoptishikuang = ag.getFrame(10).getCollisionArea(1);
		zhuangbeisanjishopqiankuang = ag.getFrame(10).getCollisionArea(2);

		//包裹
		baotoukuang = ag.getFrame(2).getCollisionArea(2);
		baoqiankuang = ag.getFrame(2).getCollisionArea(33);
		baolistkuang = ag.getFrame(2).getCollisionAreas(5, 28);
		baoshuomingkuang = ag.getFrame(2).getCollisionArea(29);
		baogundongkuang = ag.getFrame(2).getCollisionArea(32);
		baoSelect = 0;
		selectTouFlag = false;
		// The bag description is prepared only when the bag has stacks.
		if (Global.herobox.daojuListVector.size() > 0) {
			nowWuPingGe = (WuPingGe) Global.herobox.daojuListVector.elementAt(baoSelect);
			nowWu = nowWuPingGe.wp;
			shuomingChuLi(nowWu.shuomingString, baoshuomingkuang.width);
		}

		//二级包袱
		baoerjitoukuang = ag.getFrame(14).getCollisionArea(0);
		baoerjilistkuang = ag.getFrame(14).getCollisionAreas(1, 3);
		baoerjitoukuang1 = ag.getFrame(70).getCollisionArea(0);
		baoerjilistkuang1 = ag.getFrame(70).getCollisionAreas(1, 4);
		baosanjizhuangbeitoukuang = ag.getFrame(51).getCollisionArea(0);
		baosanjizhuangbeilistkuang = ag.getFrame(51).getCollisionAreas(1, 8);
		baosanjizhuangbeidengjistringkuang = ag.getFrame(51).getCollisionArea(12);
		baosanjizhuangbeidengjizhikuang = ag.getFrame(51).getCollisionArea(13);
		baosanjizhuangbeijingyanstringkuang = ag.getFrame(51).getCollisionArea(14);
		baosanjizhuangbeijingyanzhikuang = ag.getFrame(51).getCollisionArea(15);
		baosanjizhuangbeijingyantiaokuang = ag.getFrame(51).getCollisionArea(11);
		baosanjishoptoukuang = ag.getFrame(12).getCollisionArea(0);
		baosanjishopnamekuang = ag.getFrame(12).getCollisionArea(1);
		baosanjishopnumstringkuang = ag.getFrame(12).getCollisionArea(2);
		baosanjishopnumzhikuang = ag.getFrame(12).getCollisionArea(4);
		baosanjishopqianstringkuang = ag.getFrame(12).getCollisionArea(6);
		baosanjishopqianzhikuang = ag.getFrame(12).getCollisionArea(7);

		//技能
		jinengtoukuang = ag.getFrame(3).getCollisionArea(0);
		jinengqiankuang = ag.getFrame(3).getCollisionArea(33);
		jinengiconkuang = new CollisionArea[3];
		jinengiconkuang[0] = ag.getFrame(3).getCollisionArea(5);
		jinengiconkuang[1] = ag.getFrame(3).getCollisionArea(13);
		jinengiconkuang[2] = ag.getFrame(3).getCollisionArea(21);
		// Every cell stays null until the loop below fills it.
		jinengdiankuang = new CollisionArea[3][5];
		int i;
		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				// The dot rectangles for row i are areas (i + 1) × 8 to (i + 1) × 8 + 4: 8 to 12,
				// 16 to 20 and 24 to 28, each row 8 areas apart, like the icons at 5, 13 and 21.
				jinengdiankuang[i][j] = ag.getFrame(3).getCollisionArea((i + 1) * 8 + j);
			}
		}
		jinengshengjikuang = new CollisionArea[3];
		jinengshengjikuang[0] = ag.getFrame(3).getCollisionArea(6);
		jinengshengjikuang[1] = ag.getFrame(3).getCollisionArea(14);
		jinengshengjikuang[2] = ag.getFrame(3).getCollisionArea(22);
		jinengshezhikuang = new CollisionArea[3];
		jinengshezhikuang[0] = ag.getFrame(3).getCollisionArea(7);
		jinengshezhikuang[1] = ag.getFrame(3).getCollisionArea(15);
		jinengshezhikuang[2] = ag.getFrame(3).getCollisionArea(23);
		jinengguandongkuang = ag.getFrame(3).getCollisionArea(32);
		jinengshuomingkuang = ag.getFrame(3).getCollisionArea(29);
		jinengerjitoukuang = ag.getFrame(11).getCollisionArea(0);
		jinengerjilistkuang = ag.getFrame(11).getCollisionAreas(1, 4);
		jinengicon = Tool.getImage("/rpg/img/f_5");
		dian = new Playerr[3][5];
		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				// Each dot gets its own sprite instance, so the dot animations advance
				// independently.
				dian[i][j] = new Playerr("/rpg/sprite/UI_con02");
			}
		}
		jinengSelect = 0;
		jinenglistBegin = 0;
		// The skill page starts on skill 0's upgrade button.
		shuomingChuLi(HeroMoFa.getShuoMing(jinengSelect / 2, Global.magics[jinengSelect / 2].currentLv),
				jinengshuomingkuang.width);

		//任务
		renwutoukuang = ag.getFrame(4).getCollisionArea(2);
		renwunamekuang = new CollisionArea[3];
		renwunamekuang[0] = ag.getFrame(4).getCollisionArea(5);
		renwunamekuang[1] = ag.getFrame(4).getCollisionArea(7);
		renwunamekuang[2] = ag.getFrame(4).getCollisionArea(9);
		renwugoukuang = new CollisionArea[3];
		renwugoukuang[0] = ag.getFrame(4).getCollisionArea(6);
		renwugoukuang[1] = ag.getFrame(4).getCollisionArea(8);
		renwugoukuang[2] = ag.getFrame(4).getCollisionArea(10);
		renwushuomingkuang = ag.getFrame(4).getCollisionArea(11);
		renwugundongkuang = ag.getFrame(4).getCollisionArea(14);
		renwuSelect = 0;
		// Reads mission 0, so Global.missions must not be empty here.
		shuomingChuLi(Global.missions[renwuSelect].missionbean.description, renwushuomingkuang.width);

		//杂货店
		shoptoukuang = ag.getFrame(5).getCollisionArea(2);
		shoplistkuang = ag.getFrame(5).getCollisionAreas(5, 28);
		shopshuomingkuang = ag.getFrame(5).getCollisionArea(29);
		shopgundongkuang = ag.getFrame(5).getCollisionArea(32);
		shopqiankuang = ag.getFrame(5).getCollisionArea(33);
		shoperjishoptoukuang = ag.getFrame(12).getCollisionArea(0);
		shoperjishopnamekuang = ag.getFrame(12).getCollisionArea(1);
		shoperjishopnumstringkuang = ag.getFrame(12).getCollisionArea(2);
		shoperjishopnumzhikuang = ag.getFrame(12).getCollisionArea(4);
		shoperjishopqianstringkuang = ag.getFrame(12).getCollisionArea(6);
		shoperjishopqianzhikuang = ag.getFrame(12).getCollisionArea(7);
		shopSelect = 0;
		// mai3Vector is filled only by setSta(UI_SHOP), so this description is prepared only if the shop
		// list already has entries.
		if (mai3Vector.size() > 0) {
			nowWu = (WuPing) mai3Vector.elementAt(shopSelect);
			shuomingChuLi(nowWu.getShuoMing(), shopshuomingkuang.width);
		}

		//设置、记录、声音
		systoukuang = ag.getFrame(7).getCollisionArea(2);
		syslistkuang = ag.getFrame(7).getCollisionAreas(5, 9);
		syserjicundangtoukuang = ag.getFrame(15).getCollisionArea(0);
		syserjicundangstringkuang = new CollisionArea[3];
		syserjicundangstringkuang[0] = ag.getFrame(15).getCollisionArea(1);
		syserjicundangstringkuang[1] = ag.getFrame(15).getCollisionArea(3);
		syserjicundangstringkuang[2] = ag.getFrame(15).getCollisionArea(5);
		syserjicundangzhikuang = new CollisionArea[3];
		syserjicundangzhikuang[0] = ag.getFrame(15).getCollisionArea(2);
		syserjicundangzhikuang[1] = ag.getFrame(15).getCollisionArea(4);
		syserjicundangzhikuang[2] = ag.getFrame(15).getCollisionArea(6);
		msgtoukuang = ag.getFrame(60).getCollisionArea(0);
		msgtishikuang = ag.getFrame(60).getCollisionArea(1);
		musictishitoukuang = ag.getFrame(13).getCollisionArea(0);
		musictishilistkuang = ag.getFrame(13).getCollisionAreas(1, 2);

		//帮助
		helptoukuang = ag.getFrame(8).getCollisionArea(0);
		// The box height is then rounded down to whole font lines: 130 with a 20-pixel font
		// becomes 120.
		helpshuomingkuang = ag.getFrame(8).getCollisionArea(1);
		//高度取整到字体行高的倍数
		helpshuomingkuang.height = helpshuomingkuang.height / Global.font.getHeight() * Global.font.getHeight();
		helpgundongkuang = ag.getFrame(8).getCollisionArea(3);

		savegametoukuang = ag.getFrame(61).getCollisionArea(10);
		savegamestringkuang = new CollisionArea[3];
		savegamestringkuang[0] = ag.getFrame(61).getCollisionArea(0);
		savegamestringkuang[1] = ag.getFrame(61).getCollisionArea(2);
		savegamestringkuang[2] = ag.getFrame(61).getCollisionArea(4);
		savegamezhikuang = new CollisionArea[3];
		savegamezhikuang[0] = ag.getFrame(61).getCollisionArea(1);
		savegamezhikuang[1] = ag.getFrame(61).getCollisionArea(3);
		savegamezhikuang[2] = ag.getFrame(61).getCollisionArea(5);
		savegameSelect = 0;
		// setSta does not set this flag for the skill and shop pages, so they open with whatever
		// value is left, initially this true.
		selectTouFlag = true;
		// Sets sta directly, so setSta's page reset does not run for the ring.
		sta = UI_QIU;
		teachDelayTimeStart = System.currentTimeMillis();
	}

	/**
	 * Switches the screen and resets that page's cursor, scroll and description. isHaveGame is
	 * true only after opening the mini map.
	 */
	public void setSta(int s) {
		isHaveGame = false;
		sta = s;
		switch (sta) {
		case 11:
			game.bigmap.init();
			break;
		case UI_ZHUANGTAI:
			// Refreshes the quick item counts and starts on the header.
			zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
			zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
			selectTouFlag = true;
			break;
		case UI_ZHUANGBEI:
			zhuangbeiSelect = 0;
			shuomingChuLi("", zhuangbeishuomingkuang.width);
			selectTouFlag = true;
			break;
		case UI_BAO:
			baoSelect = 0;
			// The no-items text is immediately replaced by an empty description.
			shuomingChuLi("\u65e0\u9053\u5177", baoshuomingkuang.width);
			baolistHangBegin = 0;
			selectTouFlag = true;
			shuomingChuLi("", baoshuomingkuang.width);
			break;
		case UI_JINENG:
			jinengSelect = 0;
			jinenglistBegin = 0;
			// The skill page clears the description using the bag box width, and leaves
			// selectTouFlag unchanged.
			shuomingChuLi("", baoshuomingkuang.width);
			break;
		case UI_RENWU:
			renwuSelect = 0;
			renwulistBegin = 0;
			selectTouFlag = true;
			shuomingChuLi("", renwushuomingkuang.width);
			break;
		case UI_SHOP:
			//商店列出除29号以外的0~129号物品
			mai3Vector.removeAllElements();
			// The goods list is rebuilt on every visit with fresh WuPing objects. shopSelect
			// resets, but shoplistHangBegin keeps its value.
			for (int i = 0; i <= 129; i++) {
				if (i != 29) {
					mai3Vector.addElement(new WuPing(i));
				}
			}
			shopSelect = 0;
			shuomingChuLi("", shopshuomingkuang.width);
			break;
		case UI_SAVEGAME:
			savegameSelect = 0;
			selectTouFlag = true;
			readSelect = 0;
			break;
		case UI_SYS:
			sysSelect = 0;
			selectTouFlag = true;
			break;
		case UI_ABOUT:
			helpOffy = 0;
			break;
		case UI_LITMAP:
			// The mini map sprite is created once, while the marker position is recomputed on
			// every visit.
			if (LitMapAg == null)
				LitMapAg = new Playerr("/rpg/sprite/A_32");
			getMapAct();
			isHaveGame = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Finds the first litMap entry that the current map name starts with, scanning rows in order.
	 * A map named Map12.map matches row 2, column 2, giving LitAction {2, 2}. Without a match,
	 * LitAction keeps its previous values.
	 */
	private void getMapAct() {
		boolean foundAction;
		for(int i = 0;i < litMap.length;i++){
			foundAction = false;
			for(int j = 0;j < litMap[i].length;j++){
				if(game.mm.map.mapName.startsWith(litMap[i][j])){
					LitAction[0]=i;
					LitAction[1]=j;
					foundAction = true;
					break;
				}
			}
			if(foundAction)break;
		}
	}

    /** 操作说明
     */
    public String[] readHelp(int kuangwidth) {
        // Splits the help text at '|' into paragraphs and wraps each to kuangwidth with
        // Tool.cutString. It stores all the lines in help and returns that array; each line is
        // also printed to the error stream.
        String paragraphs[] = Tool.split("操作说明||左上图标：系统菜单|右上图标：商城|左下图标：上/下/左/右移动|右下图标：攻击/确定|屏幕中技能图标：释放技能。||点击右上角的小地图，|可以查看大地图。",
                "|");
        Vector lines = new Vector();
        for(int i = 0; i < paragraphs.length;i++){
            String wrapped[] = Tool.cutString(Global.font, paragraphs[i], kuangwidth);
            for(int j = 0; j < wrapped.length ;j++){
                String line = wrapped[j];
                lines.addElement(line);
                System.err.println(line);
            }
        }
        this.help = new String[lines.size()];
        lines.copyInto(this.help);
        return this.help;
    }
    
    /** 关于
     */
    public String[] readAbout(int kuangwidth) {
        // Same wrapping as readHelp, applied to the about text and stored in about.
        String paragraphs[] = Tool.split("游戏版本1.0", "|");
        Vector lines = new Vector();
        for(int i = 0; i < paragraphs.length;i++){
            String wrapped[] = Tool.cutString(Global.font, paragraphs[i], kuangwidth);
            for(int j = 0; j < wrapped.length ;j++){
                String line = wrapped[j];
                lines.addElement(line);
                System.err.println(line);
            }
        }
        this.about = new String[lines.size()];
        lines.copyInto(this.about);
        return this.about;
    }
 /**
  * Wraps a description into shuomingStringVector. Before each char it measures the line so far:
  * wider than mcw - 25, or at a '|', the line is closed. The '|' is dropped, and any other char
  * starts the next line. Width 200 gives a 175-pixel limit, which a line may pass by one char.
  */
 private void shuomingChuLi(String string, int mcw){
        shuomingString=string;
        shuomingx=0;
        shuomingStringVector.removeAllElements();
        StringBuffer sb=new StringBuffer();
        for(int pi=0;pi<shuomingString.length();pi++){
            if(Global.font.stringWidth(sb.toString())>mcw-25
               ||shuomingString.charAt(pi)=='|'
               ){//超出长度
                shuomingStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if(shuomingString.charAt(pi)!='|'){
                    sb.append(shuomingString.charAt(pi));
                }
            }else{
                sb.append(shuomingString.charAt(pi));
            }
        }
        // The last partial line is always added, so an empty string yields one empty line.
        shuomingStringVector.addElement(sb.toString());
        // ziy returns to 0, so scrolling restarts from the top. The height is at least 64: 5 lines
        // with a 16-pixel font give 86, which makes boxes under 86 pixels scroll.
        ziy=0;        
        kuangHeight=64;
        if(shuomingStringVector.size()*Global.fontHeight+6>kuangHeight){
            kuangHeight=shuomingStringVector.size()*Global.fontHeight+6;
       }
    }
  
  /**
   * Wraps a prompt into msgStringVector by the same rule as shuomingChuLi, without the 64-pixel
   * minimum, and stores lines × fontHeight + 6 in msgkuangHeight.
   */
  private void msgChuLi(String string, int mcw){
        msgStringVector.removeAllElements();
        StringBuffer sb=new StringBuffer();
        for(int pi=0;pi<string.length();pi++){
            if(Global.font.stringWidth(sb.toString())>mcw-25
               ||string.charAt(pi)=='|'
               ){//超出长度
                msgStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if(string.charAt(pi)!='|'){
                    sb.append(string.charAt(pi));
                }
            }else{
                sb.append(string.charAt(pi));
            }
        }
        msgStringVector.addElement(sb.toString());
        msgkuangHeight=msgStringVector.size()*Global.fontHeight+6;
    }

    /**
     * Releases the sprites and dot sprites and drops the images; init must run again before logic
     * or paint use this object.
     */
    @Override
    public void clear() {
        daicon = null;
        qiu.clear();
        qiu = null;
        icon.clear();
        icon = null;
        ag.clear();
        ag = null;
        ren.clear();
        ren = null;
        jinengicon = null;
        for(int i = 0; i < 3; i++){
            for(int j = 0; j < 5;j++){
                dian[i][j].clear();
                dian[i][j] = null;
            }
        }
        dian = null;
    }


    @Override
    public void save(DataBase db) {
        // The write order must match load: zhix first, then zhiy, then the hero this menu shows:
        // level, exp, hp, mp, money, weapon level and exp, quick items, the bag's item ids (count
        // first), the worn item ids (-1 empty), skill levels, skill keys and mission states.
        db.putInt(zhix);
        db.putInt(zhiy);
        HeroShuXing h = Global.heroShuXing;
        // Ten values in fixed order, with the bag size last, so load knows how many item ids
        // follow.
        int[] v = { h.level, h.exp, h.hp, h.mp, HeroShuXing.money, Global.daoDengJi, Global.daoJingYan,
                Global.kuaijieXingWuId, Global.kuaijieJingWuId, Global.herobox.beibaoVector.size() };
        for (int i = 0; i < v.length; i++) db.putInt(v[i]);
        // One id per entry of beibaoVector.
        for (int i = 0; i < Global.herobox.beibaoVector.size(); i++)
            db.putInt(((WuPing) Global.herobox.beibaoVector.elementAt(i)).id);
        // One id per equipment slot, with -1 for an empty slot.
        for (int i = 0; i < Global.heroZhuangBeiArray.length; i++)
            db.putInt(Global.heroZhuangBeiArray[i] == null ? -1 : Global.heroZhuangBeiArray[i].id);
        for (int i = 0; i < Global.magics.length; i++) db.putInt(Global.magics[i].currentLv);
        for (int i = 0; i < Global.heroMoFaJian.length; i++) db.putInt(Global.heroMoFaJian[i]);
        for (int i = 0; i < Global.missions.length; i++) db.putInt(Global.missions[i].missionbean.state);
    }

    @Override
    public void load(DataInputStream dis) throws IOException {
    	// Reads back in the order save wrote; a stream from a different layout will misassign.
    	zhix = dis.readInt();
        zhiy = dis.readInt();
        HeroShuXing h = Global.heroShuXing;
        // The level goes through h.init(0, level) rather than a plain assignment.
        h.init(0, dis.readInt());
        h.exp = dis.readInt();
        h.hp = dis.readInt();
        h.mp = dis.readInt();
        HeroShuXing.money = dis.readInt();
        Global.daoDengJi = dis.readInt();
        Global.daoJingYan = dis.readInt();
        Global.kuaijieXingWuId = dis.readInt();
        Global.kuaijieJingWuId = dis.readInt();
        // The bag is cleared before the saved number of ids is read, and each id is added back one
        // at a time.
        Global.herobox.clearBBBox();
        for (int n = dis.readInt(); n > 0; n--) Global.herobox.add(new WuPing(dis.readInt()));
        for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
            int id = dis.readInt();
            // A negative id restores an empty slot.
            Global.heroZhuangBeiArray[i] = id < 0 ? null : new WuPing(id);
        }
        for (int i = 0; i < Global.magics.length; i++) Global.magics[i].currentLv = dis.readInt();
        // the combo locks follow the weapon level and skills 4..6, as logic_jineng opens them
        Global.skill_lock3 = Global.daoDengJi >= 3 && Global.magics[6].currentLv > 0;
        // With daoDengJi 2 and skill 5 learned, lock3 is false, lock2 true and lock1 true. Unlike
        // the menu paths, load can also set locks back to false.
        Global.skill_lock2 = Global.skill_lock3 || Global.daoDengJi >= 2 && Global.magics[5].currentLv > 0;
        Global.skill_lock1 = Global.skill_lock2 || Global.daoDengJi >= 1 && Global.magics[4].currentLv > 0;
        for (int i = 0; i < Global.heroMoFaJian.length; i++) Global.heroMoFaJian[i] = dis.readInt();
        for (int i = 0; i < Global.missions.length; i++) Global.missions[i].missionbean.state = dis.readInt();
    }


    @Override
    public void pointerPressed(int x, int y, int type) {
        // Taps are translated into key codes and pushed through Global.putKeyPressed, so each
        // screen keeps a single input path for keys and touch. Box [0] posts KEY_CMDLEFT and box [1] posts
        // KEY_CMDRIGHT; both boxes are tested independently, so overlapping boxes would post both codes. Any
        // sta without a case ignores taps.
        switch(sta){

        // Status page: only the right box posts a key.
        case UI_ZHUANGTAI:
            if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                Global.putKeyPressed(Global.KEY_CMDRIGHT);
          }
          break;
        case UI_QIU:
            // Ring taps count only in the selecting phase.
            if(qiusta != 0){
                if(qiusta == 1){
                    if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }
                    if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }

            }
                break;
        case UI_ZHUANGBEI: // 装备 页
            if(zhuangbeisanjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }else if(zhuangbeierjiFlag){
                // The equipment slot menu uses its own box pair.
                if(Tool.dianInKuang(new Point(x, y), musicpoint1kuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpoint1kuang[1])){
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
              }else if(selectTouFlag){
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                  }
            }else{
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                  }
            }
        break;

        case UI_NPC_SHOP:
        case UI_SHOP: // 商城
            // Both shops use the boxes in musicpoint7kuang for the buy dialog.
            if(shoperjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint7kuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint7kuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                  }
            } else if(selectTouFlag){
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
              }
              } else{
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
              }
        }
         break;

        case UI_SAVEGAME:
            if(saveTiShiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
            if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }else{
            if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                  Global.putKeyPressed(Global.KEY_CMDLEFT);
              }
              if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                  Global.putKeyPressed(Global.KEY_CMDRIGHT);
            }
        }
        break;
        case UI_SYS: // 系统 界面
            if(syserjiFlag){
            // The sound submenu uses musicpoint6kuang; the save and help submenus use the default
            // pair.
            switch(sysSelect){
            case 3:
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            break;
            case 2:
                if(Tool.dianInKuang(new Point(x, y), musicpoint6kuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint6kuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            break;
            case 1:
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            break;
            }
            }else if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
              }
            }else if(sysreturnmainmenu){
                // The return-to-title prompt uses its own two boxes.
                int [][] returnmainmenupointkuang = {
                        {400,260,580,340},
                        {550,170,590,220},
                      };
                  if(Tool.dianInKuang(new Point(x, y), returnmainmenupointkuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                      // The flag is set in the same tap that posts KEY_CMDLEFT, so whoever handles that key
                      // can already see goBackMainMenu as true.
                      goBackMainMenu=true;
                  }
                  if(Tool.dianInKuang(new Point(x, y), returnmainmenupointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }else{
            if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                  Global.putKeyPressed(Global.KEY_CMDLEFT);
              }
              if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                  Global.putKeyPressed(Global.KEY_CMDRIGHT);
            }
            }
      break;
        case UI_JINENG:
            if(jinengerjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint2kuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpoint2kuang[1])){
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }else if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }else{
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
          }
            break;
        case UI_BAO:
          if(baosanjiFlag){
              // Bag dialog 0 uses musicpoint3kuang, dialogs 2 and 3 use musicpoint4kuang, and the
              // item menu uses musicpoint5kuang.
              switch(baosanjiIndex){
              case 0:
                  if(Tool.dianInKuang(new Point(x, y), musicpoint3kuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint3kuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                  }
              break;
              case 2:
              case 3:
                  if(Tool.dianInKuang(new Point(x, y), musicpoint4kuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint4kuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                  }
              break;
              }
              }else if(baoerjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint5kuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpoint5kuang[1])){
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
              }else if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
              }else{
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }
                    if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                  }
            }
        break;   
        case UI_LITMAP:
            // This screen only has a confirm box, and it posts KEY_NUM0 rather than KEY_CMDLEFT.
            if(Tool.dianInKuang(new Point(x, y), musicpoint9kuang[0])){
                Global.putKeyPressed(Global.KEY_NUM0);
            }
            break;
        case UI_RENWU:
      // The mission page has no dialogs, so the default pair always applies.
      if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
            Global.putKeyPressed(Global.KEY_CMDLEFT);
        }
        if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
            Global.putKeyPressed(Global.KEY_CMDRIGHT);
        }
    break;
        }
        }

}
