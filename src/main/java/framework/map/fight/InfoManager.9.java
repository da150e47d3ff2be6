package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.ImgFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the shop screens. The item list is a grid six cells wide, and shoplistHangNum rows are
 * shown starting at row shoplistHangBegin.
 */
public class InfoManager implements SubSys{
	
	Playerr ag;// 界面动画
	
	WuPing nowWu;// 现在选择的物品
	// NPC商店的物品
	WuPing[] npc_wp;
	Vector mai3Vector;// 目前正在显示的商店物品列表

	public boolean selectTouFlag;// 人在操作按钮还是在操作物品

	CollisionArea[] shoplistkuang;
	CollisionArea shoptoukuang;
	CollisionArea shoperjishoptoukuang;
	CollisionArea shoperjishopnamekuang;
	CollisionArea shoperjishopnumzhikuang;
	CollisionArea shoperjishopqianzhikuang;
	CollisionArea shopshuomingkuang;
	CollisionArea shopqiankuang;
	CollisionArea shoperjishopnumstringkuang;
	CollisionArea shoperjishopqianstringkuang;
	CollisionArea shopgundongkuang;
	boolean shoperjiFlag;
	int shopSelect;// 商店或仓库的选择位置
	int shoplistHangBegin;
	int shoplistHangNum;
	int shoperjiNum;
	
	// 界面原点
	int ux;
	int uy;
	
	int kuangHeight;// 物品描述能否显示一满屏

	int ziy;// 物品描述字符串滚动值
	
	Vector shuomingStringVector;// 说明的字符串集合
	
	// 设置NPC商店
	public void setNPCshop(int[] id) {
		// id must hold at least one entry, because npc_wp[0] is read right after this loop.
		npc_wp = new WuPing[id.length];

		for (int i = 0; i < id.length; i++) {
			npc_wp[i] = new WuPing(id[i]);
		}
        shuomingChuLi("",100);// 处理说明文档

		shopSelect = 0;// 从第一个开始
		nowWu = npc_wp[shopSelect];
        // shopshuomingkuang must already be set, since its width is used to lay out the
        // description.
        shuomingChuLi(nowWu.getShuoMing(),shopshuomingkuang.width);// 处理说明文档
		selectTouFlag = false;

	}
	
