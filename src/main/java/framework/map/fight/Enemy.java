/*
 * Drives one fighting enemy on a PMap: picking its AI, animating it, taking hits and paying out
 * rewards. init builds the stats object shuXing and derives enemyid (and bossid for long
 * action-file names) from the last two characters of that file name. Each tick, logic runs either
 * the death handling (respawn smoke, drops, delayed script) or a per-enemyid aista state machine
 * and frame-timed bullet spawning. extraMove plays the animation chosen by getNowAction, shifts
 * the sprite by offArray offsets, and moves action forward when an animation ends. aida applies a
 * hero hit, and setSta picks boss combo sequences from panduanArray and lianjichuan. These methods
 * coordinate only through shared fields such as action, aista, lianjiIndex and fxtemp.
 */
package framework.map.fight;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Enemy extends Role {

	/**
	 * Animation index actually handed to ag. getNowAction derives it from action, it is the second
	 * index into offArray, and logic compares it to tell combo steps apart.
	 */
	public int nowAction;

	/**
	 * Values stored in action. getNowAction maps them to animation indices. Values below S_DA0 are
	 * left to Role's own handling by extraMove, and S_AIDAPIAO sits apart from the rest.
	 */
	public static final int S_LIANJI = 17;
	public static final int S_JIANGZHI = 18;
	public static final int S_DA0 = 2;
	public static final int S_DA1 = 3;
	public static final int S_DA2 = 4;
	public static final int S_JI0 = 5;
	public static final int S_JI1 = 6;
	public static final int S_JI2 = 7;
	public static final int S_JI3 = 8;
	public static final int S_AIDA = 9;
	public static final int S_AIDAFEI = 10;
	public static final int S_SI = 11;
	public static final int S_SILE = 12;
	public static final int S_AIDAPIAO = 100;

	/**
	 * Stats for this enemy. paint sizes the health bar from getShuXing(1) against hpmax, and aida
	 * lowers hp and reads fangyu.
	 */
	public HeroShuXing shuXing;
	/**
	 * Set by init. Values 0 to 3 make isBoss false, and 4 and up make it true. The value indexes
	 * highArray and offArray, which have ten entries each, and picks the AI and bullet pattern in
	 * logic.
	 */
	public int enemyid;
	public boolean isBoss = false;
	/**
	 * Stays -1 unless the action file name is longer than four characters. Otherwise it is enemyid
	 * minus 4 and indexes panduanArray and lianjichuan.
	 */
	public int bossid = -1;
	/**
	 * Pixel height above y at which paint draws the health bar, one entry per enemyid from 0 to 9.
	 */
	int[] highArray = { 56, 58, 58, 58, 58, 76, 56, 58, 88, 62 };

	String filename;// 精灵文件名
	int level;
	/**
	 * Turns off the health bar for this enemy without affecting anything else that is drawn.
	 */
	public boolean xuetiaoFlag = true;

	// 每个怪每个动作每帧的像素偏移，[怪][动作][0为x,1为y][帧]
	static int[][][][] offArray = new int[][][][] {
			// 0
			new int[][][] {
					new int[][] { new int[9], new int[9] },
					new int[][] { new int[] { -4, -4, -4, -4, -4, -4, -4, -4, -4 }, new int[9] },
					new int[][] { new int[] { 0, -3, -2, -5, 0, 0 }, new int[6] },
					new int[][] { new int[] { 7, 7, 7, 7 }, new int[4] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 5, 5, 5, 5, 10, 3,
							0, 0 }, new int[13] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0,
							0, 0, 0 }, new int[14] } },
			// 1
			new int[][][] {
					new int[][] { new int[7], new int[7] },
					new int[][] {
							new int[] { -4, -4, -4, -4, -4, -4, -4, -4, -4, -4,
									-4 }, new int[11] },
					new int[][] { new int[] { 0, 0, 0, -3, -2, 0, 0, 0 }, new int[8] },
					new int[][] { new int[] { 7, 7, 7, 7 }, new int[4] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 5, 5, 5, 5, 10, 3,
							0, 0 }, new int[13] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 5, 5, 5, 5, 0, 0, 0, 0, 0 }, new int[21] } },
			// 2
			new int[][][] {
					new int[][] { new int[4], new int[4] },
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[] { 0, 1, 2, -2, 0, 0 }, new int[6] },
					new int[][] { new int[] { 7, 7, 7, 7 }, new int[4] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 5, 5, 5, 5, 10, 3,
							0, 0 }, new int[13] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 5, 2, 2, 2, 0, 5, 0, 0, 0, 0 }, new int[22] },
					new int[][] { new int[1], new int[1] } },
			// 3
			new int[][][] {
					new int[][] { new int[8], new int[8] },
					new int[][] { new int[] { -4, -4, -4, -4, -4, -4, -4, -4 }, new int[8] },
					new int[][] { new int[] { 0, 0, 2, -2, -1, 0, 0, 0 }, new int[8] },
					new int[][] { new int[] { 7, 7, 7, 7 }, new int[4] },
					new int[][] { new int[] { 0, 0, 0, 5, 0, 5, 5, 5, 5, 10, 3,
							0, 0 }, new int[13] },
					new int[][] { new int[5], new int[5] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 5, 2, 2, 0, 10, 0, 0, 0, 0 }, new int[21] },
					new int[][] { new int[5], new int[5] },
					new int[][] { new int[] { 4, 4, 4, 4, 4, 4, 4, 4 }, new int[8] } },
			// 4
			new int[][][] {
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[] { -6, -6, -6, -6, -6, -6, -6, -6,
							-6, -6, -6, -6 }, new int[12] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1,
							-3, 0, 0, 0, 0, 0 }, new int[17] },
					new int[][] { new int[] { 5, 5, 5 }, new int[3] },
					new int[][] { new int[5], new int[5] },
					new int[][] { new int[] { -5, -5, -10, -40, -70, -70 },
							new int[6] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, -1, -3, 0, 0,
							0, 0, 0 }, new int[13] },
					new int[][] { new int[8], new int[8] },
					new int[][] { new int[1], new int[1] } },
			// 5
			new int[][][] {
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, -1, -2, -5,
							0 }, new int[11] },
					new int[][] { new int[] { 5, 5, 5 }, new int[3] },
					new int[][] { new int[12], new int[12] },
					new int[][] { new int[] { -10, -10, -10, -10, -10 }, new int[5] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, -2, -3, -3, 0, 0,
							0 }, new int[11] },
					new int[][] { new int[0] },
					new int[][] { new int[12], new int[12] } },
			// 6
			new int[][][] {
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[] { -4, -4, -4, -4, -4, -4 }, new int[6] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, -3, -3, 0,
							0 }, new int[11] },
					new int[][] { new int[] { 5, 5 }, new int[2] },
					new int[][] { new int[11], new int[11] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, -3, 0, 0 },
							new int[10] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, -3, 0, 0 },
							new int[10] },
					new int[][] { new int[1], new int[1] },
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[4], new int[4] },
					new int[][] { new int[13], new int[13] },
					new int[][] { new int[6], new int[6] },
					new int[][] { new int[3], new int[3] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[2], new int[2] } },
			// 7
			new int[][][] {
					new int[][] { new int[8], new int[8] },
					new int[][] { new int[] { -4, -4, -4, -4, -4, -4, -4, -6 }, new int[8] },
					new int[][] { new int[14], new int[14] },
					new int[][] { new int[] { 5, 5, 5 }, new int[3] },
					new int[][] { new int[37], new int[37] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 0, 0, 0 }, new int[25] },
					new int[][] { new int[9], new int[9] },
					new int[][] { new int[16], new int[] { 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 1, 0, 0 } },
					new int[][] { new int[0] },
					new int[][] { new int[9], new int[9] } },
			// 8
			new int[][][] {
					new int[][] { new int[3], new int[3] },
					new int[][] { new int[3], new int[3] },
					new int[][] { new int[3], new int[3] },
					new int[][] { new int[3], new int[3] },
					new int[][] { new int[6], new int[] { 8, 8, 8, 8, 8, 8 } },
					new int[][] { new int[6], new int[] { -8, -8, -8, -8, -8,
							-8 } },
					new int[][] { new int[] { -8, -8, -8, -8, -8, -8 },
							new int[6] },
					new int[][] { new int[] { 8, 8, 8, 8, 8, 8 }, new int[6] },
					new int[][] { new int[13], new int[13] },
					new int[][] { new int[13], new int[13] },
					new int[][] { new int[13], new int[13] },
					new int[][] { new int[10], new int[10] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[27], new int[27] },
					new int[][] { new int[28], new int[] { 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 20, 40, 60, 60, 60, 60, 60,
							60, 60, 60, 60, 60, 60 } },
					new int[][] { new int[28], new int[] { 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, -20, -40, -60, -60, -60, -60,
							-60, -60, -60, -60, -60, -60, -60 } },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 20, 40, 60, 60, 60, 60, 60, 60, 60,
							60, 60, 60, 60 }, new int[28] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, -20, -40, -60, -60, -60, -60, -60, -60,
							-60, -60, -60, -60, -60 }, new int[28] },
					new int[][] { new int[39], new int[39] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[43], new int[43] } },
			// 9
			new int[][][] {
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[4], new int[] { 12, 12, 12, 12 } },
					new int[][] { new int[4], new int[] { -12, -12, -12, -12 } },
					new int[][] { new int[] { -12, -12, -12, -12 },
							new int[4] },
					new int[][] { new int[] { 12, 12, 12, 12 }, new int[4] },
					new int[][] { new int[10],
							new int[] { 0, 0, 0, 0, 0, 0, 3, 0, -3, 0 } },
					new int[][] { new int[10],
							new int[] { 0, 0, 0, 0, 0, 0, -3, 0, 3, 0 } },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, -3, 0, 3, 0 },
							new int[10] },
					new int[][] { new int[] { 0, 0, 0, 0, 0, 0, 3, 0, -3, 0 },
							new int[10] },
					new int[][] { new int[4], new int[] { -2, -12, -2, 0 } },
					new int[][] { new int[4], new int[] { 2, 12, 2, 0 } },
					new int[][] { new int[] { 2, 12, 2, 0 }, new int[4] },
					new int[][] { new int[] { -2, -12, -2, 0 }, new int[4] },
					new int[][] { new int[4], new int[] { -6, -24, -6, 0 } },
					new int[][] { new int[4], new int[] { 6, 24, 6, 0 } },
					new int[][] { new int[] { 6, 24, 6, 0 }, new int[4] },
					new int[][] { new int[] { -6, -24, -6, 0 }, new int[4] },
					new int[][] { new int[7], new int[7] },
					new int[][] { new int[2], new int[2] },
					new int[][] { new int[17],
							new int[] { -10, -5, 0, 0, 10, 15, 20, 20, 20,
									20, 20, 10, 10, 5, 0, 0, 0 } },
					new int[][] { new int[17],
							new int[] { 10, 5, 0, 0, -10, -15, -20, -20,
									-20, -20, -20, -10, -10, -5, 0, 0, 0 } },
					new int[][] { new int[] { 10, 5, 0, 0, -10, -15, -20, -20,
							-20, -20, -20, -10, -10, -5, 0, 0, 0 },
							new int[17] },
					new int[][] { new int[] { -10, -5, 0, 0, 10, 15, 20, 20, 20,
							20, 20, 10, 10, 5, 0, 0, 0 },
							new int[17] },
					new int[][] { new int[10], new int[10] },
					new int[][] { new int[4], new int[4] } } };

	/**
	 * Passes 0 - (code + 20) to Role, the same encoding init uses for shuXing.init; for example,
	 * code 3 gives -23. The spawn point is also kept in enmyx and enmyy.
	 */
	public Enemy(int code, Role r, Entity e, PMap map, int x,
			int y, boolean isRelive) {
		super(0 - (code + 20), r, e, map);
		enmyMap = map;
		this.type = ENEMY;
		this.setLocation(x, y);
		enmyx = x;
		enmyy = y;
	}

	/**
	 * Splits on commas and parses each piece, so "3,14,2" yields {3, 14, 2}. A piece that is not
	 * an integer makes Integer.parseInt throw NumberFormatException.
	 */
	public static int[] getIntFromStr(String str) {
		String[] temp = Tool.split(str, ",");
		int[] ints = new int[temp.length];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = Integer.parseInt(temp[i]);
		}
		return ints;
	}

	/**
	 * Call once after construction; paint, logic and extraMove all read the fields set here.
	 */
	public void init(int id, int i, int x, int y, int zk,
			String fn) {
		level = Global.enemys[id].lv;

		shuXing = new HeroShuXing();
		shuXing.init(0 - (id + 20), level);
		// The last two characters of the action file name are parsed as a number. A name longer
		// than four characters adds 4 to it, so a long name ending in "02" gives enemyid 6 and
		// bossid 2; a short name ending in "03" gives enemyid 3.
		if (shuXing.dongzuofilename.length() > 4) {
			enemyid = Integer.valueOf(shuXing.dongzuofilename.substring(shuXing.dongzuofilename.length() - 2)).intValue() + 4;
			bossid = enemyid - 4;
		} else {
			enemyid = Integer.valueOf(shuXing.dongzuofilename.substring(shuXing.dongzuofilename.length() - 2)).intValue();
		}

		if (enemyid >= 4) {
			isBoss = true;
		}

		filename = fn;
		// Loads the animation from "/rpg/sprite/" + fn + ".bin". ag stays the only animation this
		// enemy uses.
		ag = new Playerr("/rpg/sprite/" + filename + ".bin");
		setLocation(x, y);
		setSpeed(shuXing.getShuXing(11));
		setVisible(true);
		setMoveStyle(MOVE_STAND);

		// AI is on from the start, so the next logic call already runs the state machine.
		startAI();
	}

	// 画
	@Override
	public void paint(Graphics g, int offx, int offy) {
		// While Global.enemyLogicFlag is false, nothing at all is drawn for this enemy.
		if (Global.enemyLogicFlag) {
			super.paint(g, offx, offy);
			// 画出血条
			if (isVisible() && xuetiaoFlag && !isBoss) {
				g.setColor(0);
				// Draws a 22x5 black frame, then a red fill inset by one pixel whose width scales
				// to at most 20. For example, getShuXing(1) = 30 with hpmax = 60 gives a 10-pixel
				// fill.
				g.fillRect(x - 10 - offx, y - highArray[enemyid] - offy, 22, 5);
				g.setColor(0xff0000);
				g.fillRect(x - 10 - offx + 1, y - highArray[enemyid] - offy + 1,
						shuXing.getShuXing(1) * 20 / shuXing.hpmax, 3);
			}
		}
	}

	/**
	 * Only gates logic; extraMove keeps animating and moving the sprite while AI is off.
	 */
	public void stopAI() {
		goAI = false;
	}

	public void startAI() {
		goAI = true;
	}

	/**
	 * Per-tick behaviour. The S_SI branch handles everything after death, and the other branch
	 * runs the AI, then the bullet timing, then the death check, in that order.
	 */
	public void logic() {
		if (goAI) {
			if (action == S_SI) {
				// Only enemyid 0 to 3 count siDelay; after 81 ticks outside teach mode, the sprite
				// is shown again, aista is reset and two smoke effects are added just above and
				// below its position.
				if (enemyid <= 3) {
					siDelay++;
					if (siDelay > 80 && !Global.teachModel) {
						siDelay = 0;
						setVisible(true);
						aista = -1; // AI初始化
						// 在死亡位置产生烟雾效果
						FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
						fxg.init(2, 0, this.x, this.y - 1, 0, "A_02");
						fxg.setDongZuo(0, 0);
						map.addXiaoGuo(fxg);
						FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null,
								null);
						fxg2.init(2, 0, this.x, this.y + 2, 0, "A_02");
						fxg2.setDongZuo(1, 0);
						map.addXiaoGuo(fxg2);
					}
					// openDL is set by diaoluo, so rewards are granted once however many ticks
					// pass in S_SI.
					if (!openDL) {
						diaoluo();
					}
				}
				// Bosses run this while diaoluoci is still positive, but rewards still come only
				// once because of openDL.
				if (enemyid >= 4 && diaoluoci > 0) {
					diaoluoci--;
					if (!openDL) {
						diaoluo();
					}
				}
				// Arms after death through scriptkaiFlag. scriptDelay counts down from 50, and
				// once it passes 0 the script runs a single time, but only on a tick when the main
				// hero is not in S_SI; otherwise it keeps checking each tick.
				if (scriptkaiFlag && !scriptrunFlag) {
					scriptDelay--;
					if (scriptDelay < 0) {
						if (map.mm.getMainHero().action != S_SI) {
							scriptrunFlag = true;
							script();
						}
					}
				}
			} else {
				// aidaCi is cleared periodically: every 11 ticks for enemyid 8 and 9 (counting 10
				// down past 0), every 21 ticks for the rest.
				aidaDelay--;
				if (aidaDelay < 0) {
					if (enemyid == 8 || enemyid == 9) {
						aidaDelay = 10;
					} else {
						aidaDelay = 20;
					}
					aidaCi = 0;
				}
				// Ids 0, 1 and 3 use runBasicAI, 2 uses runShootAI, and 4 to 7 use runComboAI. Ids
				// 8 and 9 have no case, so no aista machine runs for them here.
				switch (enemyid) {
				case 0:
					runBasicAI();
					break;
				case 1:
					runBasicAI();
					break;
				case 2:
					runShootAI();
					break;
				case 3:
					runBasicAI();
					break;
				case 4:
					runComboAI();
					break;
				case 5:
					runComboAI();
					break;
				case 6:
					runComboAI();
					break;
				case 7:
					runComboAI();
					break;
				}

				// Enemy 2 fires on frame 3 of its attack. The currLast check limits it to a single
				// tick of that frame, so each pass through the animation spawns one bullet.
				if (enemyid == 2 && action == S_DA0) {
					if (ag != null) {
						if (ag.currentFrameID == 3) {
							if (ag.currLast == Sys.FRAME_PER_MM) {
								DanClass dan = new DanClass(-100, target,
										this.entity, map, this);
								dan.init(this.x, this.y, 0, this.direct, 1,
										"E02");
								dan.setDongZuo(6, 0);
								map.addDan(dan);
							}
						}
					}
					// 此方法用于寻找当前帧是否有碰撞判定块
					if (ag != null) {
						if (ag.withHurtBlock()) {
							int times = ag.currLast;
							int maxTime = Sys.FRAME_PER_MM;
						}
					}
				} else if (enemyid == 5 && action == S_DA0) {
					// Enemy 5 fires four bullets at once when the animation's remaining time
					// reaches 0, one per direction i from 0 to 3, each with dongzuo 20 + i.
					if (ag != null) {
						if (ag.getLastTime() == 0) {
							for (int i = 0; i < 4; i++) {
								DanClass dan = new DanClass(-100, target,
										this.entity, map, this);
								dan.init(this.x, this.y, 1, i, 1, "E_05");
								dan.setDongZuo(20 + i, 0);
								map.addDan(dan);
							}
						}
					}
				} else if (enemyid == 8 && action == S_DA1) {
					// Each S_DA1 shot lands at the target's current position, and its direction
					// cycles through fxarray as 0, 1, 2, 3, 0 and so on.
					if (ag != null) {
						if (ag.getLastTime() == 0) {
							DanClass dan = new DanClass(-100, target,
									this.entity, map, this);
							dan.init(target.x, target.y, 2,
									fxarray[fxtemp], 1, "E_08");
							map.addDan(dan);
							fxtemp++;
							if (fxtemp >= 4) {
								fxtemp = 0;
							}
						}
					}
				} else if (enemyid == 8 && action == S_DA2) {
					if (ag != null) {
						if (ag.getLastTime() == 0) {
							// fxtemp is shared with the S_DA1 branch, which wraps it at 4. This
							// branch reads fxtemp and fxtemp+1 and advances by two, wrapping at 7
							// so that an odd start too keeps both reads below 8.
							int f1 = fxarray1[fxtemp];
							fxtemp++;
							int f2 = fxarray1[fxtemp];
							if (f1 == f2) {
								int px = 0;
								int py = 0;
								if (f1 <= 1) {
									px = 20;
								} else {
									py = 20;
								}
								DanClass dan = new DanClass(-100, target,
										this.entity, map, this);
								dan.init(target.x + px, target.y + py, 2,
										f1, 1, "E_08");
								map.addDan(dan);
								DanClass dan1 = new DanClass(-100, target,
										this.entity, map, this);
								dan1.init(target.x - px, target.y - py, 2,
										f2, 1, "E_08");
								map.addDan(dan1);
							} else {
								// Two bullets land on the target with consecutive directions from
								// fxarray1; for example, fxtemp 1 uses directions 1 and 2 and then
								// moves on to 3.
								DanClass dan = new DanClass(-100, target,
										this.entity, map, this);
								dan.init(target.x, target.y, 2, f1, 1,
										"E_08");
								map.addDan(dan);
								DanClass dan1 = new DanClass(-100, target,
										this.entity, map, this);
								dan1.init(target.x, target.y, 2, f2, 1,
										"E_08");
								map.addDan(dan1);
							}
							fxtemp++;
							if (fxtemp >= 7) {
								fxtemp = 0;
							}
						}
					}
				} else if (enemyid == 7 && this.action == Enemy.S_LIANJI
						&& this.nowAction == 6) {
					// The end of this combo step is handled here rather than in extraMove. It
					// switches to S_JIANGZHI with five bullets queued and the bullet timer at
					// zero.
					if (ag != null) {
						if (ag.isLastFrame()) {
							action = Enemy.S_JIANGZHI;
							boss3DanNum = 5;
							boss3DanDelay = 0;
						}
					}
				} else if (enemyid == 6 && this.action == Enemy.S_LIANJI
						&& this.nowAction == 5) {
					if (ag != null) {
						// Fires once when the animation reaches frame 8. Jumping straight to frame
						// 9 keeps the next tick from seeing frame 8 again and firing twice.
						if (ag.currentFrameID == 8) {
							DanClass dan = new DanClass(-100, target,
									this.entity, map, this);
							dan.init(this.x, this.y, 21, 0, 1, "EB_02");
							dan.setDongZuo(7, 0);
							map.addDan(dan);
							ag.currentFrameID = 9;
						}
					}
				} else if (enemyid == 6 && this.action == Enemy.S_LIANJI
						&& this.nowAction == 6) {
					if (ag != null) {
						if (ag.currentFrameID == 8) {

							// Four bullets in a vertical line through the enemy, at y - 36, y -
							// 76, y + 4 and y + 44 (each offset shifted up by 16).
							DanClass dan = new DanClass(-100, target,
									this.entity, map, this);
							dan.init(this.x, this.y - 20
									- 16, 22, 0, 1, "EB_02");
							dan.setDongZuo(13, 0);
							map.addDan(dan);
							DanClass dan1 = new DanClass(-100, target,
									this.entity, map, this);
							dan1.init(this.x, this.y - 60 - 16, 22,
									0, 1, "EB_02");
							dan1.setDongZuo(13, 0);
							map.addDan(dan1);
							DanClass dan2 = new DanClass(-100, target,
									this.entity, map, this);
							dan2.init(this.x, this.y + 20 - 16,
									22, 0, 1, "EB_02");
							dan2.setDongZuo(13, 0);
							map.addDan(dan2);
							DanClass dan3 = new DanClass(-100, target,
									this.entity, map, this);
							dan3.init(this.x, this.y + 60
									- 16, 22, 0, 1, "EB_02");
							dan3.setDongZuo(13, 0);
							map.addDan(dan3);
							// As in combo action 5: frame 9 keeps the volley to one per combo.
							ag.currentFrameID = 9;
						}
					}
				} else if (action == Enemy.S_JIANGZHI) {
					// boss3DanDelay cycles from 0 to 5, and a bullet fires only on 0. That gives
					// one bullet every six ticks, aimed at the target's position at that moment,
					// until all five queued are spent.
					if (boss3DanNum > 0 && boss3DanDelay == 0) {
						DanClass dan = new DanClass(-100, target,
								this.entity, map, this);
						dan.init(target.x, target.y, 20, 0, 1, "EB_03");
						dan.setDongZuo(7, 0);
						map.addDan(dan);
						boss3DanNum--;
					}
					boss3DanDelay++;
					if (boss3DanDelay > 5) {
						boss3DanDelay = 0;
					}

				}
				// Checked after the AI and bullet steps of the same tick. The script runs right
				// away, and scriptkaiFlag also arms the delayed run in the S_SI branch.
				if (shuXing.hp <= 0) {
					this.action = S_SI;
					this.script();
					this.scriptkaiFlag = true;
				}
			}
		}
	}

	/**
	 * Combo AI for enemyid 4 to 7. It starts standing, then chases until within 100, then lets
	 * attackCombo choose the attack. While a combo runs, extraMove drives the actions and this
	 * machine waits.
	 */
	private void runComboAI() {
		switch (aista) {
		case -1:
			if (this.action == STAND) {
				this.aista = 0;
			}
			break;
		case 0:
			setMoveStyle(MOVE_STAND);
			aista++;
			break;
		case 1:
			setMoveStyle(MOVE_CHASE);
			aista++;
			break;
		case 2:
			// ljcount cycles from 0 to 7, one step per tick while approaching. attackCombo reads
			// it, so the time spent closing in decides between a plain attack and a combo.
			if (ljcount > 6) {
				ljcount = 0;
			} else {
				ljcount++;
			}
			if (closeTo2(target, 100)) {
				attackCombo();
				aista++;
			}
			break;
		case 3:
			if (this.action == STAND) {
				this.aista = 4;
				setMoveStyle(MOVE_CHASE);
			}
			// A combo already started by attackCombo sends the machine back to state 0 at once,
			// instead of waiting out state 4's 31-tick pause.
			if (this.action == Enemy.S_LIANJI) {
				this.aista = 0;
			}
			break;
		case 4:
			waitDelay++;
			if (waitDelay > 30) {
				waitDelay = 0;
				this.aista = 0;
			}
			break;
		}
	}

	private void runShootAI() {
		switch (aista) {
		case -1:
			if (this.action == STAND) {
				this.aista = 0;
			}
			break;
		case 0:
			// Within 120 it approaches; otherwise 70% of the time it pauses 5 ticks and 30% it
			// switches to MOVE_RANDOM. State 2 attacks inside 80, and state 4 then idles 25
			// ticks.
			if (closeTo2(target, 120)) {
				aista = 1;
			} else if (Tool.getRandom(100) < 70) {
				setMoveStyle(MOVE_STAND);
				aista = 5;
			} else {
				setMoveStyle(MOVE_RANDOM);
				aista++;
			}
			break;
		// If the target moved out of 120 before the chase began, the enemy waits 9 ticks and then
		// takes the short pause in state 5.
		case 1:
			if (closeTo2(target, 120)) {
				setMoveStyle(MOVE_CHASE);
				aista++;
			} else {
				waitDelay++;
				if (waitDelay > 8) {
					waitDelay = 0;
					setMoveStyle(MOVE_STAND);
					aista = 5;
				}
			}
			break;
		case 2:
			if (closeTo2(target, 80)) {
				attack();
				aista++;
			}
			break;
		case 3:
			// extraMove sets STAND when the attack animation's last frame is reached; only then
			// does the AI resume chasing and start the cooldown.
			if (this.action == STAND) {
				this.aista = 4;
				setMoveStyle(MOVE_CHASE);
			}
			break;
		case 4:
			waitDelay++;
			if (waitDelay > 24) {
				waitDelay = 0;
				this.aista = 0;
			}
			break;
		case 5:
			waitDelay++;
			if (waitDelay > 4) {
				waitDelay = 0;
				this.aista = 0;
			}
			break;
		}
	}

	/**
	 * 0、1、3号怪的AI
	 */
	private void runBasicAI() {
		// Same states and distances as runShootAI, except that outside range the enemy pauses 80%
		// of the time instead of 70%.
		switch (aista) {
		case -1:
			if (this.action == STAND) {
				this.aista = 0;
			}
			break;
		case 0:
			if (closeTo2(target, 120)) {
				aista = 1;
			} else if (Tool.getRandom(100) < 80) {
				setMoveStyle(MOVE_STAND);
				aista = 5;
			} else {
				setMoveStyle(MOVE_RANDOM);
				aista++;
			}
			break;
		case 1:
			if (closeTo2(target, 120)) {
				setMoveStyle(MOVE_CHASE);
				aista++;
			} else {
				waitDelay++;
				if (waitDelay > 8) {
					waitDelay = 0;
					setMoveStyle(MOVE_STAND);
					aista = 5;
				}
			}
			break;
		case 2:
			if (closeTo2(target, 80)) {
				attack();
				aista++;
			}
			break;
		case 3:
			if (this.action == STAND) {
				this.aista = 4;
				setMoveStyle(MOVE_CHASE);
			}
			break;
		case 4:
			waitDelay++;
			if (waitDelay > 24) {
				waitDelay = 0;
				this.aista = 0;
			}
			break;
		case 5:
			waitDelay++;
			if (waitDelay > 4) {
				waitDelay = 0;
				this.aista = 0;
			}
			break;
		}
	}

	/**
	 * Picks the axis with the larger gap, and ties go to the vertical axis. For example, s at (10,
	 * 0) and t at (40, 20) give xd = -30 and yd = -20, so RIGHT; equal positions give UP.
	 */
	private int getDirect(Role s, Role t) {
		int xd = s.x - t.x;
		int yd = s.y - t.y;
		if (Math.abs(xd) > Math.abs(yd)) {
			if (xd < 0) {
				return RIGHT;
			}
			return LEFT;
		} else {
			if (yd < 0) {
				return DOWN;
			}
			return UP;
		}
	}

	// 普通攻击
	private void attack() {
		// Turns to face the target before setting the state, so the attack animation and offArray
		// movement use the new facing.
		setDirect(getDirect(this, target));
		setSta(S_DA0);
	}

	private void attackSkill1() {
		setDirect(getDirect(this, target));
		setSta(S_DA1);
	}

	private void attackSkill2() {
		setDirect(getDirect(this, target));
		setSta(S_DA2);
	}

	// 根据血量和连击计数选择普通攻击或连技
	private void attackCombo() {
		// getShuXing(1) is compared against getShuXing(7). With getShuXing(7) = 500, a value of
		// 450 (above 80%) and ljcount at most 3 gives S_DA0, while 300 with ljcount at least 3
		// gives S_LIANJI. Any other case only turns the enemy toward the target.
		setDirect(getDirect(this, target));
		if (shuXing.getShuXing(1) <= shuXing.getShuXing(7)
				&& shuXing.getShuXing(1) > shuXing.getShuXing(7) * 80 / 100
				&& ljcount <= 3) {
			setSta(S_DA0);
		} else if (shuXing.getShuXing(1) <= shuXing.getShuXing(7) * 80 / 100
				&& ljcount >= 3 && action != Enemy.S_LIANJI) {
			setSta(Enemy.S_LIANJI);
		}

	}

	// 连技动作序列，[boss][序列][动作]，负数表示转向
	int[][][] lianjichuan = new int[][][] {
			{ { 6, 2, 0, 0, 0, 0, 0 }, { 6, 5, 0, 0, 0, 0, 0 },
					{ 6, 5, 7, 0, 0, 0, 0 }, { 6, 5, 0, 0, 0, 0, 0 },
					{ 6, 2, 0, 0, 0, 0, 0 }, { 6, 2, 7, 0, 0, 0, 0 },
					{ 6, 6, 5, -5, 0, 0, 0 }, { 6, 6, 5, -5, 5, 0, 0 },
					{ 6, 6, 5, -5, 2, 0, 0 }, { 6, 6, 5, -5, 2, 7, 0 },
					{ 7, 7, 0, 0, 0, 0, 0 } },
			{ { 6, 2, 0, 0, 0, 0, 0 }, { 6, 5, 0, 0, 0, 0, 0 },
					{ 6, 5, 0, 0, 0, 0, 0 }, { 6, 5, 0, 0, 0, 0, 0 },
					{ 6, 2, 0, 0, 0, 0, 0 }, { 6, 2, 0, 0, 0, 0, 0 },
					{ 6, 6, 5, -5, 0, 0, 0 }, { 6, 6, 5, -5, 5, 0, 0 },
					{ 6, 6, 5, -5, 2, 0, 0 }, { 6, 6, 5, -5, 2, 0, 0 },
					{ 3, 3, 6, 0, 0, 0, 0 } },
			{ { 2, 5, 0, 0, 0, 0, 0 }, { 2, 5, 0, 0, 0, 0, 0 },
					{ 5, 0, 0, 0, 0, 0, 0 }, { 2, 5, 0, 0, 0, 0, 0 },
					{ 2, 5, 6, 0, 0, 0, 0 }, { 5, 6, 0, 0, 0, 0, 0 },
					{ 3, 3, 5, 0, 0, 0, 0 } },
			{ { 2, 0, 0, 0, 0, 0, 0 }, { 2, 6, 0, 0, 0, 0, 0 },
					{ 2, 6, 0, 0, 0, 0, 0 }, { 2, 5, 0, 0, 0, 0, 0 },
					{ 5, 6, 0, 0, 0, 0, 0 }, { 5, 6, 2, 0, 0, 0, 0 },
					{ 3, 3, 5, 0, 0, 0, 0 } } };

	// 血量界限，被打次数界限，之后为(概率, 连技序列)对
	int[][][] panduanArray = new int[][][] {
			{ { 80, 10, 70, 0, 21, 1, 9, 2, 0, 0, 0, 0 },
					{ 50, 5, 70, 3, 21, 4, 9, 5, 0, 0, 0, 0 },
					{ 20, 5, 70, 6, 21, 7, 9, 8, 0, 0, 0, 0 },
					{ 100, 6, 100, 10, 0, 0, 0, 0, 0, 0, 0, 0 } },
			{ { 80, 10, 70, 0, 21, 1, 9, 2, 0, 0, 0, 0 },
					{ 50, 5, 70, 3, 21, 4, 9, 5, 0, 0, 0, 0 },
					{ 20, 5, 70, 6, 21, 7, 9, 8, 0, 0, 0, 0 },
					{ 100, 6, 100, 10, 0, 0, 0, 0, 0, 0, 0, 0 } },
			{ { 80, 10, 70, 0, 30, 1, 0, 0, 0, 0, 0, 0 },
					{ 50, 5, 50, 2, 50, 3, 0, 0, 0, 0, 0, 0 },
					{ 20, 5, 70, 4, 30, 5, 0, 0, 0, 0, 0, 0 },
					{ 100, 6, 100, 6, 0, 0, 0, 0, 0, 0, 0, 0 } },
			{ { 80, 10, 70, 0, 30, 1, 0, 0, 0, 0, 0, 0 },
					{ 50, 5, 50, 2, 50, 3, 0, 0, 0, 0, 0, 0 },
					{ 20, 5, 70, 4, 30, 5, 0, 0, 0, 0, 0, 0 },
					{ 100, 6, 100, 6, 0, 0, 0, 0, 0, 0, 0, 0 } } };

	/**
	 * Always sets action, so the AI states can poll it. For S_LIANJI it also picks a sequence and
	 * resets lianjiIndex to 0.
	 */
	public void setSta(int s) {
		action = s;
		if (action == S_LIANJI) {

			int random = Tool.getRandom(100);
			for (int i = 0; i < panduanArray[bossid].length; i++) {
				int hpxian = panduanArray[bossid][i][0];
				int cixian = panduanArray[bossid][i][1];
				// Both sides are divided by 100 first with integer division. getShuXing(7) = 1000
				// and a value of 700 give 7 < 10 * 80 / 100 = 8, so row 0 qualifies if aidacishu
				// is above 10.
				if (shuXing.getShuXing(1) / 100 < (shuXing.getShuXing(7) / 100
						* hpxian / 100)
						&& aidacishu > cixian) {
					// Probabilities are subtracted in pairs until random goes negative. For
					// example, random 75 minus 70 leaves 5, and 5 minus 21 is below 0, so
					// chuanIndex becomes 1. A pick clears aidacishu, and every row's hit threshold
					// is at least 5, so no later row in the loop can pick again.
					for (int j = 2; j < panduanArray[bossid][i].length; j = j + 2) {
						random -= panduanArray[bossid][i][j];
						if (random < 0) {
							chuanIndex = panduanArray[bossid][i][j + 1];
							aidacishu = 0;
							ljcount = 0;
							break;
						}
					}
				}
			}
			// If no row matched, chuanIndex keeps its earlier value, which starts at 0, so a combo
			// still starts.
			lianjiIndex = 0;
			lianjiAction = lianjichuan[bossid][chuanIndex][lianjiIndex];
			da3close = false;
		}
	}

	/**
	 * 连招
	 */
	int lianjiIndex;
	/**
	 * Current step of the combo, returned by getNowAction as the animation index while in
	 * S_LIANJI. Zero marks the end of a sequence.
	 */
	int lianjiAction;
	/**
	 * Row of lianjichuan[bossid] that the combo is walking through.
	 */
	int chuanIndex;
	// 连击计数
	int ljcount;

	// 设置动作，如果当前的帧数与将要读取的动作不符，则重置
	private void setAction() {
		// extraMove calls this only when the derived index differs from nowAction, so ag is told
		// about each change once.
		nowAction = getNowAction();
		if (ag != null) {
			ag.setAction(nowAction);
		}
	}

	public void setStand(int action) {
		// 不动
		moveX = 0;
		moveY = 0;
	}

	/**
	 * Returns false without animating when the target's action is 9 or this enemy's action is
	 * below 2; otherwise it plays and moves the sprite and returns true.
	 */
	@Override
	public boolean extraMove(PMap map) {

		if (!Global.enemyLogicFlag) {
			return true;
		}
		if (this.target.action == 9) {
			return false;
		}
		// The low actions are only mirrored into nowAction and left to the caller's default
		// handling.
		if (this.action < 2) {
			this.nowAction = this.action;
			return false;
		}
		if (this.nowAction != getNowAction()) {
			setAction();
		}
		if (ag != null) {
			// 播放动作
			ag.playAction(nowAction, -1);
		}
		// Offsets come from the x half of offArray, negated; for enemy 0 in animation 1 an entry
		// of -4 moves 4 pixels. They are applied only on the tick where currLast equals
		// Sys.FRAME_PER_MM. Each offArray row must have at least as many entries as the animation
		// has frames, or the lookup goes out of bounds.
		int rotadd = 0;
		if (this.action < 7 || this.action == S_AIDA
				|| this.action == S_AIDAFEI || this.action == S_LIANJI) {
			// 按帧偏移移动
			switch (getDirect()) {
			// When facing up or down, the x offset still moves the sprite horizontally, with rot
			// picking right (1) or left (0).
			case DOWN:
				if (ag != null) {
					if (ag.currLast == Sys.FRAME_PER_MM) {
						if (this.rot == 1) {
							rotadd = -offArray[enemyid][nowAction][0][ag.currentFrameID];
							moveRight(map, rotadd, true);
						} else if (this.rot == 0) {
							rotadd = -offArray[enemyid][nowAction][0][ag.currentFrameID];
							moveLeft(map, rotadd, true);
						}
					}
				}
				break;
			case UP:
				if (ag != null) {
					if (ag.currLast == Sys.FRAME_PER_MM) {
						if (this.rot == 1) {
							rotadd = -offArray[enemyid][nowAction][0][ag.currentFrameID];
							moveRight(map, rotadd, true);
						} else if (this.rot == 0) {
							rotadd = -offArray[enemyid][nowAction][0][ag.currentFrameID];
							moveLeft(map, rotadd, true);
						}
					}
				}
				break;
			case LEFT:
				if (ag != null) {
					if (ag.currLast == Sys.FRAME_PER_MM) {
						rotadd = -offArray[enemyid][nowAction][0][ag.currentFrameID];
					}
				}
				// Called every tick; on ticks without a fresh frame rotadd stays 0.
				this.moveLeft(map, rotadd, false);
				break;
			case RIGHT:
				if (ag != null) {
					if (ag.currLast == Sys.FRAME_PER_MM) {
						rotadd = -offArray[enemyid][nowAction][0][ag.currentFrameID];
					}
				}
				this.moveRight(map, rotadd, false);
				break;
			}
		}

		// 死亡动作播完后隐藏并清除
		if (this.action == S_SI) {
			// The death animation must finish before the enemy is hidden and cleared. logic keeps
			// running its S_SI branch after that.
			if (ag != null && ag.isNowActionEnd()) {
				setVisible(false);
				clear();
			}
		} else if (this.action == S_SILE) {
			// 不处理
		} else if (this.action == S_AIDA || this.action == S_AIDAFEI) { // 被打
			// At the end of a hit animation, enemies 4 and 6 go to S_DA1 and 7 goes to S_DA0.
			// Enemy 8 keeps its action but clears da3close, and other ids return to STAND. All
			// bosses restart AI at aista -1.
			if (enemyid == 4) {
				if (ag != null) {
					if (ag.isLastFrame()) {
						action = S_DA1;
						aista = -1;
					}
				}
			} else if (enemyid == 6) {
				if (ag != null) {
					if (ag.isLastFrame()) {
						action = S_DA1;
						aista = -1;
					}
				}
			} else if (enemyid == 7) {
				if (ag != null) {
					if (ag.isLastFrame()) {
						action = S_DA0;
						aista = -1;
					}
				}
			} else if (enemyid == 8) {
				if (ag != null) {
					if (ag.isLastFrame()) {
						da3close = false;
						aista = -1;
					}
				}
			} else if (ag != null && ag.isLastFrame()) {
				action = STAND;
			}
		} else if (this.action == S_LIANJI) { // 连技
			if (enemyid == 7 && this.action == S_LIANJI
					&& this.nowAction == 6) {
				// 该动作的结束在logic()中处理
			} else if (ag != null && ag.isLastFrame()) {
				// 进入连技的下一个动作
				lianjiIndex++;
				lianjiAction = lianjichuan[bossid][chuanIndex][lianjiIndex];
				if (lianjiAction < 0) {
					lianjiAction = Math.abs(lianjiAction);
					direct = this.rot != 0 ? LEFT : RIGHT;
				}
				if (lianjiAction == 0) {
					ljcount = 0;
					action = STAND;
				}
			}
		} else if (this.action == S_JIANGZHI) {
			// Waits until the map's bullet list is empty as well as the animation's end, so the
			// queued volley finishes before the combo moves on.
			if (ag != null && ag.isLastFrame() && map.mm.danVector.size() == 0) {
				lianjiIndex++;
				lianjiAction = lianjichuan[bossid][chuanIndex][lianjiIndex];
				if (lianjiAction < 0) {
					lianjiAction = Math.abs(lianjiAction);
					direct = this.rot != 0 ? LEFT : RIGHT;
				}
				if (lianjiAction == 0) {
					action = STAND;
				} else {
					action = S_LIANJI;

				}
			}
		} else {
			// Every other action, including S_AIDAPIAO and S_DA0 to S_DA2, drops back to STAND at
			// its last frame.
			if (ag != null && ag.isLastFrame()) {
				action = STAND;
			}
		}

		return true;

	}

	/**
	 * Ignored once dead. type is the hit direction and pi chooses the reaction: 0 gives S_AIDA,
	 * 100 gives S_AIDAPIAO, and anything else gives S_AIDAFEI.
	 */
	@Override
	public void aida(int type, int pi, Role helpCharacter) {
		// 仅在不死亡时执行
		if (this.action != S_SI) {
			aidavx = type;
			aidavy = pi;
			// Hit count read by setSta's thresholds and cleared when a combo sequence is picked.
			aidacishu++;
			baojiFlag = false;
			switch (type) {
			case DOWN:
				// Turns to face back toward where the hit came from; for example, a hit travelling
				// DOWN leaves the enemy facing UP.
				this.setDirect(UP);
				break;
			case UP:
				this.setDirect(DOWN);
				break;
			case LEFT:
				this.setDirect(RIGHT);
				break;
			case RIGHT:
				this.setDirect(LEFT);
				break;
			}
			if (isBoss) {
				if (action == S_LIANJI) {
					// 连技中的boss不被打断
				} else {
					if (pi == 0) {
						action = S_AIDA;
					} else if (pi == 100) {
						action = S_AIDAPIAO;
					} else {
						action = S_AIDAFEI;
					}
				}
			} else {
				if (pi == 0) {
					action = S_AIDA;
				} else if (pi == 100) {
					action = S_AIDAPIAO;
				} else {
					action = S_AIDAFEI;
				}
			}
			// The AI waits in state -1 until extraMove returns the enemy to STAND after the hit
			// animation.
			aista = -1;// 停止一切动作逻辑
			int shanghai = 0;
			try {
				// Global.daoDengJi selects which hitter actions trigger screen effects. Higher
				// levels add effects for more of the actions.
				switch (Global.daoDengJi) {
				case 0:
					if (helpCharacter.action == S_DA0)
						ScFuncLib.shock(1, 4);
					else if (helpCharacter.action == S_DA1)
						ScFuncLib.shock(1, 6);
					break;
				case 1:
					if (helpCharacter.action == S_DA0)
						ScFuncLib.shock(1, 4);
					else if (helpCharacter.action == S_DA1)
						ScFuncLib.shock(1, 6);
					else if (helpCharacter.action == S_DA2) {
						ScFuncLib.splash(1, 0, 0xffffff);
						ScFuncLib.shock(1, 6);
					}
					break;
				case 2:
					if (helpCharacter.action == S_DA0)
						ScFuncLib.shock(1, 4);
					else if (helpCharacter.action == S_DA1)
						ScFuncLib.shock(1, 6);
					else if (helpCharacter.action == S_DA2)
						ScFuncLib.splash(1, 0, 0xffffff);
					else if (helpCharacter.action == 5) {
						ScFuncLib.speed(1);
						ScFuncLib.splash(1, 0, 0xffffff);
					}
					break;
				case 3:

					if (helpCharacter.action == S_DA0)
						ScFuncLib.shock(1, 4);
					else if (helpCharacter.action == S_DA1)
						ScFuncLib.shock(1, 6);
					else if (helpCharacter.action == S_DA2) {
						ScFuncLib.splash(2, 0, 0xffffff);
					} else if (helpCharacter.action == 5) {
						ScFuncLib.speed(4);
					} else if (helpCharacter.action == 6) {
						ScFuncLib.shock(1, 4);
						ScFuncLib.speed(4);
					}
					break;
				}

				// 动作7至10及17至20对应法术0至3的加成
				if (helpCharacter.action == 7
						|| helpCharacter.action == 17) {
					if (Global.magics[0].currentLv > 0) {
						// Damage is getShuXing(3) + map.fightValue + Tool.getRandom(7) - fangyu,
						// plus the magic's bonus at its current level when that level is above 0.
						// For example, 40 + 5 + 3 - 20 + 15 gives 43.
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu
								+ Global.magics[0].effectarry[Global.magics[0].currentLv - 1];
					} else {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu;
					}

				} else if (helpCharacter.action == 8
						|| helpCharacter.action == 18) {
					if (Global.magics[1].currentLv > 0) {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu
								+ Global.magics[1].effectarry[Global.magics[1].currentLv - 1];
					} else {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu;
					}
				} else if (helpCharacter.action == 9
						|| helpCharacter.action == 19) {
					if (Global.magics[2].currentLv > 0) {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu
								+ Global.magics[2].effectarry[Global.magics[2].currentLv - 1];
					} else {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu;
					}
				} else if (helpCharacter.action == 10
						|| helpCharacter.action == 20) {
					if (Global.magics[3].currentLv > 0) {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu
								+ Global.magics[3].effectarry[Global.magics[3].currentLv - 1];
					} else {
						shanghai = Global.heroShuXing.getShuXing(3)
								+ map.fightValue + Tool.getRandom(7)
								- shuXing.fangyu;
					}
				} else {
					// Only hits outside the magic actions can crit. The chance is getShuXing(5)
					// percent, and damage rises by half, so 30 becomes 45.
					shanghai = Global.heroShuXing.getShuXing(3)
							+ map.fightValue + Tool.getRandom(7)
							- shuXing.fangyu;
					// 暴击
					if (Tool.getRandom(100) < Global.heroShuXing.getShuXing(5)) {
						baojiFlag = true;
						shanghai = shanghai * 150 / 100;
					}
				}
				// Nonpositive damage is replaced by Tool.getRandom(7) + 1. hp can go below 0, and
				// logic treats anything at or below 0 as death.
				if (shanghai <= 0) {
					shanghai = Tool.getRandom(7) + 1;
				}
				shuXing.hp = shuXing.hp - shanghai;
				// 伤害数字
				FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
				// The crit flag chooses the style of the floating damage number. A second effect
				// is added with a random variant from Tool.getRandom(5).
				fxg.init(1, shanghai, x, y + 2, (baojiFlag ? 1 : 0),
						null);
				map.addXiaoGuo(fxg);
				FightXiaoGuo fxg1 = new FightXiaoGuo(0, null, null, null);
				fxg1.init(2, 0, this.x, this.y + 2, 0, "A_09");
				fxg1.setDongZuo(Tool.getRandom(5), 0);
				map.addXiaoGuo(fxg1);

			} catch (Exception ex) {
				// An exception skips the rest of the damage step, but the action, facing and aista
				// changes made above stay in place.
				ex.printStackTrace();
			}
		}
	}

	private void script() {
		// A script name of "0" means the enemy has no death script; otherwise it is loaded from
		// "/rpg/script/" with this enemy as owner and registered.
		if (!shuXing.script.equals("0")) {
			Script script = ScInterPreter.LoadScript("/rpg/script/" + shuXing.script,
					this, false);
			ScInterPreter.regScript(script);
		}
	}

	// 获得实际帧数据
	private int getNowAction() {
		// S_SI maps to 5, or 4 for enemyid 4 to 8. S_JIANGZHI maps to 9 only for enemy 7, and
		// S_AIDAFEI to 4 only below enemyid 4. S_DA1, S_DA2, STAND and unlisted actions all give
		// 0.
		int temp = 0;
		switch (this.action) {
		case S_SI:
			temp = 5;
			if (this.enemyid == 4) {
				temp = 4;
			} else if (this.enemyid == 5) {
				temp = 4;
			} else if (this.enemyid == 6) {
				temp = 4;
			} else if (this.enemyid == 7) {
				temp = 4;
			} else if (this.enemyid == 8) {
				temp = 4;
			}
			break;
		case S_AIDAPIAO:
			temp = 6;
			break;
		case S_JIANGZHI:
			if (enemyid == 7) {
				temp = 9;
			}
			break;
		case S_DA0:
			temp = 2;
			break;
		case S_AIDA:
			temp = 3;
			break;
		case S_AIDAFEI:
			if (enemyid < 4) {
				temp = 4;
			}
			break;
		case S_LIANJI: // 连技
			temp = lianjiAction;
			break;
		}
		return temp;
	}

	/**
	 * Set at the end of diaoluo; both death paths in logic check it so rewards are paid once.
	 */
	boolean openDL;

	/**
	 * target must be an AHero for the cast to succeed. When Global.isshuangbei is set, the
	 * experience message shows ten times tempExp; it is not shown when zuigaojiFlag is set.
	 */
	public void diaoluo() {
		diaoluoci--;
		// 获得经验
		int tempExp = this.shuXing.exp;
		((AHero) target).shuXing.addExp(tempExp);
		if (!Global.heroShuXing.zuigaojiFlag) {
			if (Global.isshuangbei) {
				enmyMap.mm.addDiaoWuTiShi("获得经验x" + tempExp * 10);
			} else {
				enmyMap.mm.addDiaoWuTiShi("获得经验x" + tempExp);
			}
		}

		// 获得金钱
		int mn = Tool.getRandomIn(this.shuXing.diaoqian,
				this.shuXing.diaoqian1);
		HeroShuXing shuXing = ((AHero) target).shuXing;
		HeroShuXing.money += mn;
		enmyMap.mm.addDiaoWuTiShi("获得金钱x" + mn);

		// 掉落物品
		if (this.shuXing.diaowuid.length > 1) {
			int odds = Tool.getRandom(100);
			if (odds <= this.shuXing.diaowulv) {
				for (int i = 0; i < this.shuXing.num; i++) {
					int rand = Tool.getRandom(this.shuXing.diaowuid.length);
					WuPing wp = new WuPing(this.shuXing.diaowuid[rand]);
					DiaoWu dw = new DiaoWu(200, target, null, null);
					dw.init(wp, x, y);
					map.addDiaoWu(dw);
				}
			}
		} else {
			WuPing wp = new WuPing(this.shuXing.diaowuid[0]);
			DiaoWu dw = new DiaoWu(200, target, null, null);
			dw.init(wp, x, y);
			map.addDiaoWu(dw);
		}
		openDL = true;
	}

	// 去掉字符串中的制表符
	public String qukongge(String s) {
		// For example, "a\tb c" becomes "ab c"; spaces and other whitespace are kept.
		char[] c = s.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != '\t') {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Same map as map, set in the constructor and used for reward messages in diaoluo.
	 */
	PMap enmyMap;
	// 出生的位置
	int enmyx;
	int enmyy;

	int aidaCi = 0;
	boolean baojiFlag = false;
	boolean scriptkaiFlag = false;
	boolean scriptrunFlag = false;
	/**
	 * Ticks after death before the delayed script may run.
	 */
	int scriptDelay = 50;
	/**
	 * Countdown decremented both by diaoluo and each boss tick in S_SI.
	 */
	int diaoluoci = 20;
	int[] diaowulv = new int[] { 5, 10, 10, 10, 1 };
	/**
	 * Starts at 0 rather than -1, so the AI acts right away without first waiting for STAND.
	 */
	int aista = 0;
	/**
	 * Shared by every waiting state of the AI machines; each state resets it to 0 when its wait
	 * ends.
	 */
	int waitDelay = 0;
	int aidaDelay = 0;
	int aidavx;
	int aidavy;
	int aidacishu = 0;
	int siDelay = 0;
	/**
	 * Bullets left in the S_JIANGZHI volley; enemy 7's combo sets it back to 5.
	 */
	int boss3DanNum = 5;
	int boss3DanDelay = 0;
	boolean hpzhaobingFlag = true;
	int zhaobingdelay = 0;
	boolean da3close = false;
	/**
	 * Index into fxarray or fxarray1, shared by enemy 8's S_DA1 and S_DA2 attacks.
	 */
	int fxtemp = 0;
	int[] fxarray = new int[] { 0, 1, 2, 3 };
	int[] fxarray1 = new int[] { 0, 1, 2, 3, 0, 1, 2, 3 };
}
