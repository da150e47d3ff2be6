/*
 * Adapts a fixed-size game canvas to an Android activity: it holds the logical game size, the real
 * screen size and the rectangles and offsets that relate them, and draws into an off-screen image
 * of game size. Manifest entries are read once at construction and served through getProperty.
 * Touch input flows through checkPointEvent, which converts screen coordinates into game
 * coordinates and forwards presses, drags and releases to the current display access. The class
 * also maps between key codes and the MIDP Canvas game-action numbers, and opens http, sms or
 * socket connections by URL prefix.
 */
package com.nordanex.achieve;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.impl.AndroidHttpConnection;
import com.nordanex.impl.AndroidMessageConnection;
import com.nordanex.impl.AndroidSocketConnection;
import com.nordanex.impl.sms.SMSRecvListener;
import com.nordanex.tool.multipoint.WrapMotionEvent;

import framework.Global;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AndroidSystem {
	/**
	 * Set by the constructor, so it refers to the most recently built instance.
	 */
	public static AndroidSystem instance ;
	/**
	 * Logical resolution of the game; buff and the game rectangle always use this size, whatever
	 * the screen is.
	 */
	public static int GAME_WIDTH=640;
	public static int GAME_HEIGHT=360;
	/**
	 * Stay zero until setScreen runs, so the screen rectangle built at field initialisation starts
	 * empty.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/**
	 * When true, game coordinates are scaled to fill the screen; when false, the game is drawn
	 * unscaled and centred horizontally by offx.
	 */
	public static boolean zoom=true;
	public static boolean enableModeMenu=false;
	public static boolean showJoyStick = false;
	public static boolean landScape=true;
	public static boolean antiAlias = false;
	public Image buff;
	public int offx;
	public int offy;
	public Rect game = new Rect(0,0,GAME_WIDTH,GAME_HEIGHT);
	public Rect screen = new Rect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);


	/**
	 * Manifest keys mapped to trimmed values; a repeated key keeps its last value.
	 */
	private HashMap<String, String> properties = new HashMap<String, String>();

	private int syscolor = 65536;
	/**
	 * Field initialisers run before the constructor body, so loadProperties can already read
	 * through this activity.
	 */
	private ShanZhaiActivity activity = ShanZhaiActivity.getInstance();

	public void setActivity(ShanZhaiActivity activity) {
		this.activity = activity;
	}

	/**
	 * Converted game coordinates of up to two pointers from the last touch event, cleared to zero
	 * at the start of each one.
	 */
	public static float[] tx = new float[2];
	public static float[] ty = new float[2];

	public AndroidSystem() {
		instance = this;
		loadProperties();
	}

	/**
	 * Lines without a colon are skipped; an IOException stops reading and leaves whatever entries
	 * were parsed so far.
	 */
	private void loadProperties() {
		try {
			InputStream in = activity.getInputStream("/META-INF/MANIFEST.MF");
			BufferedReader buf = new BufferedReader(new InputStreamReader(in));

			String line = buf.readLine();
			while (line != null) {
				// Splits at the first colon, so a value may hold colons (URLs).
				// For example, "Main-Class: a.b" gives key "Main-Class" and value "a.b".
				String[] keys = line.split(":", 2);
				if (keys.length > 1) {
					for (int i = 0; i < keys.length; i++) {
						keys[i] = keys[i].trim();
					}
					properties.put(keys[0], keys[1]);
				}
				line = buf.readLine();

			}
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "0" instead of null for a missing key, so callers can parse the result as a number.
	 */
	public String getProperty(String key) {
		String p = properties.get(key);
		if (p == null)
			p = "0";
		return p;
	}

	/**
	 * Must run before getGraphics or repaint, because buff is first created here.
	 */
	public void setScreen(int width,int height){
		SCREEN_WIDTH=width;
		SCREEN_HEIGHT=height;
		setGameRect();
		buff = Image.createImage(GAME_WIDTH, GAME_HEIGHT);
	}

	/**
	 * Both orientations set the same rectangles and differ only in the landScape flag; any other
	 * orientation value leaves all fields as they were.
	 */
	public void setGameRect(){
		final Configuration config = activity.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			landScape = true;
			if(zoom){
				offx = 0;
				offy = 0;
				game = new Rect(0, 0, GAME_WIDTH, GAME_HEIGHT);
				screen = new Rect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
			}else{
				// Centres the game horizontally, e.g. an 800-wide screen with the 640-wide game
				// gives (800 - 640) >> 1 = 80.
				offx = (SCREEN_WIDTH - GAME_WIDTH) >> 1;
				offy = 0;
				game = new Rect(0, 0, GAME_WIDTH, GAME_HEIGHT);
				screen = new Rect(0,0,game.width(),game.height());
			}
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			landScape = false;
			if(zoom){
				offx = 0;
				offy = 0;
				game = new Rect(0, 0, GAME_WIDTH, GAME_HEIGHT);
				screen = new Rect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
			}else{
				offx = (SCREEN_WIDTH-GAME_WIDTH)>>1;
				offy = 0;
				game = new Rect(0, 0, GAME_WIDTH, GAME_HEIGHT);
				screen = new Rect(0,0,game.width(),game.height());
			}
		}
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW and reports true without waiting for a
	 * result.
	 */
	public final boolean platformRequest(String URL){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(URL));
		activity.startActivity(i);
		return true;
	}

	public boolean vibrate(int duration){
		Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
		// Android pattern of alternating off/on times: wait 10 ms, then vibrate for duration ms;
		// -1 means play it once.
		long[] pattern={10,duration};
		vibrator.vibrate(pattern, -1);
		return false;
	}

	public int numAlphaLevels() {
		return 8;
	}

	public boolean hasPointerEvents() {
		return true;
	}

	public boolean hasPointerMotionEvents() {
		return true;
	}

	public boolean hasRepeatEvents() {
		return true;
	}

	public static ShanZhaiActivity getActivity() {
		return ShanZhaiActivity.getInstance();
	}

	public void notifyDestroyed() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Prefixes are matched literally, so for example "https:" does not match "http:" and ends in
	 * the IOException.
	 */
	public Connection open(String name, int mode, boolean timeouts)
			throws IOException {
		Connection conn = null;
		if (name.startsWith("http:")) {
			conn = new AndroidHttpConnection(name, mode, timeouts);
		} else if (name.startsWith("sms:")) {
			conn = new AndroidMessageConnection(name);
		} else if (name.startsWith("socket:")) {
			conn = new AndroidSocketConnection(name, mode, timeouts);
		} else {
			throw new IOException("Unkown protocl:" + name);
		}
		return conn;
	}

	/**
	 * The region is ignored; this behaves exactly like repaint().
	 */
	public void repaint(int x, int y, int width, int height) {
		if (activity.view != null) {
			activity.view.repaint();
			// Resets buff's graphics state after each repaint request.
			buff.getGraphics().reset();
		}
	}

	public void repaint() {
		if (activity.view != null) {
			activity.view.repaint();
			buff.getGraphics().reset();
		}
	}

	public Graphics getGraphics() {
		return buff.getGraphics();
	}

	/**
	 * The two command keys get an empty name, and any other unlisted code gets null.
	 */
	public String getKeyName(int keyCode) {
		String name;
		switch (keyCode) {
		case Global.KEY_NUM0:
			name = "0";
			break;
		case Global.KEY_NUM1:
			name = "1";
			break;
		case Global.KEY_NUM2:
			name = "2";
			break;
		case Global.KEY_NUM3:
			name = "3";
			break;
		case Global.KEY_NUM4:
			name = "4";
			break;
		case Global.KEY_NUM5:
			name = "5";
			break;
		case Global.KEY_NUM6:
			name = "6";
			break;
		case Global.KEY_NUM7:
			name = "7";
			break;
		case Global.KEY_NUM8:
			name = "8";
			break;
		case Global.KEY_NUM9:
			name = "9";
			break;
		case Global.KEY_UP:
			name = "Up";
			break;
		case Global.KEY_DOWN:
			name = "Down";
			break;
		case Global.KEY_LEFT:
			name = "Left";
			break;
		case Global.KEY_RIGHT:
			name = "Right";
			break;
		case Global.KEY_FIRE:
			name = "Select";
			break;
		case Global.KEY_CMDLEFT:
			name="";
			break;
		case Global.KEY_CMDRIGHT:
			name="";
			break;
		default:
			name = null;
		}
		return name;
	}

	/**
	 * Numbers are the MIDP Canvas game actions (UP=1, LEFT=2, RIGHT=5, DOWN=6, FIRE=8,
	 * GAME_A..GAME_D=9..12); getGameAction is the inverse, and both return 0 for anything
	 * unmapped.
	 */
	public int getKeyCode(int gameAction) {
		switch (gameAction) {
		case 1:
			return Global.KEY_UP;
		case 2:
			return Global.KEY_LEFT;
		case 5:
			return Global.KEY_RIGHT;
		case 6:
			return Global.KEY_DOWN;
		case 8:
			return Global.KEY_FIRE;
		case 9:
			return Global.KEY_NUM1;
		case 10:
			return Global.KEY_NUM3;
		case 11:
			return Global.KEY_NUM7;
		case 12:
			return Global.KEY_NUM9;
		}

		return 0;
	}

	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case Global.KEY_FIRE:
			return 8;
		case Global.KEY_RIGHT:
			return 5;
		case Global.KEY_LEFT:
			return 2;
		case Global.KEY_DOWN:
			return 6;
		case Global.KEY_UP:
			return 1;
		case Global.KEY_NUM1:
			return 9;
		case Global.KEY_NUM3:
			return 10;
		case Global.KEY_NUM7:
			return 11;
		case Global.KEY_NUM9:
			return 12;
		}
		return 0;
	}

	public void updateDisplayable(Displayable current) {
	}

	public boolean isColor() {
		return true;
	}

	public int numColors() {
		return syscolor;
	}

	/**
	 * Report the logical game size, not the physical screen size.
	 */
	public int getWidth() {
		return game.width();
	}

	public int getHeight() {
		return game.height();
	}

	/**
	 * Handles at most two pointers, indexed 0 and 1, which are also the pointer IDs passed on to
	 * the display access.
	 */
	public void checkPointEvent(MotionEvent rawEvent){//多点触屏处理
		float[] xorg = new float[2];
		float[] yorg = new float[2];
		// Pointers absent from this event keep zero, which the drag branch below treats as no
		// pointer.
		tx[0]=0;
		ty[0]=0;
		tx[1]=0;
		ty[1]=0;
		int n=rawEvent.getPointerCount();
		if (n > 2)
			n = 2;

		
		for (int i = 0; i < n; i++) {
			xorg[i] = rawEvent.getX(i);
			yorg[i] = rawEvent.getY(i);
		}

		if(AndroidSystem.landScape){
			if(zoom){
				for(int i=0;i<n;i++){
					// Scales by game/screen, e.g. x = 640 on a 1280-wide screen gives 640 * 640 /
					// 1280 = 320.
					xorg[i] = xorg[i] * game.width()/screen.width();
					yorg[i] = yorg[i] * game.height()/screen.height();
					if (xorg[i] < 0 || yorg[i] < 0 || xorg[i] > game.width()
							|| yorg[i] > game.height()) {
						// If any pointer falls outside the game area, the whole event is dropped
						// with nothing dispatched, and tx/ty stay at zero.
						return;
					}
				}
			}else{
				for(int i=0;i<n;i++){
					xorg[i] = xorg[i] - offx;
					yorg[i] = yorg[i] - offy;
					if (xorg[i] < 0 || yorg[i] < 0 || xorg[i] > game.width()
							|| yorg[i] > game.height()) {
						return;
					}
				}
			}			
		}else{
			// Portrait always takes the scaling path; with zoom off, setGameRect made the screen
			// rectangle equal to the game rectangle, so the ratio is 1 and offx is not applied.
			for(int i=0;i<n;i++){
				xorg[i] = xorg[i] * game.width()/screen.width();
				yorg[i] = yorg[i] * game.height()/screen.height();
				if (xorg[i] < 0 || yorg[i] < 0 || xorg[i] > game.width()
						|| yorg[i] > game.height()) {
					return;
				}
			}
		}
		for(int i=0;i<n;i++){
			tx[i]=xorg[i];
			ty[i]=yorg[i];
		}
		//转换后的游戏坐标保存到tx和ty

		final WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Display.getCurrentDisplayAccess().pointerPressed((int) tx[0],
					(int) ty[0], 0);
			System.out.println("MotionEvent.ACTION_DOWN");
			break;
		case MotionEvent.ACTION_POINTER_1_DOWN:
			Display.getCurrentDisplayAccess().pointerPressed((int) tx[1],
					(int) ty[1], 1);
			System.out.println("MotionEvent.ACTION_POINTER_1_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags are forwarded only when multi-point mode is on.
			if(Global.multiPoint){
				// A pointer whose x or y is exactly 0 is skipped as unset, including a real touch
				// on the top or left edge.
				if(tx[0]!=0&&ty[0]!=0){
					Display.getCurrentDisplayAccess().pointerDragged((int) tx[0],(int) ty[0], 0);
				}
				if(tx[1]!=0&&ty[1]!=0){
					Display.getCurrentDisplayAccess().pointerDragged((int) tx[1],(int) ty[1], 1);
				}
			}
			break;
		// Releases both pointers, pointer 1 first, when the second finger lifts.
		case MotionEvent.ACTION_POINTER_1_UP:
			Global.resetAllKey();//多点触屏时要先清除按键(以防在按住一个键的时候还未抬起第二点就触发了别的键)
			Display.getCurrentDisplayAccess().pointerReleased((int) tx[1],
					(int) ty[1], 1);
			Display.getCurrentDisplayAccess().pointerReleased((int) tx[0],
					(int) ty[0], 0);
			System.out.println("MotionEvent.ACTION_POINTER_1_UP");
			break;

		case MotionEvent.ACTION_UP:
			Global.resetAllKey();
			// Pointer 1 is released as well, at its zeroed coordinates when this event carries
			// only one pointer.
			Display.getCurrentDisplayAccess().pointerReleased((int) tx[0],
					(int) ty[0], 0);
			Display.getCurrentDisplayAccess().pointerReleased((int) tx[1],
					(int) ty[1], 1);
			System.out.println("MotionEvent.ACTION_UP");
			break;

		default:
			System.out.println("MotionEvent.111111");
		}

	}
	
	/** sms **/

	private SMSRecvListener smsRecvListener;
	
	/**
	 * Only stores the listener for other code to fetch via getSmsRecvListener.
	 */
	public void setSmsRecvListener(SMSRecvListener smsRecvListener) {
		this.smsRecvListener = smsRecvListener;
	}
	
	public SMSRecvListener getSmsRecvListener() {
		return smsRecvListener;
	}
		
}
