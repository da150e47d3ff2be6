package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.perspective.PMap;
import framework.util.Tool;
import java.lang.reflect.Array;
import javax.microedition.lcdui.Image;

/**
 * Menu subsystem. init() reads every panel's layout rectangles from frames of the UI_con02 sprite,
 * and setSta() switches panels and resets the selection state of the panel being entered.
 */
public class InfoManager implements SubSys {
	/**
	 * Current panel. setSta handles 0–7, 15 and 16; init leaves it at 13 without going through
	 * setSta.
	 */
	public int sta;
	
	int qiuSelect;
	int savegameSelect;
	int baoSelect, renwuSelect;
    
    Image jinengicon;
	//界面出现
    WuPing nowWu;
    WuPingGe nowWuPingGe;
	Playerr qiu;//ui_con01
	Playerr icon;//ui_con06
	Playerr ag;//ui_con02
	Playerr[][] dian;//ui_con02的小点点
	Playerr ren;//单个角色动画N00
    
	//乒乓球位置
	CollisionArea [] qiukuang;


	//人物状态位置		
	int zhuangtaihongNum, zhuangtailanNum;
	CollisionArea zhuangtaiqiankuang,zhuangtaihongyaokuang,zhuangtailanyaokuang;
	CollisionArea zhuangtaihongyaostringkuang,zhuangtailanyaostringkuang;
    
	//装备位置
	CollisionArea zhuangbeitoukuang, zhuangbeijingyantiaokuang, zhuangbeijingyanstringkuang, zhuangbeijingyanzhikuang, zhuangbeidengjistringkuang, zhuangbeidengjizhikuang, zhuangbeishuomingkuang;
	CollisionArea[] zhuangbeilistkuang;
	
	//装备升级
	CollisionArea zhuangbeierjitoukuang;
	CollisionArea[] zhuangbeierjilistkuang;
	CollisionArea zhuangbeisanjizhuangbeitoukuang, zhuangbeisanjizhuangbeishuomingkuang, zhuangbeisanjizhuangbeigundongkuang;
	CollisionArea[] zhuangbeisanjizhuangbeilistnamekuang,zhuangbeisanjizhuangbeilisticonkuang;
	CollisionArea zhuangbeisanjishoptoukuang, zhuangbeisanjishoptishikuang, zhuangbeisanjishopqiankuang;
	
	
	//包裹位置
	CollisionArea baotoukuang, baoqiankuang, baoshuomingkuang,baogundongkuang;
	CollisionArea[] baolistkuang;

	//二级包袱位置
	CollisionArea baoerjitoukuang;
	CollisionArea[] baoerjilistkuang;
	CollisionArea baoerjitoukuang1;
	CollisionArea[] baoerjilistkuang1;
	
	CollisionArea baosanjizhuangbeitoukuang;
	CollisionArea[] baosanjizhuangbeilistkuang;
	CollisionArea baosanjizhuangbeidengjistringkuang,baosanjizhuangbeidengjizhikuang,baosanjizhuangbeijingyanstringkuang,baosanjizhuangbeijingyanzhikuang;
	CollisionArea baosanjizhuangbeijingyantiaokuang;
	
	
	CollisionArea baosanjishoptoukuang,baosanjishopnamekuang,baosanjishopnumstringkuang,baosanjishopnumzhikuang;
	CollisionArea baosanjishopqianstringkuang,baosanjishopqianzhikuang;
	//技能位置
	CollisionArea jinengtoukuang, jinengqiankuang;
	CollisionArea[] jinengiconkuang;
	CollisionArea[] jinengshengjikuang, jinengshezhikuang;
	CollisionArea[][] jinengdiankuang;
	
	CollisionArea jinengguandongkuang, jinengshuomingkuang;

	//魔法强化位置
	CollisionArea jinengerjitoukuang;
	CollisionArea[] jinengerjilistkuang;
	
	//任务内容位置
	CollisionArea renwutoukuang, renwushuomingkuang, renwugundongkuang;
	CollisionArea[] renwunamekuang, renwugoukuang;
	
	//杂货店位置
	CollisionArea shoptoukuang, shopshuomingkuang,shopqiankuang;
	CollisionArea[] shoplistkuang;
	
	CollisionArea shopgundongkuang;
	CollisionArea shoperjishoptoukuang,shoperjishopnamekuang,shoperjishopnumstringkuang,shoperjishopnumzhikuang;
	CollisionArea shoperjishopqianstringkuang,shoperjishopqianzhikuang;
	
	//设置、记录、声音位置
	CollisionArea systoukuang, syserjicundangtoukuang;
	CollisionArea[] syslistkuang;
	CollisionArea[] syserjicundangstringkuang,syserjicundangzhikuang;
	CollisionArea musictishitoukuang;
	CollisionArea[] musictishilistkuang;
	CollisionArea[] savegamestringkuang,savegamezhikuang;
	CollisionArea savegametoukuang; 
	CollisionArea msgtoukuang;
	CollisionArea msgtishikuang;
	
	//帮助位置
	
	CollisionArea helptoukuang, helpshuomingkuang, helpgundongkuang;
	
