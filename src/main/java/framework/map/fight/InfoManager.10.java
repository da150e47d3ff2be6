package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Frame;
import framework.animation.Playerr;
import framework.util.ImgFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class InfoManager implements SubSys {
    int kuangHeight;

    int ux;
    int uy;

    int ziy;//描述的第一行的位置。

    Playerr ag;

    CollisionArea msgtoukuang;
    CollisionArea msgtishikuang;
    Vector msgStringVector;//宝箱里提示看到的文字

    //物品展示页面
    CollisionArea[] baolistkuang;
    CollisionArea baogundongkuang;
    CollisionArea zhuangtaitoukuang;
    CollisionArea baoqiankuang;
    CollisionArea shopshuomingkuang;
    Vector shuomingStringVector;//物品描述的各行文字

    CollisionArea[] baoerjilistkuang;
    CollisionArea baoerjitoukuang;
    CollisionArea[] baoerjilistkuang1;
    CollisionArea baoerjitoukuang1;

    CollisionArea[] zhuangbeilistkuang;
    CollisionArea[] baosanjizhuangbeilistkuang;
    CollisionArea baosanjishoptoukuang;
    CollisionArea baosanjishopnamekuang;
    CollisionArea baosanjishopqianstringkuang;
    CollisionArea baosanjishopqianzhikuang;
    CollisionArea baosanjishopnumstringkuang;
    CollisionArea baosanjishopnumzhikuang;

    //装备展示界面
    CollisionArea baosanjizhuangbeijingyanstringkuang;
    CollisionArea baosanjizhuangbeidengjistringkuang;
    CollisionArea baosanjizhuangbeijingyantiaokuang;
    CollisionArea baosanjizhuangbeidengjizhikuang;
    CollisionArea baosanjizhuangbeijingyanzhikuang;

    WuPing nowWu;

    int baoSelect;
    int baolistHangBegin;//当前这一屏的开始行。
    int baolistHangNum;//一屏能显示的行数
    public boolean selectTouFlag;//表示是否选中的是宝箱的标题,false为非

    int baoerjiStringIndex;// 0为宝石，其他为药品
    String[][] baoerjiString;//二级页面的文字
    boolean baoerjiFlag;//进入第二屏的标识
    int baoerjiSelect;//第二屏的选中标记。

    boolean baosanjiFlag;//进入第三屏的标识

    /**
     * 0代表装备页面，2代表出售页面，3代表提示或多个喂养页面
     */
    int baosanjiIndex;

    /**装备栏的选中编号*/
    int baosanjizhuangbeiSelect;

    int baosanjishopNum;

    boolean multiMoneyNotEnoughFlag;

    /**
     * Paints the bag page, then the optional second and third level overlays, in that order.
     */
    private void draw_ui_bao(Graphics g) {
        ag.getFrame(2).paintFrame(g, ux, uy);

        if (selectTouFlag) {
            ag.getFrame(25).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy
                    + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
            ag.getFrame(54).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy
                    + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
        }
        for (int i = 0; i < baolistHangNum; i++) {
            for (int j = 0; j < 6; j++) {
                // Grid cells are six per row. The item index counts from the first visible row,
                // while the box index counts from the top of the screen, so baolistkuang needs
                // baolistHangNum * 6 boxes.
                if (((baolistHangBegin + i) * 6 + j) < Global.herobox.daojuListVector.size()) {
                    WuPingGe wpg = (WuPingGe) Global.herobox.daojuListVector.elementAt((baolistHangBegin + i) * 6 + j);
                    // Selects the icon on the item's animation before painting it.
                    wpg.wp.ag.playAction(wpg.wp.iconid, -1);
                    wpg.wp.ag.paint(g, ux + baolistkuang[i * 6 + j].x + baolistkuang[i * 6 + j].width / 2, uy
                            + baolistkuang[i * 6 + j].y + baolistkuang[i * 6 + j].height / 2);
                    ImgFont.drawNum(
                            g,
                            String.valueOf(wpg.num),
                            ux + baolistkuang[i * 6 + j].x + baolistkuang[i * 6 + j].width,
                            uy + baolistkuang[i * 6 + j].y + baolistkuang[i * 6 + j].height, 8, 32
                    );
                }
                // The cursor is drawn even on an empty cell and is hidden while the title is
                // selected.
                if (!selectTouFlag && (((baolistHangBegin + i) * 6 + j) == baoSelect)) {
                    ag.getFrame(27).paintFrame(g,
                            ux + baolistkuang[i * 6 + j].x + baolistkuang[i * 6 + j].width / 2,
                            uy + baolistkuang[i * 6 + j].y + baolistkuang[i * 6 + j].height / 2);
                }
            }
        }
        //物品超过一屏时显示滚动条
        if (Global.herobox.daojuListVector.size() > 24) {
            Frame frame = ag.getFrame(18);

            // The thumb moves by row: y = (baoSelect / 6) * height / last row index, where the
            // last row index is ceil(size / 6) - 1. For 30 items the divisor is 30 / 6 - 1 = 4,
            // for 31 items it is 31 / 6 = 5. Because this only runs above 24 items, the divisor is
            // at least 4 and never zero. Selecting item 29 of 30 gives row 4, so 4 * height / 4
            // puts the thumb at the bottom.
            frame.paintFrame(g,
                    ux + baogundongkuang.x + baogundongkuang.width / 2,
                    uy + baogundongkuang.y + (baoSelect / 6) * baogundongkuang.height /
                            (Global.herobox.daojuListVector.size() % 6 == 0 ?
                            Global.herobox.daojuListVector.size() / 6 - 1 :
                            Global.herobox.daojuListVector.size() / 6)
            );
        }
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
            // Resets the clip set above so later layers are not cut to the description box.
            g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
            // The text moves up 2 pixels per frame. Once it has scrolled a full text height above
            // the box, it restarts at the box's bottom edge and scrolls in again.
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
                uy + baoqiankuang.y + baoqiankuang.height / 2, 1, 2);

/***************************************************以下是宝二级页面*******************************************/
        if (baoerjiFlag) {
            // Index 0 (gems) uses its own box set and background. baoerjiString[index] needs at
            // least as many entries as the chosen box array.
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
                    // With multi-feed the panel ends at the break inside this branch. Otherwise it
                    // falls through to the plain prompt below.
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
                        // The not-enough-money prompt is painted over the multi-feed panel, not
                        // instead of it.
                        if (multiMoneyNotEnoughFlag) {
                            ag.getFrame(60).paintFrame(g, ux, uy);
                            ImgFont.drawYellowString(g, "提示", ux, uy, msgtoukuang);
                            for (int i = 0; i < msgStringVector.size(); i++) {
                                String str1 = (String) (msgStringVector.elementAt(i));
                                g.setFont(Global.font);
                                g.setColor(0xf5eabc);
                                g.drawString(str1, ux + msgtishikuang.x, uy + msgtishikuang.y + Global.fontHeight * i, 0);
                            }
                        }
                        break;
                    }
                    //提示信息
                    ag.getFrame(60).paintFrame(g, ux, uy);
                    ImgFont.drawYellowString(g, "提示", ux, uy, msgtoukuang);
                    for (int i = 0; i < msgStringVector.size(); i++) {
                        String str1 = (String) (msgStringVector.elementAt(i));
                        g.setFont(Global.font);
                        g.setColor(0xf5eabc);
                        g.drawString(str1, ux + msgtishikuang.x, uy + msgtishikuang.y + Global.fontHeight * i, 0);
                    }
                    break;

                case 0://宝装备界面
                    ag.getFrame(51).paintFrame(g, ux, uy);
                    for (int i = 0; i < zhuangbeilistkuang.length; i++) {
                        if (!Global.isShowBlock) {
                            if (Global.heroZhuangBeiArray[i] != null) {
                                Global.heroZhuangBeiArray[i].ag.playAction(Global.heroZhuangBeiArray[i].iconid, -1);
                                Global.heroZhuangBeiArray[i].ag.paint(g, ux, uy, baosanjizhuangbeilistkuang[i]);
                            }
                        } else {
                            if (i % 2 == 1) {
                                //查找是否为扩展模块
                                for (int j = 0; j < Global.EXPANSINON_SLOT_ID.length; j++) {
                                    // In block mode only odd slots listed in EXPANSINON_SLOT_ID
                                    // are drawn, showing a key while locked and the item once
                                    // unlocked. Odd slots not in the list stay empty.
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
                    ag.getFrame(26).paintFrame(g, ux, uy, baosanjizhuangbeilistkuang[baosanjizhuangbeiSelect]);
                    ImgFont.drawYellowString(g, "装备", ux - 10, uy - 100, baosanjizhuangbeidengjistringkuang);
                    ImgFont.drawYellowString(g, "等级", ux, uy, baosanjizhuangbeidengjistringkuang);
                    ImgFont.drawRedString(g, String.valueOf(Global.daoDengJi), ux, uy, baosanjizhuangbeidengjizhikuang);

                    ImgFont.drawYellowString(g, "经验", ux, uy, baosanjizhuangbeijingyanstringkuang);
                    ImgFont.drawRedString(g, String.valueOf(Global.daoJingYan), ux, uy, baosanjizhuangbeijingyanzhikuang);

                    // The clip shows only the filled part of the bar, growing up from the bottom:
                    // fill = height * daoJingYan / ((daoDengJi + 1) * 100). Multiplying before
                    // dividing keeps integer precision. With height 60, level 1 and 100
                    // experience, fill = 60 * 100 / 200 = 30, so the clip starts 30 below the
                    // bar's top.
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
                    ImgFont.drawRedString(g,
                            String.valueOf(((nowWu.jiagemai3 / 100 == 0) ? 1 : nowWu.jiagemai3 / 100) * baosanjishopNum),
                            ux, uy, baosanjishopqianzhikuang);
                    break;
            }

        }
    }
}
