/*
 * Builds a text notice wrapped to 180 pixels on screens wider than 240, otherwise to three
 * quarters of the width; e.g. width 176 gives 132.
 */
package framework.notifier;

import framework.Global;

/**
 * 用户弹出信息通告 或者是剧情对话等
 * <p>
 * 用户弹出一般信息，对话和物品获取提示等
 */
public class InfoNotify extends Notify {

	public InfoNotify(String info) {
		blocking = true;
		splitMsg(info, Global.scrWidth > 240 ? 180 : (Global.scrWidth >> 2) * 3);
	}

	public InfoNotify(String info, boolean blocking) {
		this.blocking = blocking;
		splitMsg(info, Global.scrWidth > 240 ? 180 : (Global.scrWidth >> 2) * 3);
		// blocking类型，时间无效
		if (blocking == true) {
			setTime(-1);
		}
	}

	public InfoNotify(String info, int time, boolean blocking) {
		this(info, blocking);
		setTime(time);
	}
}
