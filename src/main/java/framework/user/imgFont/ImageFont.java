/*
 * Holds the caption font, taken from Global.fontMedium, and its line height. init must run before
 * either is read; until then font is null and height is 0.
 */
package framework.user.imgFont;

import framework.Global;

import javax.microedition.lcdui.Font;

/**
 * The font of the notices' captions. MissionNotify passes STRING to ImgFont.drawYellowString as
 * the horizontal anchor part of a caption: it adds no bit, so the vertical part it passes with
 * it (3, HCENTER | VCENTER) centres the caption.
 */
public class ImageFont {
	/** Anchor part for a caption of characters. */
	public static final int STRING = 0;

	/** The caption face and its line height, set by init. */
	public Font font;
	public int height;

	public void init() {
		font = Global.fontMedium;
		height = font.getHeight();
	}
}
