package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.script.ScFuncLib;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys {
	/**
	 * Screen codes stored in sta. The numbers are not contiguous, and logic() dispatches only on
	 * these values.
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
	public boolean loadGame;
	public boolean closesave;
	public boolean inCover;
	boolean clearFlag = true;
	boolean readTiShiFlag = false;
	/**
	 * Static, so this value is shared by every InfoManager and survives a new instance being
	 * created.
	 */
	public static boolean saveTiShiFlag = false;
	/**
	 * Static and shared across instances, like saveTiShiFlag.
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
	Playerr ren;//人物头像
	public Playerr ui;
	Playerr icon;
	Playerr[][] dian;

	//状态图片矩形
	CollisionArea zhuangtairenkuang;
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
	private String[] help;
	public int helpOffy;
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
	int qiuSelect;
	//任务界面图片矩形框
	CollisionArea renwutoukuang;
	CollisionArea renwugundongkuang;
	CollisionArea renwujuqingshuomingkuang;
	CollisionArea renwushuomingkuang;
	CollisionArea[] renwunamekuang;
	CollisionArea[] renwugoukuang;//任务钩钩和叉的确认框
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
	int litMoveX;
	int litMoveY;

	Image daicon[];
	// UI 使用到的动画、单位、剧情道具
	public Playerr uiPet;
	Playerr ag;
	Playerr LitMapAg;
	WuPing nowWu;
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

	int zhix = 100;
	int zhiy = 100;
	
//读档界面
	int readSelect;
	
//存档界面
	int savegameSelect;
	
//系统界面
	String sysString[] = { "继续游戏", "游戏存档", "音乐设置", "游戏帮助", "返回主菜单" };
	public int sysSelect;

	public boolean syserjiFlag;
	String syscundangString[] = { "存档一", "存档二", "自动存档" };
	int syserjiSelect;

	
	public boolean sysreturnmainmenu = false;
	
	
//技能界面
	int jinenglistBegin;//列表开始的第一格是几
	int listNum = 3;// 文字行数
	int totalNum = 10;// 总列表数
	int jinengSelect;//技能界面选中项 :点技能时界面全局列表选中项
	boolean jinengerjiFlag;
	int jinengerjiSelect;
	
	 boolean canShengJiFlag; //用于判断是否可以进行技能升级。
	 
	Vector mai3Vector = new Vector();

//商店界面和二级界面
	public int shopKind = 1;
	boolean shoperjiFlag;
	int shoperjiNum;
	int shoplistHangBegin;
	int shoplistHangNum = 4;
	int shopSelect;
	
	//包界面
	int baoSelect;
	int baotishiSelect;
	int maiNum;
	boolean baotishiflag;
	boolean baomaiiflag;//包界面 出售一些物品用到的maikuang，防与baosanjiFlag（装备1）冲突
	/**
	 * Its length of 3 matches baotishicolor below, so the two arrays share one index.
	 */
	String baotishiString[] = { "使用", "", "出售" };
	int baotishicolor[] = new int[3];

	int keyDelay;
	boolean keyLogicFlag; //人物选中时：为true可以对人物进行左右移动选择，false时不可以
	int keyupordown;
	
	boolean querenflag;
	String[] zhuangbeierjiString={"装备","喂养","出售"};  
	boolean zhuangbeiShengJiFlag;
	boolean zhuangbeierjiFlag;
	int zhuangbeierjiSelect;
	boolean zhuangbeisanjiFlag;
	
	/**
	 * The two rows differ in length (4 and 3), so a selection index valid for the first row can
	 * run past the end of the second.
	 */
	String[][] baoerjiString = { { "装备", "喂养", "出售", "多个喂养" },
			{ "使用", "快捷键", "出售" } };
	int baoerjiStringIndex;
	boolean baoerjiFlag;
	int baoerjiSelect;
	boolean baosanjiFlag;
	int baosanjiIndex;
	int baosanjizhuangbeiSelect;
	int baosanjishopNum = 1;
	WuPing[] npc_wp;
	int baolistHangNum = 4;
	int baolistHangBegin;
	boolean multiMoneyNotEnoughFlag;
	
	int zhuangbeiSelect;//用来刷新listVector
	String[] zhuangbeishuxingzi = { "攻击", "防御", "闪避" };
	int leftorright = 0; //用于人物储存时切换是选装备还是背包
	boolean beibaolistFlag; //用来判断是装备菜单还是物品的背包

	/**
	 * Field initialisers read Global once, when the object is built. Later changes to the scene or
	 * screen size do not move this point. The width comes from sceneWidth, while the height comes
	 * from scrHeight.
	 */
	int ux = Global.sceneWidth/2;
	int uy = Global.scrHeight/2;
	Vector listVector;
	Vector zhuangbeilistVector;// 人物二级列表面板，全局列表面板，当前装备列表面板同一个
	int zhuangbeilistBegin;// 人物二级列表界面列表开始的第一格是几 
	int zhuangbeilistNum;// 人物二级列表界面文字行数
	int zhuangbeilistSelect; 
	int listSelect;
	
	String zhuangtaiString[] = { "生命", "怒气", "攻击", "防御", "暴击", "等级", "经验" }; //具体显示级
	int zhuangtaiSelect;//选中虚框的位置
	int zhuangtaihongNum;
	int zhuangtailanNum;
	/**
	 * Each row is one area, s1 to s10, listing its map names. Rows differ in length, from 1 to 16
	 * entries.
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
	/**
	 * Holds one entry per litMap row, in the same order. Each value is the index of the last map
	 * in its row, for example 4 for the five maps of s1 and 15 for the sixteen maps of s8. Rows s9
	 * and s10 hold -1. Keep the lengths and values in step whenever litMap changes.
	 */
	final int[] isBossLm = { 4, 5, 7, 7, 9, 11, 13, 15, -1, -1 };
	int[] LitAction = new int[2];
	int delay;
	int renwulistBegin;
	int renwulistNum = 3;
	int qiusta;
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
	Vector shuomingStringVector = new Vector();
	int shuomingx;
	/**描述说明滚动 文字行数*/
	int kuangHeight;
	int msgkuangHeight;//任务界面引导滚动矩形高度等于任务说明界面
	/**描述说明滚动文字y距原点距离*/
	int ziy;
	/**任务界面引导说明滚动y距原点距离*/
	int msgy;

	Vector msgStringVector = new Vector();
	CollisionArea msgtishikuang;
	CollisionArea msgtoukuang;
	
	/**
	 * Each row holds two corner points. In every row the second point is larger than the first in
	 * both x and y.
	 */
	int[][] continuepointkuang={{25,274,72,299},{172,275,218,298}};
	int[][] maipointkuang={{39,177,85,199},{153,180,206,201}};
	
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
	 * Each pair holds a display name and the map file it maps to.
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
	static public boolean goBackMainMenu = false;
	public InfoManager(SimpleGame ga) {// 构造器
		game = ga;
	}

	/**
	 * Only raises the flag. Whatever reacts to closesave does so elsewhere.
	 */
	public void closeSave() {
		closesave = true;
		System.out.println("----------------------------------------------------closesave");

	}

	/**
	 * Runs once per frame. clearFlag is set back to true at the start of every frame, so a screen
	 * handler that wants key 18 kept must clear the flag again each frame.
	 */
	@Override
	public void logic() {
		clearFlag = true;
		// 教学引导锁定时，返回键以外的取消操作被拦截
		if (Global.Cancel() && MapManager.ui!=null) {
			if (MapManager.ui.getKeyPressCon(101) || !MapManager.ui.getblock()) {
			} else {
				System.out.println("zheeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
				ScFuncLib.showInfo("请按提示操作", true);
                return ;
			}
		}
		// Only the listed screen codes are dispatched. Values 8 and 10 to 12 have no case, so for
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
		}
		// The teaching overlay is not advanced while the ball screen (13) is in its qiusta 2
		// state. On every other screen it runs after the screen logic, so it sees the keys before
		// they are cleared.
		if(!(sta==13&&qiusta==2)){
			if (Global.teachModel && MapManager.ui!=null) {
				MapManager.ui.logic();
			}
		}

		// This reset is skipped for any frame in which a handler set clearFlag to false.
		if (clearFlag) {
			Global.resetKeyState(18);
		}
		
		// Runs on every frame that reaches this point, whatever clearFlag holds.
		Global.resetAllKey();
	}
	
	//小地图图标逻辑
	private void logicLm() {
		if (Global.Up()) {
			litMoveY = litMoveY - 32;
		} else if (Global.Down()) {
			litMoveY = litMoveY + 32;
		} else if (Global.Left()) {
			litMoveX = litMoveX - 32;
		} else if (Global.Right()) {
			litMoveX = litMoveX + 32;
		}
		// Any of these three inputs switches the current subsystem to game.mm. The move above has
		// already been applied in that same frame.
		if (Global.MagicKeys()==0||Global.Cancel()||Global.Confirm()) {
			game.setCurrSys(game.mm, -1, false, true, false);
		}
	}

}
