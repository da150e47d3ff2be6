/*
 * Shows a newly received mission in a sprite panel whose frame 0 collision areas place headings
 * and three clipped text boxes for description, target and reward. The constructor wraps each text
 * to its box width and starts in SHOWING. Every paint first runs logic to advance the state, then
 * draws the sprite at screen centre and, while SHOWING, the headings and scrolling text.
 * notifyClose moves SHOWING to CLOSE; when the closing action ends, the mission is taken if still
 * untaken, the next notice is requested and the sprite is released.
 */
package framework.notifier;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Mission;
import framework.script.ScFuncLib;
import framework.user.imgFont.ImageFont;
import framework.util.ImgFont;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * 角色获得新任务通告
 * <p>
 * 按确定键关闭，属于阻塞型通告
 */
public class MissionNotify extends Notify {
	public static final byte SHOW = 0;
	public static final byte CLOSE = 1;
	public static final byte SHOWING = 8;
	public static final byte UNSHOW = -1;
	public ImageFont imgFont = new ImageFont();

	// 显示的任务获得状态
	private byte showGetMissionState;

	// 显示的任务id
	private int showMissionID;

	// 获得任务动画
	private Playerr getMission;
	private String[] mdstr;// 任务描述
	/**
	 * Pixel scroll offset of the description, raised by logic and reset to 0 once it passes
	 * mdmaxoff.
	 */
	private int mdoff;
	private int mdmaxoff;
	private String[] mtstr;// 目标信息
	private int mtoff;
	private int mtmaxoff;
	private String[] mrstr;// 任务奖励描述
	private int mroff;
	private int mrmaxoff;
	/**
	 * Counts SHOWING paints, capped at 5; notifyClose acts only once it exceeds 4.
	 */
	private int showMissionTime;

	public MissionNotify(int missionID) {
		imgFont.init();
		showMissionID = missionID;
		showGetMissionState = SHOWING;
		getMission = new Playerr(getMission, "/rpg/sprite/UI_con11");
		// 获取描述 目标 奖励
		CollisionArea ca = getMission.getFrame(0).getCollisionArea(2);
		mdstr = Tool.cutString(Global.font,
				Global.missions[showMissionID].missionbean.description,
				ca.width);
		mdoff = 0;
		// The description starts below the box and scrolls up until its last line has left the
		// top; e.g. 3 lines, font height 16 and box height 40 give a limit of 48 + 40 = 88.
		mdmaxoff = mdstr.length * Global.fontHeight + ca.height;

		ca = getMission.getFrame(0).getCollisionArea(4);
		mtstr = Tool.cutString(Global.font,
				Global.missions[showMissionID].missionbean.target, ca.width);
		mtoff = 0;
		// Target and reward start at the box top and scroll until their last line meets the box
		// bottom; 4 lines of 16 in a 40-high box give 64 - 40 = 24. Text that fits gives a
		// negative limit, so the offset resets to 0 on every step and the text stays still.
		mtmaxoff = (mtstr.length) * Global.fontHeight - ca.height;

		ca = getMission.getFrame(0).getCollisionArea(6);
		mrstr = Tool.cutString(Global.font,
				Global.missions[showMissionID].missionbean.reward, ca.width);
		mroff = 0;
		mrmaxoff = (mrstr.length) * Global.fontHeight - ca.height;

		showMissionTime = 0;

		blocking = true;
	}

