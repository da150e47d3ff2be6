/*
 * Hosts the game as an Android Activity that runs a MIDlet. onCreate initializes GameInterface,
 * stores the static instance and binds the shared AndroidSystem to this activity with the screen
 * size. It then builds a ShanZhaiView and starts, by reflection, the MIDlet named in a string
 * resource. Pause and resume are passed to the current lcdui Display as hideNotify and showNotify.
 * Assets are read through getInputStream, and the back key goes through the GameInterface exit
 * dialog.
 */
package com.nordanex;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.achieve.AndroidSystem;
import com.nortator.UCYiDong.R;

import framework.Global;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class ShanZhaiActivity extends Activity {
	public ShanZhaiView view;
	public static boolean MusicOPenOrClose = true;
	private Bundle savedInstanceState;
	public static boolean isStart = true;
	private Configuration newConfig;
	public static MIDlet currMIDlet;
	public static String currMIDletName;
	public String reLifeFeeName = "reLife";
	public String reLifeFeeName1 = "reLife1aa";
	public String reLifeFeeName2 = "reLife2aa";
	public String reLifeFeeName3 = "reLife3aa";

	public static ShanZhaiActivity instance;
	/**
	 * Static and created only once, so it outlives a recreated activity; each onCreate rebinds it
	 * to the newest activity.
	 */
	private  static AndroidSystem system;
	private boolean needAd = false;
	public static boolean isOpenMusic = false;
	HashMap<String, MIDlet> midlets = new HashMap<String, MIDlet>();

	
	public static ShanZhaiActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate()");
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		GameInterface.initializeApp(this);
		// Set before initContentView because the ShanZhaiView constructor calls getInstance() to
		// reach the package manager.
		ShanZhaiActivity.instance = this;
		if(system==null){
			system=new AndroidSystem();
		}
		system.setActivity(this);
		// 设置全屏
		Display display = getWindowManager().getDefaultDisplay();
		// Android requires window features to be requested before content is set, and
		// initContentView sets the content afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		system.setScreen(display.getWidth(),display.getHeight());
		initContentView();
		

	}

	private void initContentView() {
		System.out.println("================initContentView=====================");
		view = new ShanZhaiView(this.getContext());
		setContentView(view);
		isOpenMusic = GameInterface.isMusicEnabled();
		// currMIDlet is static, so a recreated activity keeps the running MIDlet and only attaches
		// a new view.
		if (currMIDlet == null) {
			startApp(getString(R.string.midlet));
		}

	}

	private void startApp(String appName) {
		System.out.println("execute:" + appName + ".startApp");
		currMIDletName = appName;
		try {
			// The class needs a public no-argument constructor. If loading or creating it fails,
			// currMIDlet stays null and the next onCreate tries again; if only startApp fails, the
			// instance is kept.
			currMIDlet = (MIDlet) Class.forName(appName).newInstance();
			currMIDlet.getMidletAccess().startApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asset paths are relative, so one leading slash is dropped: "/img/a.png" opens "img/a.png". A
	 * file that cannot be opened yields an empty stream, so callers read end-of-stream at once
	 * instead of catching an exception. path must not be null.
	 */
	public InputStream getInputStream(String path) {
		InputStream stream;
		if (path.startsWith("/"))
			path = path.substring(1);
		try {
			stream = getAssets().open(path);
		} catch (IOException e) {
			byte[] buf = {};
			System.out.println("err open file: " + path);
			e.printStackTrace();
			stream = new ByteArrayInputStream(buf);
		}
		return stream;
	}

	/**
	 * The game exits only after the user confirms in the dialog: the activity finishes and
	 * AndroidSystem is notified that the MIDlet is destroyed. Cancel leaves the game running.
	 */
	public void OnExit() {
		GameInterface.exit(getInstance(), new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				ShanZhaiActivity.this.finish();
				system.notifyDestroyed();
			}

			public void onCancelExit() {
			}
		});
	}

	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		this.newConfig = newConfig;
		Display display = getWindowManager().getDefaultDisplay();
		
		// Re-reads the display size so AndroidSystem works with the new dimensions, for example
		// after a rotation.
		system.setScreen(display.getWidth(), display.getHeight());

	}

	protected void onPause() {
		System.out.println("onPause()");
		// The music flag is false while paused and true again in onResume. The null check skips
		// the call when no current Display exists yet.
		MusicOPenOrClose = false;
		// the canvas is hidden while the activity is: MyGameCanvas pauses the game
		if (javax.microedition.lcdui.Display.getCurrentDisplayAccess() != null)
			javax.microedition.lcdui.Display.getCurrentDisplayAccess().hideNotify();
		super.onPause();
	}

	protected void onDestroy() {
		System.out.println("onDestroy()");
		super.onDestroy();

	}

	
	protected void onResume() {
		MusicOPenOrClose = true;
		// Clears the global pause flag before the canvas is told it is shown again.
		Global.isPause=false;
		System.out.println("onResume()");
		super.onResume();
		if (javax.microedition.lcdui.Display.getCurrentDisplayAccess() != null)
			javax.microedition.lcdui.Display.getCurrentDisplayAccess().showNotify();		
	}

	protected void onRestart() {
		System.out.println("onRestart()");
		super.onRestart();

	}

	protected void onStop() {
		System.out.println("onStop()");
		super.onStop();

	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Returning true consumes Back, so Android's default of finishing the activity does not
		// run; leaving is handled by the dialog in OnExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OnExit();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public Context getContext() {
		return getBaseContext();
	}

	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	public void exit() {		
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("onSaveInstanceState()");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("onRestoreInstanceState()");
	}

}
