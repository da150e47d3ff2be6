/*
 * Drives the player-controlled fighter: a state machine keyed on the inherited action code, fed by
 * hit, ji and aida and advanced each tick by extraMove. hit arms a fightCrl flag when the attack
 * button is pressed late enough in the current attack, and extraMove chains to the next attack at
 * the last frame or falls back to STAND. getNowAction maps each action to an animation id;
 * extraMove plays it and nudges the hero by that animation's per-frame offsets from offArray. aida
 * applies incoming damage to the shared Global.heroShuXing and may stagger or knock the hero down,
 * and paint draws level-up, dust and fire overlays around the base sprite.
 */
package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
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

public class AHero extends Role {

    public static final int S_DA0 = 2;
    public static final int S_DA1 = 3;
    public static final int S_DA2 = 4;
    public static final int S_DA3 = 5;
    public static final int S_DA4 = 6;
    public static final int S_JI0 = 7;
    public static final int S_JI1 = 8;
    public static final int S_JI2 = 9;
    public static final int S_JI3 = 10;
    public static final int S_SI = 11;
    public static final int S_AIDA = 12;
    public static final int S_AIDAFEI = 13;
    public static final int S_BEIZHUA = 14;
    public static final int S_ZHUAFANG = 15;
    public static final int S_BEIFANG = 16;
    public static final int S_JI0_1 = 17;
    public static final int S_JI1_1 = 18;
    public static final int S_JI2_1 = 19;
    public static final int S_JI3_1 = 20;
    /**
     * Counted down toward zero by delayLogic while any lian flag is set, and held at zero.
     */
    int hitDelay = 0;
    /**
     * Index i is set by hit during S_DA0+i once its frame threshold is passed; extraMove reads it
     * at the last frame to chain to the next attack.
     */
    boolean[] fightCrl = new boolean[4];
    /**
     * Each lianNflag is raised when the matching attack finishes and is cleared by delayLogic
     * after six ticks, or at once when aida interrupts an attack.
     */
    public boolean lian1flag;
    public boolean lian2flag;
    public boolean lian3flag;
    public boolean lian4flag;
    int lian1;
    int lian2;
    int lian3;
    int lian4;
    /**
     * Push vector from the last hit that put the hero into S_AIDA.
     */
    int aidavx;
    int aidavy;
    // per-animation, per-frame movement offsets
    int[][][] offArray = new int[][][]{
       {new int[8], new int[8]},
        {new int[6], new int[6]}, {{0, -2, 0, -8, 0, 0, 0} , new int[7]},
        {{0, 0, -2, 0, 0, 0, 0, 0, 0, 0} , new int[10]}, {{0, 0, 0, -4, -6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0} , new int[15]},
        {{0, 0, 0, 0, -30, 0, 0, 0, 0, 0, 0, 0, 0} , new int[13]}, {{0, 0, 0, 0, 0, 0, -10, -25, -40, -65, 0, 0, 0, 0, 0} , new int[15]},
        {{0, 0, 0, 0, -2, 0, 0, 0, 0, 0, 0, 0} , new int[12]}, {{0, 0, 0, 0, -2, 0, 0, 0, 0, 0, 0, 0} , new int[12]},
        {{0, 0 , 0, -10, -10, -10, -10, -10, -10, -10, 0, 0, 0} , new int[13]}, {{0, 0, 0, -10, -10, -10, -10, -10, -10, -10, 0, 0, 0} , new int[13]},
        {{0, 0, 0, 0, 0, -20, -25, -20, -25, -45, -50, 0} , new int[12]}, {{0, 0, 0, 0, 0, -10, -10, -25, -25, -40, -40, -50, -50, 0, 0} , new int[15]},
        {{0, -5, -4, 0, -10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0} , new int[15]}, {{0, -5, -4, 0, -10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0} , new int[15]},
        {{7, 7, 7, 7} , new int[4]}, {{0, 5, 10, 15, 20, 5, 5, 0} , new int[8]},
        {{0, 5, 10, 15, 20, 5, 5, 5, 0} , new int[9]}, {new int[9], new int[9]},
        {new int[6], new int[6]}, {new int[8], new int[8]},
        {new int[5], new int[5]}
    };
    /**
     * Raised by getNowAction for skill animations and consumed by zhenShanPing, so screen effects
     * fire once per skill.
     */
    boolean skilleff;
    public int nowAction;
    public Playerr lvupAg;
    public Playerr dustAg;
    /**
     * Animation id played during S_AIDAFEI; aida picks it at random, and extraMove reads it to
     * decide whether knockdown ends in S_DA2.
     */
    int aidafeiaction = AHero.S_BEIFANG;
    int scriptDelay = 20;
    public HeroShuXing shuXing;

