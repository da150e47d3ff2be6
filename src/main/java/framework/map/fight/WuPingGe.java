/*
 * Pairs an item with its stack count, starting at one.
 */
package framework.map.fight;

public class WuPingGe {

	// 物品
	public WuPing wp;

	// 数量
	public int num;

	public WuPingGe(WuPing wuPing) {
		this.wp = wuPing;
		num = 1;
	}
}
