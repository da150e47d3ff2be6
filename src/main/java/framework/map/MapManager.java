/*
 * Runs the map screen as one subsystem: each frame logic() acts on the current state and paint()
 * draws the matching screen. In the normal state it checks map events, reads keys for the main
 * hero, moves every role, and then updates enemies, effects, projectiles and drops held in shared
 * Vectors. Other states cover the revive prompt, a paid-items menu and a hand-off to game over.
 * Purchases from that menu and from two Android dialog Handlers all go to send_Set, which calls
 * GameInterface.doBilling; the callback applies the reward from payType in smsLogic, or leaves the
 * revive wait in smsFile. Rain, snow and fog overlays are set up by setEffect and drawn after the
 * map.
 */
package framework.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.ActionGroup;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.event.Event;
import framework.map.fight.AHero;
import framework.map.fight.DanClass;
import framework.map.fight.DiaoWu;
import framework.map.fight.Enemy;
import framework.map.fight.FightXiaoGuo;
import framework.map.fight.HeroShuXing;
import framework.map.fight.InfoManager;
import framework.map.fight.WuPing;
import framework.map.fight.someStaticData;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.storage.DataBase;
import framework.user.ui.UserInterface;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapManager implements SubSys {
	/**
	 * Set as the last step of the constructor; the static dialog Handlers reach the manager only
	 * through it, so a MapManager must exist before they get a message.
	 */
	public static MapManager instance;
	/** 主流程状态：正常 */
	public static final int NORMAL = 0;

	/** 主流程状态：死亡 */
	public static final int DEAD = 1;

	/** 主流程状态：开始 */
	public static final int begin = 2;

	/** 主流程状态：计费菜单 */
	public static final int JIFEI = 3;
	/** 主流程状态：主角死亡 */
	public static final int HERODEAD = 118;

	private static final String heroScript = "hero";
	/**
	 * 付费信息
	 */
	public final int PAY_ACTIVE = 0;
	/**
	 * send_Set turns codes 1 to 5 into the billing codes "001" to "005", and smsLogic uses the
	 * same numbers to pick the reward once payment succeeds.
	 */
	public final int PAY_BANNA = 1;
	public final int PAY_HEART = 2;
	public final int PAY_GOLD = 3;
	public final int PAY_SILVER = 4;
	public final int PAY_LIVE = 5;

	/** main system */
	public SimpleGame game;

	/** 地图管理器 */
	public PMap map;

	/** 用户界面 */
	public static UserInterface ui;

	/** 实体索引 */
	public Entity entity;

	/**
	 * While true, caseNormal only plays pausePlayerr's action and returns, so input, events and
	 * role movement stop until the last frame turns it off through setBossOverPause.
	 */
	public boolean bossOverPause = false;

	/** all heroes */
	public Role[] heroes;
	/**
	 * initHero sizes the heroes array from this; with the value 1 the follow chain in
	 * setMainHeroId has no followers.
	 */
	public int heroSum = 1;
	/** current state */
	public int state;
	/** main hero id */
	public int mainHeroId;

	/**
	 * enemyLogic sets this to any boss still in enemyVector on every frame, and sets it to null
	 * whenever any enemy is cleared, boss or not.
	 */
	public Enemy fightingBoss;

	public boolean showBossHpBar;
	public String showBossName;
	public int showBossHpValue;

	/**
	 * enemyLogic subtracts one for each cleared enemy; at zero or below it opens the map jumper,
	 * and above zero it closes it.
	 */
	public int EnemyTotal;
	public int blurIndex;
	public boolean gameover = false;

	/**
	 * 测试用的初始装备栏
	 */
	int[] initZB = new int[] { 29, 59, 59, 89, 89, 119, 119 };

	/**
	 * 测试时敌人的ID
	 */
	int testEnemyId = 6;
	int testNum = 0;
	Enemy testEnemy;

	/**
	 * Walked once per frame by enemyLogic, which runs each enemy and tests hits in both directions
	 * with the main hero.
	 */
	public Vector enemyVector = new Vector();
	/**
	 * Walked by xiaoguoLogic; an effect leaves both this Vector and map.roleList once it is over
	 * or off screen.
	 */
	public Vector xiaoguoVector = new Vector();
	/**
	 * Projectiles walked by xiaoguoLogic; isWho 1 ones hit the hero and isWho 0 ones hit enemies.
	 */
	public Vector danVector = new Vector();
	/**
	 * Drops walked by xiaoguoLogic; a finished drop adds its item to the bag and is then removed.
	 */
	public Vector diaowuVector = new Vector();
	/**
	 * Scratch list shared by enemyLogic and each pass of xiaoguoLogic: items are queued here while
	 * a Vector is being walked and removed afterwards, and the list is emptied after every pass so
	 * that one pass never removes another pass's entries.
	 */
	Vector xiaoguoShiTiVector = new Vector();

	/**
	 * Three-line pickup message queue: index 2 holds the newest text, and the matching
	 * diaowutishiDelay entry counts the paints left before it is hidden.
	 */
	String diaowutishi[] = new String[] { "", "", "" };
	int diaowutishiDelay[] = new int[3];
	/**
	 * Only fightEffect2 and fightEffect3 are created, in tempXiaoGuoInit.
	 */
	FightXiaoGuo fightEffect6;
	FightXiaoGuo fightEffect5;
	FightXiaoGuo fightEffect4;
	FightXiaoGuo fightEffect3;
	FightXiaoGuo fightEffect2;

	public int blur = -1;
	/**
	 * Both Handlers test for the same what value, so which dialog appears depends on which Handler
	 * the message is sent to.
	 */
	public static final int SHOW_DIALOG = 1000000;
	public static final int SHOW_DIALOG1 = 1000000;
	public int amount[] = new int[] { 100, 103, 106, 109, 112, 114, 116 };

	/**
	 * handler1's yes button picks the purchase from this: 1 buys through jifei2, 2 through jifei3
	 * unless isshuangbei is set, and 3 through jifei4 unless zhuangbeicao is set; any other value
	 * only runs Global.loadSms.
	 */
	public static int ZhongLi = -1;

	/**
	 * 询问是否开启关卡的对话框
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Yes starts the PAY_ACTIVE billing through jifei1; No clears the global dialog flags
			// and returns to the cover screen.
			if (msg.what == SHOW_DIALOG) {
				AlertDialog dlg = new AlertDialog.Builder(
						ShanZhaiActivity.getInstance()).create();
				dlg.setTitle("提示");
				dlg.setMessage("是否开启关卡！ ");
				// 屏蔽返回键
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Returning true for BACK consumes the key, so the dialog can only be
						// closed with one of its two buttons.
						return keyCode == KeyEvent.KEYCODE_BACK;
					}
				});
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						MapManager.instance.jifei1();
					}
				};
				dlg.setButton("是", lis);
				DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Clears the text box, choice, list box, story and notification flags so
						// that none stays active after backtoMainMenu switches to the cover.
						SimpleGame.instance.info.sysreturnmainmenu = false;
						Global.isTextBoxActive = false;
						Global.isChoiceActive = false;
						Global.isListBoxActive = false;
						Global.isStoryScreenActive = false;
						Global.currNotify.isShow = false;
						Global.notifing = false;
						MapManager.instance.backtoMainMenu();
					}
				};
				dlg.setButton2("否", lis2);
				dlg.show();
			}
		}
	};

	/**
	 * 询问是否进入购买界面的对话框
	 */
	public static Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_DIALOG1) {
				AlertDialog dlg = new AlertDialog.Builder(
						ShanZhaiActivity.getInstance()).create();
				dlg.setTitle("提示");
				dlg.setMessage("是否进入购买界面！ ");
				// 屏蔽返回键
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return keyCode == KeyEvent.KEYCODE_BACK;
					}
				});
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// loadSms runs before the isshuangbei and zhuangbeicao checks below, which
						// then decide whether the purchase is offered or shown as already bought.
						Global.loadSms();
						switch (MapManager.ZhongLi) {
						case 1:
							MapManager.instance.jifei2();
							break;
						case 2:
							if (!Global.isshuangbei) {
								MapManager.instance.jifei3();
							} else
								ScFuncLib.showInfo("已购买", true);
							break;
						case 3:
							if (!Global.zhuangbeicao) {
								MapManager.instance.jifei4();
							} else
								ScFuncLib.showInfo("已购买", true);
							break;
						}
					}
				};
				dlg.setButton("是", lis);
				DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton2("否", lis2);
				dlg.show();
			}
		}
	};

	/**
	 * The order matters: Entity and PMap get this manager before anything else runs, the begin
	 * state makes the first logic() call switch to NORMAL, and instance is published only after
	 * all fields are set.
	 */
	public MapManager(SimpleGame g) {
		game = g;

		entity = new Entity(this);
		map = new PMap(this);
		state = MapManager.begin;
		tempXiaoGuoInit();
		instance = this;
	}

	/**
	 * The null test makes later calls no-ops, so the two effects are created once per manager.
	 */
	private void tempXiaoGuoInit() {
		if (fightEffect2 == null) {
			fightEffect2 = new FightXiaoGuo(0, null, null, null);
			fightEffect2.init(2, 0, 0, 0, 0, "A_13");
			fightEffect3 = new FightXiaoGuo(0, null, null, null);
			fightEffect3.init(2, 0, 0, 0, 0, "A_09");
		}
	}

	/**
	 * 注册主角
	 * 
	 * 判断当前是否处于新手教学模式中
	 */
	public void initHero() {
		// 如果在新手教学模式中。设置默认的初始数值
		if (Global.teachModel) {
			// The tutorial preset still goes on to build the heroes below, whereas the normal
			// reset returns first, leaving heroes as it was; getMainHero returns null while no
			// array has ever been built.
			initHeroTeachInfo();
		} else if (Global.needInitHero) {
			initHeroNomInfo();
			return;
		}
		// 初始化主角形象
		heroes = new Role[heroSum];
		for (int i = 0; i < heroSum; i++) {
			heroes[i] = new AHero(i, null, entity, map);
			heroes[i].setMoveStyle(Role.MOVE_STAND);
			heroes[i].setVisible(false);
		}

		// walkHero points at hero 0 here, whatever mainHeroId holds, until setMainHeroId or
		// setHero repoints it.
		Global.walkHero = heroes[0];
	}

	/**
	 * Level handed to heroShuXing.init: 0 for a normal start and 59 for the tutorial preset.
	 */
	int HeroLevel;

	/**
	 * 设置英雄的默认初始数据
	 */
	private void initHeroNomInfo() {

		// Puts all eleven magics (indices 0 to 10) back to level 0 before the stats are rebuilt.
		HeroLevel = 0;
		Global.magics[0].currentLv = 0;
		Global.magics[1].currentLv = 0;
		Global.magics[2].currentLv = 0;
		Global.magics[3].currentLv = 0;
		Global.magics[4].currentLv = 0;
		Global.magics[5].currentLv = 0;
		Global.magics[6].currentLv = 0;
		Global.magics[7].currentLv = 0;
		Global.magics[8].currentLv = 0;
		Global.magics[9].currentLv = 0;
		Global.magics[10].currentLv = 0;

		Global.heroShuXing.init(0, HeroLevel);
		// Empties every equipment slot, slot 0 included.
		for (int i = 0; i < Global.heroZhuangBeiArray.length; i++) {
			Global.heroZhuangBeiArray[i] = null;
		}
		Global.daoDengJi = 0;
		Global.daoJingYan = 0;
		Global.skill_lock1 = false;
		Global.skill_lock2 = false;
		Global.skill_lock3 = false;
		// -1 marks an empty shortcut; in caseNormal a magic key whose slot holds -1 returns at
		// once.
		Global.heroMoFaJian[0] = -1;
		Global.heroMoFaJian[1] = -1;
		Global.heroMoFaJian[2] = -1;
		Global.heroMoFaJian[3] = -1;
		// Clearing the flag makes the next initHero skip this reset and build the hero roles.
		Global.needInitHero = false;
		Global.isShowBlock = true;
		Global.heroShuXing.init(0, HeroLevel);
	}

	/**
	 * 新手教学默认初始英雄
	 */
	private void initHeroTeachInfo() {
		// Tutorial preset: level 59, fixed magic levels, 1500 money and a set of starting
		// equipment.
		HeroLevel = 59;
		Global.magics[0].currentLv = 5;
		Global.magics[1].currentLv = 4;
		Global.magics[2].currentLv = 5;
		Global.magics[3].currentLv = 5;
		Global.magics[4].currentLv = 1;
		Global.magics[5].currentLv = 1;
		Global.magics[6].currentLv = 1;
		Global.magics[7].currentLv = 5;
		Global.magics[8].currentLv = 5;
		Global.magics[9].currentLv = 5;
		Global.magics[10].currentLv = 5;

		HeroShuXing.money = 1500;

		Global.heroShuXing.init(0, HeroLevel);
		// Starts at 1, so slot 0 keeps its previous content; slot i gets item initZB[i-1], e.g.
		// slot 1 gets 29 and slot 2 gets 59. heroZhuangBeiArray may hold at most initZB.length + 1
		// = 8 slots, or the lookup runs past initZB.
		for (int i = 1; i < Global.heroZhuangBeiArray.length; i++) {
			Global.heroZhuangBeiArray[i] = new WuPing(initZB[i - 1]);
		}
		Global.daoDengJi = 2;
		Global.skill_lock1 = true;
		Global.skill_lock2 = true;
		Global.daoJingYan = 299;
		// The bag's two stones: the tutorial's row 1 wears one in the empty slot 0, row 2 feeds
		// the other to the weapon.
		Global.herobox.add(new WuPing(initZB[0]));
		Global.herobox.add(new WuPing(initZB[0]));
		// 重新恢复血量和怒气
		Global.heroShuXing.hp = Global.heroShuXing
				.getShuXing(7);
		Global.heroShuXing.mp = Global.heroShuXing
				.getShuXing(8);

	}

	/**
	 * Get main hero.
	 */
	public AHero getMainHero() {
		// The cast requires the main slot to hold an AHero, which initHero always creates; setHero
		// can put any Role there.
		return heroes == null ? null : (AHero) heroes[mainHeroId];
	}

	/**
	 * Set main hero; the other heroes follow it.
	 * 
	 * @param id
	 */
	public void setMainHeroId(int id) {
		if (Sys.ENABLE_LOG)
			System.out.println("==================setMainHero " + id);

		// set mains new hero
		mainHeroId = id;
		// Builds a chain in which each other hero follows the hero placed before it. Example with
		// three heroes and id 1: hero 1 stands, hero 0 follows hero 1, and hero 2 follows hero 0.
		Role last = heroes[id];
		last.setVisible(true);
		last.setMoveStyle(Role.MOVE_STAND);
		last.setTarget(null);

		// set others follow

		for (int i = 0; i < heroes.length; i++) {
			if (id != i) {
				if (Sys.ENABLE_LOG)
					System.out
							.println(heroes[i].id + " follow " + last.id);
				heroes[i].setMoveStyle(Role.MOVE_FOLLOW);
				heroes[i].setTarget(last);
				last = heroes[i];
			}
		}

		// The camera focus and walkHero both move to the new main hero.
		Global.focusNpc = id;
		Global.walkHero = heroes[id];

	}

	/**
	 * Replaces one slot; the focus and walkHero are repointed only when the slot is the current
	 * main hero's.
	 */
	public void setHero(Role role, int id) {
		heroes[id] = role;

		// 如果设置了新的主角
		if (id == mainHeroId) {
			Global.focusNpc = id;
			Global.walkHero = role;
		}
	}

	/**
	 * main logic
	 */
	@Override
	public void logic() {
		// begin switches to NORMAL without running caseNormal that frame; state 110, set by
		// caseDead's Cancel and by backtoMainMenu, returns to NORMAL and then calls gameOverSI.
		switch (state) {
		case NORMAL:
			Global.multiPoint = true;
			caseNormal();
			break;
		case DEAD:
			caseDead();
			break;
		case begin:
			state = NORMAL;
			break;
		case JIFEI:
			jifeiInput();
			break;
		case 110:
			state = MapManager.NORMAL;
			ScFuncLib.gameOverSI(SimpleGame.instance);
			break;
		default:
			break;
		}

	}

	/**
	 * Rain state filled by initRain: ripple centres and a per-drop ripple counter.
	 */
	int[] dotx, doty, dotr;
	/**
	 * sum is the particle count for rain, snow and fog alike, so it always matches the arrays made
	 * by the most recent setEffect.
	 */
	int min, sum, ranLen, slope;

	// 计费选项索引
	int jifeiIndex = 0;
	// 二级列表索引
	int jifeierjiIndex = 0;
	// 二级列表标记
	public boolean jifeierjiFlag = false;

	/**
	 * Menu entries in jifeiInput: index 0 buys through PAY_HEART, 1 through PAY_GOLD and 2 through
	 * PAY_SILVER; drawJiFei shows a fixed label in place of entry 1.
	 */
	public String[] jifeiString = new String[] { "金钱20000", "510倍经验",
			"装备附加槽" };
	/**
	 * Four entries paired by index with Global.expansionSlot and with the jifeiSubAreas of the
	 * menu sprite.
	 */
	public String[] jifeierjiString = new String[] { "攻击槽", "生命槽", "防御槽",
			"暴击槽" };
	/**
	 * 雪花位置和速度
	 */
	int[] snowx;
	int[] snowy;
	int[] speed, speedy, size;
	/**
	 * Per-flake drift side: true moves the flake left by its speed each frame, false moves it
	 * right.
	 */
	boolean[] left;

	/**
	 * 敌人监听和控制
	 */
	public boolean allkill;
	/**
	 * Enemy-count listener armed by openEnmyListen; enemyLogic disarms it and unpauses the script.
	 */
	boolean benlc;
	int enlcount;
	int entotal;
	int isPauseEnmy;

	/**
	 * Stores the current enemy count; once enlc enemies have gone from enemyVector the script
	 * pause is lifted. Example: with 5 enemies and enlc 3, it fires when the count drops to 2.
	 */
	public void openEnmyListen(int enlc) {
		benlc = true;
		enlcount = enlc;
		entotal = enemyVector.size();
	}

	/**
	 * 1 stops the AI of every ENEMY role and of the main hero, 2 restarts it, any other value does
	 * neither; the value stays, so enemyLogic applies it again on every frame.
	 */
	public void pauseEnmy(int is) {
		isPauseEnmy = is;

	}

	/**
	 * Nothing in this class resets the flag, so from then on every enemyLogic pass sets hp to 0 on
	 * each ENEMY-type role.
	 */
	public void allKill() {
		allkill = true;
	}

	private void enemyLogic() {
		if (benlc) {
			if (entotal - enemyVector.size() >= enlcount) {
				benlc = false;
				ScInterPreter.scriptPause = false;
			}
		}

		if (EnemyTotal <= 0) {
			if (!map.isOpenJumper)
				map.openJumper();
		} else {
			if (map.isOpenJumper)
				map.closeJumper();
		}
		for (int i = 0; i < enemyVector.size(); i++) {
			Enemy wu = (Enemy) enemyVector.elementAt(i);
			// pauseEnmy and allKill act only on roles of type ENEMY. They are re-applied every frame
			// for as long as the flags hold.
			if (wu.type == Role.ENEMY) {
				if (isPauseEnmy == 1) {
					wu.stopAI();
					getMainHero().stopAI();
				} else if (isPauseEnmy == 2) {
					wu.startAI();
					getMainHero().startAI();
				}
				if (allkill) {
					wu.shuXing.hp = 0;
				}
			}
			// A cleared enemy is removed here; continue skips its logic and hit tests for this
			// frame.
			if (wu != null && wu.clearSt) {
				if (wu.isBoss) {
					showBossHpBar = false;
				}
				fightingBoss = null;

				EnemyTotal--;
				enemyVector.removeElementAt(i);
				continue;
			}
			// A boss still on the field refreshes the HP bar, its name and fightingBoss on every
			// frame.
			if (wu.isBoss) {
				showBossHpBar = true;
				showBossName = wu.shuXing.name;
				fightingBoss = wu;
			}
			wu.logic();

			// 武园新手教学部分 。
			// 判断npc是否被伤害。
			if (map.roleList.getRole(ScFuncLib.lockednpcid) != null) {
				if (Global.npcList[ScFuncLib.lockednpcid].isLocked
						&& wu.collideWith(map.roleList
                                .getRole(ScFuncLib.lockednpcid), 0, 1)) {
					Global.npcList[ScFuncLib.lockednpcid].hp--;
					Global.npcList[ScFuncLib.lockednpcid].showHp = true;
					if (Global.npcList[ScFuncLib.lockednpcid].hp <= 0) {
						Global.npcList[ScFuncLib.lockednpcid].isLocked = false;
						Global.npcList[ScFuncLib.lockednpcid].showHp = false;
					}
				}
			}

			// Enemy hits the hero: the first pairing pushes the hero along the enemy's facing, and
			// the else branch uses another area pair. Each hit lands only if getMingZhong passes.
			if (wu.collideWith(getMainHero(), 1, 0)) {
				if (getMingZhong()) {
					int f = wu.getDirect();
					int d = 10;
					int vx = 0, vy = 0;
					// Push length: enemy ids below 4 use 2 and all others 30 (the else-if covers
					// every remaining id). Example: id 5 facing LEFT gives vx -30, vy 0.
					if (wu.enemyid < 4) {
						d = 2;
					} else if (wu.enemyid >= 4) {
						d = 30;
					}
					switch (f) {
					case Role.DOWN:
						vy = d;
						break;
					case Role.UP:
						vy = -d;
						break;
					case Role.LEFT:
						vx = -d;
						break;
					case Role.RIGHT:
						vx = d;
						break;
					}
					// Enemy 9 replaces the push with 50 along its facing plus a random 30 to
					// either side. Example: facing DOWN gives vy 50 and vx -30 or 30.
					if (wu.enemyid == 9) {
						d = 50;
						switch (f) {
						case Role.DOWN:
							vy = d;
							if (Tool.getRandom(2) == 1)
								vx = -30;
							else
								vx = 30;
							break;
						case Role.UP:
							vy = -d;
							if (Tool.getRandom(2) == 1)
								vx = -30;
							else
								vx = 30;
							break;
						case Role.LEFT:
							vx = -d;
							if (Tool.getRandom(2) == 1)
								vy = -30;
							else
								vy = 30;
							break;
						case Role.RIGHT:
							vx = d;
							if (Tool.getRandom(2) == 1)
								vy = -30;
							else
								vy = 30;
							break;
						}
					}
					// The hero turns toward the attacker before the push.
					getMainHero().setDirect(getAiDaDirect(f));
					getMainHero().aida(vx, vy, wu);
				}
			} else if (wu.collideWith(getMainHero(), 3, 0)) {
				if (getMingZhong()) {
					int f = wu.getDirect();
					int d = 10;
					int vx = 0, vy = 0;
					if (wu.enemyid < 4) {
						d = 2;
					} else if (wu.enemyid >= 4) {
						d = 30;
					}
					switch (f) {
					case Role.DOWN:
						vy = d;
						break;
					case Role.UP:
						vy = -d;
						break;
					case Role.LEFT:
						vx = -d;
						break;
					case Role.RIGHT:
						vx = d;
						break;
					}
					if (wu.enemyid == 9) {
						d = 50;
						switch (f) {
						case Role.DOWN:
							vy = d;
							if (Tool.getRandom(2) == 1)
								vx = -30;
							else
								vx = 30;
							break;
						case Role.UP:
							vy = -d;
							if (Tool.getRandom(2) == 1)
								vx = -30;
							else
								vx = 30;
							break;
						case Role.LEFT:
							vx = -d;
							if (Tool.getRandom(2) == 1)
								vy = -30;
							else
								vy = 30;
							break;
						case Role.RIGHT:
							vx = d;
							if (Tool.getRandom(2) == 1)
								vy = -30;
							else
								vy = 30;
							break;
						}
					}
					getMainHero().setDirect(getAiDaDirect(f));
					getMainHero().aida(vx, 100, wu);
				}
			}
			// Hero hits the enemy: the first matching pair passes 100, 1 or 0 as the second
			// argument, with the hero's facing as the first. Any hit while one of the four lian
			// flags is set adds to lianjiCount and shows the counter with lianjiflip 100.
			if (wu.collideWith(getMainHero(), 0, 3)) {
				wu.aida(getMainHero().getDirect(), 100, getMainHero());
				if (getMainHero().lian1flag || getMainHero().lian2flag
						|| getMainHero().lian3flag || getMainHero().lian4flag) {
					map.isShowLianji = true;
					map.lianjiflip = 100;
					map.lianjiCount++;
				}
			} else if (wu.collideWith(getMainHero(), 0, 4)) {
				wu.aida(getMainHero().getDirect(), 1, getMainHero());
				if (getMainHero().lian1flag || getMainHero().lian2flag
						|| getMainHero().lian3flag || getMainHero().lian4flag) {
					map.isShowLianji = true;
					map.lianjiflip = 100;
					map.lianjiCount++;
				}
			} else if (wu.collideWith(getMainHero(), 0, 1)) {
				wu.aida(getMainHero().getDirect(), 0, getMainHero());
				if (getMainHero().lian1flag || getMainHero().lian2flag
						|| getMainHero().lian3flag || getMainHero().lian4flag) {
					map.isShowLianji = true;
					map.lianjiflip = 100;
					map.lianjiCount++;
				}
			}
			// Hidden enemies are only queued here; after the loop each one is found by equals and
			// passed to map.removeEnemy.
			if (!wu.isVisible()) {
				xiaoguoShiTiVector.addElement(wu);
			}
		}
		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j = 0; j < enemyVector.size(); j++) {
				if (enemyVector.elementAt(j).equals(xiaoguoShiTiVector.elementAt(i))) {
					Enemy wu = (Enemy) enemyVector.elementAt(j);
					map.removeEnemy(wu);
					break;
				}
			}
		}
		xiaoguoShiTiVector.removeAllElements();
	}

	/**
	 * Hit roll: the hero is hit when Tool.getRandom(100) is below 100 minus attribute 5. Example:
	 * with attribute 5 at 20, the roll must be below 80.
	 */
	private boolean getMingZhong() {
		return Tool.getRandom(100) < (100 - Global.heroShuXing
				.getShuXing(5));
	}

	/**
	 * Returns the opposite direction so that the hero faces whoever pushed it; any other value
	 * gives DOWN.
	 */
	private int getAiDaDirect(int f) {
		int i = Role.DOWN;
		switch (f) {
		case Role.DOWN:
			i = Role.UP;
			break;
		case Role.UP:
			i = Role.DOWN;
			break;
		case Role.LEFT:
			i = Role.RIGHT;
			break;
		case Role.RIGHT:
			i = Role.LEFT;
			break;
		}
		return i;

	}

	private void xiaoguoLogic() {
		int j, v;
		int vx, vy;
		for (int i = 0; i < xiaoguoVector.size(); i++) {
			FightXiaoGuo wu = (FightXiaoGuo) xiaoguoVector.elementAt(i);
			wu.logic();
			// An effect is removed once it leaves the view, even before isOver is set.
			if (!wu.inScreen(map.viewX, map.viewY, Global.scrWidth,
					Global.scrHeight)) {
				xiaoguoShiTiVector.addElement(wu);
			} else {
				if (wu.isOver) {
					xiaoguoShiTiVector.addElement(wu);
				}
			}
		}
		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j2 = 0; j2 < xiaoguoVector.size(); j2++) {
				if (xiaoguoVector.elementAt(j2) == xiaoguoShiTiVector.elementAt(i)) {
					FightXiaoGuo wu = (FightXiaoGuo) xiaoguoVector.elementAt(j2);
					xiaoguoVector.removeElement(wu);
					map.roleList.remove(wu);
					break;
				}
			}
		}
		xiaoguoShiTiVector.removeAllElements();

		for (int i = 0; i < danVector.size(); i++) {
			DanClass wu = (DanClass) danVector.elementAt(i);

			// A projectile is kept only while it is on screen, visible and not over; in every
			// other case it is queued for removal this frame.
			if (wu.inScreen(map.viewX, map.viewY, Global.scrWidth,
					Global.scrHeight)
					&& wu.isVisible() && !wu.isOver) {
				if (wu.isWho == 1 && wu.collideWith(getMainHero(), 1, 0)) {
					// j is the push angle in degrees and v the speed. Kind 0 pushes along
					// zhenjiaodu at 20 and kind 1 at 60; kinds 2 and 3 turn 18 degrees away and
					// kind 4 turns 27 at speed 40. The side is set by zhenjiaodu plus a random
					// offset: if that is negative the turn is +18, otherwise -18.
					j = wu.zhenjiaodu;
					v = 20;
					if (wu.danKind == 1) {
						v = 60;
					} else if (wu.danKind == 2) {
						v = 60;
						if ((wu.zhenjiaodu + Tool.getRandomZF(18)) < 0) {
							j = 18;
						} else {
							j = -18;
						}
						j += wu.zhenjiaodu;
					} else if (wu.danKind == 3) {
						v = 60;
						if ((wu.zhenjiaodu + Tool.getRandomZF(18)) < 0) {
							j = 18;
						} else {
							j = -18;
						}
						j += wu.zhenjiaodu;
					} else if (wu.danKind == 4) {
						v = 40;
						if ((wu.zhenjiaodu + Tool.getRandomZF(18)) < 0) {
							j = 27;
						} else {
							j = -27;
						}
						j += wu.zhenjiaodu;
					}
					// The angle is brought into 0..359 and divided by 5 to index the 5-degree
					// tables, and the division by 1000 scales the result. Example: j = -90 and v =
					// 60 give index 270 / 5 = 54, so vx = sin[54] * 60 / 1000. This requires j >
					// -360.
					vx = someStaticData.sin[((j + 360) % 360) / 5] * v / 1000;
					vy = -someStaticData.cos[((j + 360) % 360) / 5] * v / 1000;
					getMainHero().aida(vx, vy, wu.getEnemy());
					// Kind 1 ends on a hit, kind 4 slows through resetV(20), and kind 0 is hidden
					// so the next frame's visibility test removes it; kinds 2 and 3 fly on.
					if (wu.danKind == 1) {
						wu.isOver = true;
					} else if (wu.danKind == 4) {
						wu.resetV(20);
					}
					if (wu.danKind == 0) {
						wu.setVisible(false);
					}
				} else if (wu.isWho == 1
						&& wu.collideWith(getMainHero(), 3, 0)) {
					if (getMainHero().noaida()) {
						getMainHero().aida(50, -1, wu.getEnemy());
						wu.setVisible(false);
					}
				} else if (wu.isWho == 0) {
					Enemy enemy;
					for (j = 0; j < enemyVector.size(); j++) {
						enemy = (Enemy) enemyVector.elementAt(j);
						if (wu.collideWith(enemy, 1, 0)) {
							enemy.aida(0, 0, wu);
							if (getMainHero().lian1flag
									|| getMainHero().lian2flag
									|| getMainHero().lian3flag
									|| getMainHero().lian4flag) {
								map.isShowLianji = true;
								map.lianjiflip = 100;
								map.lianjiCount++;
							}
						}
					}
				}
			} else {
				xiaoguoShiTiVector.addElement(wu);
			}
		}
		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j2 = 0; j2 < danVector.size(); j2++) {
				if (danVector.elementAt(j2).equals(xiaoguoShiTiVector.elementAt(i))) {
					DanClass wu = (DanClass) danVector.elementAt(j2);
					danVector.removeElement(wu);
					map.roleList.remove(wu);
					break;
				}
			}
		}
		xiaoguoShiTiVector.removeAllElements();
		for (int i = 0; i < diaowuVector.size(); i++) {
			DiaoWu wu = (DiaoWu) diaowuVector.elementAt(i);
			// Null drops and drops without an item are neither run nor removed.
			if (wu != null && wu.wp != null) {
				if (wu.isOver) {
					// Drops named 金钱, 心法 or 经验 add no bag item and no message here; every other
					// finished drop goes into the bag and shows a pickup line.
					if (!wu.wp.name.equals("金钱") && !wu.wp.name.equals("心法")
							&& !wu.wp.name.equals("经验")) {
						Global.herobox.setGame(game);
						addDiaoWuTiShi("获得" + wu.wp.name + "x1");
						Global.herobox.add(wu.wp);
					}
					xiaoguoShiTiVector.addElement(wu);
				} else {
					wu.logic();
				}
			}
		}
		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j2 = 0; j2 < diaowuVector.size(); j2++) {
				if (diaowuVector.elementAt(j2).equals(xiaoguoShiTiVector.elementAt(i))) {
					DiaoWu wu = (DiaoWu) diaowuVector.elementAt(j2);
					diaowuVector.removeElement(wu);
					break;
				}
			}
		}
		xiaoguoShiTiVector.removeAllElements();
	}

	/***
	 * 绘制描边文字
	 * 
	 * @param g
	 * @param string
	 * @param x
	 * @param y
	 */
	private void drawString(Graphics g, String string, int x, int y) {
		int color0 = 0, color1 = 0;
		switch (0) {
		case 0:
			color0 = 0xFFE083;
			color1 = 0x4A1100;
			break;
		case 1:
			color0 = 0x86C7FF;
			color1 = 0x380184;
			break;
		case 2:
			color0 = 0x717171;
			color1 = 0x292929;
			break;
		}
		g.setFont(Global.font);
		g.setColor(color1);
		g.drawString(string, x - 1, y, 0);
		g.drawString(string, x + 1, y, 0);
		g.drawString(string, x, y - 1, 0);
		g.drawString(string, x, y + 1, 0);
		g.setColor(color0);
		g.drawString(string, x, y, 0);
	}

	/**
	 * Each paint lowers all three delays and draws only lines still above zero. Lines stack upward
	 * from scrHeight - 280: with scrHeight 480 and font height 20, slot 2 is at y 200, slot 1 at
	 * 179 and slot 0 at 158.
	 */
	private void drawDiaoWuTiShi(Graphics g) {
		for (int i = 2; i >= 0; i--) {
			diaowutishiDelay[i]--;
			if (diaowutishiDelay[i] > 0) {
				drawString(g, diaowutishi[i], 5, Global.scrHeight
						- (2 - i) * (Global.font.getHeight() + 1) - 280);
			}
		}
	}

	/**
	 * Shifts each line one place older, dropping slot 0, and shows the new text in slot 2 for 20
	 * paints.
	 */
	public void addDiaoWuTiShi(String string) {
		for (int i = 0; i < 2; i++) {
			diaowutishi[i] = diaowutishi[i + 1];
			diaowutishiDelay[i] = diaowutishiDelay[i + 1];
		}
		diaowutishi[2] = string;
		diaowutishiDelay[2] = 20;
	}

	/**
	 * 角色移动及敌人、效果逻辑
	 */
	public void roleMove() {
		// Roles with id -600 or -700 only play their animation; every other role moves by itself.
		for (Role start = map.roleList.start; start != null; start = start.next) {
			if (start.id == -600 || start.id == -700) {
				start.playAniInterface(map);
			} else {
				start.move(map);
			}
		}
		// Enemy updates run only while Global.enemyLogicFlag is set, but effects, projectiles and
		// drops update on every frame.
		if (Global.enemyLogicFlag) {
			enemyLogic();
		}
		xiaoguoLogic();
	}

	/**
	 * 主控制逻辑
	 */
	private void caseNormal() {
		// 新手教学界面逻辑
		if (ui != null && Global.teachModel && ui.isShow) {
			// In tutorial mode the teaching UI runs before the boss pause check, so it keeps
			// running during that pause.
			ui.logic();
		}

		// boss 教程玩家暂停并挥剑
		if (bossOverPause) {
			pausePlayerr.playAction(0, -1);
			if (pausePlayerr.isLastFrame()) {
				setBossOverPause(false);
			}
			return;
		}
		if (Global.focusMoveX == 0 && Global.focusMoveY == 0)
			map.setFocusByRole();
		else // a script's moveFocus: the view glides there, then follows the role again
			glideFocus();
		// 在没有脚本存在的情况下才进行地图人物的移动
		if (Global.noneActiveScript) {
			// 检测事件是否发生
			int i = 0;
			while (i < map.evtList.size()) {
				Event evt = (Event) map.evtList.elementAt(i);
				if (!getMainHero().isStand()) {
					i++;
					continue;
				}
				boolean happen = evt.checkEvent(this);
				if (happen) {
					break;
				} else {
					i++;
				}
			}
			// 检测角色位置改变
			if (heroes[mainHeroId].notifyChangedTile) {
				// Jump points are checked only after the hero has entered a new tile.
				map.checkJump(heroes[mainHeroId]);
			}

			// 主角可操作时处理按键
			if (!heroes[mainHeroId].isLocked()
					&& !heroes[mainHeroId].inPath()
					&& heroes[mainHeroId].isVisible()) {
				// A direction is read only when no step is in progress, and at most one per frame
				// in the order Up, Down, Left, Right.
				if (heroes[mainHeroId].moveX == 0
                        && heroes[mainHeroId].moveY == 0) {
					if (Global.Up()) {
						if (ui != null
								&& ui.getKeyPressCon(2)) {
							ui.closeKeyVisable(2);
						}
						if (heroes[mainHeroId].goAI) {
							heroes[mainHeroId].moveUp(map, false);
						}
					} else if (Global.Down()) {
						if (ui != null
								&& ui.getKeyPressCon(8)) {
							ui.closeKeyVisable(8);
						}
						if (heroes[mainHeroId].goAI) {
							heroes[mainHeroId].moveDown(map, false);
						}
					} else if (Global.Left()) {
						if (ui != null
								&& ui.getKeyPressCon(4)) {
							ui.closeKeyVisable(4);
						}
						if (heroes[mainHeroId].goAI) {
							heroes[mainHeroId].moveLeft(map, false);
						}
					} else if (Global.Right()) {
						if (ui != null
								&& ui.getKeyPressCon(6)) {
							ui.closeKeyVisable(6);
						}
						if (heroes[mainHeroId].goAI) {
							heroes[mainHeroId].moveRight(map, false);
						}
					}
				}
				// eventNPC blocks the attack key; goAI must be set for the hit to start.
				if (Global.Fire() && !Global.eventNPC) {
					if (ui != null) {
						ui.getKeyPressCon(5);
					}
					if (heroes[mainHeroId].goAI) {
						heroes[mainHeroId].hit(map);
					}
				} else if (Global.MagicKeys() == 1
						&& Global.skillTeachFin) {
					if (ui != null
							&& ui.getKeyPressCon(1)) {
						ui.closeKeyVisable(1);
					}
					if (Global.heroMoFaJian[0] != -1) {
						if (Global.kuaijielengqueTime[Global.heroMoFaJian[0]] <= 0) {
							if (Global.heroShuXing.getShuXing(2) >= Global.magics[Global.heroMoFaJian[0]].spendSp) {
								Global.heroShuXing.mp -= Global.magics[Global.heroMoFaJian[0]].spendSp;
								heroes[mainHeroId].ji(Global.heroMoFaJian[0]);
								Global.kuaijielengqueTime[Global.heroMoFaJian[0]] = Global.magics[Global.heroMoFaJian[0]].coolDown;
							} else {
								ScFuncLib.showInfo("怒气不足", false);
							}
						}
					} else {
						// An empty slot returns at once, so roleMove and the cooldown countdown
						// are skipped for this frame.
						return;
					}

				} else if (Global.MagicKeys() == 9
						&& Global.skillTeachFin) {
					if (ui != null
							&& ui.getKeyPressCon(9)) {
						ui.closeKeyVisable(9);
					}
					if (Global.heroMoFaJian[3] != -1) {
						// Slot 3 also needs the magic learned; while fengFlag is set it casts
						// magic 3 directly, with no mp check and no cooldown test, and restarts
						// magic 3's cooldown.
						if (Global.magics[Global.heroMoFaJian[3]].currentLv > 0) {
							if (!heroes[mainHeroId].fengFlag) {
								if (Global.kuaijielengqueTime[Global.heroMoFaJian[3]] <= 0) {
									if (Global.heroShuXing
											.getShuXing(2) >= Global.magics[Global.heroMoFaJian[3]].spendSp) {
										Global.heroShuXing.mp -= Global.magics[Global.heroMoFaJian[3]].spendSp;
										heroes[mainHeroId].ji(Global.heroMoFaJian[3]);
										Global.kuaijielengqueTime[Global.heroMoFaJian[3]] = Global.magics[Global.heroMoFaJian[3]].coolDown;
									} else {
										ScFuncLib.showInfo("怒气不足", false);
									}
								}
							} else {
								heroes[mainHeroId].ji(3);
								Global.kuaijielengqueTime[3] = Global.magics[3].coolDown;
							}
						} else {
							ScFuncLib.showInfo("需要学习", false);
						}
					} else {
						return;
					}
				} else if (Global.MagicKeys() == 3
						&& Global.skillTeachFin) {
					if (ui != null
							&& ui.getKeyPressCon(3)) {
						ui.closeKeyVisable(3);
					}
					if (Global.heroMoFaJian[1] != -1) {
						if (Global.kuaijielengqueTime[Global.heroMoFaJian[1]] <= 0) {
							if (Global.heroShuXing.getShuXing(2) >= Global.magics[Global.heroMoFaJian[1]].spendSp) {
								Global.heroShuXing.mp -= Global.magics[Global.heroMoFaJian[1]].spendSp;
								heroes[mainHeroId].ji(Global.heroMoFaJian[1]);
								Global.kuaijielengqueTime[Global.heroMoFaJian[1]] = Global.magics[Global.heroMoFaJian[1]].coolDown;
							} else {
								ScFuncLib.showInfo("怒气不足", false);
							}
						}
					} else {
						return;
					}
				} else if (Global.MagicKeys() == 7
						&& Global.skillTeachFin) {
					if (ui != null
							&& ui.getKeyPressCon(7)) {
						ui.closeKeyVisable(7);
					}
					if (Global.heroMoFaJian[2] != -1) {
						if (Global.kuaijielengqueTime[Global.heroMoFaJian[2]] <= 0) {
							if (Global.heroShuXing.getShuXing(2) >= Global.magics[Global.heroMoFaJian[2]].spendSp) {
								Global.heroShuXing.mp -= Global.magics[Global.heroMoFaJian[2]].spendSp;
								heroes[mainHeroId].ji(Global.heroMoFaJian[2]);
								Global.kuaijielengqueTime[Global.heroMoFaJian[2]] = Global.magics[Global.heroMoFaJian[2]].coolDown;
							} else {
								ScFuncLib.showInfo("怒气不足", false);
							}
						}
					} else {
						return;
					}
				} else if (Global.MagicKeys() == 0 && ui == null) {
					game.setCurrSys(game.info, -1, false, true, false);
					game.info.setSta(16);
				} else if (Global.Star()) {
					// Healing shortcut: not while the hero is in S_SI, only with a shortcut item
					// set, and only when counter 4 is below -4. After use the counter is set to 16
					// and counts down with the others.
					if (map.mm.getMainHero().action != AHero.S_SI) {
						if (Global.kuaijieXingWuId != -1
								&& Global.kuaijielengqueTime[4] < -4) {
							if (!Global.herobox.have(Global.kuaijieXingWuId)) {
								// 如果物品已经不存在
								return;
							}
							WuPing nowWu = new WuPing(Global.kuaijieXingWuId);
							// Full when attribute 1 reaches attribute 7; otherwise hp grows by
							// hpjia and is clamped to attribute 7. Example: cap 100, hp 90 and
							// hpjia 30 give 120, clamped to 100 with the full notice.
							if (Global.heroShuXing.getShuXing(1) >= Global.heroShuXing
									.getShuXing(7)) {
								ScFuncLib.showInfo("血量已满！", false);
							} else {
								Global.heroShuXing.hp += nowWu.hpjia;
								if (Global.heroShuXing.hp > Global.heroShuXing
										.getShuXing(7)) {
									Global.heroShuXing.hp = Global.heroShuXing
											.getShuXing(7);
									ScFuncLib.showInfo("血量已满！", false);
								}
								FightXiaoGuo fxg = new FightXiaoGuo(0, null, null,
										null);
								fxg.init(1, nowWu.hpjia,
										getMainHero().x, getMainHero().y + 2,
										2, null);
								map.addXiaoGuo(fxg);
								// The shortcut is cleared once no item of that name is left, for
								// smallType 0 items only.
								Global.herobox.move(nowWu);
								if (nowWu.smallType == 0
										&& !Global.herobox.have(nowWu.name)) {
									Global.kuaijieXingWuId = -1;
								}
							}
							if (Global.kuaijieXingWuId != -1) {
								Global.kuaijielengqueTime[4] = 16;
							}
						}
					} else {
						return;
					}
					Global.resetKeyState(2);
				} else if (Global.Pound()) {
					// Same as the healing shortcut, but for mp: it uses counter 5, attribute 8 as
					// the cap and smallType 1 items.
					if (map.mm.getMainHero().action != AHero.S_SI) {
						if (Global.kuaijieJingWuId != -1
								&& Global.kuaijielengqueTime[5] < -4) {
							if (!Global.herobox.have(Global.kuaijieJingWuId)) {
								return;
							}
							WuPing nowWu = new WuPing(Global.kuaijieJingWuId);
							if (Global.heroShuXing.getShuXing(2) >= Global.heroShuXing
									.getShuXing(8)) {
								ScFuncLib.showInfo("怒气已满！", false);
							} else {
								Global.heroShuXing.mp += nowWu.mpjia;
								if (Global.heroShuXing.mp > Global.heroShuXing
										.getShuXing(8)) {
									Global.heroShuXing.mp = Global.heroShuXing
											.getShuXing(8);
									ScFuncLib.showInfo("怒气已满！", false);
								}
								FightXiaoGuo fxg = new FightXiaoGuo(0, null, null,
										null);
								fxg.init(1, nowWu.mpjia,
										getMainHero().x, getMainHero().y + 2,
										3, null);
								map.addXiaoGuo(fxg);
								Global.herobox.move(nowWu);
								if (nowWu.smallType == 1
										&& !Global.herobox.have(nowWu.name)) {
									Global.kuaijieJingWuId = -1;
								}
							}
							if (Global.kuaijieJingWuId != -1) {
								Global.kuaijielengqueTime[5] = 16;
							}
						}
					} else {
						return;
					}
					Global.resetKeyState(3);
				} else if (Global.LeftCmd()) {
					// Opens info state 13 only while attribute 1 is above 0, and not while skills
					// are blocked, while needInitHero is set, or at tutorial step 5. Reaching the
					// teachState test means ui is not null, since the tutorial case without ui
					// returned above.
					if (map.mm.getMainHero().shuXing.getShuXing(1) > 0) {
						if (ui != null) {
							if (ui.getskblock()) {
								ScFuncLib.showInfo("未开启", false);
								return;
							}
							if (ui.getKeyPressCon(100)) {
								ui.closeKeyVisable(100);
							}
						} else if (Global.teachModel) {
							ScFuncLib.showInfo("未开启", false);
							return;
						}
						// 新手教学的时候武器没开启
						if (Global.needInitHero) {
							ScFuncLib.showInfo("未开启", false);
							return;
						}
						if (Global.teachModel) {
							if (ui.teachState == 5) {
								ScFuncLib.showInfo("未开启", false);
								return;
							}
						}
						game.setCurrSys(game.info, -1, false, true, false);
						// 去往武器
						game.info.setSta(13);
					} else
						return;

				} else if (Global.Cancel()) {
					if (ui != null) {
						if (ui.getskblock()) {
							ScFuncLib.showInfo("未开启", false);
							return;
						}
						if (ui.getKeyPressCon(101)) {
							ui.closeKeyVisable(101);
						}
					} else if (Global.teachModel) {
						ScFuncLib.showInfo("未开启", false);
						return;
					}
					// Opens the paid-items menu at its first entry; initJiFei loads the menu
					// sprite again on every opening.
					state = JIFEI;
					jifeiIndex = 0;
					initJiFei();
					Global.resetKeyState(4);
				}
			}
		}

		roleMove();
		// Positive counters drop by Sys.INTERVAL per frame and stop once they reach 0 or below.
		// Example: with an interval of 50, 16 becomes -34, which passes the < -4 test for item
		// shortcuts.
		for (int i = 0; i < Global.kuaijielengqueTime.length; i++) {
			if (Global.kuaijielengqueTime[i] > 0)
				Global.kuaijielengqueTime[i] -= Sys.INTERVAL;
		}
	}

	/**
	 * Two-level menu; the wrap formula turns index 0 with Up into (0 - 1 + 3) % 3 = 2. Every entry
	 * needs isCheckOk1111 and otherwise shows a notice. Keys are reset on every frame so that one
	 * press acts once.
	 */
	private void jifeiInput() {
		if (!jifeierjiFlag) {
			if (Global.Up()) {
				jifeiIndex = (jifeiIndex - 1 + jifeiString.length) % jifeiString.length;
			}
			if (Global.Down()) {
				jifeiIndex = (jifeiIndex + 1 + jifeiString.length) % jifeiString.length;
			}
			if (Global.Confirm()) {
				switch (jifeiIndex) {
				case 0:
					if (!Global.isCheckOk1111) {
						ScFuncLib.showInfo("未开启", true);
					} else
						game.mm.send_Set(game.mm.PAY_HEART);
					break;
				case 1:
					if (!Global.isCheckOk1111) {
						ScFuncLib.showInfo("未开启", true);
					} else {
						if (!Global.isshuangbei) {
							game.mm.send_Set(game.mm.PAY_GOLD);
						} else
							ScFuncLib.showInfo("已开启", true);
					}
					break;
				case 2:
					if (!Global.isCheckOk1111) {
						ScFuncLib.showInfo("未开启", true);
					} else {
						if (!Global.zhuangbeicao) {
							game.mm.send_Set(game.mm.PAY_SILVER);
						} else
							ScFuncLib.showInfo("已开启", true);
					}
					break;
				}
			}
			if (Global.Cancel()) {
				// Cancel leaves the menu for NORMAL.
				state = 0;
			}
			Global.resetKeyState(0);

			Global.resetAllKey();
		} else {
			if (Global.Up()) {
				jifeierjiIndex = (jifeierjiIndex - 1 + jifeierjiString.length)
						% jifeierjiString.length;
			}
			if (Global.Down()) {
				jifeierjiIndex = (jifeierjiIndex + 1 + jifeierjiString.length)
						% jifeierjiString.length;
			}
			// Confirming a slot that is not yet open shows a notice; confirming an open slot does
			// nothing.
			if (Global.Confirm() && !Global.expansionSlot[jifeierjiIndex]) {
				// 现在还不能开启
				ScFuncLib.showInfo("尚未开启", true);
			}
			if (Global.Cancel()) {
				jifeierjiFlag = false;
			}
			Global.resetKeyState(0);
			Global.resetAllKey();
		}
	}

	/**
	 * 人物死亡逻辑
	 */
	private void caseDead() {
		if (Global.focusMoveX == 0 && Global.focusMoveY == 0)
			map.setFocusByRole();
		if (Global.Confirm()) {
			// Reviving needs more than 500 money, so exactly 500 is refused. The stats are rebuilt
			// with the level capped at 59 (63 becomes 59), and the hero is made invulnerable for
			// 120.
			if (HeroShuXing.money > 500) {
				HeroShuXing.money = HeroShuXing.money - 500;
				int tempLvl = Global.heroShuXing.level;
				if (tempLvl > 59) {
					tempLvl = 59;
				}
				Global.heroShuXing.init(Global.heroShuXing.heroId, tempLvl);
				getMainHero().setSta(Role.STAND);
				state = NORMAL;
				HeroShuXing.wudiFlag = true;
				HeroShuXing.wuditime = 120;
			} else {
				ScFuncLib.showInfo("金钱不足！", true);
			}

		} else if (Global.Cancel()) {
			// Cancel hands over to state 110, which logic() turns into the game-over call.
			state = 110;
		}
		Global.resetKeyState(2);
	}

	public static final int RAIN = 1;
	public static final int SNOW = 2;
	public static final int FOG = 3;
	public int weatherType;
	public int wLevel, wWind;

	/**
	 * Starts a four-frame transition; kind 0 paints nothing, and any other kind ends in a black
	 * screen.
	 */
	public void setJianBianHeiPing(int k) {
		jianbianheipingKind = k;
		jianbianheipingDelay = 4;
	}

	public void drawJianBianHeiPing(Graphics g) {
		if (jianbianheipingKind == 0) {
			if (jianbianheipingDelay > 0) {
				for (int i = 0; i < jianbianheipingDelay; i++) {
					for (int j = 0; j < Global.scrHeight / 80; j++) {
						for (int k = 0; k < Global.scrWidth / 60; k++) {
						}
					}
				}
				jianbianheipingDelay--;
			} else {
				return;
			}
		} else {
			// Once the delay reaches 0, a non-zero kind fills the whole screen black on every
			// paint until the kind or delay changes.
			if (jianbianheipingDelay > 0) {
				for (int i = 0; i < 4 - jianbianheipingDelay; i++) {
					for (int j = 0; j < Global.scrHeight / 80; j++) {
						for (int k = 0; k < Global.scrWidth / 60; k++) {
						}
					}
				}
				jianbianheipingDelay--;
			} else {
				g.setColor(0);
				g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			}
		}
	}

	public int jianbianheipingKind = 0, jianbianheipingDelay = 0;
	public boolean uiFlag = true;
	public boolean xingxingFlag = false;

	@Override
	public void paint(Graphics g) {
		// HERODEAD is drawn like NORMAL; the DEAD screen shows the revive question centred on
		// black.
		switch (state) {
		case NORMAL:
			drawNormal(g);
			break;
		case HERODEAD:
			drawNormal(g);
			break;
		case DEAD:
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setFont(Global.font);
			g.setColor(0xffffff);
			String tempString = "耗费金钱500即可原地满血满怒复活！是否复活？";
			// Lines are wrapped to sceneWidth - 40 and centred as a block: 3 lines of height 20 in
			// a 320-high scene start at y (320 - 60) / 2 = 130.
			String[] tempStrings = Tool.cutString(Global.font, tempString,
					Global.sceneWidth - 40);
			int totalLineH = tempStrings.length * Global.fontHeight;
			int sx = Global.sceneWidth >> 1;
			int sy = (Global.sceneHeight - totalLineH) >> 1;
			for (int i = 0; i < tempStrings.length; i++) {
				g.drawString(tempStrings[i], sx, sy + i * Global.fontHeight,
						Graphics.TOP | Graphics.HCENTER);
			}

			break;
		case JIFEI:
			drawJiFei(g);
			break;
		}
	}

	/**
	 * Needs initJiFei to have loaded jifeiag and its areas, which the Cancel key does before
	 * switching to JIFEI. All positions are offsets of the area rectangles from uiOriginX and
	 * uiOriginY.
	 */
	private void drawJiFei(Graphics g) {
		if (jifeierjiFlag) {
			jifeiag.getFrame(2).paintFrame(g, Global.scrWidth / 2,
					Global.sceneHeight / 2);
			for (int i = 0; i < jifeierjiString.length; i++) {
				// 绘制选择标志
				if (i == jifeierjiIndex) {
					jifeiag.getFrame(0).paintFrame(
							g,
							uiOriginX + jifeiSubAreas[i].x
									+ jifeiSubAreas[i].width / 2,
							uiOriginY + jifeiSubAreas[i].y
									+ jifeiSubAreas[i].height / 2);
				}
				// Already opened slots are drawn grey and locked ones white.
				if (Global.expansionSlot[i])
					g.setColor(0x333333);
				else
					g.setColor(0xffffff);
				g.drawString(
						jifeierjiString[i],
						uiOriginX
								+ jifeiSubAreas[i].x
								+ (jifeiSubAreas[i].width - Global.font
										.stringWidth(jifeierjiString[i])) / 2,
						uiOriginY
								+ jifeiSubAreas[i].y
								+ (jifeiSubAreas[i].height - Global.font
										.getHeight()) / 2 + 2, 0);
			}
			return;
		}
		jifeiag.getFrame(1).paintFrame(g, Global.scrWidth / 2,
				Global.sceneHeight / 2 + 3);
		for (int i = 0; i < jifeiString.length; i++) {
			// 绘制选择标志
			if (i == jifeiIndex) {
				jifeiag.getFrame(0).paintFrame(
						g,
						uiOriginX + jifeikuang[i].x + jifeikuang[i].width / 2,
						uiOriginY + jifeikuang[i].y + jifeikuang[i].height / 2
								+ 3);
			}
			String tempString;
			// Entry 1 shows a fixed label in place of its jifeiString text; the colour branches
			// all choose white.
			if (i == 1) {
				tempString = "10倍经验";
			} else {
				tempString = jifeiString[i];
			}
			if (i == 1) {
				g.setColor(0xffffff);
			} else if (i == 2) {
				g.setColor(0xffffff);
			} else {
				g.setColor(0xffffff);
			}
			// Centred in its area: x = origin + area.x + (area.width - text width) / 2. Example:
			// width 100 and text width 60 give an offset of 20.
			g.drawString(
					tempString,
					uiOriginX
							+ jifeikuang[i].x
							+ (jifeikuang[i].width - Global.font
									.stringWidth(tempString)) / 2,
					uiOriginY
							+ jifeikuang[i].y
							+ (jifeikuang[i].height - Global.font.getHeight())
							/ 2 + 2, 0);
		}

	}

	/**
	 * 绘制游戏普通主场景
	 * 
	 * @param g
	 */
	private void drawNormal(Graphics g) {
		// Draw order: map, pickup lines, weather, tutorial UI, debug event boxes, place name, and
		// the transition last so it can cover the rest.
		map.paint(g, 0, 0, true);
		drawDiaoWuTiShi(g);
		if (weatherType > 0)
			renderEffect(g);

		if (ui != null && Global.teachModel && ui.isShow) {
			ui.drawUserInterface(g);
		}
		if (Sys.DEBUG_ON) {
			for (int i = 0; i < map.evtList.size(); i++) {
				Event evt = (Event) map.evtList.elementAt(i);
				evt.paint(g, map.viewX, map.viewY);
			}
		}
		if (uiFlag) {
			Painter.drawString(g, map.mapPlace, 0, 30, Graphics.TOP | Graphics.LEFT, 0,
					0xffffff);
		}
		drawJianBianHeiPing(g);
	}

	public void setUiFlag(boolean flag) {
		uiFlag = flag;
	}

	/**
	 * jifeiag frame 0 is drawn as the cursor, frame 1 as the main panel and frame 2 as the slot
	 * panel; jifeikuang holds frame 1's areas, one per jifeiString entry.
	 */
	Playerr xinghuo, jifeiag;
	CollisionArea[] jifeikuang;
	CollisionArea[] jifeiSubAreas;

	/**
	 * 初始化计费界面
	 */
	private void initJiFei() {
		jifeiag = new Playerr("/rpg/sprite/UI_con08");
		jifeikuang = jifeiag.getFrame(1).getCollisionAreas();
		jifeiSubAreas = jifeiag.getFrame(2).getCollisionAreas();
	}

	/**
	 * Field initialisers run once at construction, so later changes to the Global screen sizes do
	 * not move the menu.
	 */
	int uiOriginX = Global.sceneWidth / 2;

	int uiOriginY = (Global.scrHeight / 2);

	/**
	 * 初始化设置
	 */
	public void initDefaultStart() {
		resetSettings();
	}

	/**
	 * 未选择读取游戏进行的初始化
	 */
	public void resetSettings() {
		Global.heroMoFaJian[0] = -1;
		Global.heroMoFaJian[1] = -1;
		Global.heroMoFaJian[2] = -1;
		Global.heroMoFaJian[3] = -1;
		// 重置所有物品
		resetItems();
		// 重置任务
		resetMission();
		// 重置剧情相关
		Global.sconst.clear();
		game.parser.loadDefaultVars();

		// 重置英雄
		initHero();
		setMainHeroId(mainHeroId);
		Global.money = 0;
	}

	private void resetMission() {
		for (int i = 0; i < Global.missions.length; i++) {
			Global.missions[i].missionbean.state = 0;
		}
	}

	/**
	 * 跳转到默认地图,位置
	 */
	public void loadDefaultMap() {
		// The start script is loaded with the main hero as its owner and registered before the
		// save and before the starting map loads.
		Script script = ScInterPreter.LoadScript("/rpg/script/"
				+ Sys.initScript, heroes[mainHeroId], true);
		ScInterPreter.regScript(script);

		Global.saveSms();

		ScFuncLib.loadMap(game, Sys.initMap, Sys.initX, Sys.initY, false);
	}

	private void resetItems() {
		// 重置所有物品
		Global.herobox.clearBBBox();
	}

	/**
	 * 传入敌人的ID，等级，地图上的位置
	 */
	public void addEnemy(int id, int lv, int xTile, int yTile, boolean isRelive) {
		// The role id is set to -(id + 20), e.g. enemy 3 gets -23. The enemy is added only to
		// map.roleList.
		Enemy enemy = new Enemy(id, getMainHero(), entity, map, xTile, yTile,
				isRelive);
		enemy.init(-(id + 20), 10, xTile, yTile, 0, Global.enemys[id].sprint);
		enemy.setVisible(true);
		map.roleList.add(enemy);
	}

	@Override
	public void save(DataBase dataBase) {
		dataBase.putInt(mainHeroId);
		map.save(dataBase);
	}

	@Override
	public void load(DataInputStream din) throws IOException {
		mainHeroId = din.readInt();
		// setMainHeroId runs before the map loads and needs the heroes array to be built already.
		setMainHeroId(mainHeroId);
		if (map == null) {
			map = new PMap(this);
		}
		map.load(din);
	}

	public void addHeroes(RoleList roleList) {
		// List links are cleared first so that links from an earlier list do not carry over;
		// heroes whose ag is null are reloaded before being added.
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].pre = null;
			heroes[i].next = null;
		}
		for (int i = 0; i < heroes.length; i++) {
			if (heroes[i].ag == null) {
				heroes[i].reload();
			}
			roleList.add(heroes[i]);
		}
	}

	public void setHeroesLoc(int x, int y) {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setLocation(x, y);
		}
	}

	public void setHeroesVisable(boolean vis) {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setVisible(vis);
		}
	}

	@Override
	public void clear() {
		game.resetRect();
		map.clear();
	}

	/**
	 * Resets to NORMAL directly, skipping the begin step, and reloads the map.
	 */
	@Override
	public void init() {
		state = 0;
		map.reload();
	}

	private void glideFocus() {
		// Moves the view at most 8 pixels per axis per frame. Example: focusMoveX 20 moves 8, 8
		// and then 4; at 0 caseNormal goes back to following the role.
		int dx = Math.max(-8, Math.min(8, Global.focusMoveX));
		int dy = Math.max(-8, Math.min(8, Global.focusMoveY));
		Global.focusMoveX -= dx;
		Global.focusMoveY -= dy;
		map.viewX += dx;
		map.viewY += dy;
		map.adjustViewPort();
	}

	/* <<<<<<<<<<<<<<<<<<<<<<< 天气 <<<<<<<<<<<<<<<<<<<<<<< */
	private void renderEffect(Graphics g) {
		switch (weatherType) {
		case RAIN:
			renderRain(g);
			break;
		case SNOW:
			renderSnow(g);
			break;
		case FOG:
			renderFog(g);
			break;
		}
	}

	private boolean[] fogType;
	private int[] fogx;
	private int[] fogy;
	private int[] fogSpeed;
	private Image imgFog, imgFog1, imgFog2;

	/**
	 * Drops the fog positions and the two overlay images; imgFog and fogSpeed are kept.
	 */
	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		imgFog1 = null;
		imgFog2 = null;
	}

	private void releaseRain() {
		dotx = null;
		doty = null;
		dotr = null;
	};

	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
	}

	// 统一设置雨雪雾
	public void setEffect(int atype, int level, int wind) {
		// Frees the arrays of the current weather first; a type of 0 or any unknown type leaves no
		// weather, and drawNormal skips renderEffect when weatherType is 0 or below.
		releaseEffect(weatherType);
		weatherType = atype;
		wLevel = level;
		wWind = wind;
		switch (weatherType) {
		case RAIN:
			initRain();
			break;
		case SNOW:
			initSnow();
			break;
		case FOG:
			initFog();
			break;
		}
	}

	// 解除天气特效
	private void releaseEffect(int type) {
		// Frees by the current weatherType field, so setEffect must call it before it overwrites
		// that field.
		switch (weatherType) {
		case RAIN:
			releaseRain();
			break;
		case SNOW:
			releaseSnow();
			break;
		case FOG:
			releaseFog();
			break;
		}
	}

	// 初始化雨
	private void initRain() {
		// Example: level 3 with wind 2 gives 30 drops, each 10 to 29 long, since ranLen is 30 - 10
		// = 20. |wWind| must stay below 6 so that ranLen stays positive for the modulo in
		// renderRain.
		sum = wLevel * 10; // 雨滴多少 wLevel等级多少
		min = 10; // 雨滴最小长度
		ranLen = 30 - Math.abs(wWind) * 5; // 雨滴最大差长度

		// 风方向和大小
		slope = wWind; // 斜度的控制,变大向右，变小向左

		// 保存橡皮圈坐标
		dotx = new int[sum];
		doty = new int[sum];
		dotr = new int[sum];

		// 每个橡皮圈半径不同
		for (int i = 0; i < sum; i++) {
			dotr[i] = (Tool.getRandom()) % 3;
		}
	}

	// 初始化雪
	private void initSnow() {
		// 64 flakes per level, so level 2 gives 128.
		sum = 64 * wLevel; // 雪的粒子数
		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];

		for (int i = 0; i < snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = (Tool.getRandom()) % 2 + 1;
			size[i] = (Tool.getRandom()) % 3 < 1 ? 1 : 0;
		}
	}

	private void initFog() {
		imgFog = ActionGroup.getImage("UI_02");
		imgFog1 = Tool.getImage("/rpg/add/fog01.png");
		imgFog2 = Tool.getImage("/rpg/add/fog02.png");
		// One fog patch per level, placed anywhere on the whole map and drifting at wWind in a
		// random direction.
		sum = wLevel;
		fogSpeed = new int[sum];
		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new boolean[sum];
		for (int i = 0; i < sum; i++) {
			fogx[i] = Tool.getRandom(map.mapRealWidth);
			fogy[i] = Tool.getRandom(map.mapRealHeight);
			fogType[i] = Tool.getRandomBoolean();
			fogSpeed[i] = Tool.getRandomZF(10) > 0 ? wWind : -wWind;
		}

	}

	private int direct;
	int cycle;
	private int randomWind;

	private void renderFog(Graphics g) {
		// Tiles imgFog over the screen with one extra row and column so that the last partial
		// tiles are covered.
		for (int i = 0; i < Global.scrWidth / imgFog.getWidth() + 1; i++) {
			for (int j = 0; j < Global.scrHeight / imgFog.getHeight() + 1; j++) {
				g.drawImage(imgFog, imgFog.getWidth() * i, imgFog.getHeight()
						* j, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i = 0; i < sum; i++) {
			g.drawImage(fogType[i] ? imgFog1 : imgFog2, fogx[i] - map.viewX,
					fogy[i] - map.viewY, Graphics.TOP | Graphics.LEFT);
			fogx[i] += fogSpeed[i];
			// A patch that leaves the map on one side comes back at the other side with a new
			// random height.
			if (fogx[i] > map.mapRealWidth) {
				fogx[i] = -(fogType[i] ? imgFog1.getWidth() : imgFog2
						.getWidth());
				fogy[i] = Tool.getRandom(map.mapRealHeight);
			} else if (fogx[i] + (fogType[i] ? imgFog1.getWidth() : imgFog2
					.getWidth()) < 0) {
				fogx[i] = map.mapRealWidth;
				fogy[i] = Tool.getRandom(map.mapRealHeight);
			}
		}
	}

	/**
	 * 下雪
	 * 
	 * @param g
	 */
	private void renderSnow(Graphics g) {
		// A gust shifts every flake by one pixel per frame in one of four directions for 120
		// frames; when none is running, Tool.getProb(1, 100) decides whether one starts.
		if (this.randomWind > 0) {
			this.randomWind--;
			switch (this.direct) {
			case 0:
				for (int i = 0; i < snowy.length; i++)
					snowy[i]++;
				break;
			case 1:
				for (int i = 0; i < snowy.length; i++)
					snowy[i]--;
				break;
			case 2:
				for (int i = 0; i < snowx.length; i++)
					snowx[i]--;
				break;
			case 3:
				for (int i = 0; i < snowx.length; i++)
					snowx[i]++;
				break;
			}

		} else {
			this.randomWind = Tool.getProb(1, 100) ? 120 : 0;
			if (this.randomWind > 0)
				this.direct = Tool.getRandom() % 4;
		}

		g.setColor(0xffffffff);

		int i;
		for (i = 0; i < snowx.length; i++) {
			g.drawRect(snowx[i], snowy[i], size[i], size[i]);
		}

		// Counts up by one modulo 19 (0 becomes 20 % 19 = 1, then 2, and so on), so every 19th
		// frame a random subset of flakes takes new drift values.
		cycle = (cycle + 20) % 19;
		if (cycle == 0) {

			int start, step;

			start = Tool.getRandom() % 10;
			step = Tool.getRandom() % 10 + 1;

			// Re-rolls every step-th flake from start, with step 1 to 10.
			for (i = start; i < snowx.length; i += step) {
				left[i] = (Tool.getRandom() % 2 == 0);
				speed[i] = (Tool.getRandom() % 2 + wWind);
				speedy[i] = (Tool.getRandom() % 2 + 1);
			}
		}

		for (i = 0; i < snowx.length; i++) {
			snowy[i] += speedy[i];
			snowx[i] = (left[i] ? snowx[i] - speed[i] : snowx[i] + speed[i]);

			snowx[i] = snowx[i] % Global.scrWidth;

			// A flake that falls past the bottom starts again at the top with a new x, drift and
			// size.
			if (snowy[i] >= Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = (Tool.getRandom() % Global.scrWidth);
				left[i] = (Tool.getRandom() % 2 == 0);
				speed[i] = (Tool.getRandom() % 2 + wWind);
				speedy[i] = (Tool.getRandom() % 2 + 1);
				size[i] = (Tool.getRandom() % 3 < 1 ? 1 : 0);
			}
		}

	}

	/**
	 * 下雨
	 * 
	 * @param g
	 */
	private void renderRain(Graphics g) {
		// Streaks are random on every frame; the slant is slope * len / 10, e.g. slope 2 and
		// length 20 lean 4 pixels.
		g.setColor(0xffffffff);

		int i, x, y, len, slopex;

		for (i = 0; i < sum; i++) {
			x = Tool.getRandom() % Global.scrWidth;
			y = Tool.getRandom() % Global.scrHeight;
			len = (Tool.getRandom() % ranLen + min);
			slopex = (slope * len) / 10;
			g.drawLine(x - slopex, y, x, y + len);
			// When a drop's counter reaches 0, a ripple starts at the bottom of its new streak
			// with radius 3 and shrinks by one per frame.
			if (dotr[i] == 0) {
				dotx[i] = x;
				doty[i] = y + len;
				dotr[i] = 3;
			} else
				dotr[i]--;
		}

		for (i = 0; i < sum; i++) {
			// The side lines show only while the radius is above 1. The arc width and height
			// shrink with it: radius 3 gives 10 by 6 and radius 1 gives 4 by 2.
			if (dotr[i] > 1) {
				g.drawLine(dotx[i] - 3 - dotr[i], doty[i] - 3, dotx[i] - 3
						- dotr[i], doty[i] - 3);
				g.drawLine(dotx[i] + 3 + dotr[i], doty[i] - 3, dotx[i] + 3
						+ dotr[i], doty[i] - 3);
			}
			g.drawArc(dotx[i] - dotr[i], 6 - dotr[i] + doty[i],
					10 - ((3 - dotr[i]) * 3), 6 - ((3 - dotr[i]) * 2), 0, 360);
		}
	}

	/* >>>>>>>>>>>>>>>>>>>>>>> 天气 >>>>>>>>>>>>>>>>>>>>>>> */

	/**
	 * 清除所有英雄的跟随路径
	 */
	public void clearFollowPath() {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].clearFollowPath();
		}
	}

	/***
	 * 自动存储
	 */
	public void gotoWorldMap() {
		// Opens info state 16's neighbour state 11 after saving to slot 1 with saveGameInWhere at
		// 2, then puts saveGameInWhere back to 1.
		game.setCurrSys(game.info, -1, false, true, false);
		game.info.setSta(11);
		Global.saveGameInWhere = 2;
		game.save.saveGame(1);
		ScFuncLib.showInfo("已自动记录在第二存档", false);
		Global.saveGameInWhere = 1;
	}

	/**
	 * Exists only while bossOverPause is on; setBossOverPause creates and clears it.
	 */
	public Playerr pausePlayerr;

	/**
	 * Turning the pause off clears pausePlayerr, so it must only follow a call that turned the
	 * pause on.
	 */
	public void setBossOverPause(boolean bossOverPause) {
		this.bossOverPause = bossOverPause;
		if (this.bossOverPause) {
			PMap.shutDownMap = true;
			if (pausePlayerr == null)
				pausePlayerr = new Playerr("/rpg/sprite/A_08");
		} else {
			PMap.shutDownMap = false;
			pausePlayerr.clear();
			pausePlayerr = null;
		}
	}

	public void backtoMainMenu() {
		// Scripts are cleared and this manager is cleared before the cover screen is reset and
		// made current.
		state = 110;
		Global.resetKeyState(0);
		ScInterPreter.clearScript();

		game.mm.clear();
		game.cover.init();
		game.cover.setState(1);
		game.setCurrSys(game.cover, -1, true, true, true);
	}

	// The dialogs' purchases go to billing as the paid-items menu's entries do (jifeiInput).
	public void jifei1() {
		send_Set(PAY_ACTIVE);
	}

	public void jifei2() {
		send_Set(PAY_HEART);
	}

	public void jifei3() {
		send_Set(PAY_GOLD);
	}

	public void jifei4() {
		send_Set(PAY_SILVER);
	}

	/**
	 * Set by send_Set and payAt and read by smsLogic and smsFile when the billing callback
	 * arrives, so it must still hold the pending purchase's type.
	 */
	int payType;
	/**
	 * Set by payAt and cleared at the end of smsLogic.
	 */
	public boolean checkSmSResult = false;
	public boolean smsBangZiTiShiFlag=false;
	public void payAt(int index) {
		payType = index;
		checkSmSResult = true;
	} 

	@Override
	public void pointerPressed(int x, int y,int type) {
	}

	/**
	 * Runs on billing results 2 and 3.
	 */
	public void smsFile() {
		switch (payType) {  
		// Only PAY_LIVE reacts here: an unpaid revive leaves the dead state (revive for money, or
		// Cancel for the game-over state 110).
		case PAY_LIVE:
			state = DEAD;  
			break;
		}
	}

	/**
	 * Applies a paid reward by payType. PAY_BANNA saves to the selected slot; PAY_HEART adds 20000
	 * money; PAY_GOLD sets isshuangbei; PAY_SILVER opens all four slots and sets zhuangbeicao. The
	 * last three also autosave to slot 2. PAY_LIVE revives like caseDead but without the money
	 * cost. PAY_ACTIVE has no case, so only checkSmSResult is cleared.
	 */
	public void smsLogic() {
		switch (payType) {
		case 1:
			game.save.saveGame(InfoManager.selectIndex);
			break;
		case PAY_HEART:
			HeroShuXing.money += 20000;
			game.save.saveGame(2);
			ScFuncLib.showInfo("已自动记录在第三存档（自动存档点）", true);
			InfoManager.saveTiShiFlag=false;
			break;
		case PAY_GOLD:
			Global.isshuangbei = true;
			Global.saveSms();
			game.save.saveGame(2);
			ScFuncLib.showInfo("已自动记录在第三存档（自动存档点）", true);
			InfoManager.saveTiShiFlag=false;
			break;
		case PAY_SILVER:
			Global.expansionSlot[0] = true;
			Global.expansionSlot[1] = true;
			Global.expansionSlot[2] = true;
			Global.expansionSlot[3] = true;
			Global.zhuangbeicao = true;
			Global.saveSms();
			game.save.saveGame(2);
			ScFuncLib.showInfo("已自动记录在第三存档（自动存档点）", true);
			InfoManager.saveTiShiFlag=false;
			break;
		case PAY_LIVE:
			int tempLvl = Global.heroShuXing.level;
			if (tempLvl > 59) {
				tempLvl = 59;
			}
			Global.heroShuXing.init(Global.heroShuXing.heroId, tempLvl);
			getMainHero().setSta(0);
			state = NORMAL;
			HeroShuXing.wudiFlag = true;
			HeroShuXing.wuditime = 120; 
			break;
		}
		checkSmSResult = false;
	}

	/**
	 * Stores the type for the callback, then starts billing; callback result 1 runs smsLogic, 2
	 * and 3 run smsFile, and any other result is ignored.
	 */
	public void send_Set(int typeSMS) { 
		payType = typeSMS;
		String s = "";
		switch (typeSMS) {
		case 1:
			s = "001";
			break;
		case 2:
			s = "002";
			break;
		case 3:
			s = "003";
			break;
		case 4:
			s = "004";
			break;
		case 5:
			s = "005";
			break;
		}
		GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
			public void onResult(int arg0, String arg1, Object arg2) {
				switch (arg0) {
				case 1:
					smsLogic();
					break;
				case 2:
					smsFile();
					break;
				case 3:
					smsFile();
					break;
				}
			}
		};

		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, true, s,
				null, billingCallback);
	}
}