    /**
     * The hero's shuXing starts out as the same object as Global.heroShuXing, which aida and paint
     * also use directly.
     */
    public AHero(int id, Role npc, Entity entity, PMap map) {
        super(id, npc, entity,map);
        type = HERO;
        setSpeed(8);
        shuXing = Global.heroShuXing;
        direct = RIGHT;
    }

    /**
     * dustAg must exist before paint reaches a dust action, so init has to run first.
     */
    @Override
    public void init() {
        super.init();
        dustAg = new Playerr("/rpg/sprite/N00");
    }

    @Override
    public void clear() {
        super.clear();
        if (dustAg != null) {
            dustAg.clear();
            dustAg = null;
        }
    }

    /**
     * Calls getNowAction, so the side effects of that call (skilleff, visibility, the reset from
     * S_BEIFANG) happen here too.
     */
    private void setAction() {
        nowAction = getNowAction();
        ag.setAction(nowAction);
    }

    /**
     * On the first tick shengjiFlag is set, only the level-up animation is created; drawing starts
     * the next tick and, after its last frame, the animation is freed and the flag cleared. It is
     * drawn before super.paint, so the hero appears over it.
     */
    @Override
    public void paint(Graphics g, int x, int y) {
        if (Global.heroShuXing.shengjiFlag) {
            if (lvupAg == null) {
                lvupAg = new Playerr("/rpg/sprite/A_04");
            } else {
                lvupAg.playAction(0, 1);
                lvupAg.paint(g, this.x - x, getBottomY() - y);
                if (lvupAg.isLastFrame()) {
                    lvupAg.clear();
                    lvupAg = null;
                    Global.heroShuXing.shengjiFlag = false;
                }
            }
        }
        super.paint(g, x, y);
        // Dust plays under the hero for animation ids 4, 6, 9, 10, 11 and 12, flipped unless rot
        // is 0.
        if ((ag.getCurrAction().id == 4)
                || (ag.getCurrAction().id == 6) || (ag.getCurrAction().id == 9)
                || (ag.getCurrAction().id == 10) || (ag.getCurrAction().id == 11)|| (ag.getCurrAction().id == 12)) {
            //draw dust
            dustAg.playAction(21, -1);
            if (rot == 0) {
                dustAg.paint(g, this.x - x, getBottomY() - y);
            } else {
                dustAg.paintFlipX(g, this.x - x, getBottomY() - y);
            }

        }

        if (Global.eventNPC) {
            if (fireAg != null) {
                fireAg.playAction();
                // The fire marker sits one sprite height above the hero's bottom edge.
                fireAg.paint(g, this.x - x, getBottomY() - y - height);
            }
        }
    }

    /**
     * These three toggle and read the inherited goAI flag.
     */
    public void stopAI() {
        goAI = false;
    }

    public void startAI() {
        goAI = true;
    }

    public boolean getAI() {
        return goAI;
    }

