/*
 * Shows the game's offscreen frame on an Android SurfaceView and forwards touches. repaint locks
 * the surface canvas and clears it to black. paint then copies system.buff.bitmap from the
 * system.game rectangle into the system.screen rectangle, shifted by the current shake offset, and
 * repaint posts the result. Touches go to AndroidSystem once Global.loadEnd is set. The key
 * constants follow MIDP numbering: digit and symbol keys are their characters, while direction and
 * soft keys are negative.
 */
package com.nordanex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordanex.achieve.AndroidSystem;
import com.nordanex.tool.multipoint.WrapMotionEvent;

import framework.Global;
import framework.SimpleGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Graphics;

public class ShanZhaiView extends SurfaceView implements SurfaceHolder.Callback  {
	/**
	 * As chars, KEY_NUM0 is 48 and KEY_NUM9 is 57, while KEY_STAR is 42 and KEY_POUND is 35.
	 */
	public static final int KEY_NUM0 = '0';
	public static final int KEY_NUM1 = '1';
	public static final int KEY_NUM2 = '2';
	public static final int KEY_NUM3 = '3';
	public static final int KEY_NUM4 = '4';
	public static final int KEY_NUM5 = '5';
	public static final int KEY_NUM6 = '6';
	public static final int KEY_NUM7 = '7';
	public static final int KEY_NUM8 = '8';
	public static final int KEY_NUM9 = '9';
	public static final int KEY_STAR = '*';
	public static final int KEY_POUND = '#';

	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_FIRE = -5;

	public static final int KEY_CMDLEFT = -6;
	public static final int KEY_CMDRIGHT = -7;

	

	
	public String vender = "market://search?q=pub:sample_studio";
	public Paint mPaint = new Paint();
	public SurfaceHolder mHolder;
	public Graphics g;
	public int[] reflectOrder={KEY_UP,KEY_DOWN,KEY_LEFT,KEY_RIGHT,
			KEY_NUM1,KEY_NUM3,KEY_NUM7,KEY_NUM9,
			KEY_NUM0,KEY_FIRE,KEY_STAR,KEY_POUND,
			KEY_CMDLEFT,KEY_CMDRIGHT,KEY_NUM2,KEY_NUM4,KEY_NUM6,KEY_NUM8};
	/**
	 * Read once when the view is built, so it holds whatever AndroidSystem.instance is at that
	 * moment.
	 */
	public AndroidSystem system=AndroidSystem.instance;

	public List<ResolveInfo> mApps;
	
	private int keyPoint;

	public ShanZhaiView(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// One Graphics is reused for every frame; repaint swaps in each newly locked canvas before
		// drawing.
		g = new Graphics(mHolder.lockCanvas());

		Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
		mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Lists the launcher activities; this needs ShanZhaiActivity.instance, which onCreate sets
		// before building this view.
		mApps = ShanZhaiActivity.getInstance().getPackageManager()
				.queryIntentActivities(mainintent, 0);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	

	public void draw(Context mContext, GL10 gl) {
	}
	public void repaint() {
		Canvas c = mHolder.lockCanvas();

		// lockCanvas returns null while no surface is available, and the frame is then skipped.
		// Every canvas that is locked gets posted back, so the surface is not left locked.
		if (c != null) {
			g.canvas = c;
			g.setColor(0x000000);
			g.fillRect(0, 0, AndroidSystem.SCREEN_WIDTH, AndroidSystem.SCREEN_HEIGHT);
			paint(g);
			mHolder.unlockCanvasAndPost(c);
		} else
			System.out.println(c + " canvas paint error!");
	}

	public void paint(Graphics g) {
		// Bitmap filtering smooths the scaled copy, since the source and target rectangles can
		// differ in size.
		g.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		
		
		system.offx=SimpleGame.shockX;
		system.offy=SimpleGame.shockY;
		if(AndroidSystem.landScape){
			
			g.canvas.translate(system.offx, system.offy);
			
			g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);
			g.canvas.translate(-system.offx, -system.offy);
		}
		else if(!AndroidSystem.landScape){
			
			
			g.canvas.translate(system.offx, system.offy);
		
		
		g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);
		g.canvas.translate(-system.offx, -system.offy);

		}
		
		// Offsets are zeroed after use, so a shake lasts one frame unless SimpleGame sets it
		// again.
		SimpleGame.shockX=0;
		SimpleGame.shockY=0;
	}
	@Override
	public boolean onTouchEvent(MotionEvent rawEvent) {
		if(Global.loadEnd){
			system.checkPointEvent(rawEvent);
		}
		if(AndroidSystem.showJoyStick){
			onJoyStickTouchEvent(rawEvent);
		}
		
		// Returning true keeps Android delivering the rest of each gesture, the moves and the
		// release, to this view.
		return true;
	}
	public void onJoyStickTouchEvent(MotionEvent rawEvent) {
		rawEvent.getX(0);
		rawEvent.getY(0);
		if (rawEvent.getPointerCount() > 1) {
			rawEvent.getX(1);
			rawEvent.getY(1);
		}
		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		default:
			break;
		}
	}

}
