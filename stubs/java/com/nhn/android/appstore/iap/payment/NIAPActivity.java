/*
 * Stand-in for the Naver App Store in-app purchase library's activity
 * (com.nhn.android.appstore.iap), which can't be had. Only the members NaverIAPActivity calls.
 * It answers unpaid: every payment request is answered as cancelled.
 */
package com.nhn.android.appstore.iap.payment;

import android.app.Activity;

import com.nhn.android.appstore.iap.result.NIAPResult;

public abstract class NIAPActivity extends Activity {
	public void initialize(String appCode, String iapKey) {
	}

	public void requestPayment(String productId, int price, String extra) {
		onPaymentCanceled(new NIAPResult("{\"message\":\"canceled\"}", extra));
	}

	public abstract void onError(NIAPResult result);
	public abstract void onPaymentCanceled(NIAPResult result);
	public abstract void onPaymentCompleted(NIAPResult result);
	public abstract void onReceivedPaymentSeq(NIAPResult result);
	public abstract void onReceivedProductInfos(NIAPResult result);
	public abstract void onReceivedReceipt(NIAPResult result);
}
