/*
 * Tells whether the running app's manifest covers the store named by storeId, compared
 * case-insensitively with StoreId values. For Google Play it asks the PackageManager whether the
 * package holds the billing permission. For four other stores it looks up a fixed activity class
 * in the package. Any other id, null included, passes, and each failure is logged before false is
 * returned.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.util.Log;

/**
 * Checks that AndroidManifest.xml declares what the chosen store needs: the billing permission
 * for Google Play, the store's purchase activity for the others.
 */
public class PaymentAndroidManifestValidator {
	private static final String TAG = "PaymentAndroidManifestValidator";

	public static boolean check(Context context, String storeId) {
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();

		if (StoreId.GOOGLE_CHECKOUT.getValue().equalsIgnoreCase(storeId)) {
			boolean granted = packageManager.checkPermission("com.android.vending.BILLING", packageName) == PackageManager.PERMISSION_GRANTED;
			if (!granted) {
				Log.e(TAG, "uses-permission com.android.vending.BILLING is not declared.");
			}
			return granted;
		}

		String activity = null;
		if (StoreId.T_STORE.getValue().equalsIgnoreCase(storeId)) {
			activity = "com.ixrorio.hsp.payment.tstore.activity.TStoreIAPActivity";
		} else if (StoreId.NAVER_APPS.getValue().equalsIgnoreCase(storeId)) {
			activity = "com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity";
		} else if (StoreId.OLLEH_MARKET.getValue().equalsIgnoreCase(storeId)) {
			activity = "com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity";
		} else if (StoreId.QIHOO.getValue().equalsIgnoreCase(storeId)) {
			activity = "com.qihoopay.insdk.activity.ContainerActivity";
		}
		// There is no known activity for this store, e.g. for a null or unlisted storeId, so there
		// is nothing to look up.
		if (activity == null) {
			return true;
		}
		try {
			// Only the thrown NameNotFoundException matters here; the returned info is not kept.
			packageManager.getActivityInfo(new ComponentName(packageName, activity), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "activity " + activity + " is not declared.");
			return false;
		}
	}
}
