/*
 * Holds the game's shared static state and helpers. It loads item, mission, NPC, enemy, hero and
 * magic definition tables from bundled resources into static arrays, reads save-slot headers and a
 * small flag record from the record store, and tracks key input as a raw key code plus direction
 * and fire flags. The static initializer at the end runs loadBin once, on first use of the class,
 * then sets hero-related defaults. Input flows from putKeyPressed setting state, through query
 * methods such as Confirm or Up reading it, to putKeyReleased or the reset methods clearing it.
 */
package framework;

import framework.beans.Box;
import framework.beans.EnemyTemplate;
import framework.beans.HeroTemplate;
import framework.beans.Item;
import framework.beans.MagicTemplate;
import framework.beans.Mission;
import framework.beans.Npc;
import framework.map.fight.BBBox;
import framework.map.fight.HeroShuXing;
import framework.map.fight.WuPing;
import framework.map.sprite.Role;
import framework.notifier.Notify;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

public class Global {

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;
	public static final int PACKAGE_SUM = 24;
	public static final String keyWrong = "请按提示操作";
	//not active script.
	public static boolean noneActiveScript;
	
	public static boolean enableSound;

	/**
	 * Serializes nine booleans into record 1 of the smsRmsRoot store: four named flags, the four
	 * expansionSlot entries, then mutilFeed. It overwrites the record if the store already has one
	 * and adds it otherwise. The write order is the read order in loadSms; adding or reordering a
	 * field here without matching it there shifts every later value. Failures are only printed.
	 */
	public static void saveSms() {
		try {
			RecordStore rs = RecordStore.openRecordStore(smsRmsRoot, true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(  );
			DataOutputStream dos = new DataOutputStream( bos );
			dos.writeBoolean(isCheckOk);
			dos.writeBoolean(isCheckOk1111);
			dos.writeBoolean(isshuangbei);
			dos.writeBoolean(zhuangbeicao);
			for(int i=0;i<expansionSlot.length;i++){
				dos.writeBoolean(expansionSlot[i]);
			}
			dos.writeBoolean(mutilFeed);
			byte b[] = bos.toByteArray(  );
			if(rs.getNumRecords()>0){
				rs.setRecord( 1, b, 0, b.length );
			}else{
				rs.addRecord( b, 0, b.length );
			}
			dos.close();
			bos.close();
			rs.closeRecordStore();
			if(Sys.ENABLE_LOG) System.out.println("savesms");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads record 1 back in the same order saveSms wrote it. When the store is new or empty,
	 * getRecord throws, the exception is printed, and every field keeps its current value, so the
	 * static defaults (isCheckOk true, the others false) stand.
	 */
	public static void loadSms() {
		try {
			RecordStore rs = RecordStore.openRecordStore(smsRmsRoot, true);
			byte b[] = rs.getRecord( 1 );
			ByteArrayInputStream bis = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream( bis );
			isCheckOk =dis.readBoolean();
			isCheckOk1111 =dis.readBoolean();
			isshuangbei = dis.readBoolean();
			zhuangbeicao = dis.readBoolean();
			for(int i=0;i<expansionSlot.length;i++){
				expansionSlot[i] = dis.readBoolean();
			}
			mutilFeed = dis.readBoolean();
			if(Sys.ENABLE_LOG) System.out.println("loadsms");
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans the record store names from last to first. listRecordStores returns null when the
	 * MIDlet owns no stores, which yields false.
	 */
	public static boolean haveRecord(String name){
		boolean have=false;
		String nameString[]=RecordStore.listRecordStores();
		if(nameString!= null){
			int ii=nameString.length;
	    	while( --ii >= 0) {
	    		if(nameString[ii].equals(name)){
					have=true;
					break;
	    		}
			}
		} 
		return have;
	}
	
	
	public static int sceneWidth, sceneHeight;

	public static String textMsg[];
	public static String listBoxMsg[];
	public static String choiceSelect1, choiceSelect2;
	public static boolean eventNPC = false;
	public static boolean isStoryScreenActive;
	public static int storyX;
	public static int storyY;
	public final static int KEY_NUM0 = 48;
	public final static int KEY_NUM1 = 49;
	public final static int KEY_NUM2 = 50;
	public final static int KEY_NUM3 = 51;
	public final static int KEY_NUM4 = 52;
	public final static int KEY_NUM5 = 53;
	public final static int KEY_NUM6 = 54;
	public final static int KEY_NUM7 = 55;
	public final static int KEY_NUM8 = 56;
	public final static int KEY_NUM9 = 57;
	public final static int ORG_KEY_NUM0 = KEY_NUM0;
	public final static int ORG_KEY_NUM1 = KEY_NUM1;
	public final static int ORG_KEY_NUM2 = KEY_NUM2;
	public final static int ORG_KEY_NUM3 = KEY_NUM3;
	public final static int ORG_KEY_NUM4 = KEY_NUM4;
	public final static int ORG_KEY_NUM5 = KEY_NUM5;
	public final static int ORG_KEY_NUM6 = KEY_NUM6;
	public final static int ORG_KEY_NUM7 = KEY_NUM7;
	public final static int ORG_KEY_NUM8 = KEY_NUM8;
	public final static int ORG_KEY_NUM9 = KEY_NUM9;

	public final static int KEY_STAR = 42;
	public final static int KEY_POUND = 35;
	public final static int KEY_UP = -1;
	public final static int KEY_LEFT = -3;
	public final static int KEY_RIGHT = -4;
	public final static int KEY_DOWN = -2;
	public final static int KEY_FIRE = -5;
	public final static int KEY_CMDLEFT = -6;
	public final static int KEY_CMDRIGHT = -7;

	public final static int ORG_KEY_STAR = KEY_STAR;
	public final static int ORG_KEY_POUND = KEY_POUND;
	public final static int ORG_KEY_UP = KEY_UP;
	public final static int ORG_KEY_LEFT = KEY_LEFT;
	public final static int ORG_KEY_RIGHT = KEY_RIGHT;
	public final static int ORG_KEY_DOWN = KEY_DOWN;
	public final static int ORG_KEY_FIRE = KEY_FIRE;
	public final static int ORG_KEY_CMDLEFT = KEY_CMDLEFT;
	public final static int ORG_KEY_CMDRIGHT = KEY_CMDRIGHT;

	public static void loadItem() {
		try {

			// The path is built from Sys.defItem. The file starts with an int count and that many
			// header bytes, which are read only to reach the record count that follows. If reading
			// stops early, itemList keeps its full length with null entries past the failure
			// point.
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defItem
					+ ".bin");
			int len = din.readInt();
			int types[] = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int size = din.readInt();
			itemList = new Item[size];
			for (int i = 0; i < size; i++) {
				itemList[i] = new Item();
				itemList[i].read(din);
			}
			din.close();

		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadMagic() {
		try {

			// Same layout as loadItem but at a fixed path; the header bytes are consumed before
			// the template count.
			DataInputStream din = Tool.getDataInputStream("/rpg/def/Magic.bin");
			int len = din.readInt();
			int types[] = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int size = din.readInt();
			magics = new MagicTemplate[size];
			for (int i = 0; i < size; i++) {
				magics[i] = new MagicTemplate();
				magics[i].read(din);
			}
			din.close();

		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadEnemy() {
		try {

			// Same header-then-count layout. Each EnemyTemplate reads its own fields from the
			// shared stream, so their read order decides where the next template starts.
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defEnemy
					+ ".bin");
			int len = din.readInt();
			int types[] = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int size = din.readInt();
			enemys = new EnemyTemplate[size];
			for (int i = 0; i < size; i++) {
				enemys[i] = new EnemyTemplate();
				enemys[i].read(din);
			}
			din.close();

		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadHero() {
		try {

			// Same header-then-count layout as the other template loaders.
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defHero
					+ ".bin");
			int len = din.readInt();
			int types[] = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int size = din.readInt();
			heros = new HeroTemplate[size];
			for (int i = 0; i < size; i++) {
				heros[i] = new HeroTemplate();
				heros[i].read(din);
			}
			din.close();

		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadNpc() {
		try {

			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defNpc
					+ ".bin");
			// This format starts with a single UTF string instead of a byte header. It is skipped,
			// then each NPC takes three consecutive UTF strings.
			din.readUTF();

			int size = din.readInt();
			npcList = new Npc[size];
			for (int i = 0; i < size; i++)
				npcList[i] = new Npc(din.readUTF(), din.readUTF(), din.readUTF());
			din.close();

		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadMission() {
		try {
			int dataLen;
			MissionBean row;

			DataInputStream din = Tool.getDataInputStream("/rpg/def/"
					+ Sys.defMission + ".bin");
			int len = din.readInt();
			// Unlike the other loaders, the header bytes are kept in the static types field.
			types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			dataLen = din.readInt();
			missions = new Mission[dataLen];
            for(int i=0;i<dataLen;i++){
				// Fields are read in file order: id, type, name, description, target, reward.
				// state is not in the file, so every mission starts at state 0, and getNowMission
				// finds none until something sets a state to 1.
				row = new MissionBean();
				row.id = din.readInt();
				row.type = din.readInt();
				row.name=din.readUTF();
				row.description=din.readUTF();
				row.target=din.readUTF();
				row.reward=din.readUTF();
				missions[i]  = new Mission(row);
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadBox() {
		try {

			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defBox
					+ ".bin");
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int sum = din.readInt();
			boxList = new Box[sum];
			for (int i = 0; i < boxList.length; i++) {
				// Each Box is given its array index before reading its fields.
				boxList[i] = new Box(i);
				boxList[i].read(din);
			}
			din.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** whether loaded or not */
	public static boolean loaded;

    /** load all */
	public static void loadBin() {
		// loaded is set before any loader runs, so a second call returns immediately even if a
		// loader failed. Each loader catches its own exceptions, so one bad file does not stop the
		// rest.
		if (!loaded) {
			loaded = true;

			// Runs before the loaders, which build resource paths from Sys fields such as defItem
			// and defEnemy.
			Sys.loadSetting();

			loadItem();
			loadMission();
			loadNpc();
			loadEnemy();
			loadHero();
			loadMagic();
			// Checks each save slot, named rmsRoot followed by the slot index from 0 to maxRMSLoc
			// - 1.
			for (int i = 0; i < maxRMSLoc; i++) {
				rmsExists[i] = rmsExists(i, rmsRoot + i);
			}
		}
	}

	/** 读取存档头信息, 存档不存在时填入空记录并返回false */
	public static boolean rmsExists(int num, String name) {
		// A slot's record 1 holds a UTF date, a UTF time, an int level and an int save point, in
		// that order. The level is kept as display text with a label prefix rather than as a
		// number.
		boolean exists = true;
		try {
			// 不创建, 存档不存在时抛出异常
			RecordStore.openRecordStore(name, false).closeRecordStore();
			// Reopened with create true. This cannot make a new store, because the line above
			// already threw if the store was absent.
			RecordStore rs = RecordStore.openRecordStore(name, true);
			byte b[] = rs.getRecord( 1 );
			DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
			rmsDate[num] = din.readUTF();
			rmsTime[num] = din.readUTF();
			rmsDengJi[num] = "等级:" + din.readInt();
			saveWhere[num] = din.readInt();
			if(Sys.ENABLE_LOG) System.out.println(name + " exists:" + rmsDate[num]);
			rs.closeRecordStore();
		} catch (Exception e) {
			// Any failure lands here, whether a missing store, a missing record or truncated data,
			// so a corrupt slot is reported the same as an empty one, with a placeholder label.
			rmsDate[num] = "无记录";
			rmsTime[num] = "";
			rmsDengJi[num] = "";
			saveWhere[num] = 0;
			exists = false;
		}
		return exists;
	}

	public static Item itemList[];
	public static int types[];

	public static MissionBean datas[];
	/**
	 * Plain holder for one mission row as read by loadMission; state is the only field not filled
	 * from the file.
	 */
	public static class MissionBean {
		public int id, type, state;
		public String name, description, target, reward;
	}
	
	public static int focusMoveX;
	public static int focusMoveY;
	public static int focusNpc;

	/** missions data */
	public static Mission missions[];
	public static MagicTemplate magics[];
	public static EnemyTemplate enemys[];
	public static HeroTemplate heros[];
	public static int money = 0;
	public static Npc npcList[];
	public static Box boxList[];
	public static int textBoxNPC;
	public static int textState;
	public static boolean isTextBoxActive;
	public static boolean isListBoxActive;
	public static boolean isChoiceActive;
	public static int HeroMoney = 0;
	public static boolean traliarmodel = false;

	public static boolean skillTeachFin = false;
	public static boolean skill_lock1, skill_lock2, skill_lock3;

	/**
	 * find now mission
	 * 
	 * @return index of the current mission, -1 if none
	 */
	public static int getNowMission() {
		// Scans from the last mission down, so with several missions at state 1 the highest index
		// wins. missions must be loaded first, or this throws NullPointerException.
		for (int i = missions.length - 1; i >= 0; i--) {
			if (missions[i].missionbean.state == 1)
				return i;
		}
		return -1;
	}
    
	//shutdown.
	public static boolean shutDown = false;
	public static boolean isPause = false;

	//font.
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static int fontHeight = Global.font.getHeight();
	/**
	 * Character width is measured on one CJK glyph.
	 */
	public static int fontWidth = Global.font.stringWidth("啊");
	public static Font fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public static Font fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	public static void setFps(int fps) {
		// Converts frames per second to milliseconds per frame with integer division: 30 gives 33
		// and 60 gives 16. An fps of 0 throws ArithmeticException.
		Sys.INTERVAL = 1000 / fps;
	}

	public static void setFrameDuration(int duration) {
		Sys.INTERVAL= duration;
	}
	
    /** 标准化键值码, 未识别的键返回0 **/
	public static int standardKey(int key) {
		// Every ORG_ constant equals its KEY_ counterpart, so recognized codes come back unchanged
		// and any other code becomes 0. For example, -5 stays -5 while 65 returns 0.
		switch (key) {
		case KEY_UP:
			return ORG_KEY_UP;
		case KEY_DOWN:
			return ORG_KEY_DOWN;
		case KEY_LEFT:
			return ORG_KEY_LEFT;
		case KEY_RIGHT:
			return ORG_KEY_RIGHT;
		case KEY_FIRE:
			return ORG_KEY_FIRE;
		case KEY_CMDLEFT:
			return ORG_KEY_CMDLEFT;
		case KEY_CMDRIGHT:
			return ORG_KEY_CMDRIGHT;
		case KEY_NUM0:
			return KEY_NUM0;
		case KEY_NUM1:
			return KEY_NUM1;
		case KEY_NUM2:
			return KEY_NUM2;
		case KEY_NUM3:
			return KEY_NUM3;
		case KEY_NUM4:
			return KEY_NUM4;
		case KEY_NUM5:
			return KEY_NUM5;
		case KEY_NUM6:
			return KEY_NUM6;
		case KEY_NUM7:
			return KEY_NUM7;
		case KEY_NUM8:
			return KEY_NUM8;
		case KEY_NUM9:
			return KEY_NUM9;

		case KEY_POUND:
			return ORG_KEY_POUND;
		case KEY_STAR:
			return ORG_KEY_STAR;
		default:
			return 0;
		}
	}
	
	public static boolean keyUp, keyDown, keyLeft, keyRight, keyFire;

	public static final boolean Up() {
		return keyUp;
	}

	public static final boolean Down() {
		return keyDown;
	}

	public static final boolean Left() {
		return keyLeft;
	}

	public static final boolean Right() {
		return keyRight;
	}

	public static void resetFire() {
		keyFire = false;
	}

	public static void resetUp() {
		keyUp = false;
	}

	public static void resetDown() {
		keyDown = false;
	}

	public static void resetLeft() {
		keyLeft = false;
	}

	public static void resetRight() {
		keyRight = false;
	}

	/** 重置所有方向键和确认键 */
	public static void resetAllKey() {
		resetUp();
		resetDown();
		resetLeft();
		resetRight();
		resetFire();
	}

	public static final boolean Fire() {
		return keyFire;
	}

	public static int keyState;
	public static final boolean Confirm() {
		// Fire, numeric 5 and the left soft key all count as confirm.
		return keyState == KEY_FIRE || keyState == ORG_KEY_NUM5 || keyState == KEY_CMDLEFT;
	}
    /**左功能键已按下**/
	public static final boolean LeftCmd() {
		return keyState == KEY_CMDLEFT;
	}
	public static final boolean Cancel() {
		return  keyState == KEY_CMDRIGHT;
	}

	public static final boolean Star() {
		return keyState == ORG_KEY_STAR;
	}

	public static final boolean Pound() {
		return keyState == ORG_KEY_POUND;
	}

	public static final int MagicKeys() {
		// Only keys 1, 3, 7, 9 and 0 map to their digit. Any other keyState, including 0 for no
		// key, gives -1, so the 0 key stays distinct from no key.
		switch (keyState) {
		case ORG_KEY_NUM1:
			return 1;
		case ORG_KEY_NUM3:
			return 3;
		case ORG_KEY_NUM7:
			return 7;
		case ORG_KEY_NUM9:
			return 9;
		case ORG_KEY_NUM0:
			return 0;
		}
		return -1;
	}

	public static final boolean AnyKey() {
		// keyState is 0 after a release or resetKeyState, and standardKey maps unknown keys to 0,
		// so those never count.
		return keyState != 0;
	}

	/**
	 * 重置按键
	 */
	public static void resetKeyState(int index) {
		// Clears SimpleGame's pressed flag and queued keys as well as keyState, but leaves the
		// direction and fire flags set; resetAllKey clears those.
		SimpleGame.keyPressed = false;
		SimpleGame.tempKey.removeAllElements();
		keyState = 0;
	}

	//key press
	public static void putKeyPressed(int key) {
		// keyState holds the last pressed code, while the flags accumulate: pressing up then left
		// leaves both keyUp and keyLeft true until a release. Numeric 2, 4, 6, 8 and 5 act as the
		// directions and fire.
		keyState = key;
		switch (key) {
		case ORG_KEY_FIRE:
		case ORG_KEY_NUM5:
			keyFire = true;
			break;
		case ORG_KEY_UP:
		case ORG_KEY_NUM2:
			keyUp = true;
			break;
		case ORG_KEY_DOWN:
		case ORG_KEY_NUM8:
			keyDown = true;
			break;
		case ORG_KEY_LEFT:
		case ORG_KEY_NUM4:
			keyLeft = true;
			break;
		case ORG_KEY_RIGHT:
		case ORG_KEY_NUM6:
			keyRight = true;
			break;
		}
	}

	//key release
	public static void putKeyReleased(int key) {
		// Any release clears keyState and all five flags at once, whichever key was released.
		keyState = 0;
		keyDown = keyUp= keyLeft = keyRight = keyFire =  false;
		
	}

	public static void setEnemyLogicFlag(boolean enemyLogicFlag) {
		Global.enemyLogicFlag = enemyLogicFlag;
	}

	public static void setEnemyBuSiFlag(boolean b) {
		enemyBuSiFlag = b;
	}
	
	public static boolean enemyLogicFlag = true;
	
    public static int scanKey;
    public static boolean scaning;

	public static Notify currNotify;

	/**time when notify poppoed(system time)*/
	public static long notifyStartTime;
	public static boolean notifing;

	/** all ItemBox ui list */
	public static Vector uiItem = new Vector();
	public static Vector notify = new Vector();

	public static int scrWidth = 640;
	public static int scrHeight = 360;

	public static boolean loadEnd = true;

	public static boolean autoChiYao = true;  // default is true
	
	public static boolean isshuangbei = false;
	public static boolean zhuangbeicao = false;

	public static boolean multiPoint = false;
	
	public static int[] colorArray;

	public static int[] colorLoc;
	public static boolean isCheckOk = true;
	
	public static boolean isCheckOk1111 = false;
	
	/**
	 * Four flags persisted by saveSms and loadSms in index order. Changing the length changes the
	 * saved record size and misaligns reads of records written with the old length.
	 */
	public static boolean[] expansionSlot = new boolean[4];
	public static final int[] EXPANSINON_SLOT_ID = new int[]{1,3,5,7};
	public static boolean mutilFeed  = false;
	
	public static Role walkHero;
	public static Role hero;//主角
	
	public static Hashtable sconst = new Hashtable();//存储一些常量信息  
	
	public static WuPing heroZhuangBeiArray[] = new WuPing[8];//主角装备

	public static int[] heroMoFaJian = new int[4];

	public static int daoDengJi=0;
	public static int daoJingYan=98;

	public static int kuaijieXingWuId=120;
	public static int kuaijieJingWuId=125;


	public static int[] kuaijielengqueTime =new int[6];// 快捷技能冷却时间
	
	/**
	 * Slot stores are named rmsRoot plus the slot number; smsRmsRoot names the separate store used
	 * by saveSms and loadSms.
	 */
	public static  String rmsRoot = "ahzml_";
	public static  String smsRmsRoot = "ahzml_sms";
	/**
	 * Sizes every per-slot array below. They are created with this value, so changing it at run
	 * time does not resize them.
	 */
	public static int maxRMSLoc = 3;
	public static boolean[] rmsExists = new boolean[maxRMSLoc];
	public static String[] rmsDate = new String[maxRMSLoc];
	public static String[] rmsTime = new String[maxRMSLoc];
	public static String[] rmsDengJi = new String[maxRMSLoc];
	public static int[] saveWhere = new int[maxRMSLoc];//存储档点信息
	
	public static int nextRenWuMapId = 3;
	public static int nowRenWuMapVisibleId = 0;

	public static int saveGameInWhere = 0;
	
	public static BBBox herobox ;//人物碰撞盒

	public static boolean teachModel = false;
	public static boolean needInitHero = false;
	public static boolean isShowBlock = false;
	
	public static int[][] mnKeyInTeach = new int[][]{//教学模式中的操作记录
		{ 6, 4, 2, 8, 5 },  //index 0
		{ 100, 6, 6, 5, 8, 5, 5, 5, 101, 101 }, //index 1
		{ 100, 6, 6, 5, 8, 5, 8, 5, 101, 101 }, //index 2
		{ 5, 5, 5, 5, 5, 5 }, //index 3
		{ 100, 6, 6, 6, 5, 8, 8, 5, 5, 101, 101 }, //index 4
		{ 1, 3, 7, 9 } //index 5
	};

	public static boolean enemyBuSiFlag;
	public static HeroShuXing heroShuXing;

	static {
		// Static initializers run in textual order, so every field above already exists here,
		// including the rmsExists arrays that loadBin fills. Moving this block above them would
		// make loadBin hit null arrays.
		loadBin();
		herobox = new BBBox();
		// Every magic slot starts at -1.
		for(int i=0;i<heroMoFaJian.length;i++)heroMoFaJian[i]=-1;
		heroShuXing = new HeroShuXing();
		heroShuXing.init(0, 20);
		for (int i = 0; i < kuaijielengqueTime.length; i++) {
			// Each of the six cooldown entries starts at -5.
			kuaijielengqueTime[i] = -5;
		}
		enemyBuSiFlag = false;
	}
}
