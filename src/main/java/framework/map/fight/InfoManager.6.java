package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;

/**
 * Steps the item screen for Global.herobox: a six-column grid with a head row above it, a popup of
 * actions per item, and a third step for equipping, selling and multi-feeding.
 */
public class InfoManager implements SubSys {

    /**
     * Index into Global.herobox.daojuListVector, six entries per row, so baoSelect / 6 is the row
     * and baoSelect % 6 the column.
     */
    int baoSelect;
    CollisionArea baoshuomingkuang;
    CollisionArea msgtishikuang;
    WuPing nowWu;
    WuPingGe nowWuPingGe;
    public int sta;
    public Playerr ui;
    int zhuangtaihongNum;
    int zhuangtailanNum;
    boolean zhuangbeiShengJiFlag = false;
    int leftorright = 0;
    String[][] baoerjiString;
    int baoerjiStringIndex;
    boolean baoerjiFlag;
    int baoerjiSelect;
    boolean baosanjiFlag;
    int baosanjiIndex;
    /**
     * Index into Global.heroZhuangBeiArray; even and odd slots pair up per position.
     */
    int baosanjizhuangbeiSelect;
    /**
     * Chosen quantity, kept within 1..nowWuPingGe.num.
     */
    int baosanjishopNum;
    /**
     * First visible grid row; four rows show at a time.
     */
    int baolistHangBegin;
    boolean multiMoneyNotEnoughFlag;
    int zhuangbeiSelect;
    int delay;
    public boolean selectTouFlag;
    public SimpleGame game;

