/*
 * As a Runnable, asks the payment server to grant the purchased item for the payment header held
 * in PaymentStateManager, then reports the outcome through PaymentUtil.runPurchaseCallback under
 * CL500_ADD_ITEM. The request carries an MD5 digest built from the member number, a fixed string
 * and the transaction id. Whatever happens, including an exception, the current payment header is
 * cleared at the end, so this has to be the last step of the purchase flow that uses that header.
 */
package com.ixrorio.hsp.payment.teststore.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;

/**
 * 아이템을 지급하기 위해 요청을 보낸다.
 */
public class TestStoreAddItemCommand implements Runnable {
	
	private final String TAG = "TestStoreAddItemTask";

	public TestStoreAddItemCommand() {
		// do nothing.
	}
	
	@Override
	public void run() {
		
		// Read outside the try so that the catch block can still report against the same header.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		try {
			long txId = paymentHeader.getTxId();
			String memberNo = String.valueOf(paymentHeader.getMemberNo());
			// The digest input is memberNo, then this string, then txId, joined with no
			// separators; the T Store listener builds its digest the same way.
			String secretData = "SALT_PLACEHOLDER";
			// 평문
			String plainData = memberNo + secretData + txId;
			// Data MD5 해시
			String encryptedData = SecurityUtil.makeMD5(plainData);
			Log.d(TAG, "Encrypted Data : " + encryptedData);
			// The empty last argument is sent as is; the digest and the header are the only
			// request data built here.
			HSPPaymentResult addItemResult = ServerRequestManager.requestAddItem(paymentHeader, encryptedData, "");
			String rstCode = addItemResult.getPaymentStatus();
			int code = addItemResult.getCode();
			String message = addItemResult.getMessage();
			Log.d(TAG, "status : " + rstCode);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);
			
			// There are three outcomes. This code is reported as NO_RESPONSE with 528384 and the
			// network timeout text. Code 0 is SUCCESS and passes on the server message. Every
			// other code is RESPONSE_FAIL, with status, code and message folded into one string.
			if(code == 528389){
				Log.d(TAG, "requestAddItem responseMap : null");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE, 528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			}else if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, message, null, null, null);
			}else{
				Log.d(TAG, "storegateway AddItem fail");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, "status : "+ rstCode + ", code : " + code + ", message : " + message, ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
			}
			
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "TestStore error", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		} finally {
			// Cleared in finally, so the next purchase starts without this header no matter which
			// branch ran or whether one threw.
			PaymentStateManager.setCurrentPaymentHeader(null);
		}
	}

}
