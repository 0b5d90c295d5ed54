/*
 * Registers API callbacks by client transaction number and delivers results to them. addCallback
 * stores the API type, activity and callback in CacheManager and returns the number.
 * processCallback looks them up by the header's number, and for nonzero errors it appends the
 * stack trace and trims the message. For PURCHASE it records the result and sends client status.
 * It then stops the progress dialog, may show an alert, and posts the callback onto the UI thread.
 * PurchaseCallbackRunnable removes the entry after invoking it, so each addCallback matches one
 * delivered result.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPBip.HSPNeloLogLevel;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager.PurchaseResult;
import com.ixrorio.hsp.payment.core.model.CallbackObject;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	private static final String TAG = "CallbackManager";

	/**
	 * Shared with AlertDialogRunnable, which cancels and replaces it on the UI thread.
	 */
	static AlertDialog alertDialog;

	public static long addCallback(Activity activity, ClientApiType clientApiType, Object callback) {
		// With a null activity the number stays 0, so such registrations share key 0 and overwrite
		// each other.
		long clientTxNo = 0L;

		if(activity != null) {
			clientTxNo = PaymentStateManager.getClientTxNo(activity.getApplicationContext());
		}

		// keys: 1 = API type, 2 = activity, 3 = callback object
		Map<Integer, Object> callbackMap = new HashMap<Integer, Object>();
		callbackMap.put(1, clientApiType);
		callbackMap.put(2, activity);
		callbackMap.put(3, callback);
		CacheManager.addCallback(clientTxNo, callbackMap);

		Log.d(TAG, "Add Client Transaction No : " + clientTxNo);
		return clientTxNo;
	}

	public static boolean processCallback(CallbackObject callbackObj) {
		if(callbackObj == null) {
			Log.e(TAG, "callbackObj is null.");
			return false;
		}

		PaymentHeader header = callbackObj.getPaymentHeader();
		Log.d(TAG, "PaymentHeader=" + header);
		if(header == null) {
			Log.e(TAG, "header is null.");
			return false;
		}

		// The header's number must be the one addCallback returned, or no callback is found.
		Map<Integer, Object> callbackMap = CacheManager.getCallback(header.getClientTxNo());
		if(callbackMap == null) {
			Log.e(TAG, "callbackMap is null.");
			return false;
		}

		Activity activity = (Activity) callbackMap.get(2);
		Object callback = callbackMap.get(3);
		Log.d(TAG, "processcallback - API Type : " + 
				((ClientApiType) callbackMap.get(1)).name());
		Log.d(TAG, "processCallback - ClientTxNo : " + header.getClientTxNo());
		if(callback == null) {
			Log.e(TAG, "callback is null.");
			return false;
		}

		// Nonzero error: a throwable's stack trace is appended to the message and reported. Then
		// any message over 1000 characters is cut to its first 990. For example, a 1500-character
		// message is stored and reported as 990 characters.
		if(callbackObj.getErrorCode() != 0) {
			Throwable apiThrow = callbackObj.getThrowable();
			if(apiThrow != null) {
				String baseMsg = callbackObj.getErrorMessage() != null ? callbackObj.getErrorMessage() : "";
				callbackObj.setErrorMessage(baseMsg + PaymentUtil.getStackTrace(apiThrow));
				if(HSPServiceDomainPermission.sendNeloBi()){
					HSPBip.reportNeloLog( HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED", 
							callbackObj.getErrorMessage(), Integer.toString(callbackObj.getErrorCode()), "HSPPayment.purchase");
				}
			}
			String errorMsg = callbackObj.getErrorMessage();
			if(callbackObj.getErrorMessage() != null) {
				Log.e(TAG, callbackObj.getErrorCode() + " : " + callbackObj.getErrorMessage());
				if(errorMsg.length() > 1000) {
					callbackObj.setErrorMessage(errorMsg.substring(0, 990));
					if(HSPServiceDomainPermission.sendNeloBi()){
						HSPBip.reportNeloLog( HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED", 
								errorMsg.substring(0, 990), Integer.toString(callbackObj.getErrorCode()), "HSPPayment.purchase");
					}
				}
			}
			else {
				Log.e(TAG, callbackObj.getErrorCode() + " : callbackObj.getErrorMessage() is null");
			}
		}

		// Only PURCHASE records a purchase result and sends client status, and the status gets the
		// already trimmed message.
		if(header.getApiType() == ClientApiType.PURCHASE) {
			if(callbackObj.getPaymentHeader() != null) {
				setPurchaseResult(callbackObj.getErrorCode());
				sendClientStatus(callbackObj.getPaymentHeader(), callbackObj.getErrorCode(), callbackObj.getErrorMessage());
				if(callbackObj.getErrorCode() != 0 && HSPServiceDomainPermission.sendNeloBi()){
					HSPBip.reportNeloLog( HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_LOGIN_FAILED", 
							callbackObj.getErrorMessage(), Integer.toString(callbackObj.getErrorCode()), "HSPPayment.purchase");
				}
			}
		}

		// Runs for every API type, before the alert and the callback.
		PaymentUtil.stopProgressDialog(activity);

		if(callbackObj.isShowAlert() && activity != null) {
			showAlertDialog(activity, callbackObj.getAlertMessage(), callbackObj.getErrorCode());
		}

		respondApiCallback(header.getClientTxNo(), header.getApiType(), 
				callbackObj.getResponse(), callbackObj.getErrorCode(), callbackObj.getErrorMessage(), activity, callback);

		return true;
	}

	private static void respondApiCallback(long clientTxNo, ClientApiType clientApiType, 
			Object extraData, int errorCode, String errorMessage, Activity activity, Object callback) {
		HSPResult hspResult = HSPResult.getResult("Payment", errorCode, errorMessage);
		// Here the callback is not invoked, and its cache entry is not removed.
		if(clientApiType == ClientApiType.PURCHASE && activity == null) {
			Log.e(TAG, "respondApiCallback activity is null.");
			return;
		}

		// Only PURCHASE reaches a callback, and other API types end without one.
		switch(clientApiType) {
		case PURCHASE:
			activity.runOnUiThread(new PurchaseCallbackRunnable(callback, hspResult, activity, clientTxNo));
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when no status data is cached for the number. For example, code 0 with a null
	 * message sets the detail to "0, null". The send runs on the thread pool, not the caller's
	 * thread.
	 */
	private static void sendClientStatus(final PaymentHeader paymentHeader, final int errorCode, final String errorMessage) {
		ClientStatusData clientStatusData = CacheManager.getClientStatusData(paymentHeader.getClientTxNo());

		if(clientStatusData != null) {
			clientStatusData.setDetail(errorCode + ", " + errorMessage);
			Log.d(TAG, clientStatusData.toString());
			HSPThreadPoolManager.execute(new ClientStatusRunnable(clientStatusData));
		}
	}

	/**
	 * 0 records SUCCESS, 524296 is logged as canceled and records NONE, and any other code records
	 * FAIL.
	 */
	private static void setPurchaseResult(int errorCode) {
		if(errorCode == 0) {
			Log.d(TAG, "processCallback - Purchase : Success");
			PaymentStateManager.setPurchaseResult(PurchaseResult.SUCCESS);
		}
		else if(errorCode == 524296) {
			Log.d(TAG, "processCallback - Purchase : Canceled");
			PaymentStateManager.setPurchaseResult(PurchaseResult.NONE);
		}
		else {
			Log.d(TAG, "processCallback - Purchase : Fail");
			PaymentStateManager.setPurchaseResult(PurchaseResult.FAIL);
		}
	}

	private static void showAlertDialog(Activity activity, final String alertMessage, final int errorCode) {
		// Posted to the UI thread because the dialog has to be built there.
		activity.runOnUiThread(new AlertDialogRunnable(errorCode, alertMessage, activity));
	}
}
