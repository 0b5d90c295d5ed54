/*
 * Delivers a completed store purchase. It sends the store's receipt and signature to the payment
 * server as an add-item request, reports success or failure through the purchase callback, and
 * then finishes the purchase activity. It runs on a pool thread started from
 * NaverIAPActivity.onPaymentCompleted. It relies on the current payment header in
 * PaymentStateManager still being set.
 */
package com.ixrorio.hsp.payment.naver.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NaverAddItemCommand implements Runnable {
	private final String TAG = "NaverAddItemCommand";

	/**
	 * The store's purchase result: its extra value is JSON that carries the signature, and its
	 * result is the receipt.
	 */
	private final NIAPResult mResult;
	private final Activity mActivity;

	public NaverAddItemCommand(Activity activity, NIAPResult result) {
		this.mActivity = activity;
		this.mResult = result;
	}

	public void run() {
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

		Log.d(TAG, "mResult.getExtraValue : "+mResult.getExtraValue()+", mResult.getResult()"+mResult.getResult());
		Map params = new HashMap();
		// Only the signature field of the extra-value JSON is kept. For example, an extra value
		// with signature "abc" and a receipt r become one JSON object holding signature "abc" and
		// receipt r.
		Map paramsStoreInfo = SimpleJsonParser.json2Map(mResult.getExtraValue());
		params.put("signature", Collections.unmodifiableMap(paramsStoreInfo).get("signature"));
		params.put("receipt", mResult.getResult());

		String storeInfo = PaymentUtil.makeJSONString(params);
		Log.d(TAG, "requestStoreAddInfo : "+storeInfo);

		HSPPaymentResult result = ServerRequestManager.requestAddItem(header, "", storeInfo);

		String status = result.getPaymentStatus();
		int errorCode = result.getCode();
		String message = result.getMessage();

		Log.d(TAG, "status : "+status);
		Log.d(TAG, "code : "+errorCode);
		Log.d(TAG, "message : "+message);

		// Only a code of 0 counts as delivered. Any other code is a response failure: its debug
		// text joins status, code and message, while the user sees a fixed item-delivery error.
		if(errorCode == 0) {
			PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, errorCode, message, null, null, null);
		} else {
			PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, errorCode, "AddItem fail. status : "+status+"code : "+errorCode+"message : "+message, ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null); 
		}

		// PaymentUtil.finishActivity is called on both paths, after the callback has run.
		PaymentUtil.finishActivity(mActivity);
	}
}
