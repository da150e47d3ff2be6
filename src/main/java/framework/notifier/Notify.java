/*
 * Base for on-screen notices: it records a start time, loads a text box sprite, turns marked-up
 * message text into wrapped lines plus colour change positions, and draws those lines with
 * per-character colours. Subclasses call splitMsg before paint, which needs info, colorArray and
 * colorLoc filled. Blocking notices never time out; others expire once the time since
 * Global.notifyStartTime exceeds time. sendNotify makes the notice current, and notifyClose asks
 * SimpleGame for the next one.
 */
package framework.notifier;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * 这是通告框类
 * <p>
 * 游戏中的信息需要通知玩家，角色获得物品等提示
 * <p>
 * 包含了各种不同的通知 区别是 有的是 按确定键自动消失 有的是要等一定的事件
 * <p>
 * 比如 对话框和收获框 是阻塞型 必须按确定键 结束 时间型的通告 它会自动结束
 */
public abstract class Notify {
	public long notifyStartTime = 0;

	/**
	 * Lifetime in milliseconds for non-blocking notices; setTime(-1) stores Integer.MAX_VALUE so
	 * it never expires.
	 */
	private int time = 1000;

	public boolean blocking = true;
	public String[] info;

	public boolean isShow;

	/**
	 * colorLoc[i] is the index in the marker-free text where colour colorArray[i] starts.
	 */
	protected int[] colorLoc;
	protected int[] colorArray;

	Playerr textbox;

	public Notify() {
		notifyStartTime = System.currentTimeMillis();
		textbox = new Playerr("/rpg/sprite/UI_con09");
	}

	public void setTime(int time) {
		if (time == -1) {
			this.time = Integer.MAX_VALUE;
		} else {
			this.time = time;
		}
	}

	public boolean isTimeout() {
		boolean result = false;
		if (blocking == false) {
			// Elapsed time is measured from Global.notifyStartTime, not from this object's
			// notifyStartTime field.
			long currtime = (System.currentTimeMillis() - Global.notifyStartTime);

			if (currtime > this.time) {
				result = true;
			}
		}
		return result;
	}

	public void sendNotify() {
		Global.currNotify = this;
	}

	public void paint(Graphics g) {
		int len = Global.font.stringWidth(info[0]);
		int x, y, off;
		if (info.length == 1) {
			// A single line is centred on its own width; several lines start at a 180-wide centred
			// column or at one eighth of the screen, e.g. 22 on a 176-wide screen.
			x = Global.scrWidth - Global.font.stringWidth(info[0]) >> 1;
		} else {
			if (Global.scrWidth > 240) {
				x = (Global.scrWidth - 180) / 2;
			} else {
				x = Global.scrWidth >> 3;
			}
		}
		off = x;
		// Centres the block vertically: 3 lines of 16 on a 208-high screen start at (208 - 48) >>
		// 1 = 80.
		y = Global.scrHeight - info.length * Global.fontHeight >> 1;
		// 绘制当前刷到第几行 第几个字
		int line = 0, index = 0, drawnIndex = 0;
		// 计算包含框的大小
		int boxX = x - 5, boxY = y - 5, boxWidth = len + 10, boxHeight = info.length
				* Global.font.getHeight()
				+ 10;

		if (textbox != null) {
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			textbox.playAction(0, 1);
			textbox.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
		}

		// Starts in the first colour, so colorArray must hold at least one entry.
		g.setColor(colorArray[0]);
		// drawnIndex is the character position across all lines in the marker-free text, which is
		// the numbering colorLoc uses.
		while (line < info.length) {
			while (index < info[line].length()) {
				// 计算当前的颜色
				for (int i = 0; i < colorLoc.length; i++) {
					// The first marker whose position equals drawnIndex sets the colour, which
					// then holds until another marker position is reached.
					if (drawnIndex == colorLoc[i]) {
						g.setColor(colorArray[i]);
						break;
					}
				}
				char c = info[line].charAt(index);
				g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
				x += g.getFont().charWidth(c);
				index++;
				drawnIndex++;
			}
			x = off;
			y += Global.fontHeight;
			index = 0;
			line++;
		}
	}

	/**
	 * 格式化通知 如果没有标识代码 会在开头加上 'D' 标识
	 */
	protected void splitMsg(String text, int w) {
		// info is wrapped from the text before any 'D' prefix is added; an empty parsed message
		// would fail at charAt(0).
		String s = ScFuncLib.parseParamInMsg(null, text);
		info = getMsgColor(s, w);
		boolean addColor = true;
		for (int i = 0; i < Msg.LABELS.length; i++) {
			if (s.charAt(0) == Msg.LABELS[i]) {
				addColor = false;
				break;
			}
		}
		if (addColor) {
			s = 'D' + s;
		}
		if (Sys.ENABLE_LOG) {
			System.out.println(s);
		}

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			boolean remain = true;
			for (int j = 0; j < Msg.LABELS.length; j++) {
				if (s.charAt(i) == Msg.LABELS[j]) {
					remain = false;
					break;
				}
			}
			if (remain) {
				buf.append(s.charAt(i));
			}
		}

		int index = 0;
		// 计算颜色数组
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int color = Msg.getColorId(c);
			if (color != -1) {
				index++;
			}
		}
		// These arrays replace the ones getMsgColor filled, so colour positions are counted over
		// the prefixed text.
		colorArray = new int[index];
		colorLoc = new int[index];
		index = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int color = Msg.getColorId(c);
			if (color != -1) {
				colorArray[index] = Msg.COLORS[color];
				// Subtracting the markers already seen gives the position in the marker-free text;
				// e.g. a marker at i = 3 after one earlier marker starts its colour at 2.
				colorLoc[index] = i - index;
				index++;
			} else {
				buffer.append(c);
			}
		}
	}

	private String[] getMsgColor(String text, int w) {
		// 计算颜色数组
		int index = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int color = Msg.getColorId(c);
			if (color != -1) {
				index++;
			}
		}
		colorArray = new int[index];
		colorLoc = new int[index];
		index = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int color = Msg.getColorId(c);
			if (color != -1) {
				colorArray[index] = Msg.COLORS[color];
				colorLoc[index] = i - index;
				index++;
			} else {
				buffer.append(c);
			}
		}
		// Wraps only the marker-free text to width w, so markers take no space in the line breaks.
		return Tool.cutString(Global.font, buffer.toString(), w);
	}

	public void notifyClose() {
		SimpleGame.nextNotify();
	}

}
