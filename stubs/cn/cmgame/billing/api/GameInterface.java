/*
 * Stand-in for the carrier's game billing SDK, which is not rebuilt here. It holds only what the
 * game calls. Billing always answers unpaid (BILLING_UNPAID); only a test may set
 * billingResult to answer otherwise. The exit dialog is a plain AlertDialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	/** The result a paid purchase reports to IPayCallback.onResult. */
	public static final int BILLING_PAID = 1;
	/** The result this stand-in reports: the purchase was not paid. */
	public static final int BILLING_UNPAID = 2;
	/** What doBilling answers; tests alone may change it. */
	public static int billingResult = BILLING_UNPAID;
	/** The last billing code asked for, and the dialog shown by exit. */
	public static String lastBillingIndex;
	public static AlertDialog exitDialog;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		exitDialog = new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).create();
		exitDialog.show();
	}

	/** The store's page of more games is not part of the stand-in: nothing opens. */
	public static void viewMoreGames(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean useSms,
			String billingIndex, String cpParam, IPayCallback callback) {
		lastBillingIndex = billingIndex;
		callback.onResult(billingResult, billingIndex, null);
	}
}
