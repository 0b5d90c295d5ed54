/*
 * Sends the prepare request for the current payment and branches on the result code. On success it
 * stores the server's transaction id in the shared payment header, records the prepare status and
 * launches OllehIAPActivity with the store app id from the response. Every other outcome ends in a
 * purchase callback under the prepare status. Codes 655618 and 655619 also open a web view at the
 * URL the server returns.
 */
package com.ixrorio.hsp.payment.olleh.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class OllehPrepareCommand implements Runnable {

	private final String TAG = "OllehPrepareTask";
	private final Activity mActivity;

	public OllehPrepareCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			// Send the prepare request to HSP-Server
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, "");
			// Code 528389 is passed on to the callback as 528384 with NO_RESPONSE.
			if (result.getCode() == 528389) {
				Log.d(TAG, "prepare responded incorrectly");
				PaymentUtil.runPurchaseCallback(
					paymentHeader, 
					paymentHeader.getProductId(), 
					ClientStatus.CL200_PREPARE_PURCHASE, 
					ClientStatusCode.NO_RESPONSE, 
					528384, 
					 "Server has responded incorrectly", 
					ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), 
					null, null);
			} else if (result.getCode() == 0) {
				long txId = result.getTxId();
				// Code 0 alone is not enough: a zero txId is reported as a failure with code
				// 524289, so the store activity is never started without an id.
				if (txId == 0) {
					PaymentUtil.runPurchaseCallback(
						paymentHeader, paymentHeader.getProductId(), 
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						524289, "prepareResponse txId is zero.", 
						ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				} else {
					// Success
					paymentHeader.setTxId(txId);
					Log.d(TAG, "Prepare success txId:" + txId);
					PaymentUtil.updateClientStatus(
						mActivity.getApplicationContext(), paymentHeader, 
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");
					// The store app id comes from the response's JSON fields and reaches
					// OllehIAPActivity as the "appId" extra.
					String appId = (String) result.getJsonInfos("storeAppId");
					Log.d(TAG, "appId : " + appId);
					Intent doIntent = new Intent(mActivity, OllehIAPActivity.class);
					doIntent.putExtra("appId", appId);
					doIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The progress dialog is stopped here, just before the store activity starts;
					// the callback branches do not stop it in this method.
					PaymentUtil.stopProgressDialog(mActivity);
					mActivity.startActivity(doIntent);
				}
			} else if ((result.getCode() == 655618)
				|| (result.getCode() == 655619)) {
				// The URL is read before the callback and opened only after it, so the caller
				// receives DISAGREEMENT first; the result code 655618 or 655619 is passed through
				// unchanged.
				String url = result.getReturnUrl();
				Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());
				PaymentUtil.runPurchaseCallback(
					paymentHeader, 
					paymentHeader.getProductId(), 
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.DISAGREEMENT, 
					result.getCode(), 
					"Needs Payment Agreement", 
					null, 
					"Needs Payment Agreement", 
					null);
				PaymentUtil.showWebView(url);
			} else {
				// For any other code, the server message is used as the developer message, the
				// user message and the third text argument alike.
				String errorMsg = result.getMessage();
				Log.d(TAG, errorMsg);
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, 
					ClientStatusCode.RESPONSE_FAIL, result.getCode(), errorMsg, errorMsg, errorMsg, null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(
				paymentHeader, paymentHeader.getProductId(), 
				ClientStatus.CL200_PREPARE_PURCHASE,
				ClientStatusCode.LIBRARY_EXCEPTION, 
				528387, 
				"OllehPrepare exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
