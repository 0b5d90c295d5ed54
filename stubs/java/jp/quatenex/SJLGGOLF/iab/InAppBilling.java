/*
 * Stand-in for the game's in-app billing framework entry (iab.InAppBilling), absent from the
 * tree. init creates the game's LineHelper and keeps it as the transaction that requestTransaction
 * passes the engine's purchase on to. The framework keeps its strings in a hidden table that is
 * not decoded here: a(table, index) answers an opaque token, so LineHelper's reflective hand-off
 * of a result ends in its own ignored failure.
 */
package jp.quatenex.SJLGGOLF.iab;

import android.app.Activity;

import jp.quatenex.SJLGGOLF.billing.common.AServerInfo;

public class InAppBilling {
	static String mCharRegion;
	static String mCharId;
	static IABTransaction mTransaction;

	public static void init(Activity activity) {
		mTransaction = new LineHelper(new AServerInfo());
	}

	public static boolean requestTransaction(String productId) {
		return mTransaction.requestTransaction(productId);
	}

	static String a(int table, int index) {
		return "#" + table + "." + index;
	}
}
