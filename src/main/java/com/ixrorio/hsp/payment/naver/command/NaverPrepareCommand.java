/*
 * Prepares a purchase with the payment server and, on success, launches NaverIAPActivity to take
 * the payment. It reads the current payment header from PaymentStateManager and writes the
 * server's transaction id back onto it. It passes the store app code, IAP key and price to the
 * activity as intent extras. Every other outcome, from a timeout code to a required payment
 * agreement or an exception, ends in a purchase callback at the prepare step.
 */
package com.ixrorio.hsp.payment.naver.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class NaverPrepareCommand implements Runnable {

	private final String TAG = "NaverPrepareTask";
	/**
	 * The caller's activity, which supplies the application context, owns the progress dialog and
	 * starts NaverIAPActivity.
	 */
	private final Activity mActivity;

	public NaverPrepareCommand(Activity activity) {
		this.mActivity = activity;
	}

	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			// The server's code selects the branch below, and 0 means the purchase was prepared.
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, "");

			if (result.getCode() == 528389) {
				// This code is reported as no response from the server, with the network-timeout
				// message shown to the user.
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null); 
			} else if (result.getCode() == 0) {
				long txId = result.getTxId();
				// A success code with a txId of 0 still fails here, because NaverIAPActivity
				// rejects any txId of 0 or below.
				if(txId == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289, "prepareResponse txId is zero.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null); 
				} else {
					// NaverIAPActivity receives the txId through this shared header, not through
					// the intent.
					paymentHeader.setTxId(txId);
					Log.d(TAG, "Prepare success txId:"+txId);
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success"); 

					String appCode = (String) result.getJsonInfos("storeAppId");
					String iapKey = (String) result.getJsonInfos("iapKey");
					String price = (String) result.getJsonInfos("price");

					Log.d(TAG, "appCode : "+appCode);
					Log.d(TAG, "iapKey : "+iapKey);
					Log.d(TAG, "price : "+price);

					Intent intent = new Intent(mActivity, NaverIAPActivity.class);
					intent.putExtra("appCode", appCode);
					intent.putExtra("iapKey", iapKey);
					// The price arrives as a string and is truncated to an int: "1200.0" becomes
					// 1200 and "99.9" becomes 99. A missing or non-numeric price throws and is
					// reported by the catch below.
					intent.putExtra("price", (int) Double.parseDouble(price));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// The progress dialog is stopped on this path just before the store screen
					// opens.
					PaymentUtil.stopProgressDialog(mActivity);

					mActivity.startActivity(intent);

				}
			} else if(result.getCode() == 655618 || result.getCode() == 655619) {
				final String payAgreeUrl = result.getReturnUrl();
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, result.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null); 
				PaymentUtil.showWebView(payAgreeUrl);
			} else {
				// Any other code passes the server message through as the debug text, the user
				// text and the next argument alike.
				String message = result.getMessage();
				Log.d(TAG, message);

				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, result.getCode(), message, message, message, null);
			}
		} catch(Exception e) {
			// Exceptions, including a bad price string, are reported as a library exception at the
			// prepare step.
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "NaverPrepare exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e); 
		}
	}
}