    private void logic_bao() {
        // The innermost open layer handles input first: the third step (baosanjiFlag), then the
        // popup (baoerjiFlag), then the grid or head row. A single frame acts on one layer only.
        if (baosanjiFlag) {
            switch (baosanjiIndex) {
                case 0:
                    if (Global.Left()) {
                        // while the guide blocks input, only the prompted key is accepted
                        if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock()) {
                            ScFuncLib.showInfo("请按提示操作", true);
                            break;
                        } else {
                            // Equipment slots come in pairs per position (the picker starts at
                            // weizhi * 2). Left only moves from the odd slot to its even partner,
                            // and Right only the other way.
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
                            if (baosanjizhuangbeiSelect % 2 == 1) {
                                // Only odd slots can be locked. One listed in
                                // Global.EXPANSINON_SLOT_ID is refused until the matching
                                // Global.expansionSlot entry is true; return rather than break
                                // leaves the slot picker open.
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
                                if (nowWu.uselevel > Global.heroShuXing.getShuXing(0)) {
                                    ScFuncLib.showInfo("等级不够", true);
                                    break;
                                }
                            }
                            // Read before moveFromBox, which repoints nowWu at whatever item then
                            // sits under the cursor, or sets it to null when the bag empties. This
                            // keeps the description that is handed on that of the item just
                            // equipped.
                            String curStr = nowWu.shuomingString;
                            ScFuncLib.showInfo(nowWu.shuomingString, true);
                            // When the slot is occupied, the worn item goes back into the bag
                            // before one unit of the new one is taken out, so nothing is lost in
                            // the swap.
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
                            // Hands over to state 1 with the cursor on the slot just filled.
                            zhuangbeiSelect = baosanjizhuangbeiSelect;
                            selectTouFlag = false;
                            setSta(1);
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
                            // Quantity wraps within 1..nowWuPingGe.num: Left from 1 goes to the
                            // stack size, and Right from the top goes back to 1.
                            if (baosanjishopNum > 1) {
                                baosanjishopNum--;
                            } else {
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
                            // Each pass takes one unit, so the count must stay within
                            // 1..nowWuPingGe.num, which the Left/Right wrapping keeps. Once the
                            // stack's last unit goes, moveFromBox points nowWu at another entry.
                            for (int i = 0; i < baosanjishopNum; i++) {
                                // Unit price is jiagemai3 / 100 with integer division, floored at
                                // 1: 250 gives 2, and 50 gives 0 and so 1. Selling 3 units of the
                                // 250 item adds 6.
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
                    // Until multi-feed is unlocked this case is a paid unlock prompt. Confirm
                    // charges 200, sets Global.mutilFeed and saves, and baosanjiFlag stays set, so
                    // the next frame handles the quantity picker. Unlike cases 0 and 2, no
                    // guide-block check runs here.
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
                        // While the shortfall prompt is open, only Confirm and Cancel are read and
                        // both clear it. The break keeps quantity keys from acting meanwhile.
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
                            // Checked before charging, so no money is taken at level 3.
                            if (Global.daoDengJi >= 3) {
                                ScFuncLib.showInfo("武器已是最高级，无法喂养", true);
                            } else {
                                // Cost scales with the unit's expjia and the count: expjia 3 with
                                // 4 units costs 600. Money is taken once, before any unit is
                                // consumed.
                                int needmoney = nowWu.expjia * 50 * baosanjishopNum;
                                if (HeroShuXing.money >= needmoney) {
                                    HeroShuXing.money -= needmoney;
                                    for (int i = 0; i < baosanjishopNum; i++) {
                                        Global.daoJingYan += nowWu.expjia;
                                        moveFromBox();
                                    }
                                    // The outer check limits the follow-up (closing the step, the
                                    // upgrade flag, the skill flags and setSta(1)) to feeds that
                                    // gained at least one level.
                                    if (Global.daoJingYan >= (Global.daoDengJi + 1) * 50) {
                                        // Level L needs (L + 1) * 50 to advance: 0 to 1 takes 50,
                                        // 1 to 2 takes 100, 2 to 3 takes 150. Leftovers carry
                                        // over, and the loop stops at level 3 with any surplus
                                        // kept. From level 0 with 170 it goes to 120 at level 1,
                                        // then 20 at level 2.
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
                                        // Because each branch is bound to a level range, level 3
                                        // looks only at magics[6]; if that is 0 no flag is set,
                                        // even when magics[4] or magics[5] qualify.
                                        if (Global.daoDengJi >= 3 && Global.magics[6].currentLv > 0) {
                                            Global.skill_lock1 = true;
                                            Global.skill_lock2 = true;
                                            Global.skill_lock3 = true;
                                        } else if (Global.daoDengJi >= 2 && Global.daoDengJi < 3 && Global.magics[5].currentLv > 0) {
                                            Global.skill_lock1 = true;
                                            Global.skill_lock2 = true;
                                        } else if (Global.daoDengJi >= 1 && Global.daoDengJi < 2 && Global.magics[4].currentLv > 0) {
                                            Global.skill_lock1 = true;
                                        }
                                        setSta(1);
                                    }
                                    baosanjiFlag = false;
                                    ScFuncLib.showInfo("喂养成功", true);
                                } else {

                                    // With Global.isCheckOk set, a shortfall opens a yes/no prompt
                                    // instead of a plain message; the flag routes the next inputs
                                    // to the block above.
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
                    // Row 0 of baoerjiString, used for type 0 items, has four entries and the
                    // other row three. These bounds must match the table or the lookup below
                    // fails.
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
                    // Actions are picked by comparing label text, so labels in baoerjiString must
                    // equal these literals exactly.
                    if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("装备")) {
                        baosanjiFlag = true;
                        baosanjiIndex = 0;
                        baoerjiFlag = false;
                        baosanjizhuangbeiSelect = nowWu.weizhi * 2;
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("喂养")) {
                        // A single feed follows the same level-up rules as case 3, with one unit
                        // and no cost; keep the two in step.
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
                                } else if (Global.daoDengJi >= 2 && Global.daoDengJi < 3 && Global.magics[5].currentLv > 0) {
                                    Global.skill_lock1 = true;
                                    Global.skill_lock2 = true;
                                } else {
                                    if (Global.daoDengJi >= 1 && Global.daoDengJi < 2 && Global.magics[4].currentLv > 0) {
                                        Global.skill_lock1 = true;
                                    }
                                }

                                setSta(1);
                            }
                            ScFuncLib.showInfo("喂养成功", true);
                        }
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("出售")) {
                        baosanjiFlag = true;
                        baosanjiIndex = 2;
                        baosanjishopNum = 1;
                        baoerjiFlag = false;
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("快捷键")) {
                        // Items with a nonzero hpjia go to the kuaijieXingWuId shortcut and all
                        // others to kuaijieJingWuId. The current count is cached alongside.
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

                        if (nowWu.hpjia != 0) {
                            // The item is consumed only when the stat is below its maximum; at
                            // full, the popup just closes.
                            if (Global.heroShuXing.getShuXing(1) < Global.heroShuXing.getShuXing(7)) {
                                Global.heroShuXing.hp += nowWu.hpjia;
                                // Overflow is clamped to the maximum, and the full message appears
                                // only when clamping occurred.
                                if (Global.heroShuXing.hp > Global.heroShuXing.getShuXing(7)) {
                                    Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7);
                                    ScFuncLib.showInfo("血量已满！", false);
                                }
                                if (nowWu.id == Global.kuaijieXingWuId) {
                                    if (!Global.herobox.have(nowWu.name)) {
                                        Global.kuaijieXingWuId = -1;
                                    } else {
                                        zhuangtaihongNum = Global.herobox.getNum(Global.kuaijieXingWuId);
                                    }
                                }
                                moveFromBox();
                            }
                        } else {
                            if (Global.heroShuXing.getShuXing(2) < Global.heroShuXing.getShuXing(8)) {
                                Global.heroShuXing.mp += nowWu.mpjia;
                                if (Global.heroShuXing.mp > Global.heroShuXing.getShuXing(8)) {
                                    Global.heroShuXing.mp = Global.heroShuXing.getShuXing(8);
                                    ScFuncLib.showInfo("怒气已满！", false);
                                }
                                moveFromBox();
                                if (nowWu.id == Global.kuaijieJingWuId) {
                                    if (!Global.herobox.have(nowWu.name)) {
                                        Global.kuaijieJingWuId = -1;
                                    } else {
                                        zhuangtailanNum = Global.herobox.getNum(Global.kuaijieJingWuId);
                                    }
                                }
                            }
                        }
                    } else if (baoerjiString[baoerjiStringIndex][baoerjiSelect].equals("多个喂养")) {
                        // Before unlock this opens case 3 on the 200-cost activation prompt;
                        // afterwards it opens straight on the quantity picker with a count of 1.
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
                        leftorright = 0;
                        delay = 0;
                        setSta(1);
                    }
                } else if (Global.Right()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(6) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        leftorright = 1;
                        delay = 0;
                        setSta(3);
                    }
                }

                if (Global.Down()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(8) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        selectTouFlag = false;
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
                        sta = 13;
                    }
                }
            } else {
                if (Global.Left()) {
                    if (game.mm.ui != null && !game.mm.ui.getKeyPressCon(4) && game.mm.ui.getblock()) {
                        ScFuncLib.showInfo("请按提示操作", true);
                        return;
                    } else {
                        // Left moves only when not in the first column, so it never wraps to the
                        // previous row.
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
                        // Right stops at column 5 and at the last item of a short final row.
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
                        // Scrolls up so the selection stays at least two rows below the first
                        // visible row. With baolistHangBegin 3, moving to row 4 gives 4 - 3 = 1,
                        // and the view then starts at row 2.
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
                            // From the top row, Up moves focus to the head row and clears the
                            // description.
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
                            // Moves only when an item exists directly below. With 14 items, index
                            // 7 goes to 13 while index 8 stays.
                            if (baoSelect < Global.herobox.daojuListVector.size() - 6) {
                                baoSelect += 6;
                                if (baoSelect / 6 - baolistHangBegin > 2) {
                                    // Scrolls when the selection is more than two rows below the
                                    // top, up to the row count minus the 4 visible rows. For
                                    // example, 40 items make 7 rows, so baolistHangBegin stops at
                                    // 3.
                                    if (baolistHangBegin < (Global.herobox.daojuListVector.size() % 6 == 0 ? Global.herobox.daojuListVector.size() / 6 : Global.herobox.daojuListVector.size() / 6 + 1) - 4) {
                                        baolistHangBegin++;
                                    }
                                }
                            }
                        }
                        // Guards the elementAt below against an empty bag.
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

                        // Type 0 items get the four-entry popup row and all others the three-entry
                        // row; the popup opens on its first entry.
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
                    sta = 13;
                }
            }
        }
    }

    /**
     * Removes one unit of the current stack and repoints nowWuPingGe and nowWu at the entry under
     * the cursor, or nulls both when the bag is empty. Callers needing the removed item's data
     * must read it first.
     */
    private void moveFromBox() {
        // When the stack's last unit goes, its entry leaves the list, so a cursor on the final
        // entry steps back one.
        if (nowWuPingGe.num == 1) {
            if (baoSelect == Global.herobox.daojuListVector.size() - 1) {
                baoSelect--;
                if (baoSelect < 0) {
                    baoSelect = 0;
                    shuomingChuLi("无道具", baoshuomingkuang.width);
                }
            }
            Global.herobox.move(nowWuPingGe.wp);
            // An empty bag sends focus back to the head row.
            if (Global.herobox.daojuListVector.size() == 0) {
                selectTouFlag = true;
                shuomingChuLi("", baoshuomingkuang.width);
            }
            // Scrolls up a row once the four visible rows reach a full row past the end. With
            // baolistHangBegin 2 and 30 items left, 36 >= 36 and it becomes 1.
            if ((baolistHangBegin + 4) * 6 >= Global.herobox.daojuListVector.size() + 6) {
                if (baolistHangBegin > 0) {
                    baolistHangBegin--;
                }
            }
        } else {
            Global.herobox.move(nowWuPingGe.wp);
        }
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
     * Removes nowWu from the bag and clamps the cursor to the last entry. It also clears a
     * shortcut that named this item once none of it remains.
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
        // smallType 0 pairs with kuaijieXingWuId and smallType 1 with kuaijieJingWuId.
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
}
