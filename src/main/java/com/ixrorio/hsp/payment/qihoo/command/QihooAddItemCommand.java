/*
 * Asks the server to grant the item for the current payment, sending the store's payment info as
 * the receipt and an empty store info string. It reports the result through the purchase callback
 * under the add-item status. In every outcome the finally block clears the current payment header
 * in PaymentStateManager. The header is therefore read once at the start and is gone once this
 * command ends.
 */
package com.ixrorio.hsp.payment.qihoo.command;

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

public class QihooAddItemCommand implements Runnable {

	private final String TAG = "QihooAddItemCommand";
	private final Activity mActivity;
	private final String mReceiptInfo;

	public QihooAddItemCommand(Activity activity, String receiptInfo) {
		mActivity = activity;
		mReceiptInfo = receiptInfo;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		Log.d(TAG, "Qihoo Payment Info : " + mReceiptInfo);
		
		try {
			// Send payment info and analyzed msg to HSP-Server,
			String storeAddInfo = "";
			HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, mReceiptInfo);
			String status = result.getPaymentStatus();
			int code = result.getCode();
			String message = result.getMessage();
			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);
			if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(
						paymentHeader, 
						paymentHeader.getProductId(), 
						ClientStatus.CL500_ADD_ITEM, 
						ClientStatusCode.SUCCESS, 
						code, 
						message, 
						null, 
						null, 
						null);
			} else if (code == 528389) {
				Log.d(TAG, "storegateway responded incorrectly");
				PaymentUtil.runPurchaseCallback(
						paymentHeader, 
						paymentHeader.getProductId(), 
						ClientStatus.CL500_ADD_ITEM, 
						ClientStatusCode.NO_RESPONSE, 
						528384,  
						"Server has responded incorrectly", 
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), 
						mReceiptInfo, 
						null);
				// Returning here still runs the finally block, so the header is cleared on this
				// path as well.
				return;
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				// Any other non-zero code is a failure. The developer message joins status, code
				// and message with no separators; status X, code 7 and message Y give "AddItem
				// fail. status : Xcode : 7message : Y".
				PaymentUtil.runPurchaseCallback(
						paymentHeader, 
						paymentHeader.getProductId(), 
						ClientStatus.CL500_ADD_ITEM, 
						ClientStatusCode.RESPONSE_FAIL, 
						code,
						"AddItem fail. status : " + status + "code : " + code + "message : " + message,
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
						null, 
						null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(
					paymentHeader, 
					paymentHeader.getProductId(), 
					ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.LIBRARY_EXCEPTION, 
					528387, 
					"GreeAddItemTask exception", 
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
					mReceiptInfo, 
					e);
		} finally {
			// The header is cleared whether the server call succeeded, failed or threw.
			PaymentStateManager.setCurrentPaymentHeader(null);
		}
	}
}