	@Override
	public void paint(Graphics g) {

		// logic runs first so that a CLOSE finishing this frame sets UNSHOW before the released
		// sprite would be painted.
		logic();

		if (showGetMissionState != UNSHOW) {
			// Collision area coordinates are relative to this centre point, which is why every
			// area below adds half the screen size.
			getMission.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
		}
		switch (showGetMissionState) {
		case SHOWING:
			CollisionArea ca = getMission.getCurrFrame().getCollisionArea(0);
			if (ca != null) {
				// Heading x is the area's on-screen centre moved left 20 and y its centre moved up
				// 10; e.g. x -60 and width 40 on a 240-wide screen give -60 + 140 - 20 = 60.
				ImgFont.drawYellowString(g, "任务", ca.x
						+ (Global.scrWidth + ca.width >> 1) - 20, ca.y
						+ (Global.scrHeight + ca.height >> 1) - 10,
						ImageFont.STRING, Graphics.HCENTER | Graphics.VCENTER);
			}
			ca = getMission.getCurrFrame().getCollisionArea(1);
			if (ca != null) {
				ImgFont.drawYellowString(g, "描述", ca.x
						+ (Global.scrWidth + ca.width >> 1) - 20, ca.y
						+ (Global.scrHeight + ca.height >> 1) - 10,
						ImageFont.STRING, Graphics.HCENTER | Graphics.VCENTER);
			}
			ca = getMission.getCurrFrame().getCollisionArea(3);
			if (ca != null) {
				ImgFont.drawYellowString(g, "目标", ca.x
						+ (Global.scrWidth + ca.width >> 1) - 20, ca.y
						+ (Global.scrHeight + ca.height >> 1) - 10,
						ImageFont.STRING, Graphics.HCENTER | Graphics.VCENTER);
			}
			ca = getMission.getCurrFrame().getCollisionArea(5);
			if (ca != null) {
				ImgFont.drawYellowString(g, "奖励", ca.x
						+ (Global.scrWidth + ca.width >> 1) - 20, ca.y
						+ (Global.scrHeight + ca.height >> 1) - 10,
						ImageFont.STRING, Graphics.HCENTER | Graphics.VCENTER);
			}
			// 描述 目标 奖励
			g.setColor(0xffffff);
			ca = getMission.getCurrFrame().getCollisionArea(2);
			if (ca != null) {
				// Clips to the box so scrolled lines outside it are hidden; the full-screen clip
				// is restored afterwards before the next box.
				g
						.setClip(ca.x + (Global.scrWidth >> 1),
								ca.y + (Global.scrHeight >> 1), ca.width,
								ca.height);
				for (int i = 0; i < mdstr.length; i++) {
					// Each line starts one box height below the box top and moves up by mdoff, so
					// the text enters from below.
					g
							.drawString(mdstr[i], ca.x
									+ (Global.scrWidth >> 1), ca.y
									+ (Global.scrHeight >> 1) + ca.height
									+ Global.fontHeight * i - mdoff,
									Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
			ca = getMission.getCurrFrame().getCollisionArea(4);
			if (ca != null) {
				g
						.setClip(ca.x + (Global.scrWidth >> 1),
								ca.y + (Global.scrHeight >> 1), ca.width,
								ca.height);
				for (int i = 0; i < mtstr.length; i++) {
					g
							.drawString(mtstr[i], ca.x
									+ (Global.scrWidth >> 1), ca.y
									+ (Global.scrHeight >> 1) + Global.fontHeight
									* i - mtoff, Graphics.TOP
									| Graphics.LEFT);
				}
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}

			ca = getMission.getCurrFrame().getCollisionArea(6);
			if (ca != null) {
				g
						.setClip(ca.x + (Global.scrWidth >> 1),
								ca.y + (Global.scrHeight >> 1), ca.width,
								ca.height);
				for (int i = 0; i < mrstr.length; i++) {
					g
							.drawString(mrstr[i], ca.x
									+ (Global.scrWidth >> 1), ca.y
									+ (Global.scrHeight >> 1) + Global.fontHeight
									* i - mroff, Graphics.TOP
									| Graphics.LEFT);
				}
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
			showMissionTime++;
			if (showMissionTime > 5) {
				showMissionTime = 5;
			}
			break;
		case UNSHOW:
			// 已经关闭
			break;
		}
	}

	private void logic() {
		switch (showGetMissionState) {
		// 显示任务
		case SHOW:
			getMission.playAction(0, 1);
			if (getMission.isEnd()) {
				showGetMissionState = SHOWING;
			}
			break;
		// 关闭提示框
		case CLOSE:
			getMission.playAction(8, 1);
			if (getMission.isEnd()) {
				showGetMissionState = UNSHOW;
				// Mission state 0 means untaken, so the mission is put only in that case;
				// otherwise just a log line is printed.
				Mission m = ScFuncLib.getMission(showMissionID);
				// 0: 任务尚未领取
				if (m.missionbean.state == 0) {
					m.putMission();
				} else {
					if (Sys.ENABLE_LOG) {
						System.out.println("脚本逻辑错误：已经领取任务！");
					}
				}
				// Asks SimpleGame for the next notice, then releases the sprite; paint no longer
				// touches it because the state is already UNSHOW.
				SimpleGame.nextNotify();
				if (getMission != null) {
					getMission.clear();
					getMission = null;
				}
			}
			break;
		// 显示中，滚动文字
		case SHOWING:
			// Offsets advance one pixel only on ticks where the sprite's currLast equals
			// Sys.FRAME_PER_MM, so scroll speed follows the animation timing.
			if (getMission.currLast == Sys.FRAME_PER_MM) {
				mdoff++;
				if (mdoff > mdmaxoff) {
					mdoff = 0;
				}
				mtoff++;
				if (mtoff > mtmaxoff) {
					mtoff = 0;
				}
				mroff++;
				if (mroff > mrmaxoff) {
					mroff = 0;
				}
			}
			getMission.playAction(0, -1);
		default:
			break;
		}
	}

	public void notifyClose() {
		// A close request is ignored outside SHOWING and until five SHOWING paints have passed;
		// the counter is reset when closing starts.
		if (showGetMissionState == SHOWING) {
			if (showMissionTime > 4) {
				showMissionTime = 0;
				showGetMissionState = CLOSE;
			}
		}
	}

	/**
	 * Returns false in every case.
	 */
	public boolean isTimeOut() {
		return false;
	}
}
