/*
 * Animates one star sprite. init picks a random speed and a start point near the given spot, turns
 * the angle into per-frame velocity through sin and cos tables in 5-degree steps, and stores the
 * position in thousandths of a pixel so slow speeds still move. paint advances the star with move
 * or moveup, then draws frame 1 or 2 depending on kind; when the star leaves the area it jumps
 * back to its start. init must run before paint, since it creates daxing.
 */
package framework.map.fight;

import framework.Global;
import framework.animation.Playerr;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class XingXing {
	// use to create random number
	static Random random = new Random();

	int backupx, backupy;

	// x,y and velocity
	int x, y, vx, vy, dvx, dvy, posx, posy, velocity, xtemp1000, ytemp1000;

	// angle of movement
	public int jiaodu, zhenjiaodu;

	// kind
	int kind = 0;

	// x offset, flipped on every move
	int xpian = 15;

	// 出现的图片
	public Playerr daxing;

	// 初始化位置、速度和图片
	public void init(int x, int y, int newKind, int extra, int angle) {
		jiaodu = angle;
		// nextInt() % 10 ranges from -9 to 9 because the raw value can be negative, so velocity
		// falls between 6 and 24.
		velocity = random.nextInt() % 10 + 15;
		// The angle is normalised to 0 to 359 for angles of -360 or more, then divided by 5 for a
		// table index; -90 gives 270 and index 54.
		vx = velocity * someStaticData.sin[(jiaodu + 360) % 360 / 5];
		vy = -(velocity * someStaticData.cos[(jiaodu + 360) % 360 / 5]);
		setLocation(random.nextInt() % 10 + x, random.nextInt() % 10 + y);
		// The thousandths position lets a velocity below 1000 accumulate; vx 500 moves one pixel
		// every two frames.
		xtemp1000 = (this.x * 1000);
		ytemp1000 = (this.y * 1000);
		backupx = this.x;
		backupy = this.y;
		kind = newKind;
		xpian = random.nextInt() % 10 + 15;
		daxing = new Playerr("/rpg/sprite/A_40");
	}

	// 初始状态坐标
	public void back() {
		setLocation(backupx, backupy);
		xtemp1000 = (x * 1000);
		ytemp1000 = (y * 1000);
		backupx = x;
		backupy = y;
	}

	// 移动
	public void move() {
		xtemp1000 += vx;
		ytemp1000 += vy;
		int xtemp = xtemp1000 / 1000;
		int ytemp = ytemp1000 / 1000;

		setLocation(xtemp, ytemp);

		xpian = -xpian;
		// Resets once the star is right of the scene or above the top.
		if (this.x > Global.sceneWidth || this.y < 0) {
			back();
		}

	}

	public void moveup() {
		xtemp1000 += vx;
		ytemp1000 += vy;
		int xtemp = xtemp1000 / 1000;
		int ytemp = ytemp1000 / 1000;

		setLocation(xtemp, ytemp);

		xpian = -xpian;
		// Unlike move, only leaving past the top resets the star.
		if (this.y < 0) {
			back();
		}
	}

	// 设置状态坐标
	private void setLocation(int xtemp, int ytemp) {
		this.x = xtemp;
		this.y = ytemp;
	}

	// 显示
	public void paint(Graphics g, int type) {
		if (type == 0) {
			move();
		} else {
			moveup();
		}
		if (kind == 0) {
			daxing.getFrame(1).paintFrame(g, x, y);
		} else {
			daxing.getFrame(2).paintFrame(g, x, y);
		}
	}

	public void clear() {
		daxing.clear();
	}

}
