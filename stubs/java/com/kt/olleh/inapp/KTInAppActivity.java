/*
 * Stand-in for the olleh market in-app purchase library's activity (com.kt.olleh.inapp), which
 * can't be had. Only the members OllehIAPActivity calls. It answers unpaid: every purchase ends
 * in the store's "not available" error I001.
 */
package com.kt.olleh.inapp;

import android.app.Activity;

public class KTInAppActivity extends Activity {
	private OnInAppListener mListener;

	public void init(OnInAppListener listener) {
		mListener = listener;
	}

	public void purchase(String appId, String digitalId) {
		mListener.OnError("I001", "In-app purchase is not available.");
	}
}
