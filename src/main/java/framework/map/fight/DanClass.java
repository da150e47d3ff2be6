/*
 * Moves one fight projectile. init picks a start point, heading and velocity from the shooter side
 * (isWho) and the kind code. move is then called each tick: it advances a position kept in
 * thousandths of a pixel, replays the current animation action, and hides the shot once it passes
 * its range or its animation ends. Range is measured from posx/posy, which resetMyXY stores
 * together with the fixed-point position, so every placement in init is followed by resetMyXY.
 * Headings are degrees, with 0 moving toward smaller y and 90 toward larger x, turned into
 * velocity through 5-degree sine and cosine tables; getJiaoDu snaps a target direction onto that
 * grid.
 */
package framework.map.fight;

import framework.Global;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

public class DanClass extends Role {
    /**
     * Given at construction and returned by getEnemy; the movement code here does not read it.
     */
    Enemy enemy;
    public int danKind;
    /**
     * Speed used to build vx and vy; init sets 30 for any non-zero isWho before the kind branches,
     * so kind 21 of that side moves with 30.
     */
    int v;
    /**
     * Per-tick step added to the thousandths position in move, so 1000 here is one pixel.
     */
    int vx;
    int vy;
    int dvx;
    int dvy;
    int nextx;
    int nexty;
    /**
     * A heading in degrees for most kinds, but for non-zero isWho kinds 2 and 3 a direction index
     * 0..3 that selects the jianvxyArray row (and for kind 2 action 21 plus the index); zhenjiaodu
     * then keeps the matching degrees.
     */
    public int jiaodu;
    public int zhenjiaodu;
    /**
     * Range in pixels: move hides the shot once its squared distance from posx/posy reaches
     * sheCheng squared.
     */
    int sheCheng;
    /**
     * Position in thousandths of a pixel; move derives x and y from it by integer division, so
     * sub-pixel steps accumulate instead of being lost.
     */
    int xtemp1000;
    int ytemp1000;
    /**
     * Origin of the range check, written only by resetMyXY.
     */
    int posx;
    int posy;
    int rotate = 0;
    String filename = "dan1";
    int dihuojianfanwei = 3;
    int[][] wohuojianfanwei= {
            {},//0
            {32,32},
            {48,32},
            {48,48},
            {64,48},//4
            {64,64},
            {64,64}
    };
    static int[][] dataArray = {
            {15,112,1},
            {20,128,2},
            {10,225,2},
            {20,200,25},
            {15,120,15},//4
            {15,150,15},
    };
    static int[][] dataArray1 = {
            {10,190,3},
            {15,190,3},
            {4,150,3},

            {4,150,3},
            {5,190,5},//4

            {15,180,5},
            {10,180,2},
            {17,150,3},

            {17,190,5},
            {17,190,3},//~9
            {10,190,3},
            {15,190,8},
            {15,190,3},

            {5,190,5},
    };
    /**
     * 0 selects the first block of init and the kind-3 animation-end check in move; any other
     * value selects the second block of init, while move's offset and grab logic test for exactly
     * 1.
     */
    public int isWho;
    int danv = 0;
    int nowAction = 0;