    /**
     * Returns true only for action codes of 2 and up, which are driven here; for lower codes it
     * only mirrors action into nowAction and returns false.
     */
    @Override
    public boolean extraMove(PMap pMap) {
        boolean moved = false;

        // Counts down the shared invincibility timer; from 120 the flag stays up for 121 ticks,
        // then the timer resets to 120.
        if (HeroShuXing.wudiFlag) {
            HeroShuXing.wuditime--;
            if (HeroShuXing.wuditime < 0) {
                HeroShuXing.wudiFlag = false;
                HeroShuXing.wuditime = 120;
            }
        }
        if (action < 2) {
            nowAction = action;
        } else {
            // Remapped only on change; the check's own call must not raise skilleff again, so
            // shake and flash fire once per skill state rather than every tick.
            boolean eff = skilleff;
            // Besides skilleff, getNowAction hides the hero for S_BEIZHUA, and for S_BEIFANG shows
            // it and sets action to STAND.
            if (nowAction != getNowAction()) {
                setAction();
            } else {
                skilleff = eff;
            }
            ag.playAction(nowAction, 1);
            int dx = 0;
            switch (getDirect()) {
                case DOWN:
                    // A frame's offset is negated and applied only on ticks where ag.currLast
                    // equals Sys.FRAME_PER_MM. The offArray row is the animation id and the [0]
                    // column is read by frame, so each row must be at least as long as that
                    // animation. For S_DA4, nowAction is 6 and frame 9 holds -65, so the hero
                    // moves by 65.
                    if (ag.currLast == Sys.FRAME_PER_MM) {
                        // Facing up or down, rot picks the side: 1 moves right and 0 moves left.
                        if (rot == 1) {
                            dx = -offArray[nowAction][0][ag.currentFrameID];
                            moveRight(pMap, dx, true);
                        } else if (rot == 0) {
                            dx = -offArray[nowAction][0][ag.currentFrameID];
                            moveLeft(pMap, dx, true);
                        }
                    }
                    break;
                case UP:
                    if (ag.currLast == Sys.FRAME_PER_MM) {
                        if (rot == 1) {
                            dx = -offArray[nowAction][0][ag.currentFrameID];
                            moveRight(pMap, dx, true);
                        } else if (rot == 0) {
                            dx = -offArray[nowAction][0][ag.currentFrameID];
                            moveLeft(pMap, dx, true);
                        }
                    }
                    break;
                case LEFT:
                    if (ag.currLast == Sys.FRAME_PER_MM) {
                        dx = -offArray[nowAction][0][ag.currentFrameID];
                        moveLeft(pMap, dx, true);
                    }
                    break;
                case RIGHT:
                    if (ag.currLast == Sys.FRAME_PER_MM) {
                        dx = -offArray[nowAction][0][ag.currentFrameID];
                    }
                    // Unlike the other directions, moveRight is called on every tick, with dx left
                    // at 0 when the frame check fails.
                    moveRight(pMap, dx, true);
                    break;
                default:
                    break;
            }
            // Runs after the animation step so that a fresh skill state shakes the screen on its
            // first tick.
            zhenShanPing();

            if (ag.isLastFrame()) {
                // When the death animation finishes, SimpleGame.instance.mm gets state 118 and
                // send_Set(5) whichever way Global.isCheckOk is set.
                if (action == S_SI) {
                    if (!Global.isCheckOk) {
                        SimpleGame.instance.mm.state = 118;
                        SimpleGame.instance.mm.send_Set(5);
                    } else {
                        SimpleGame.instance.mm.state = 118;
                        SimpleGame.instance.mm.send_Set(5);
                    }
                } else if (action == S_DA0) {
                    lian1flag = true;
                    if (fightCrl[0]) {
                        action = S_DA1;
                    } else {
                        fightCrl[0] = false;
                        fightCrl[1] = false;
                        fightCrl[2] = false;
                        fightCrl[3] = false;
                        action = STAND;
                    }
                } else if (action == S_DA1 && Global.skill_lock1) {
                    lian2flag = true;
                    fightCrl[0] = false;
                    if (fightCrl[1]) {
                        action = S_DA2;
                    } else {
                        fightCrl[0] = false;
                        fightCrl[1] = false;
                        fightCrl[2] = false;
                        fightCrl[3] = false;
                        action = STAND;
                    }
                } else if (action == S_DA2 && Global.skill_lock2) {
                    lian3flag = true;
                    fightCrl[1] = false;
                    if (fightCrl[2]) {
                        action = S_DA3;
                    } else {
                        fightCrl[0] = false;
                        fightCrl[1] = false;
                        fightCrl[2] = false;
                        fightCrl[3] = false;
                        action = STAND;
                    }
                } else if (action == S_DA3 && Global.skill_lock3) {
                    fightCrl[2] = false;
                    lian4flag = true;
                    if (fightCrl[3]) {
                        action = S_DA4;
                    } else {
                        fightCrl[0] = false;
                        fightCrl[1] = false;
                        fightCrl[2] = false;
                        fightCrl[3] = false;
                        action = STAND;
                    }
                } else if (action == S_DA4) {
                    fightCrl[0] = false;
                    fightCrl[1] = false;
                    fightCrl[2] = false;
                    fightCrl[3] = false;
                    action = STAND;
                } else if (action == S_AIDAFEI) {
                    if (nowAction == AHero.S_BEIFANG) {
                        fightCrl[0] = false;
                        fightCrl[1] = false;
                        fightCrl[2] = false;
                        fightCrl[3] = false;
                        action = AHero.S_DA2;
                    } else {
                        action = STAND;
                    }
                } else {
                    fightCrl[0] = false;
                    fightCrl[1] = false;
                    fightCrl[2] = false;
                    fightCrl[3] = false;
                    action = STAND;
                }
            }

            moved = true;
        }
        return moved;
    }

