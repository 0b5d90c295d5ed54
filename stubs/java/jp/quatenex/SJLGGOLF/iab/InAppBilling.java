/*
 * Stand-in for the game's in-app billing framework entry (iab.InAppBilling), absent from the
 * tree. init creates the game's LineHelper. The framework keeps its strings in a hidden table
 * that is not decoded here: a(table, index) answers an opaque token, so LineHelper's reflective
 * hand-off of a result ends in its own ignored failure.
 */
package jp.quatenex.SJLGGOLF.iab;

import android.app.Activity;

import jp.quatenex.SJLGGOLF.billing.common.AServerInfo;

public class InAppBilling {
	static String mCharRegion;
	static String mCharId;

	public static void init(Activity activity) {
		new LineHelper(new AServerInfo());
	}

	static String a(int table, int index) {
		return "#" + table + "." + index;
	}
}