    public boolean isOver = false;
    // per-frame x/y offsets, indexed by direction (0..3), axis and animation frame
    int[][][] jianvxyArray ={
    		new int[][]{new int[28],new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,20,40,60,60,60,60,60,60,60,60,60,60,60}},
    		new int[][]{new int[28],new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,-20,-40,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60}},
    		new int[][]{new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,20,40,60,60,60,60,60,60,60,60,60,60,60},new int[28]},
    		new int[][]{new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,-20,-40,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60},new int[28]},
    };
    boolean nextVisible = true;

    /**
     * Only sets the BULLET type; init must run before move or removeme, since it creates the
     * animation player ag and sets kind, speed and position.
     */
    public DanClass(int kind, Role target, Entity f, PMap map, Enemy e) {
        super(-100, target, f, map);
        type = BULLET;
        this.enemy = e;
    }

    public Enemy getEnemy() {
        return enemy;
    }

    /**
     * The jiaodu argument means different things per branch: an encoded aim for side 0 kind 0,
     * degrees for side 0 kind 1, and a direction code 0..3 for several kinds of the other side. A
     * kind with no matching branch keeps whatever location and velocity the object already held.
     */
    public void init(int firex, int firey, int danKind,int jiaodu, int isWho,String filename){
        this.filename = filename;
        this.danKind = danKind;
        this.isWho = isWho;
        if(isWho!=0){
            this.v = 30;
        }

        sheCheng = 400;
        setVisible(true);
        // Loads the sprite named by filename under /rpg/sprite/, replacing any player left from an
        // earlier use.
        ag = new Playerr("/rpg/sprite/"+this.filename);
        if(isWho==0){
            if (danKind==0) {
                sheCheng = 300;
                v = 20;
                // The hundreds digit picks the base heading (0 gives 180, 1 gives 0, 2 gives 270,
                // 3 gives 90); the tens and units digits tilt it in 15-degree steps. Example: 13
                // is base 180, tens 1, units 3, so 180 - (3+1)/2*15 = 150; 102 is base 0, tens 0,
                // units 2, so 0 + (2+2)/2*15 = 30.
                int x = jiaodu%100;
                int xx = x%10;
                int xy = x/10;
                switch (jiaodu/100) {
                    case 0:
                        this.jiaodu = 180;
                        break;
                    case 1:
                        this.jiaodu = 0;
                        break;
                    case 2:
                        this.jiaodu = 270;
                        break;
                    case 3:
                        this.jiaodu = 90;
                        break;
                    default:
                        break;
                }
                // With an even tens digit every units value tilts, including 0, which adds 15;
                // with an odd tens digit a units value of 0 keeps the base heading.
                if (xy%2==0) {
                    if (xx%2==1) {
                        this.jiaodu-=(xx+1)/2*15;
                    }else {
                        this.jiaodu+=(xx+2)/2*15;
                    }
                }else {
                    if (xx>0) {
                        if (xx%2==1) {
                            this.jiaodu-=(xx+1)/2*15;
                        }else {
                            this.jiaodu+=(xx)/2*15;
                        }
                    }
                }
                // (angle+360)%360/5 maps any angle from -360 up onto the 5-degree table, so a tilt
                // below zero works: -15 becomes 345 and index 69.
                vx = v * someStaticData.sin[(this.jiaodu+360)%360/5];
                // Cosine is negated so heading 0 steps toward smaller y and 180 toward larger y.
                vy = -(v * someStaticData.cos[(this.jiaodu+360)%360/5]);

                setLocation(firex, firey);
                resetMyXY();
            }else if (danKind==1) {
                setLocation(firex, firey);
                resetMyXY();

                sheCheng = 300;
                v = 20;
                // The jiaodu argument is used directly as degrees; this.jiaodu is not updated for
                // this kind.
                vx = v * someStaticData.sin[(jiaodu+360)%360/5];
                vy = -(v * someStaticData.cos[(jiaodu+360)%360/5]);

            }else if (danKind==2) {

                setLocation(firex, firey);
                resetMyXY();

                sheCheng = 500;
                v = 50;
                // Moves 50 pixels per tick toward smaller y.
                vy = -v * 1000;
            }else if (danKind==3) {
                sheCheng = 500;

                vx = 0;
                vy = 0;
                // Placed at a random offset around the fire point sized from half the scene,
                // stationary; move hides it when its animation reaches the last frame.
                int x = Global.sceneWidth/2;
                int y = Global.sceneHeight/2;
                setLocation(Tool.getRandomZF(x)+firex,Tool.getRandomZF(y)+firey);
                resetMyXY();
            }

        }else{

            sheCheng = 400;
            if (danKind==0) {
                // The angle only chooses the side: below 180 the shot takes rot 1 and steps +30
                // pixels in x, otherwise rot 0 and -30. The switch below still reads the caller's
                // direction code, not this angle.
                this.jiaodu = getJiaoDu(firex, firey, target);
                this.zhenjiaodu = this.jiaodu;
                this.jiaodu = (this.jiaodu+360)%360;
                if (this.jiaodu<180) {
                    rot = 1;
                    vx = 30*1000;
                }else {
                    rot = 0;
                    vx = -30*1000;
                }

                // Codes 0 and 1 shift the start by vy/1000 and codes 2 and 3 by vx/1000, using
                // whatever those fields hold at this point.
                switch (jiaodu) {
                    case 0:
                        setLocation(firex, vy/1000+firey);
                        break;
                    case 1:
                        setLocation(firex, vy/1000+firey);
                        break;
                    case 2:
                        setLocation(vx/1000+firex, firey);
                        break;
                    case 3:
                        setLocation(vx/1000+firex, firey);
                        break;
                    default:
                        break;
                }
            }else if (danKind==1||danKind==4) {
                // Codes 0..3 map to headings 180, 0, 270 and 90, with a 40-pixel step on one axis
                // and a start 40 pixels ahead. The later multiply by 1000 turns the step into the
                // fixed-point unit, so with range 400 the shot hides after 10 ticks.
                switch (jiaodu) {
                    case 0:
                        this.jiaodu = 180;
                        this.zhenjiaodu = this.jiaodu;

                        this.vy = 40;
                        setLocation(firex, vy+firey);
                        break;
                    case 1:
                        this.jiaodu = 0;
                        this.zhenjiaodu = this.jiaodu;

                        this.vy = -40;
                        setLocation(firex, vy+firey);
                        break;
                    case 2:
                        this.jiaodu = 270;
                        this.zhenjiaodu = this.jiaodu;

                        this.vx = -40;
                        setLocation(vx+firex, firey);
                        break;
                    case 3:
                        this.jiaodu = 90;
                        this.zhenjiaodu = this.jiaodu;

                        this.vx = 40;
                        setLocation(vx+firex, firey);
                        break;
                    default:
                        break;
                }
                vx*=1000;
                vy*=1000;
            }else if (danKind==2) {
                // The shot appears 60 pixels to the requested side (code 0 smaller y, 1 larger y,
                // 2 smaller x, 3 larger x) and flips to the opposite side when that point is off
                // the view. jiaodu ends as the index actually used, and action 21 plus that index
                // is played.
                switch (jiaodu) {
                    case 0:
                        this.jiaodu = 0;
                        this.zhenjiaodu = 180;
                        setLocation(firex, firey-60);
                        if (!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)) {
                            this.jiaodu = 1;
                            this.zhenjiaodu = 0;

                            setLocation(firex, firey+60);
                        }
                        setDongZuo(this.jiaodu+21,0);
                        break;
                    case 1:
                        this.jiaodu = 1;
                        this.zhenjiaodu = 0;

                        setLocation(firex, firey+60);
                        if (!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)) {
                            this.jiaodu = 0;
                            this.zhenjiaodu = 180;

                            setLocation(firex, firey-60);
                        }
                        setDongZuo(this.jiaodu+21,0);
                        break;
                    case 2:
                        this.jiaodu = 2;
                        this.zhenjiaodu = 90;


                        setLocation(firex-60, firey);
                        if (!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)) {
                            this.jiaodu = 3;
                            this.zhenjiaodu = 270;
                            setLocation(firex + 60, firey);
                        }
                        setDongZuo(this.jiaodu+21,0);
                        break;
                    case 3:
                        this.jiaodu = 3;
                        this.zhenjiaodu = 270;

                        setLocation(firex+60, firey);

                        if (!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)) {
                            this.jiaodu = 2;
                            this.zhenjiaodu = 90;
                            setLocation(firex - 60, firey);
                        }
                        setDongZuo(this.jiaodu+21,0);
                        break;
                    default:
                        break;
                }
                vx = 0;
                vy = 0;
            }else if (danKind==3) {
                // Same index scheme as kind 2 but at the fire point itself; codes 2 and 3 map to
                // indexes 3 and 2, and no action is set here.
                switch (jiaodu) {
                    case 0:
                        this.jiaodu = 0;
                        this.zhenjiaodu = 180;
                        setLocation(firex, firey);
                        break;
                    case 1:
                        this.jiaodu = 1;
                        this.zhenjiaodu = 0;
                        setLocation(firex, firey);
                        break;
                    case 2:
                        this.jiaodu = 3;
                        this.zhenjiaodu = 270;
                        setLocation(firex, firey);
                        break;
                    case 3:
                        this.jiaodu = 2;
                        this.zhenjiaodu = 90;					setLocation(firex, firey);
                        break;
                    default:
                        break;
                }
                vx = 0;
                vy = 0;
            }else if (danKind==20) {
                // Scattered by a random offset around the fire point and stationary; move hides it
                // at its last frame.
                setLocation(Tool.getRandomZF(64)+firex, Tool.getRandomZF(64)+firey);
                vx = 0;
                vy = 0;
            }else if (danKind==21) {
                setLocation(firex, firey);
                // Aimed at the target with speed v; the switch then pushes the start one step
                // along its velocity on the axis named by the caller's code.
                this.jiaodu = getJiaoDu(firex, firey, target);
                this.zhenjiaodu = this.jiaodu;
                vx = v * someStaticData.sin[(this.jiaodu+360)%360/5];
                vy = -(v * someStaticData.cos[(this.jiaodu+360)%360/5]);
                switch (jiaodu) {
                    case 0:
                        setLocation(firex, vy/1000+firey);
                        break;
                    case 1:
                        setLocation(firex, vy/1000+firey);
                        break;
                    case 2:
                        setLocation(vx/1000+firex, firey);
                        break;
                    case 3:
                        setLocation(vx/1000+firex, firey);
                        break;
                    default:
                        break;
                }
            }else if (danKind==22) {
                setLocation(firex, firey);
                // The angle is taken with the target's own y, so it only tells left from right:
                // rot and an 8-pixel x step point toward the target.
                this.jiaodu = getJiaoDu(firex, target.y, target);
                this.jiaodu = (this.jiaodu+360)%360;
                if (this.jiaodu<180) {
                    rot = 1;
                    vx = 8*1000;
                }else {
                    rot = 0;
                    vx = -8*1000;
                }
            }

            // Every branch of this side ends here, so the range origin matches the final
            // placement.
            resetMyXY();
        }
    }


    /**
     * Called after every placement that starts a new flight, because the range check and the
     * fixed-point stepping in move both restart from these values.
     */
    private void resetMyXY() {
        posx = x;
        posy = y;
        xtemp1000 = x*1000;
        ytemp1000 = y*1000;
    }

    /**
     * Takes pixels per tick along the current heading, which must be exactly 0, 90, 180 or 270.
     * Only that axis is reassigned, then both vx and vy are multiplied by 1000; for example,
     * heading 90 with v 12 gives vx 12000.
     */
    public void resetV(int v) {
        switch (jiaodu) {
            case 0:
                this.vy = -v;
                break;
            case 90:
                this.vx = v;
                break;
            case 180:
                this.vy = v;
                break;
            case 270:
                this.vx = -v;
                break;
            default:
                break;
        }
        vx*=1000;
        vy*=1000;
    }

    /**
     * Records the action in nowAction, which move replays each tick and which the kind-21 sequence
     * branches on.
     */
    public void setDongZuo(int action,int rotate) {
        ag.setAction(action);
        this.rotate = rotate;
        nowAction = action;

    }

    @Override
    public void move(PMap map){
        // Hidden shots are neither stepped nor animated.
        if (isVisible())
        {
            ag.playAction(nowAction,-1);
            int xtemp = x;
            int ytemp = y;
            xtemp1000+=vx;
            ytemp1000+=vy;

            // For the other side's kinds 2 and 3, the frame-indexed table adds an extra push in
            // the jiaodu direction each tick. From frame 15 the shot advances an extra 20, then
            // 40, then 60 pixels a tick; jiaodu must be 0..3 and the frame below 28.
            if (isWho==1&&(danKind==2||danKind==3)) {
                xtemp1000+=jianvxyArray[this.jiaodu][0][ag.currentFrameID]*1000;
                ytemp1000+=jianvxyArray[this.jiaodu][1][ag.currentFrameID]*1000;
            }
            xtemp = xtemp1000/1000;
            ytemp = ytemp1000/1000;

            setLocation(xtemp,ytemp);
            // Squared distances avoid a square root: with origin (100,100) and range 300, reaching
            // (280,340) gives 180² + 240² = 90000, equal to 300², so the shot hides.
            if ((Math.abs(xtemp-posx)*Math.abs(xtemp-posx)+Math.abs(ytemp-posy)*Math.abs(ytemp-posy))>=sheCheng*sheCheng) {
                setVisible(false);
            }
            if (isWho==0&&danKind==3&&ag.isLastFrame()) {
                setVisible(false);
            }

            if (isWho==1&&(danKind==2||danKind==3||danKind==20)) {
                if (ag.isLastFrame()) {
                    setVisible(false);
                }
            }else if (isWho==1&&danKind==21) {
                // Action 7 is the flight. Within 32 of the target the shot stops, snaps 10 pixels
                // toward smaller y from the target, makes that the new range origin and plays 8;
                // otherwise it hides on a tile the map reports impassable.
                if (nowAction==7) {
                    if (closeTo2(target,32)) {
                        vx = 0;
                        vy = 0;
                        setLocation(target.x, target.y-10);
                        resetMyXY();
                        setDongZuo(8, 0);
                    }else {
                        if (!map.getPassable(xTile, yTile)) {
                            setVisible(false);
                        }
                    }
                }else if (nowAction==8) {
                    // When action 8 ends, a target still within 32 is grabbed through zhuaZhu and
                    // action 9 follows; otherwise action 10 plays and hides the shot at its end.
                    // The target must be an AHero, or the cast throws ClassCastException.
                    if (ag.isLastFrame()) {
                        if (closeTo2(target, 32)) {
                            setDongZuo(9, 0);
                            ((AHero)target).zhuaZhu();
                        }else {
                            setDongZuo(10, 0);
                        }
                    }
                }else if (nowAction==9) {
                    if (ag.isLastFrame()) {
                        setDongZuo(11, 0);
                    }
                }else if (nowAction==11) {
                    // Action 9 hands over to 11 at its last frame, and the end of 11 hides the
                    // shot and calls fangKai on the grabbed target.
                    if (ag.isLastFrame()) {
                        setVisible(false);
                        ((AHero)target).fangKai();
                    }
                }else if (nowAction==10) {
                    if (ag.isLastFrame()) {
                        setVisible(false);
                    }
                }
            }
        }
    }


    /**
     * Clears the animation player created by init.
     */
    public void removeme() {
        ag.clear();
    }

    /**
     * Snaps the direction from (x,y) to ahero onto 5-degree steps. The loop takes the first index
     * 1..19 whose squared table sine exceeds sinsqr. Below-left gives 180+(i-1)*5, below-right
     * 180-(i-1)*5, above-or-level-left -(i-1)*5, and right (i-1)*5. Straight below is 180;
     * straight above or the same point is 0. If no index matches, the fallbacks 270, 90, -90 and
     * 90 remain. Results can be negative, so callers add 360 before %360.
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
     * Coarser direction to the target field. A squared-sine test against table index 4 on the x
     * difference, then the same test with the axes swapped, chooses vertical (180 or 0),
     * horizontal (±90), or a diagonal of ±130 below and ±40 above.
     */
    private int getJiaoDu1() {
        int herox = target.x;
        int heroy = target.y;
        int temp = 180;
        if (heroy>y) {
            if (herox<x) {
                if (sinsqr(herox, heroy,x, y) < someStaticData.sin[4] * someStaticData.sin[4])
                {
                    temp = 180;
                }else if (sinsqr(heroy, herox, y,x) < someStaticData.sin[4] * someStaticData.sin[4]) {
                    temp = -90;
                }else {
                    temp = -110-20;
                }
            }else if (herox>x) {
                if (sinsqr(herox, heroy,x, y) < someStaticData.sin[4] * someStaticData.sin[4])
                {
                    temp = 180;
                }else if (sinsqr(heroy, herox, y,x) < someStaticData.sin[4] * someStaticData.sin[4]) {
                    temp = 90;
                }else {
                    temp = 110+20;
                }
            }else {
                temp = 180;
            }
        }else {
            if (heroy<=y) {
                if (herox<x) {
                    if (sinsqr(herox, heroy,x, y) < someStaticData.sin[4] * someStaticData.sin[4])
                    {
                        temp = 0;
                    }else if (sinsqr(heroy, herox, y,x) < someStaticData.sin[4] * someStaticData.sin[4]) {
                        temp = -90;
                    }else {
                        temp = -30-10;
                    }
                }else if (herox>x) {
                    if (sinsqr(herox, heroy,x, y) < someStaticData.sin[4] * someStaticData.sin[4])
                    {
                        temp = 0;
                    }else if (sinsqr(heroy, herox, y,x) < someStaticData.sin[4] * someStaticData.sin[4]) {
                        temp = 90;
                    }else {
                        temp = 30+10;
                    }
                }else {
                    temp = 0;
                }
            }
        }
        return temp;
    }

    /**
     * Returns dx² × 1,000,000 / (dx² + dy²) from the two point pairs; points 3 apart in x and 4 in
     * y give 9,000,000 / 25 = 360,000. Callers reach it only with differing x values, so the
     * divisor is positive.
     */
    private long sinsqr(int nx, int ny, int herox, int heroy) {
        long temp2 = Math.abs(nx-herox)*1000L;
        long temp3 = Math.abs(nx-herox)*1000L;
        long temp1 = temp2*temp3;

        temp2 = (Math.abs(nx-herox)*Math.abs(nx-herox))+(Math.abs(ny-heroy)*Math.abs(ny-heroy));
        return temp1/temp2;
    }


}
