package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.ImgFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys {
    Playerr ag;
    WuPing nowWu;
    CollisionArea zhuangbeidengjistringkuang;
    CollisionArea zhuangbeidengjizhikuang;
    boolean zhuangbeierjiFlag;
    int zhuangbeierjiSelect;
    CollisionArea[] zhuangbeierjilistkuang;
    CollisionArea zhuangbeierjitoukuang;
    CollisionArea zhuangbeijingyanstringkuang;
    CollisionArea zhuangbeijingyantiaokuang;
    CollisionArea zhuangbeijingyanzhikuang;
    int zhuangbeilistBegin;
    int zhuangbeilistSelect;
    Vector zhuangbeilistVector;
    CollisionArea[] zhuangbeilistkuang;
    boolean zhuangbeisanjiFlag;
    CollisionArea zhuangbeisanjishopqiankuang;
    CollisionArea zhuangbeisanjishoptishikuang;
    CollisionArea zhuangbeisanjishoptoukuang;
    CollisionArea zhuangbeisanjizhuangbeigundongkuang;
    CollisionArea[] zhuangbeisanjizhuangbeilisticonkuang;
    CollisionArea[] zhuangbeisanjizhuangbeilistnamekuang;
    CollisionArea zhuangbeisanjizhuangbeishuomingkuang;
    CollisionArea zhuangbeisanjizhuangbeitoukuang;
    CollisionArea zhuangbeishuomingkuang;
    CollisionArea zhuangtaitoukuang;
    String[] zhuangbeierjiString = new String[]{"装备", "喂养", "出售"};
    boolean zhuangbeiShengJiFlag = false;
    int zhuangbeiSelect;
    int ux;
    int uy;
    public boolean selectTouFlag;
    Vector shuomingStringVector;
    int kuangHeight;
    int ziy;

    /**
     * Draws the equipment panel: slot icons, cursor, level and experience readouts, then one
     * overlay chosen by the flags. It also advances the text scroll offset ziy by 2 each call, so
     * it must run once per frame.
     */
    private void draw_ui_zhuangbei(Graphics g) {
        // This frame is drawn first at the panel origin, so the icons and text below it land on
        // top.
        ag.getFrame(1).paintFrame(g, ux, uy);
        int i;
        for (i = 0; i < zhuangbeilistkuang.length; i++) {
            // Only when isShowBlock is set are expansion slots checked for a lock. Otherwise every
            // slot that holds an item shows its icon.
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
        // When the header is selected, the slot cursor is not drawn. Otherwise zhuangbeiSelect
        // must be a valid index into zhuangbeilistkuang.
        if (selectTouFlag) {
            ag.getFrame(25)
                    .paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2,
                    uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
            ag.getFrame(53)
                    .paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2,
                    uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
        } else {
            ag.getFrame(26)
                    .paintFrame(g,
                    ux + zhuangbeilistkuang[zhuangbeiSelect].x + zhuangbeilistkuang[zhuangbeiSelect].width / 2,
                    uy + zhuangbeilistkuang[zhuangbeiSelect].y + zhuangbeilistkuang[zhuangbeiSelect].height / 2);
        }
        int levelLabelLeft = ux + zhuangbeidengjistringkuang.x;
        int levelLabelX = zhuangbeidengjistringkuang.width / 2 + levelLabelLeft;
        int levelLabelTop = uy + zhuangbeidengjistringkuang.y;
        ImgFont.drawYellowString(g, "\u7b49\u7ea7", levelLabelX, zhuangbeidengjistringkuang.height / 2 + levelLabelTop, 1, 2);
        String levelText = String.valueOf(Global.daoDengJi);
        int levelValueLeft = ux + zhuangbeidengjizhikuang.x;
        int levelValueX = zhuangbeidengjizhikuang.width / 2 + levelValueLeft;
        int levelValueTop = uy + zhuangbeidengjizhikuang.y;
        ImgFont.drawRedString(g, levelText, levelValueX, zhuangbeidengjizhikuang.height / 2 + levelValueTop, 1, 2);
        int expLabelLeft = ux + zhuangbeijingyanstringkuang.x;
        int expLabelX = zhuangbeijingyanstringkuang.width / 2 + expLabelLeft;
        int expLabelTop = uy + zhuangbeijingyanstringkuang.y;
        ImgFont.drawYellowString(g, "\u7ecf\u9a8c", expLabelX, zhuangbeijingyanstringkuang.height / 2 + expLabelTop, 1, 2);
        String expText = String.valueOf(Global.daoJingYan);
        int expValueLeft = ux + zhuangbeijingyanzhikuang.x;
        int expValueX = zhuangbeijingyanzhikuang.width / 2 + expValueLeft;
        int expValueTop = uy + zhuangbeijingyanzhikuang.y;
        ImgFont.drawRedString(g, expText, expValueX, zhuangbeijingyanzhikuang.height / 2 + expValueTop, 1, 2);
        // experience bar fills from the bottom; a level needs (level + 1) * 100 points
        g.setClip(ux + zhuangbeijingyantiaokuang.x,
                uy + zhuangbeijingyantiaokuang.y + (zhuangbeijingyantiaokuang.height
                - zhuangbeijingyantiaokuang.height * Global.daoJingYan / ((Global.daoDengJi + 1) * 100)),
                zhuangbeijingyantiaokuang.width,
                zhuangbeijingyantiaokuang.height * Global.daoJingYan / ((Global.daoDengJi + 1) * 100));
        // The clip set just above exposes only the filled lower part of this frame. With a
        // 60-pixel bar, 150 experience and level 1, the fill is 60*150/200 = 45 pixels, so the
        // clip starts 15 pixels down. Multiplying before dividing keeps the integer result from
        // collapsing to 0.
        ag.getFrame(59)
                .paintFrame(g, ux + zhuangbeijingyantiaokuang.x + zhuangbeijingyantiaokuang.width / 2,
                uy + zhuangbeijingyantiaokuang.y + zhuangbeijingyantiaokuang.height / 2);
        // The clip is restored before the overlays, or they would be cut to the bar.
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
        // Only one overlay is drawn. The option menu wins over the third-level view, and the item
        // description shows only when neither flag is set.
        if (zhuangbeierjiFlag) {
            ag.getFrame(14).paintFrame(g, ux, uy);
            int titleLeft = ux + zhuangbeierjitoukuang.x;
            int titleX = zhuangbeierjitoukuang.width / 2 + titleLeft;
            int titleTop = uy + zhuangbeierjitoukuang.y;
            ImgFont.drawYellowString(g, "\u5b9d\u77f3", titleX, zhuangbeierjitoukuang.height / 2 + titleTop, 1, 2);
            // zhuangbeierjilistkuang must not be longer than zhuangbeierjiString, which has three
            // entries.
            for (i = 0; i < zhuangbeierjilistkuang.length; i++) {
                // The highlight is painted before the label so the text stays visible on top of
                // it.
                if (zhuangbeierjiSelect == i) {
                    ag.getFrame(32)
                            .paintFrame(g, ux + zhuangbeierjilistkuang[i].x + zhuangbeierjilistkuang[i].width / 2,
                            uy + zhuangbeierjilistkuang[i].y + zhuangbeierjilistkuang[i].height / 2);
                }
                String optionText = zhuangbeierjiString[i];
                int optionLeft = ux + zhuangbeierjilistkuang[i].x;
                int optionX = zhuangbeierjilistkuang[i].width / 2 + optionLeft;
                int optionTop = uy + zhuangbeierjilistkuang[i].y;
                ImgFont.drawYellowString(g, optionText, optionX, zhuangbeierjilistkuang[i].height / 2 + optionTop, 1, 2);
            }
        } else if (zhuangbeisanjiFlag) {
            // Only options 0 and 2 draw a third-level view. Any other selection leaves just the
            // panel beneath.
            switch (zhuangbeierjiSelect) {
                case 0:
                    {
                        ag.getFrame(16).paintFrame(g, ux, uy);
                        int titleLeft = ux + zhuangbeisanjizhuangbeitoukuang.x;
                        int titleX = zhuangbeisanjizhuangbeitoukuang.width / 2 + titleLeft;
                        int titleTop = uy + zhuangbeisanjizhuangbeitoukuang.y;
                        ImgFont.drawYellowString(g, "\u5b9d\u77f3", titleX,
                                zhuangbeisanjizhuangbeitoukuang.height / 2 + titleTop, 1, 2);
                        // At most three rows are shown, starting at zhuangbeilistBegin. The loop
                        // stops early at the end of the list, so a short or empty list draws fewer
                        // rows.
                        for (i = 0; i < 3 && zhuangbeilistBegin + i < zhuangbeilistVector.size(); i++) {
                            if (zhuangbeilistSelect == zhuangbeilistBegin + i) {
                                ag.getFrame(29)
                                        .paintFrame(g,
                                        ux + zhuangbeisanjizhuangbeilistnamekuang[i].x
                                        + zhuangbeisanjizhuangbeilistnamekuang[i].width / 2,
                                        uy + zhuangbeisanjizhuangbeilistnamekuang[i].y
                                        + zhuangbeisanjizhuangbeilistnamekuang[i].height / 2);
                            }
                            // Row i on screen is list element zhuangbeilistBegin + i. For example,
                            // with begin 4, row 0 shows element 4.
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
                                g.setColor(16777215);
                                g.drawString(string, ux + zhuangbeisanjizhuangbeishuomingkuang.x,
                                        uy + zhuangbeisanjizhuangbeishuomingkuang.y + Global.fontHeight * j + ziy, 0);
                            }
                            // The clip is reset here so that later drawing is not confined to the
                            // description box.
                            g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
                            // The text moves up 2 pixels per frame. Once it has scrolled a full
                            // kuangHeight past the top, it restarts at the bottom edge of the box.
                            ziy -= 2;
                            if (ziy < -kuangHeight) {
                                ziy = zhuangbeisanjizhuangbeishuomingkuang.height;
                            }
                        } else {
                            for (int j = 0; j < shuomingStringVector.size(); j++) {
                                String string = (String) shuomingStringVector.elementAt(j);
                                g.setFont(Global.font);
                                g.setColor(16777215);
                                g.drawString(string, ux + zhuangbeisanjizhuangbeishuomingkuang.x,
                                        uy + zhuangbeisanjizhuangbeishuomingkuang.y + Global.fontHeight * j, 0);
                            }
                        }
                        // This guard keeps the scroll-thumb division from running on an empty
                        // list. The thumb sits at height*select/size. For example, a 90-pixel
                        // track with selection 2 of 6 places it 30 pixels down.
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
                    // Shop text is centred horizontally in its box, unlike the left-aligned item
                    // description.
                    if (kuangHeight > zhuangbeisanjishoptishikuang.height) {
                        g.setClip(ux + zhuangbeisanjishoptishikuang.x, uy + zhuangbeisanjishoptishikuang.y,
                                zhuangbeisanjishoptishikuang.width, zhuangbeisanjishoptishikuang.height);
                        for (int j = 0; j < shuomingStringVector.size(); j++) {
                            String string = (String) shuomingStringVector.elementAt(j);
                            g.setFont(Global.font);
                            g.setColor(16777215);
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
                            g.setColor(16777215);
                            g.drawString(string,
                                    ux + zhuangbeisanjishoptishikuang.x + zhuangbeisanjishoptishikuang.width / 2
                                    - Global.font.stringWidth(string) / 2,
                                    uy + zhuangbeisanjishoptishikuang.y + Global.fontHeight * j, 0);
                        }
                    }
                    // The stored price is shown divided by 100 with truncation. For example, 2550
                    // displays as 25.
                    ImgFont.drawRedString(g, String.valueOf(Global.heroZhuangBeiArray[zhuangbeiSelect].jiagemai3 / 100),
                            ux, uy, zhuangbeisanjishopqiankuang);
                    break;
                default:
                    break;
            }
        } else {
            g.setFont(Global.font);
            // The item name is drawn only when the selected slot holds an item and the header is
            // not selected. It is taken from nowWu, so nowWu has to match that slot.
            if (Global.heroZhuangBeiArray[zhuangbeiSelect] != null && !selectTouFlag) {
                drawString(g, nowWu.name, nowWu.color, ux + zhuangbeishuomingkuang.x, uy + zhuangbeishuomingkuang.y);
            }
            // The name takes the top fontHeight + 5 pixels of the box. Scrolling starts only when
            // the text is taller than the space left below it.
            if (kuangHeight > zhuangbeishuomingkuang.height - Global.fontHeight - 5) {
                g.setClip(ux + zhuangbeishuomingkuang.x, uy + zhuangbeishuomingkuang.y + Global.fontHeight + 5,
                        zhuangbeishuomingkuang.width, zhuangbeishuomingkuang.height - Global.fontHeight - 5);
                for (int j = 0; j < shuomingStringVector.size(); j++) {
                    String string = (String) shuomingStringVector.elementAt(j);
                    g.setColor(16777215);
                    // With an item present, the lines start below the name line. For an empty slot
                    // they start at the top of the box.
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
                // The wrap works as in the other scrolling boxes: text that has fully left the top
                // re-enters from this box's bottom edge.
                if (ziy < -kuangHeight) {
                    ziy = zhuangbeishuomingkuang.height;
                }
            } else {
                for (int j = 0; j < shuomingStringVector.size(); j++) {
                    String string = (String) shuomingStringVector.elementAt(j);
                    g.setColor(16777215);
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
        // The upgrade effect plays until frame 11 is reached, then clears its own flag, so each
        // time the flag is set it plays through once.
        if (zhuangbeiShengJiFlag) {
            ag.playAction(28, -1);
            ag.paint(g, ux, uy);
            if (ag.currentFrameID == 11) {
                zhuangbeiShengJiFlag = false;
            }
        }
    }

    /**
     * Copies one w-by-h cell from a horizontal icon strip to the area's position inside the panel.
     */
    public void drawIcon(Graphics g, Image icon, int iconid, int w, int h, CollisionArea area) {
        // icons sit side by side in one strip of w-wide cells
        int x = iconid % (icon.getWidth() / w);
        // Only row 0 of the strip is read. An iconid beyond the cell count wraps around: with a
        // 160-pixel strip and w = 16 there are 10 cells, so iconid 13 reads cell 3 at x = 48.
        GameSystem.myDrawImage(g, icon, x * w, 0, w, h, 0, ux + area.x, uy + area.y, 0);
    }
}
