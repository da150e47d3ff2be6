/*
 * Logs errors to standard error: an exception with its stack trace, or a message prefixed with
 * "error: ".
 */
package framework.util;

/**
 * 错误日志
 */
public class CatLog {

	public static void printError(Exception e) {
		e.printStackTrace();
	}

	public static void printError(String msg) {
		System.err.println("error: " + msg);
	}
}
