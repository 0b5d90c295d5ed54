/*
 * Stand-in for the Naver App Store in-app purchase library's activity
 * (com.nhn.android.appstore.iap), which can't be had. Only the members NaverIAPActivity calls.
 * It answers unpaid: every payment request is answered as cancelled. Only a test may put another
 * answer in store.
 */
package com.nhn.android.appstore.iap.payment;

import android.app.Activity;

import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.function.BiConsumer;

public abstract class NIAPActivity extends Activity {
	/** The store's answer to a payment request, given to the activity with the request's extra value. */
	public static BiConsumer<NIAPActivity, String> store = (activity, extra) -> activity.onPaymentCanceled(new NIAPResult("{\"message\":\"canceled\"}", extra));

	public void initialize(String appCode, String iapKey) {
	}

	public void requestPayment(String productId, int price, String extra) {
		store.accept(this, extra);
	}

	public abstract void onError(NIAPResult result);
	public abstract void onPaymentCanceled(NIAPResult result);
	public abstract void onPaymentCompleted(NIAPResult result);
	public abstract void onReceivedPaymentSeq(NIAPResult result);
	public abstract void onReceivedProductInfos(NIAPResult result);
	public abstract void onReceivedReceipt(NIAPResult result);
}