	long teachDelayTimeStart;

	@Override
	public void init() {
		zhuangbeiShengJiFlag = false;
		qiu = new Playerr("/rpg/sprite/UI_con01");
		icon = new Playerr("/rpg/sprite/UI_con06");
		// The ball menu positions come from frame 7 of UI_con01, not from UI_con02 like the other
		// panels.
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
		// The quick-use item counts are read here and again in setSta(0), so the status panel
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
		// Equipment slot 0 may be empty (null), in which case a fixed text is shown instead of the
		// item description.
		if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null)
			shuomingChuLi(Global.heroZhuangBeiArray[zhuangbeiSelect].shuomingString, zhuangbeishuomingkuang.width);
		else
			shuomingChuLi("\u672a\u88c5\u5907\u5b9d\u77f3", zhuangbeishuomingkuang.width);
		// selectTouFlag is toggled between sections here, but only the value set at the end of
		// init remains.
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
		// With an empty bag, nowWu and nowWuPingGe are not set here. Later, nowWu is overwritten
		// by the shop branch whenever mai3Vector has items, since both panels share this field.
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
		// Frame 12 is read again for the shop's second-level panel; both dialogs share one layout.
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
		int[] dianKuangDims = {3, 5};
		// Array.newInstance with {3, 5} gives a full 3×5 array like new CollisionArea[3][5]. Every
		// cell stays null until the loop below fills it.
		jinengdiankuang = (CollisionArea[][]) Array.newInstance(CollisionArea.class, dianKuangDims);
		int i;
		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				// Each skill row is 8 areas after the previous one, so the dots are row 0 → areas
				// 8–12, row 1 → 16–20, row 2 → 24–28. This matches the icon (5, 13, 21), upgrade
				// (6, 14, 22) and set (7, 15, 23) areas.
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
		int[] dianDims = {3, 5};
		// One separate Playerr per dot, so 15 instances load the same UI_con02 sprite.
		dian = (Playerr[][]) Array.newInstance(Playerr.class, dianDims);
		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				dian[i][j] = new Playerr("/rpg/sprite/UI_con02");
			}
		}
		jinengSelect = 0;
		jinenglistBegin = 0;
		// The selection index is halved to get the magic index, so selections 0 and 1 both
		// describe magic 0. Global.magics[0] must exist.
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
		// Global.missions[0] and its missionbean must be non-null when init runs.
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
		// mai3Vector is filled only by setSta(5), so this description is prepared only if the shop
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
		selectTouFlag = true;
		// The starting panel is set directly, so none of the per-state resets in setSta run.
		// teachDelayTimeStart marks when this state began.
		sta = 13;
		teachDelayTimeStart = System.currentTimeMillis();
	}

	/**
	 * isHaveGame is cleared on every switch and set again only by state 16. States not listed keep
	 * their previous selections.
	 */
	public void setSta(int s) {
		isHaveGame = false;
		sta = s;
		switch (sta) {
		case 0:
			zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
			zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
			selectTouFlag = true;
			break;
		case 1:
			zhuangbeiSelect = 0;
			shuomingChuLi("", zhuangbeishuomingkuang.width);
			selectTouFlag = true;
			break;
		case 2:
			baoSelect = 0;
			shuomingChuLi("\u65e0\u9053\u5177", baoshuomingkuang.width);
			baolistHangBegin = 0;
			selectTouFlag = true;
			shuomingChuLi("", baoshuomingkuang.width);
			break;
		case 3:
			jinengSelect = 0;
			jinenglistBegin = 0;
			shuomingChuLi("", baoshuomingkuang.width);
			break;
		case 4:
			renwuSelect = 0;
			renwulistBegin = 0;
			selectTouFlag = true;
			shuomingChuLi("", renwushuomingkuang.width);
			break;
		case 5:
			//商店列出除29号以外的0~129号物品
			mai3Vector.removeAllElements();
			// The vector is emptied first so that re-entering the shop does not append a second
			// copy. The loop yields 129 items. After index 29 the positions shift by one, so
			// element 29 is WuPing(30) and element 128 is WuPing(129).
			for (int i = 0; i <= 129; i++) {
				if (i != 29) {
					WuPing wp = new WuPing(i);
					mai3Vector.addElement(wp);
				}
			}
			shopSelect = 0;
			shuomingChuLi("", shopshuomingkuang.width);
			break;
		case 6:
			savegameSelect = 0;
			selectTouFlag = true;
			readSelect = 0;
			break;
		case 7:
			sysSelect = 0;
			selectTouFlag = true;
			break;
		case 15:
			helpOffy = 0;
			break;
		case 16:
			// The map sprite is loaded once, on the first entry into state 16, and reused
			// afterwards.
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
	 * Finds the first (i, j) whose litMap entry is a prefix of the current map name and stores it
	 * in LitAction. Because this is a prefix match, an earlier, shorter entry wins over a later,
	 * longer one. If nothing matches, LitAction keeps its previous value.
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
			// The inner break only leaves the j loop, so this flag stops the outer scan at the
			// first match.
			if(foundAction)break;
		}
	}
}