	// NPC商店界面
	private void draw_ui_npc_shop(Graphics g) {
		// 画商店背景
				ag.getFrame(5).paintFrame(g, ux, uy);
		
				// 按钮
				if (selectTouFlag) {
					ag.getFrame(25).paintFrame(
							g,
							ux+shoptoukuang.x+ shoptoukuang.width / 2,
							uy
							+ shoptoukuang.y+ shoptoukuang.height / 2);
					ag
							.getFrame(57)
							.paintFrame(
									g,
									ux+shoptoukuang.x
									+ shoptoukuang.width / 2,
									uy+shoptoukuang.y
									+ shoptoukuang.height / 2);
				}
				// 商店列表
				for (int i = 0; i < shoplistHangNum; i++) {
					for (int j = 0; j < 6; j++) {
						// 画现有货物
							if (((shoplistHangBegin + i) * 6 + j) < npc_wp.length) {
								WuPing wp = npc_wp[(shoplistHangBegin + i) * 6 + j];
								// 画物品图标
								wp.ag.playAction(wp.iconid, -1);
								wp.ag.paint(
										g,
										ux+shoplistkuang[i * 6 + j].x
												+ shoplistkuang[i * 6 + j].width
												/ 2,
										uy+shoplistkuang[i * 6 + j].y
												+ shoplistkuang[i * 6 + j].height
												/ 2);

							}
						// The cursor frame is drawn only while the item list, not the button, has
						// focus.
						if (!selectTouFlag
								&& (shoplistHangBegin + i) * 6 + j == shopSelect) {
							ag
									.getFrame(27).paintFrame(
											g,
											ux+shoplistkuang[i * 6 + j].x
													+ shoplistkuang[i * 6 + j].width / 2,
											uy+shoplistkuang[i * 6 + j].y
													+ shoplistkuang[i * 6 + j].height / 2);
						}
					}
				}
				// 滚动条
				if (mai3Vector.size() > 24) {
					// Thumb offset is height * selected row / last row index. With 30 items the
					// last row index is 4, so selecting item 29 (row 4) puts the thumb at full
					// height. With 31 items the divisor is 5. It is drawn only above 24 items, so
					// the divisor is at least 4.
					ag.getFrame(18).paintFrame(
							g,
							ux+shopgundongkuang.x + shopgundongkuang.width / 2,
							uy+shopgundongkuang.y
									+ shopgundongkuang.height
									* (shopSelect / 6)
									/ ((mai3Vector.size() % 6 == 0) ? (mai3Vector
											.size() / 6 - 1)
											: (mai3Vector.size() / 6)));
				}

				// 说明
			if (kuangHeight > shopshuomingkuang.height) {
					// Clip to the description box so the scrolling lines do not spill outside it.
					g.setClip( ux+shopshuomingkuang.x, uy+shopshuomingkuang.y,
							shopshuomingkuang.width, shopshuomingkuang.height);
					// 描述绘制
					for (int j = 0; j < shuomingStringVector.size(); j++) {
						String string = (String) shuomingStringVector.elementAt(j);
						g.setFont(Global.font);
						// A line containing "石" or "药水" is drawn as the item name in the item's
						// colour instead of the line's own text.
						if (string.indexOf("石") != -1
								|| string.indexOf("药水") != -1) {
							// 绘制颜色物品说明文本字符串
							drawString(g, nowWu.name, nowWu.color,
								ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
											+ Global.fontHeight * j + ziy);
						} else {
							g.setColor(0xffffff);
							g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
									+ 5 + Global.fontHeight * j + ziy,
									0);
						}
					}
					// Restore the full-scene clip for everything drawn after this.
					g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
					// 字符串滚动
					ziy -= 2;
						// The text moves up 2 pixels per draw. Once it has scrolled fully past the
						// top, it restarts at the box's bottom edge. For example, kuangHeight 120
						// restarts at ziy < -120.
						if (ziy < -kuangHeight) {
							ziy = shopshuomingkuang.height;
						}

				} else {
					for (int j = 0; j < shuomingStringVector.size(); j++) {
						String string = (String) shuomingStringVector.elementAt(j);
						g.setFont(Global.font);
						if (string.indexOf("石") != -1
								|| string.indexOf("药水") != -1) {
							// Text that fits the box does not scroll and uses a fixed -8 offset
							// instead of ziy.
							drawString(g, nowWu.name, nowWu.color,
									ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
											+ Global.fontHeight * j - 8);
						} else {
							g.setColor(0xffffff);
							g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
									+ 5 + Global.fontHeight * j - 8,
									0);
						}
					}
				}

				// 钱
				ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money),
						ux+shopqiankuang.x + shopqiankuang.width / 2, uy+shopqiankuang.y
								+ shopqiankuang.height / 2, 1, 2);

				// 二级商店操作
			if (shoperjiFlag) {
					// The purchase dialog is drawn last so it sits over the list and the
					// description.
					ag.getFrame(12).paintFrame(g, ux, uy);
					// 二级商店名字
					ImgFont.drawYellowString(g, "购买",ux, uy,
							 shoperjishoptoukuang);
					// 数量和总价字符串
					ImgFont.drawYellowString(g, "数量",ux, uy,
							 shoperjishopnumstringkuang);
					ImgFont.drawYellowString(g, "总价", ux, uy,
							shoperjishopqianstringkuang);
					// 物品名字
					drawString(g, nowWu.name, nowWu.color,
							shoperjishopnamekuang);
					// 数量止和总价止
					ImgFont.drawRedString(g, String.valueOf(shoperjiNum),
							ux, uy,
							 shoperjishopnumzhikuang);
					// Total price is unit price times quantity; for example, 50 * 3 draws 150.
					ImgFont.drawRedString(g, String.valueOf(nowWu.jiagemai3* shoperjiNum), ux, uy,
							 shoperjishopqianzhikuang);
				}
		
	}
	
	// 商店界面
		private void draw_ui_shop(Graphics g) {
			// 画商店背景
			ag.getFrame(5).paintFrame(g, ux, uy);	
			// 按钮
			if (selectTouFlag) {
				ag.getFrame(25).paintFrame(
						g,
						ux+shoptoukuang.x+ shoptoukuang.width / 2,
						uy
						+ shoptoukuang.y+ shoptoukuang.height / 2);
				ag
						.getFrame(57)
						.paintFrame(
								g,
								ux+shoptoukuang.x
								+ shoptoukuang.width / 2,
								uy+shoptoukuang.y
								+ shoptoukuang.height / 2);
			}
			// 商店列表
			for (int i = 0; i < shoplistHangNum; i++) {
				for (int j = 0; j < 6; j++) {
					// 画现有货物
						if (((shoplistHangBegin + i) * 6 + j) < mai3Vector.size()) {
							WuPing wp = (WuPing) mai3Vector
									.elementAt((shoplistHangBegin + i) * 6
											+ j);
							// 画物品图标
							wp.ag.playAction(wp.iconid, -1);
							wp.ag.paint(
									g,
									ux+shoplistkuang[i * 6 + j].x
											+ shoplistkuang[i * 6 + j].width
											/ 2,
									uy+shoplistkuang[i * 6 + j].y
											+ shoplistkuang[i * 6 + j].height
											/ 2);

						}
					if (!selectTouFlag
							&& (shoplistHangBegin + i) * 6 + j == shopSelect) {
						ag
								.getFrame(27).paintFrame(
										g,
										ux+shoplistkuang[i * 6 + j].x
												+ shoplistkuang[i * 6 + j].width / 2,
										uy+shoplistkuang[i * 6 + j].y
												+ shoplistkuang[i * 6 + j].height / 2);
					}
				}
			}
			// 滚动条
			if (mai3Vector.size() > 24) {
				ag.getFrame(18).paintFrame(
						g,
						ux+shopgundongkuang.x + shopgundongkuang.width / 2,
						uy+shopgundongkuang.y
								+ shopgundongkuang.height
								* (shopSelect / 6)
								/ ((mai3Vector.size() % 6 == 0) ? (mai3Vector
										.size() / 6 - 1)
										: (mai3Vector.size() / 6)));
			}

			// 说明
		if (kuangHeight > shopshuomingkuang.height) {
				g.setClip( ux+shopshuomingkuang.x, uy+shopshuomingkuang.y,
						shopshuomingkuang.width, shopshuomingkuang.height);
				// 描述绘制
				for (int j = 0; j < shuomingStringVector.size(); j++) {
					String string = (String) shuomingStringVector.elementAt(j);
					g.setFont(Global.font);
					if (string.indexOf("石") != -1
							|| string.indexOf("药水") != -1) {
						drawString(g, nowWu.name, nowWu.color,
							ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
										+ Global.fontHeight * j + ziy);
					} else {
						g.setColor(0xffffff);
						g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
								+ 5 + Global.fontHeight * j + ziy,
								0);
					}
				}
				g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
				// 字符串滚动
				ziy -= 2;
					if (ziy < -kuangHeight) {
						ziy = shopshuomingkuang.height;
					}

			} else {
				for (int j = 0; j < shuomingStringVector.size(); j++) {
					String string = (String) shuomingStringVector.elementAt(j);
					g.setFont(Global.font);
					if (string.indexOf("石") != -1
							|| string.indexOf("药水") != -1) {
						drawString(g, nowWu.name, nowWu.color,
								ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y + 5
										+ Global.fontHeight * j - 8);
					} else {
						g.setColor(0xffffff);
						g.drawString(string, ux+shopshuomingkuang.x + 5, uy+shopshuomingkuang.y
								+ 5 + Global.fontHeight * j - 8,
								0);
					}
				}
			}

			// 钱
			ImgFont.drawRedString(g, String.valueOf(HeroShuXing.money),
					ux+shopqiankuang.x + shopqiankuang.width / 2, uy+shopqiankuang.y
							+ shopqiankuang.height / 2, 1, 2);

			// 二级商店操作
		if (shoperjiFlag) {
				ag.getFrame(12).paintFrame(g, ux, uy);
				// 二级商店名字
				ImgFont.drawYellowString(g, "购买",ux, uy,
						 shoperjishoptoukuang);
				// 数量和总价字符串
				ImgFont.drawYellowString(g, "数量",ux, uy,
						 shoperjishopnumstringkuang);
				ImgFont.drawYellowString(g, "总价", ux, uy,
						shoperjishopqianstringkuang);
				// 物品名字
				drawString(g, nowWu.name, nowWu.color,
						shoperjishopnamekuang);
				// 数量止和总价止
				ImgFont.drawRedString(g, String.valueOf(shoperjiNum),
						ux, uy,
						 shoperjishopnumzhikuang);
				ImgFont.drawRedString(g, String.valueOf(nowWu.jiagemai3* shoperjiNum), ux, uy,
						 shoperjishopqianzhikuang);
			}
		
	}

}
