/*
 * Asks the server to grant the purchased item for the current payment, passing the store receipt,
 * and reports the outcome through the purchase callback under the add-item status. It reads the
 * shared payment header from PaymentStateManager when it runs, so that header must already be set.
 * Every path, including the early return and any exception, ends by finishing the activity it was
 * given.
 */
package com.ixrorio.hsp.payment.olleh.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OllehAddItemCommand implements Runnable {

	private final String TAG = "OllehAddItemTask";
	private final Activity mActivity;
	private final String mReceiptInfo;

	public OllehAddItemCommand(Activity activity, String receiptInfo) {
		mActivity = activity;
		mReceiptInfo = receiptInfo;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		Log.d(TAG, "receiptInfo Data : " + mReceiptInfo);
		try {
			// Send payment info and analyzed msg to HSP-Server,
			String storeAddInfo = "";
			// When isKakaoGame() is true, storeAddInfo becomes a JSON string holding the logged-in
			// user id under "service_user_id"; otherwise the empty string is sent.
			if (HSPServiceDomain.isKakaoGame()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("service_user_id", LoginService.getLoginService().getUserId());
				storeAddInfo = PaymentUtil.makeJSONString(map);
				Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			}
			HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, mReceiptInfo);
			String status = result.getPaymentStatus();
			int code = result.getCode();
			String message = result.getMessage();
			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);
			// Code 528389 is passed on to the callback as 528384 with NO_RESPONSE, and the receipt
			// is attached so the caller still has it.
			if (code == 528389) {
				Log.d(TAG, "storegateway responded incorrectly");
				PaymentUtil.runPurchaseCallback(
					paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE, 
					528384, "Server has responded incorrectly", 
					ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), mReceiptInfo, null);
				// The return still runs the finally block, so the activity is finished on this
				// path too.
				return;
			} else if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(
					paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.SUCCESS, code, message, null, null, null);
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				// The developer message joins status, code and message with no separators; status
				// X, code 5 and message Y give "AddItem fail. status : Xcode : 5message : Y".
				PaymentUtil.runPurchaseCallback(
					paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.RESPONSE_FAIL, code, "AddItem fail. status : " 
					+ status + "code : " + code + "message : " + message, 
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(
				paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
				ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
				"OllehAddItemTask exception", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), mReceiptInfo, e);
		} finally {
			PaymentUtil.finishActivity(mActivity);
		}
	}
}
