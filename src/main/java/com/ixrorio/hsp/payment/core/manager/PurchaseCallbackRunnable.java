/*
 * Runs on the UI thread and delivers a purchase result to the callback, cast to
 * HSPPayment.PurchaseCB. For the Google Checkout store it first cancels PaymentStateManager's
 * timer, which needs the store ID to be set. Only after onPurchase returns does it remove the
 * transaction's callback entry and clear the processing flag.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.constant.StoreId;

final class PurchaseCallbackRunnable implements Runnable {
	final Object callbackTarget;
	final HSPResult hspResult;
	final Activity activity;
	final long clientTxNo;
	
	PurchaseCallbackRunnable(Object callback, HSPResult hspResult, Activity activity, long clientTxNo) {
		this.callbackTarget = callback;
		this.hspResult = hspResult;
		this.activity = activity;
		this.clientTxNo = clientTxNo;		
	}

	@Override
	public final void run() {
		if(CacheManager.getStoreId().equals(StoreId.GOOGLE_CHECKOUT.getValue())) {
			PaymentStateManager.cancelTimer();
		}

		((HSPPayment.PurchaseCB) callbackTarget).onPurchase(hspResult, activity);
		CacheManager.removeCallback(clientTxNo);
		PaymentStateManager.setProcessingPurchase(false);
	}
}
