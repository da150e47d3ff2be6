/*
 * Holds the payment outcome in a static field that reads NONE (-1) until a result is stored.
 */
package com.nortator.sms.QQ;

/**
 * The SMS payment screen's outcome, which SimpleGame.jiFeiLogic waits for: 2 and 5 are a paid
 * purchase, 0, 1, 3 and 4 a purchase that ended unpaid, NONE no outcome yet.
 */
public class GGameScreen {
	public static final int NONE = -1;

	public static int paymentResult = NONE;
}
