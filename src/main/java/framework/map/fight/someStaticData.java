/*
 * Fills four fixed-point sine and cosine tables once, when the class loads, from Math.sin and
 * Math.cos rounded to the nearest thousandth.
 */
package framework.map.fight;

/**
 * Sine and cosine in thousandths. sin and cos have one entry per 5 degrees (index = degrees / 5,
 * 72 entries), sin1 and cos1 one per degree (360 entries). Callers fold the angle into 0..359
 * first, take sin for x and -cos for y, so 0 degrees points up the screen and 90 to the right.
 */
public class someStaticData {
	public static final int[] sin = new int[72];
	public static final int[] cos = new int[72];
	public static final int[] sin1 = new int[360];
	public static final int[] cos1 = new int[360];

	static {
		for (int i = 0; i < 360; i++) {
			double r = Math.toRadians(i);
			sin1[i] = (int) Math.round(Math.sin(r) * 1000);
			cos1[i] = (int) Math.round(Math.cos(r) * 1000);
			if (i % 5 == 0) {
				// Every fifth degree also fills the coarse table: degree 45 goes to index 9 with
				// sin 707.
				sin[i / 5] = sin1[i];
				cos[i / 5] = cos1[i];
			}
		}
	}
}
