package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.ImgFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class InfoManager
        implements SubSys {

    Playerr ag, icon, ren;
    // 界面原点
    int ux, uy;
    // 任务界面
    int renwuSelect;
    CollisionArea renwutoukuang, renwushuomingkuang, renwugundongkuang;
    CollisionArea[] renwugoukuang, renwunamekuang;
    // 状态界面控件
    CollisionArea[] zhuangtaishuxingzhikuang, zhuangtaishuxingstringkuang;
    CollisionArea zhuangtairenkuang, zhuangtaihongyaokuang, zhuangtaihongyaostringkuang,
            zhuangtailanyaokuang, zhuangtailanyaostringkuang, zhuangtaiqiankuang,
            zhuangtaitoukuang;
    // 帮助界面
    CollisionArea helptoukuang, helpshuomingkuang;
    int renwulistBegin;
    // 状态界面参数
    int zhuangtaihongNum, zhuangtailanNum;
    String[] zhuangtaiString;
    public boolean selectTouFlag;

    private void draw_ui_zhuangtai(Graphics g) {
        //框框
        ag.getFrame(0).paintFrame(g, ux, uy);
        //选中标志
        if (selectTouFlag) {
            // Both frames share one centre; the second is drawn over the first.
            ag.getFrame(25).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
            ag.getFrame(52).paintFrame(g, ux + zhuangtaitoukuang.x + zhuangtaitoukuang.width / 2, uy + zhuangtaitoukuang.y + zhuangtaitoukuang.height / 2);
        }

        //人
        ren.playAction(0, -1);
        // The figure is anchored 10 pixels above the bottom of its box.
        ren.paintFlipX(g, ux + zhuangtairenkuang.x + zhuangtairenkuang.width / 2, uy + zhuangtairenkuang.y + zhuangtairenkuang.height - 10);
        //状态下面的属性
        String temp = "0";
        // The loop length comes from the label boxes, so zhuangtaiString and
        // zhuangtaishuxingzhikuang must be at least as long.
        for (int i = 0; i < zhuangtaishuxingstringkuang.length; i++) {
            temp = zhuangtaiString[i];
            ImgFont.drawYellowString(g, temp, ux + zhuangtaishuxingstringkuang[i].x + zhuangtaishuxingstringkuang[i].width / 2, uy + zhuangtaishuxingstringkuang[i].y + zhuangtaishuxingstringkuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            // Any row without a case below shows "0".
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
                    // The value is shown one higher than it is stored.
                    temp = String.valueOf(Global.heroShuXing.getShuXing(0) + 1);
                    break;
                case 6:
                    temp = String.valueOf(Global.heroShuXing.getShuXing(6));
                    break;
            }

            // Rows 0 and 1 show current/max pairs and are shifted 4 pixels right. Rows 2 to 5 are
            // centred, and any later row is drawn as a bar.
            if (i <= 1) {
                ImgFont.drawRedString(g, String.valueOf(temp), ux + zhuangtaishuxingzhikuang[i].x + zhuangtaishuxingzhikuang[i].width / 2 + 4, uy + zhuangtaishuxingzhikuang[i].y + zhuangtaishuxingzhikuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            } else if (i <= 5) {
                ImgFont.drawRedString(g, String.valueOf(temp), ux + zhuangtaishuxingzhikuang[i].x + zhuangtaishuxingzhikuang[i].width / 2, uy + zhuangtaishuxingzhikuang[i].y + zhuangtaishuxingzhikuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            } else {
                g.setColor(0xff00);
                // The bar width is proportional to stat 6 over stat 9. The product is taken before
                // dividing so a fraction is not cut to zero: width 60, value 30, max 120 gives 15.
                g.fillRect(zhuangtaishuxingzhikuang[i].x + ux, zhuangtaishuxingzhikuang[i].y + uy,
                        zhuangtaishuxingzhikuang[i].width * Global.heroShuXing.getShuXing(6) / Global.heroShuXing.getShuXing(9), zhuangtaishuxingzhikuang[i].height);
                ImgFont.drawNum(g, String.valueOf(temp), ux + zhuangtaishuxingzhikuang[i].x + zhuangtaishuxingzhikuang[i].width / 2, uy + zhuangtaishuxingzhikuang[i].y + zhuangtaishuxingzhikuang[i].height / 2, Graphics.HCENTER, Graphics.VCENTER);
            }
        }
        //药
        icon.getFrame(55).paintFrame(g, ux + zhuangtaihongyaokuang.x + zhuangtaihongyaokuang.width / 2, uy + zhuangtaihongyaokuang.y + zhuangtaihongyaokuang.height / 2);
        // Potion counts are anchored to the bottom right corner of the icon box.
        ImgFont.drawNum(g, String.valueOf(zhuangtaihongNum), ux + zhuangtaihongyaokuang.x + zhuangtaihongyaokuang.width, uy + zhuangtaihongyaokuang.y + zhuangtaihongyaokuang.height, Graphics.RIGHT, Graphics.BOTTOM);
        icon.getFrame(56).paintFrame(g, ux + zhuangtailanyaokuang.x + zhuangtailanyaokuang.width / 2, uy + zhuangtailanyaokuang.y + zhuangtailanyaokuang.height / 2);
        ImgFont.drawNum(g, String.valueOf(zhuangtailanNum), ux + zhuangtailanyaokuang.x + zhuangtailanyaokuang.width, uy + zhuangtailanyaokuang.y + zhuangtailanyaokuang.height, Graphics.RIGHT, Graphics.BOTTOM);
        ImgFont.drawYellowString(g, "补血", ux + zhuangtaihongyaostringkuang.x + zhuangtaihongyaostringkuang.width / 2, uy + zhuangtaihongyaostringkuang.y + zhuangtaihongyaostringkuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        ImgFont.drawYellowString(g, "补气", ux + zhuangtailanyaostringkuang.x + zhuangtailanyaostringkuang.width / 2, uy + zhuangtailanyaostringkuang.y + zhuangtailanyaostringkuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
        // This frame is drawn after the potion icons and labels, so it lies over them.
        ag.getFrame(49).paintFrame(g, ux, uy);
        ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money), ux + zhuangtaiqiankuang.x + zhuangtaiqiankuang.width / 2, uy + zhuangtaiqiankuang.y + zhuangtaiqiankuang.height / 2, Graphics.HCENTER, Graphics.VCENTER);
    }

    private void drawString(Graphics graphics, String str, int type, CollisionArea wzkuang) {
        // type:0-->字体颜色白色
        // type:1-->字体颜色绿色
        int white = 0, black = 0;
        // Types 2 and 3 share one colour pair. Any other type leaves both colours at 0, so the
        // text is drawn black with no visible outline.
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
        // The text is centred in the box by the current width and height of Global.font; the +2
        // nudges it down.
        int x = ux + wzkuang.x + (wzkuang.width - Global.font.stringWidth(str)) / 2;
        int y = uy + wzkuang.y + (wzkuang.height - Global.font.getHeight()) / 2 + 2;
        graphics.setColor(black);
        // Each dark copy is offset by one pixel left, right, up and down, which leaves an outline.
        // The main colour must be drawn last so that it covers the centre.
        graphics.drawString(str, x - 1, y, 0);
        graphics.drawString(str, x + 1, y, 0);
        graphics.drawString(str, x, y - 1, 0);
        graphics.drawString(str, x, y + 1, 0);

        graphics.setColor(white);
        graphics.drawString(str, x, y, 0);
    }

    /**
     * This uses the same colours as the box version, but x and y are used as given, with no
     * centring and no ux/uy offset.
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
    int ziy;
    Vector shuomingStringVector;
    int kuangHeight;

    private void draw_ui_renwu(Graphics g) {
        // ui
        ag.getFrame(4).paintFrame(g, ux, uy);
        if (selectTouFlag) {
            ag.getFrame(25).paintFrame(g, ux + renwutoukuang.x + renwutoukuang.width / 2, uy + renwutoukuang.y + renwutoukuang.height / 2);
            ag.getFrame(56).paintFrame(g, ux + renwutoukuang.x + renwutoukuang.width / 2, uy + renwutoukuang.y + renwutoukuang.height / 2);
        }
        // Three rows are shown from renwulistBegin on, so renwulistBegin + 2 must be a valid index
        // into Global.missions.
        for (int i = 0; i < 3; i++) {
            // The row highlight is hidden while the head is selected.
            if ((renwulistBegin + i) == renwuSelect && !selectTouFlag) {
                //选中任务颜色变色
                ag.getFrame(29).paintFrame(g, ux, uy, renwunamekuang[i]);
            }
            // A mission in state 2 gets a check mark.
            if (Global.missions[renwulistBegin + i].missionbean.state == 2) {
                // 任务状态为2时画勾
                ag.getFrame(22).paintFrame(g, ux, uy, renwugoukuang[i]);
            }
            drawString(g, Global.missions[renwulistBegin + i].missionbean.name, 0, renwunamekuang[i]);

        }
        // Text taller than the box scrolls up 2 pixels per frame. Once it has fully left the top,
        // ziy wraps to the box height so it comes back in from the bottom.
        if (kuangHeight > renwushuomingkuang.height) {
            // 任务说明大于显示框高: 限制裁剪区域为任务说明框并滚动显示
            g.setClip(ux + renwushuomingkuang.x, uy + renwushuomingkuang.y, renwushuomingkuang.width, renwushuomingkuang.height);
            for (int i = 0; i < shuomingStringVector.size(); i++) {
                String string = (String) shuomingStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(0xffffff);
                g.drawString(string, ux + renwushuomingkuang.x + 10, uy + renwushuomingkuang.y + Global.fontHeight * i + ziy, 0);
            }
            // Resets the clip to the full scene so later drawing is not cut to the box.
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
    public int helpOffy;
    private String[] help;

    private void draw_ui_help(Graphics g) {
        // ui
        ag.getFrame(23).paintFrame(g, ux, uy);
        // 标题
        drawString(g, "游戏帮助", 0, helptoukuang);
        // 说明
        g.setClip(ux + helpshuomingkuang.x, uy + helpshuomingkuang.y, helpshuomingkuang.width, helpshuomingkuang.height);
        // The height comes from the font currently set on g, not from Global.font.
        int infoHeight = g.getFont().getHeight() * help.length;
        // This scrolls up 1 pixel per frame. After the whole text has passed, the offset becomes
        // minus the box height so the text re-enters from below.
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
}
