/*
 * Default global script variable names, in a fixed order.
 */
package framework.script;

/**
 * Names of the global script variables that ScInterPreter.loadDefaultVars puts in Global.sconst
 * (beside the SysVars ones), all starting at 0.
 */
public class ScGlobalVars {

	/**
	 * The order matters: ScInterPreter reads "select" as vars[2].
	 */
	public static final String[] vars = { "chapter", // 剧情章节
			"step", // 剧情进度
			"select", // 列表或选择框的答案 (0 = first item / confirm, 1 = cancel)
			"custom0", "custom1", "custom2", "custom3", "custom4", "custom5",
			"custom6", "custom7", "custom8", "custom9" }; // 自由标志
}
