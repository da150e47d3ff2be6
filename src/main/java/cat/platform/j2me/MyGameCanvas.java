/*
 * Bridges a full-screen MIDP Canvas to the game Engine and runs the frame loop until exit sets
 * exitApp. Touches go to the engine and to an on-screen Button pad. A pad hit becomes a synthetic
 * keyPressed, and the static tempkey/temptype pairs remember which key each pointer type holds, so
 * the matching release can send keyReleased. hideNotify can set pause, which replaces the engine
 * frame with a prompt screen until the next key event resumes the engine.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Global;
import framework.Platform;
import framework.SimpleGame;
import framework.Sys;
import framework.map.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MyGameCanvas extends Canvas implements Runnable,Platform {
	public Engine engine;

	/**
	 * Static, so exit on any instance stops the loop in run; it is checked once per frame, so the
	 * frame in progress still completes.
	 */
	public static boolean exitApp = false;
	public boolean pause;
	/**
	 * Direction key held through pad ids 0 to 3 and the pointer type that pressed it.
	 * tempkey2/temptype2 below pair the same way for the other ids, so a direction and another key
	 * can be held at once.
	 */
	public static int tempkey=0;
	public static int temptype=0;
	
	public static int tempkey2=-1;
	public static int temptype2=-1;
	Button button;
	
	public MyGameCanvas() {
		// 全屏显示
		this.setFullScreenMode(true);
		button =new Button();

	}

	/**
	 * Pauses only when SimpleGame.hideshow is set, but always clears key state so no key stays
	 * down while the canvas is hidden.
	 */
	protected void hideNotify()

	{
		super.hideNotify();
		if (SimpleGame.hideshow) {

			engine.pause();
			pause = true;
		}

		Global.resetKeyState(0);
	}

	protected void showNotify()

	{
		super.showNotify();

		pause = false;
	}

	public MyGameCanvas(Engine engine) {
		this();
		this.setEngine(engine);
	}

	/**
	 * While paused, draws a black screen with a centered prompt instead of the engine frame; the
	 * pad is painted on top in both cases.
	 */
	public void paint(Graphics g) {
		if (pause) {
			g.setColor(0x0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(0xffffff);
			g.drawString("点击屏幕继续", (Global.scrWidth) >> 1,
					(Global.scrHeight) >> 1, Graphics.HCENTER | Graphics.BASELINE);
		} else {

			engine.paint(g);
		}
		// Resets the clip to the full screen so the pad drawn on top is not cut off by a clip left
		// from the drawing above.
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		button.paint(g);
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	/**
	 * When paused, the key both resumes the engine and is delivered to it, so the press that wakes
	 * the game is not lost; keyReleased follows the same rule.
	 */
	protected void keyPressed(int key) {
		if (pause) {
			engine.resume();
			pause = false;
			engine.keyPressed(key);

		} else {

			engine.keyPressed(key);
		}
	}

	protected void keyReleased(int key) {
		if (pause) {
			engine.resume();
			pause = false;
			engine.keyReleased(key);

		} else {

			engine.keyReleased(key);

		}
	}

	// 重载的触摸事件响应方法 - 响应按下事件
	protected void pointerPressed(int x, int y, int type) {

		// 通知游戏引擎按键按下
		engine.pointerPressed(x, y, type);
		buttonPointerPressed(x, y, type);

	}

	// 重载的触摸事件响应方法 - 响应结束事件
	protected void pointerReleased(int x, int y, int type) {
		// 检测用户是否点下的是方向按钮
		buttonPointerReleased(x, y, type);
		// 通知游戏引擎按键释放
		engine.pointerReleased(x, y, type);
	}

	// 重载的触摸事件相应方法 - 响应拖拽事件
	protected void pointerDragged(int x, int y, int type) {

		// 通知游戏引擎按键按下
		engine.pointerPressed(x, y, type);
		// 检测用户是否点下的是方向按钮
		buttonPointerDragged(x, y, type);

	}

	public void run() {
		long keyt,millis=System.currentTimeMillis()-1;
		while(!exitApp){
			keyt = System.currentTimeMillis() - 1;
			Global.multiPoint=false;
			engine.logic();
			button.logic();
			repaint();
			serviceRepaints();
			// serviceRepaints has already waited for paint, so this time includes drawing, and
			// keyt being taken 1 ms early adds one. With a 50 ms interval, a frame measured at 20
			// ms sleeps 30 ms; a frame at or past the interval only yields.
			millis = System.currentTimeMillis() - keyt;
			// 每隔一段时间, 进行睡眠
			if (millis >= Sys.INTERVAL) {
				Thread.yield();
			} else {
				try {
					Thread.sleep(Sys.INTERVAL - millis);
				} catch (InterruptedException e) {
				}
			}

		}
		MainLet.quitApp();
	}

	public void exit() {
		exitApp = true;
	}

	/**
	 * Pad hits go through the canvas's own keyPressed, so the pause handling applies. Ids 0 to 3
	 * fill tempkey/temptype, ids 4 to 13 fill tempkey2/temptype2, and any other id presses
	 * nothing.
	 */
	public void buttonPointerPressed(int x, int y, int type) {
		// 判断按下的是否是具体的某个按钮
	
		if (button.isKeyButtonPressed(x, y)) {
	
			// -1..-4: up, down, left, right; -6/-7: left/right soft keys
			switch (button.getButtonId()) {
			
			case 0:
				keyPressed(Global.KEY_UP);
				tempkey=Global.KEY_UP;
				temptype=type;
				break;
			case 1:
				keyPressed(Global.KEY_DOWN);
				tempkey=Global.KEY_DOWN;
				temptype=type;
				break;
			case 2:
				keyPressed(Global.KEY_LEFT);
				tempkey=Global.KEY_LEFT;
				temptype=type;
				break;
			case 3:
				keyPressed(Global.KEY_RIGHT);
				tempkey=Global.KEY_RIGHT;
				temptype=type;
				break;
			case 4:
				keyPressed(KEY_NUM5);
				tempkey2=KEY_NUM5;
				temptype2=type;
				break;
			case 5:
				keyPressed(Global.KEY_CMDRIGHT);
				tempkey2=Global.KEY_CMDRIGHT;
				temptype2=type;
				break;
			case 6:
				keyPressed(KEY_NUM1);
				tempkey2=KEY_NUM1;
				temptype2=type;
				break;
			case 7:
				keyPressed(KEY_NUM3);
				tempkey2=KEY_NUM3;
				temptype2=type;
				break;
			case 8:
				keyPressed(KEY_NUM7);
				tempkey2=KEY_NUM7;
				temptype2=type;
				break;
			case 9:
				keyPressed(KEY_NUM9);
				tempkey2=KEY_NUM9;
				temptype2=type;
				break;
			case 10:
				keyPressed(Global.KEY_CMDLEFT);
				tempkey2=Global.KEY_CMDLEFT;
				temptype2=type;
				break;
			case 11:
				keyPressed(KEY_STAR);
				tempkey2=KEY_STAR;
				temptype2=type;
				break;
			case 12:
				keyPressed(KEY_POUND);
				tempkey2=KEY_POUND;
				temptype2=type;
				break;
			case 13:
				keyPressed(KEY_NUM0);
				tempkey2=KEY_NUM0;
				temptype2=type;
				break;
			}
			System.out.println("tempkey: "+tempkey+"temptype: "+temptype+"tempkey2: "+tempkey2+"temptype2: "+temptype2);

		}
	}

	/**
	 * A pair is released only if the lifting pointer type matches the stored one; if both pairs
	 * match, the non-direction key goes first. Setting the type to -1 keeps a later release from
	 * sending the key again.
	 */
	private void buttonPointerReleased(int x, int y, int type) {

		button.setState(0);
		if(type==temptype2){
				keyReleased(tempkey2);
				tempkey2=0;
				temptype2=-1;
				System.out.println("tempkey Released temptype2  0");
		}
		if(type==temptype){
			keyReleased(tempkey);
			tempkey=0;
			temptype=-1;
		}

	}

	public void buttonPointerDragged(int x, int y, int type) {
		// 判断按下的是否在方块按键位置
		if (button.isKeyButtonPressed(x, y)) {
			// A drag onto another direction lets go of the one this pointer holds first.
			if (button.getButtonId() < 4 && type == temptype && tempkey < 0
					&& tempkey != -1 - button.getButtonId()) {
				keyReleased(tempkey);
			}
			// 判断按下的是方块区域和那一个方向
			switch (button.getButtonId()) {
			case 0:
				keyPressed(Global.KEY_UP);
				tempkey=Global.KEY_UP;
				temptype=type;
				break;
			case 1:
				keyPressed(Global.KEY_DOWN);
				tempkey=Global.KEY_DOWN;
				temptype=type;
				break;
			case 2:
				keyPressed(Global.KEY_LEFT);
				tempkey=Global.KEY_LEFT;
				temptype=type;
				break;
			case 3:
				keyPressed(Global.KEY_RIGHT);
				tempkey=Global.KEY_RIGHT;
				temptype=type;
				break;
			case 4:
				keyPressed(KEY_NUM5);
				tempkey2=KEY_NUM5;
				temptype2=type;
				break;
			}
			System.out.println("tempkey: "+tempkey+"temptype: "+temptype+"tempkey2: "+tempkey2+"temptype2: "+temptype2);
		}
	}


}