    /**
     * Arguments passed to ScFuncLib.shock differ per skill pair; only the S_JI0 pair also calls
     * splash. Clearing skilleff afterwards keeps the effect to one tick.
     */
    private void zhenShanPing() {
        if (skilleff) {
            switch (action) {
                case S_JI0:
                case S_JI0_1:
                    ScFuncLib.shock(5, 5);
                    ScFuncLib.splash(1, 0, 0xffffff);
                    break;
                case S_JI1:
                case S_JI1_1:
                    ScFuncLib.shock(7, 10);
                    break;
                case S_JI2:
                case S_JI2_1:
                    ScFuncLib.shock(5, 10);
                    break;
                case S_JI3:
                case S_JI3_1:
                    ScFuncLib.shock(10, 10);
                    break;
                default:
                    break;
            }
            skilleff = false;
        }
    }

    /**
     * Because of the else-if chain, only the first raised lian flag is counted each tick; six
     * calls take its counter from 0 to 6, which clears it. hitDelay is counted down on the same
     * ticks.
     */
    @Override
    public void delayLogic() {
        if (lian1flag) {
            lian1++;
            if (lian1 > 5) {
                lian1flag = false;
                lian1 = 0;
            }
            hitDelay--;
            if (hitDelay < 0) {
                hitDelay = 0;
            }
        } else if (lian2flag) {
            lian2++;
            if (lian2 > 5) {
                lian2flag = false;
                lian2 = 0;
            }
            hitDelay--;
            if (hitDelay < 0) {
                hitDelay = 0;
            }
        } else if (lian3flag) {
            lian3++;
            if (lian3 > 5) {
                lian3flag = false;
                lian3 = 0;
            }
            hitDelay--;
            if (hitDelay < 0) {
                hitDelay = 0;
            }
        } else if (lian4flag) {
            lian4++;
            if (lian4 > 5) {
                lian4flag = false;
                lian4 = 0;
            }
            hitDelay--;
            if (hitDelay < 0) {
                hitDelay = 0;
            }
        }

    }

    public void setSta(int state) {
        action = state;
    }

    /**
     * Zeroes pending movement as well as the action.
     */
    public void setStand() {
        action = STAND;
        moveX = 0;
        moveY = 0;
    }

