/*
 * Asks the server to grant the item for the current purchase and reports the outcome through one
 * of four purchase callbacks. It relies on a txId already being set on the current payment header,
 * as TStorePrepareCommand does after a successful prepare. An MD5 digest of the member number, a
 * fixed string and the txId goes with the request and into the no-response and exception
 * callbacks. Whatever the outcome, the activity given to the constructor is finished at the end.
 */
package com.ixrorio.hsp.payment.tstore.command;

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
import com.ixrorio.hsp.util.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

public class TStoreAddItemCommand implements Runnable {

	private final String TAG = "TStoreAddItemTask";
	private final Activity mActivity;
	
	public TStoreAddItemCommand(Activity activity) {
		mActivity = activity;
	}
	
	@Override
	public void run() {
    	// The header is read outside the try, so it must be non-null: an exception here would skip
    	// both the callbacks and the finally block that finishes the activity.
    	PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
    	long txId			 = paymentHeader.getTxId();
		// Hash sent along with the add-item request so the server can verify it
		String key = paymentHeader.getMemberNo() + "MSIShgJS" + txId;
		String encryptedData = SecurityUtil.makeMD5(key);
    	
    	try {
    		Log.d(TAG, "Encrypted Data : " + encryptedData);
    		
    		// Stays an empty string unless the domain is a Kakao game; in that case it becomes a
    		// JSON object holding only service_user_id.
    		String storeAddInfo = "";
    		if(HSPServiceDomain.isKakaoGame()) {
    			Map<String, Object> storeAddInfoMap = new HashMap<String, Object>();
    			storeAddInfoMap.put("service_user_id", LoginService.getLoginService().getUserId());
    			storeAddInfo = PaymentUtil.makeJSONString(storeAddInfoMap);
    			Log.d(TAG, "storeAddInfo : " + storeAddInfo);
    		}
    		HSPPaymentResult paymentResult = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, encryptedData);
    		String paymentStatus = paymentResult.getPaymentStatus();
    		int resultCode 		 = paymentResult.getCode();
    		String resultMessage = paymentResult.getMessage();
    		
    		Log.d(TAG, "status : " + paymentStatus);
    		Log.d(TAG, "code : " + resultCode);
    		Log.d(TAG, "message : " + resultMessage);
    		
    		// This code counts as "no response": the callback reports 528384 with the
    		// network-timeout text, and the return still runs the finally block.
    		if(resultCode == 528389) {
				Log.d(TAG, "requestAddItem responseMap : null");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
	    				ClientStatus.CL500_ADD_ITEM,
	    				ClientStatusCode.NO_RESPONSE, 
	    				528384,
	    				"Server has responded incorrectly",
	    				ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
	    				encryptedData, 
	    				null);
    			return;
    		}
    		
    		// Only zero means success; the server's own message is passed through unchanged and no
    		// digest is attached.
    		if(resultCode == 0) {
    			Log.d(TAG, "storegateway AddItem success");
    			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
	    				ClientStatus.CL500_ADD_ITEM, 
	    				ClientStatusCode.SUCCESS, resultCode, resultMessage, null, null, null);
    		} else {
    			Log.d(TAG, "storegateway AddItem fail");
    			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
	    				ClientStatus.CL500_ADD_ITEM, 
	    				ClientStatusCode.RESPONSE_FAIL, resultCode, "AddItem fail. status : " + paymentStatus + "code : " + resultCode + "message : " + resultMessage,  ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
    		}
    	} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
    				ClientStatus.CL500_ADD_ITEM, 
    				ClientStatusCode.LIBRARY_EXCEPTION, 
    				528387,
    				"TStoreAddItemTask exception",
    				ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
    				encryptedData, 
    				e);
		} finally {
	        // Runs after the early return, the success and failure branches and the exception path
	        // alike.
	        PaymentUtil.finishActivity(mActivity);
		}
	}
}
