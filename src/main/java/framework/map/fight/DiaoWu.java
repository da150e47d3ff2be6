/*
 * Simulates a dropped item. init places it with a random heading and bounce speed. logic, called
 * each tick, bounces it until it settles, then pulls it toward target while that is within 240 and
 * sets isOver within 16. paint draws the item's icon until isOver. The position lives in
 * thousandths of a pixel in tempx/tempy, and x/y follow it only once the item has landed.
 */
package framework.map.fight;

import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class DiaoWu extends Role {
    public WuPing wp;


    /**
     * Height, vertical speed and per-tick pull for the bounce in logic; paint does not use the
     * height.
     */
    int h = 0;
    int hv = 10;
    int hat = -3;
    int vx;
    int vy;
    int tempx;
    int tempy;
    public boolean isOver = false;
    int v = 6;

    /**
     * Set once the bounce has settled, switching logic to homing.
     */
    boolean luowan = false;
    Playerr iconag;

    public DiaoWu(int start, Role target, Entity follow, PMap map) {
        super(-200,target,follow,map);

    }

    public void init(WuPing wp, int tempx, int tempy) {
        this.wp = wp;

        setLocation(tempx,tempy);
        this.tempx = tempx*1000;
        this.tempy = tempy*1000;

        // The spread direction uses v as it stands before the next line re-rolls v; steps are in
        // thousandths of a pixel like tempx/tempy.
        int jiaodu = Tool.getRandom(360);
        vx = v*someStaticData.sin[(jiaodu+360)%360/5];
        vy = -(v*someStaticData.cos[(jiaodu+360)%360/5]);

        v = Tool.getRandomZF(2)+6;
        hv = Tool.getRandomZF(2)+10;
        // Icon player with a random starting action; drawIcon sets the item's action again before
        // every paint.
        iconag = new Playerr("/rpg/sprite/UI_con06");
        iconag.playAction(Tool.getRandom(21),-1);
    }

    /**
     * h is a height pulled down by hat each tick. On each landing (h <= 0), hv reverses and keeps
     * 60%, truncated toward zero, so -11 becomes 6. The item settles once the speed truncates to 0
     * while h is at or below zero.
     */
    public void logic(){
        if (!luowan) {
            h += hv;
            if (h <= 0) {
                hv = -hv*6/10;
            } else {
                hv += hat;
            }

            tempx += vx;
            tempy += vy;

            if (hv == 0 && h <= 0) {
                luowan = true;
                h = 0;
                vx = 0;
                vy = 0;

                this.setLocation(tempx / 1000, tempy / 1000);
            }
        }else {
            v = 6;
            // Homing runs only while the target is within 240, at twice the table speed with v
            // fixed at 6; farther away the item waits where it landed.
            if (this.closeTo2(target,240)) {
                int jiaodu = getJiaoDu(this.x, this.y, target);
                vx = v*someStaticData.sin[(jiaodu+360)%360/5]*2;
                vy = -(v*someStaticData.cos[(jiaodu+360)%360/5]*2);

                tempx += vx;
                tempy += vy;

                this.setLocation(tempx / 1000, tempy / 1000);

                if(this.closeTo2(target,16)){
                    isOver = true;
                }
            }
        }
    }

    @Override
    public void paint(Graphics g, int offx, int offy) {
        if (!isOver) {
            // Drawn from tempx/tempy minus the view offset, so the icon moves during the bounce
            // even though x and y change only at landing.
            drawIcon(g, wp.iconid, tempx / 1000 - offx, tempy / 1000 - offy);
        }
    }

    private void drawIcon(Graphics g,int iconid, int xx, int yy){
        if (iconag!=null) {
            // Item ids 120 to 129 all show icon action 20 instead of their iconid.
            if (wp.id>=120&&wp.id<125) {
                iconag.playAction(20, -1);
            }else if (wp.id>=125&&wp.id<130) {
                iconag.playAction(20, -1);
            }else {
                iconag.playAction(iconid, -1);
            }

            iconag.paint(g, xx, yy);
        }
    }

    /**
     * Same snapping as DanClass.getJiaoDu: the quadrant picks the base, and the first table index
     * 1..19 whose squared sine exceeds sinsqr sets 5-degree steps; straight below is 180, straight
     * above or the same point 0.
     */
    private int getJiaoDu(int x,int y,Role ahero) {
        int herox = ahero.x;
        int heroy = ahero.y;
        int temp = 180;
        if (heroy>y) {
            if (herox<x) {
                temp = 270;
                for (int i = 1; i < 20; i++)
                {

                    if (sinsqr(herox, heroy,x, y) < someStaticData.sin[i] * someStaticData.sin[i])
                    {
                        temp = 180+(i-1)*5;
                        break;
                    }
                }
            }else if (herox>x) {
                temp = 90;
                for (int i = 1; i < 20; i++)
                {

                    if (sinsqr(herox, heroy,x, y) < someStaticData.sin[i] * someStaticData.sin[i])
                    {
                        temp = 180-(i-1)*5;
                        break;
                    }
                }
            }else {
                temp = 180;
            }
        }else {
            if (heroy<=y) {
                if (herox<x) {
                    temp = -90;
                    for (int i = 1; i < 20; i++)
                    {

                        if (sinsqr(herox, heroy,x, y) < someStaticData.sin[i] * someStaticData.sin[i])
                        {
                            temp = 0-(i-1)*5;
                            break;
                        }
                    }
                }else if (herox>x) {
                    temp = 90;
                    for (int i = 1; i < 20; i++)
                    {

                        if (sinsqr(herox, heroy,x, y) < someStaticData.sin[i] * someStaticData.sin[i])
                        {
                            temp = (i-1)*5;
                            break;
                        }
                    }
                }else {
                    temp = 0;
                }
            }
        }
        return temp;
    }

    /**
     * dx² × 1,000,000 / (dx² + dy²); getJiaoDu calls it only with differing x, so the divisor is
     * positive.
     */
    private long sinsqr(int nx, int ny, int herox, int heroy) {
        long temp2 = Math.abs(nx-herox)*1000L;
        long temp3 = Math.abs(nx-herox)*1000L;
        long temp1 = temp2*temp3;

        temp2 = (Math.abs(nx-herox)*Math.abs(nx-herox))+(Math.abs(ny-heroy)*Math.abs(ny-heroy));
        return temp1/temp2;

    }
}
