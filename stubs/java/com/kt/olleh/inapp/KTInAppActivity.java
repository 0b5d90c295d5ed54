/*
 * Stand-in for the olleh market in-app purchase library's activity (com.kt.olleh.inapp), which
 * can't be had. Only the members OllehIAPActivity calls. It answers unpaid: every purchase ends
 * in the store's "not available" error I001. Only a test may put another answer in store.
 */
package com.kt.olleh.inapp;

import android.app.Activity;

import java.util.function.Consumer;

public class KTInAppActivity extends Activity {
	/** The store's answer to a purchase, given to the listener. */
	public static Consumer<OnInAppListener> store = listener -> listener.OnError("I001", "In-app purchase is not available.");

	private OnInAppListener mListener;

	public void init(OnInAppListener listener) {
		mListener = listener;
	}

	public void purchase(String appId, String digitalId) {
		store.accept(mListener);
	}
}