    /**
     * Ignored during S_SI. From an action code below 2 a press starts S_DA0; during an attack, a
     * press counts only at or after frame 4, 6, 10 or 9 of S_DA0..S_DA3, and earlier presses are
     * dropped.
     */
    @Override
    public void hit(PMap pMap) {

        if (action == S_SI) {
        } else if (action < 2) {
            setSta(S_DA0);
        } else {
            switch (action) {
                case S_DA0:
                    if (ag.currentFrameID >= 4) {
                        fightCrl[0] = true;
                    }
                    break;
                case S_DA1:
                    if (ag.currentFrameID >= 6) {
                        fightCrl[1] = true;
                    }
                    break;
                case S_DA2:
                    if (ag.currentFrameID >= 10) {
                        fightCrl[2] = true;
                    }
                    break;
                case S_DA3:
                    if (ag.currentFrameID >= 9) {
                        fightCrl[3] = true;
                    }
                    break;
                case S_DA4:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the skill state by that magic's currentLv: levels 0–1, 0–2, 0–3 and 0–4 use the base
     * state for skills 0–3, and any other level uses the _1 state. For example,
     * magics[2].currentLv 4 gives S_JI2_1. Values of i outside 0–3 do nothing.
     */
    @Override
    public void ji(int i) {
        if (i == 0) {
            if (Global.magics[0].currentLv == 0 || Global.magics[0].currentLv == 1) {
                setSta(S_JI0);
            } else {
                setSta(S_JI0_1);
            }
        } else if (i == 1) {
            if (Global.magics[1].currentLv == 0 || Global.magics[1].currentLv == 1 || Global.magics[1].currentLv == 2) {
                setSta(S_JI1);
            } else {
                setSta(S_JI1_1);
            }
        } else if (i == 2) {
            if (Global.magics[2].currentLv == 0 || Global.magics[2].currentLv == 1 || Global.magics[2].currentLv == 2 || Global.magics[2].currentLv == 3) {
                setSta(S_JI2);
            } else {
                setSta(S_JI2_1);
            }
        } else if (i == 3) {
            if (Global.magics[3].currentLv == 0 || Global.magics[3].currentLv == 1 || Global.magics[3].currentLv == 2 || Global.magics[3].currentLv == 3 || Global.magics[3].currentLv == 4) {
                setSta(S_JI3);
            } else {
                setSta(S_JI3_1);
            }
        }
    }

    /**
     * The hero is hidden on the next extraMove, when getNowAction sees S_BEIZHUA.
     */
    public void zhuaZhu() {
        action = S_BEIZHUA;
        zhuaFlag = true;
    }

    /**
     * On the next extraMove, getNowAction makes the hero visible and turns S_BEIFANG into STAND.
     */
    public void fangKai() {
        action = S_BEIFANG;
        zhuaFlag = false;

    }
    int hited;

    /**
     * False only while the hero is in a hit reaction, S_AIDA or S_AIDAFEI.
     */
    @Override
    public boolean noaida() {
        if (action != S_AIDA && action != S_AIDAFEI) {
            return true;
        }
        return false;
    }

    /**
     * No effect while invincible, during any skill, while knocked down or while dead. npc must be
     * an Enemy, since it is cast below.
     */
    @Override
    public void aida(int vx, int vy, Role npc) {
        if (HeroShuXing.wudiFlag) {
            return;
        }
        if (action == S_JI0) {
            return;
        }
        if (action == S_JI0_1) {
            return;
        }
        if (action == S_JI1) {
            return;
        }
        if (action == S_JI1_1) {
            return;
        }
        if (action == S_JI2) {
            return;
        }
        if (action == S_JI2_1) {
            return;
        }
        if (action == S_JI3) {
            return;
        }
        if (action == S_JI3_1) {
            return;
        }
        if (action == S_AIDAFEI) {
            return;
        }
        if (action == S_SI) {
            return;
        }
        // Counts hits toward the chance of a knockdown; it resets only when that knockdown
        // happens.
        hited++;
        // A vy of exactly 100 forces a knockdown, playing animation 16 when getRandom(100) is
        // below 40 and 17 otherwise. The later action checks then no longer match, but damage
        // still applies.
        if (vy == 100) {
            action = S_AIDAFEI;
            if (Tool.getRandom(100) < 40) {
                aidafeiaction = S_BEIFANG;
            } else {
                aidafeiaction = 17;
            }
        }
        // From an idle or moving state the hero staggers; from five hits on, each stagger has a
        // getRandom(100) <= 5 chance to become a knockdown instead.
        if (action < 2) {
            action = S_AIDA;
            aidavx = vx;
            aidavy = vy;
            if (hited >= 5) {
                if (Tool.getRandom(100) <= 5) {
                    action = S_AIDAFEI;
                    if (Tool.getRandom(100) < 40) {
                        aidafeiaction = S_BEIFANG;
                    } else {
                        aidafeiaction = 17;
                    }
                    hited = 0;
                }
            }

        }
        // An attack is interrupted only late in its animation (frame 7, 9, 11 or 8 and up for
        // S_DA0..S_DA3). Earlier hits still deal damage but leave the attack running.
        if (action == S_DA0 && ag.currentFrameID >= 7) {
            action = S_AIDA;
            aidavx = vx;
            aidavy = vy;
            if (hited >= 5) {
                if (Tool.getRandom(100) <= 5) {
                    action = S_AIDAFEI;
                    if (Tool.getRandom(100) < 40) {
                        aidafeiaction = S_BEIFANG;
                    } else {
                        aidafeiaction = 17;
                    }
                    hited = 0;
                }

            }
            // Interrupting an attack drops every pending lian window.
            lian1flag = false;
            lian1 = 0;
            lian2flag = false;
            lian2 = 0;
            lian3flag = false;
            lian3 = 0;
            lian4flag = false;
            lian4 = 0;
        } else if (action == S_DA1 && ag.currentFrameID >= 9) {
            action = S_AIDA;
            aidavx = vx;
            aidavy = vy;
            if (hited >= 5) {
                if (Tool.getRandom(100) <= 5) {
                    action = S_AIDAFEI;
                    if (Tool.getRandom(100) < 40) {
                        aidafeiaction = S_BEIFANG;
                    } else {
                        aidafeiaction = 17;
                    }
                    hited = 0;
                }

            }
            lian1flag = false;
            lian1 = 0;
            lian2flag = false;
            lian2 = 0;
            lian3flag = false;
            lian3 = 0;
            lian4flag = false;
            lian4 = 0;
        } else if (action == S_DA2 && ag.currentFrameID >= 11) {
            action = S_AIDA;
            aidavx = vx;
            aidavy = vy;
            if (hited >= 5) {
                if (Tool.getRandom(100) <= 5) {
                    action = S_AIDAFEI;
                    if (Tool.getRandom(100) < 40) {
                        aidafeiaction = S_BEIFANG;
                    } else {
                        aidafeiaction = 17;
                    }
                    hited = 0;
                }

            }
            lian1flag = false;
            lian1 = 0;
            lian2flag = false;
            lian2 = 0;
            lian3flag = false;
            lian3 = 0;
            lian4flag = false;
            lian4 = 0;

        } else if (action == S_DA3 && ag.currentFrameID >= 8) {
            action = S_AIDA;
            aidavx = vx;
            aidavy = vy;
            if (hited >= 5) {
                if (Tool.getRandom(100) <= 5) {
                    action = S_AIDAFEI;
                    if (Tool.getRandom(100) < 40) {
                        aidafeiaction = S_BEIFANG;
                    } else {
                        aidafeiaction = 17;
                    }
                    hited = 0;
                }
            }
            lian1flag = false;
            lian1 = 0;
            lian2flag = false;
            lian2 = 0;
            lian3flag = false;
            lian3 = 0;
            lian4flag = false;
            lian4 = 0;

        }



        Enemy enemy = (Enemy) npc;
        int enemyhurt = enemy.shuXing.getShuXing(3);
        // Damage is enemy attribute 3 minus the hero's attribute 4, raised to at least 1: 12 − 5
        // gives 7, while 3 − 5 gives 1.
        int shanghai = enemyhurt - shuXing.getShuXing(4);

        if (shanghai <= 0) {
            shanghai = 1;
        }

        // Damage is taken from Global.heroShuXing, which is the object whose attribute 1 is then
        // tested for death.
        Global.heroShuXing.hp -= shanghai;

        FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
        // Spawns the floating damage number just below the hero's position.
        fxg.init(1, shanghai, x, y + 2, 2, null);
        map.addXiaoGuo(fxg);
        // The hero dies only once attribute 1 drops below zero, not at zero; S_SI then overrides
        // any stagger.
        if (Global.heroShuXing.getShuXing(1) < 0) {
            action = S_SI;
        }
        // A stagger also gets a hit spark with a random variant from getRandom(4).
        if (action == S_AIDA) {
            FightXiaoGuo fxgDongZuo = new FightXiaoGuo(0, null, null, null);
            fxgDongZuo.init(2, 0, x, y + 2, 0, "A_09");
            fxgDongZuo.setDongZuo(Tool.getRandom(4), 0);
            map.addXiaoGuo(fxgDongZuo);
        }

    }

    /**
     * Loads the script from /rpg/script/ plus scriptNameString with this hero as owner, non-quick,
     * and registers it.
     */
    private void script() {
        Script sc = ScInterPreter.LoadScript("/rpg/script/" + scriptNameString, this, false);
        ScInterPreter.regScript(sc);
    }

    /**
     * Maps the action code to an animation id; unmatched codes give 0.
     */
    private int getNowAction() {
        int temp = 0;
        switch (action) {
            case S_DA1:
            case S_DA2:
            case S_DA3:
            case S_DA4:
            case S_DA0:
                temp = action;
                break;
            // Skill animation ids run 7 to 14, alternating base and _1 variants: S_JI0 gives 7 and
            // S_JI0_1 (17) gives 8.
            case S_JI0:
                temp = 7;
                skilleff = true;
                break;
            case S_JI1:
                temp = 9;
                skilleff = true;
                break;
            case S_JI2:
                temp = 11;
                skilleff = true;
                break;
            case S_JI3:
                temp = 13;
                skilleff = true;
                break;
            case S_SI:
                temp = 18;
                break;
            case S_BEIZHUA:
                temp = 0;
                setVisible(false);
                break;
            case S_AIDA:
                temp = 15;
                break;
            case S_AIDAFEI:
                // Gives 16 or 17, whichever aida chose.
                temp = aidafeiaction;
                break;
            case S_BEIFANG:
                temp = 0;
                setVisible(true);
                action = STAND;
                break;
            case S_JI0_1:
                temp = 8;
                skilleff = true;
                break;
            case S_JI1_1:
                temp = 10;
                skilleff = true;
                break;
            case S_JI2_1:
                temp = 12;
                skilleff = true;
                break;
            case S_JI3_1:
                temp = 14;
                skilleff = true;
                break;
            default:
                break;
        }
        return temp;
    }
}
