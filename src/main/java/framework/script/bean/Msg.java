/*
 * Colour markers for message text: LABELS and COLORS are parallel arrays, and getColorId maps a
 * marker character to their shared index.
 */
package framework.script.bean;

/**
 * Colour markers of message text. A marker is one character; the text after it is drawn in the
 * colour of the same index in COLORS, until the next marker. 'D' is the default colour, which
 * ScFuncLib.splitMsg and Notify put in front of a text that starts with no marker. Markers are
 * not drawn: "D你好R小心" shows 你好 in white and 小心 in red.
 */
public class Msg {

	public static final char[] LABELS = { 'D', 'R', 'G', 'Y' };

	public static final int[] COLORS = { 0xffffffff, 0xffff0000, 0xff00ff00,
			0xffffff00 };

	/**
	 * Index of the marker c in LABELS and COLORS, or -1 when c is no marker.
	 */
	public static int getColorId(char c) {
		// Linear search; any character not in LABELS, such as 'B', gives -1.
		for (int i = 0; i < LABELS.length; i++) {
			if (LABELS[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
