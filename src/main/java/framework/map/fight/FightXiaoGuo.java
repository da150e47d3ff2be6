/*
 * A battle-effect sprite whose behaviour is picked by xiaoguokind in init: a looping animation
 * that drifts each tick, a bouncing damage number drawn from digit strips, a one-shot marker
 * animation, or short counters for kinds 3 and 4. init must run before move, paint or setDongZuo,
 * because ag is created only there, and only for kinds 0, 2 and 20. Each tick, move and logic
 * advance the state and paint draws it. isOver is raised once an effect has finished.
 */
package framework.map.fight;

import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FightXiaoGuo extends Role {
	/**
	 * Digit strips for normal hits (zdxieshuzi*) and critical hits (baojixieshuzi*); drawZi picks
	 * one by zikind.
	 */
	public static Image zdxieshuzi0 = Tool.getImage("/rpg/img/f_0");
	public static Image zdxieshuzi1 = Tool.getImage("/rpg/img/f_2");
	public static Image baojixieshuzi0 = Tool.getImage("/rpg/img/f_1");
	public static Image baojixieshuzi1 = Tool.getImage("/rpg/img/f_3");
	/**
	 * 0.普通特效<br>
	 * 1.数字<br>
	 * 2.标志<br>
	 * 3.扭曲变形<br>
	 * 4.小特效
	 */
	public int xiaoguokind;

	public FightXiaoGuo(int id, Role r, Entity e, PMap pm) {
		super(-150, r, e, pm);
		type = EFFECT;
	}

	/**
	 * xiaoguokind=0,zi,x,y,filename ps:zi为移动方向
	 * xiaoguokind=1,zi,x,y,zikind
	 * xiaoguokind=2,filename,x,y
	 * xiaoguokind==20 filename,x,y
	 */
	public void init(int xiaoguokind, int zi, int x, int y, int zikind, String filename) {
		this.xiaoguokind = xiaoguokind;
		if (xiaoguokind == 0) {
			this.filename = filename;
			if (filename != null) {
				ag = new Playerr("/rpg/sprite/" + filename);
			}
			this.zi = zi;
			// zi picks the drift direction: 0 down, 1 up, 2 left, 3 right. The start is offset by
			// one 10-pixel step; for example, zi 1 at y 100 starts at 90 and moves -10 each move
			// call.
			switch (this.zi) {
			case 0:
				vy = 10;
				setLocation(x, vy + y);
				break;
			case 1:
				vy = -10;
				setLocation(x, vy + y);
				break;
			case 2:
				vx = -10;
				setLocation(vx + x, y);
				break;
			case 3:
				vx = 10;
				setLocation(vx + x, y);
				break;
			}
		} else if (xiaoguokind == 1) {
			this.zi = zi;
			this.zikind = zikind;
			setLocation(x, y);
			delay = 0;
			v = 40 + Tool.getRandomZF(3);
			hv = 10 + Tool.getRandomZF(2);
			// Float position is kept in thousandths of a pixel, so tempx/1000 gives the drawn
			// pixel.
			tempx = x * 1000;
			tempy = y * 1000;
			// Values from -2 to 2 are pushed out to ±3 so the launch angle is never near vertical.
			// Negative angles wrap into the table, so j=-3 reads index 357.
			int j = Tool.getRandomZF(7);
			if (j >= 0 && j < 3) {
				j = 3;
			} else if (j < 0 && j > -3) {
				j = -3;
			}
			vx = v * someStaticData.sin1[(j + 360) % 360];
			vy = -(v * someStaticData.cos1[(j + 360) % 360]);
		} else if (xiaoguokind == 2 || xiaoguokind == 20) {
			this.filename = filename;
			ag = new Playerr("/rpg/sprite/" + filename);
			setLocation(x, y);
		}
	}

	int v = 6, vx, vy, zi, zikind, delay;
	int h, hv = 10, hat = -3;
	int at = 6500;
	int tempx, tempy;

	public void setDongZuo(int action, int rotate) {
		ag.setAction(action);
		this.rotate = rotate;
		this.nowAction = action;
	}

	int nowAction = 0;
	int rotate = 0;

	public void logic() {
		if (xiaoguokind == 1) {// 数字
			h += hv;
			if (h <= 0) {
				// Bounce with damping: hv of -20 turns into 12.
				hv = -hv * 6 / 10;
			} else {
				hv += hat;
			}
			// Gravity of 6500 thousandths is added to vy each tick, so the number rises, stops,
			// and falls.
			vy += at;
			tempx += vx;
			tempy += vy;
			// Ends only while falling, once the number is more than 50 pixels below the point 50
			// above its start.
			if (vy > 0 && tempy / 1000 > y - 50) {
				isOver = true;
			}
		}
	}

	@Override
	public int getBottomY() {
		if (xiaoguokind == 20) {
			// Kind 20 reports a bottom 40 pixels lower, but paint draws it at plain y.
			return y + depth + 40;
		} else {
			return y + depth;
		}
	}

	@Override
	public void paint(Graphics g, int offx, int offy) {
		if (xiaoguokind == 0) {// 普通特效
			ag.paint(g, x - offx, getBottomY() - offy);
		} else if (xiaoguokind == 1) {// 数字
			drawZi(g, zi, tempx / 1000 - offx, tempy / 1000 - offy, zikind, delay);
		} else if (xiaoguokind == 2) {// 标志
			ag.paint(g, x - offx, getBottomY() - offy);
		} else if (xiaoguokind == 20) {
			ag.paint(g, x - offx, y - offy);
		}
	}

	private void drawZi(Graphics g, int zi, int midx, int y, int kind, int delay) {
		// The sign is dropped, and each char minus '0' is the glyph index in the strip.
		int zinum = Math.abs(zi);
		char[] zichar = String.valueOf(zinum).toCharArray();
		Image zdimg;
		if (kind % 2 == 0) {
			if (kind == 2) {
				zdimg = zdxieshuzi1;
			} else {
				zdimg = zdxieshuzi0;
			}
			for (int j = 0; j < zichar.length; j++) {
				// Digits are centred on midx; three digits start at midx-24.
				GameSystem.myDrawImage(g, zdimg, (zichar[j] - 48) * 16, 0, 16, 20, 0, j * 16 + (midx - zichar.length * 16 / 2), y, 0);
			}
		} else {// 暴击
			if (kind == 3) {
				zdimg = baojixieshuzi1;
			} else {
				zdimg = baojixieshuzi0;
			}
			for (int j = 0; j < zichar.length; j++) {
				GameSystem.myDrawImage(g, zdimg, (zichar[j] - 48) * 20, 0, 20, 26, 0, j * 16 + (midx - zichar.length * 20 / 2), y, 0);
			}
		}
	}

	int x1, x2;
	int y1, y2;

	@Override
	public void move(PMap map) {
		if (xiaoguokind == 0) {// 普通特效
			ag.playAction(nowAction, -1);
			setLocation(x + vx, y + vy);
		} else if (xiaoguokind == 1) {// 数字
		} else if (xiaoguokind == 3) {// 扭曲
			// Shrinks h by 4 for six ticks, grows it by 4 for four more, and ends on the eleventh
			// call.
			if (delay >= 10) {
				isOver = true;
			} else {
				delay++;
				if (delay <= 6) {
					h -= 4;
				} else {
					h += 4;
				}
			}
		} else if (xiaoguokind == 4) {// 小特效
			ypian -= 2;
			// Moves up 2 per call and ends after the eighth call, at -16.
			if (ypian < -14) {
				isOver = true;
			}
		} else if (xiaoguokind == 2 || xiaoguokind == 20) {
			ag.playAction(nowAction, -1);
			if (ag.isNowActionEnd()) {
				isOver = true;
			}
		}
	}

	int ypianyi = 0;
	int ypian = 0;

	public void removeme() {
	}

	public String filename;
	public boolean isOver = false;
}
