/*
 * Sends the prepare request for the current payment header and branches on the result code. On
 * success it stores the server's txId on the header, records the client status and, depending on a
 * cached setting, either asks the user to confirm on the UI thread or starts TStoreIAPActivity
 * straight away. Two codes mean a payment agreement is needed, which gives a callback followed by
 * a web view of the returned URL; every other code reports a failure with the server's message.
 * Unlike the add-item command, this one never finishes mActivity; it only stops the progress
 * dialog just before launching the purchase activity.
 */
package com.ixrorio.hsp.payment.tstore.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.activity.TStoreIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class TStorePrepareCommand implements Runnable {
    private final String TAG = "TStorePrepareTask";
    /**
     * Supplies the application context, the UI thread for the dialog and the context used to
     * launch the purchase activity.
     */
    final Activity mActivity;
    
    public TStorePrepareCommand(Activity activity) {
    	mActivity = activity;
    }
    
	@Override
	public void run() {
        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// Never filled in here, so the prepare request always carries an empty string.
		String googleStoreAddInfo = ""; // param for HSP server
		
		try {
			HSPPaymentResult paymentResult = ServerRequestManager.requestPrepare(paymentHeader, googleStoreAddInfo);
			if (paymentResult.getCode() == 528389) {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE, 
						528384,
						"Server has responded incorrectly",
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if (paymentResult.getCode() == 0) {
				long txId	= paymentResult.getTxId();
				// Even with code 0, a zero txId is reported as a failure, because later steps need
				// a real transaction id on the header.
				if(txId == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL, 
							524289,
							"prepareResponse txId is zero.",
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					
				} else {
					// Set before the status update so that the recorded status and later commands
					// see the new txId.
					paymentHeader.setTxId(txId);
    				Log.d(TAG, "Prepare success txId:"+txId);
    				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, 
    						ClientStatus.CL200_PREPARE_PURCHASE,
    						ClientStatusCode.SUCCESS, "Prepare success");
    				
					// The casts throw ClassCastException if the server sends a non-string value;
					// the catch below reports it as a library exception.
					final String appId = (String) paymentResult.getJsonInfos("storeAppId");
					final String productName = (String) paymentResult.getJsonInfos("productName");
					String price    = (String) paymentResult.getJsonInfos("price");
					
					Log.d(TAG, "appId : " + appId);
					
					// String.replace throws NullPointerException when the replacement is null, so
					// a missing productName or price ends in the exception callback.
					String replaceProductName = ResourceUtil.getString("hsp.payment.tstore.purchase.confirm").replace("${productName}", productName);
					final String bodyText = replaceProductName.replace("${price}"  , price);
					
					if(CacheManager.isUseConfirmPopup()) {
						// run() may be called off the main thread, and the dialog has to be built
						// and shown on the UI thread.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								new AlertDialog.Builder(mActivity)
								    .setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
								    .setMessage(bodyText)
								    .setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface dialog, int whichButton) {
								            dialog.dismiss();
								            
											// The confirmed path also passes productName, while
											// the direct launch below passes only appId.
											Intent intent = new Intent(mActivity, TStoreIAPActivity.class);
											intent.putExtra("appId", appId);
											intent.putExtra("productName", productName);
											// NEW_TASK lets the activity start from any context
											// this code may run under.
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											PaymentUtil.stopProgressDialog(mActivity);
											mActivity.startActivity(intent);
								        }
								    })
								    .setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface dialog, int whichButton) {
								            dialog.dismiss();
								            // Reads the header again at click time rather than
								            // using the one captured earlier, so the callback
								            // reports whichever purchase is current then.
								            PaymentHeader currentHeader = PaymentStateManager.getCurrentPaymentHeader();
								            PaymentUtil.runPurchaseCallback(currentHeader, currentHeader.getProductId(), 
								            		ClientStatus.CL200_PREPARE_PURCHASE,
				        		    				ClientStatusCode.USER_CANCELED, 
				        		    				524296,
				        		    				"TStorePrepare canceled.",
				        		    				ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
								        }
								    })
								    .setCancelable(false)
								    .show();
								}
							});
					} else {
			            // Without the popup, the purchase activity starts at once and gets only
			            // the appId extra.
			            Intent intent = new Intent(mActivity, TStoreIAPActivity.class);
			            intent.putExtra("appId", appId);
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PaymentUtil.stopProgressDialog(mActivity);
			            mActivity.startActivity(intent);
					}
				}
				
			} else if (paymentResult.getCode() == 655618 || paymentResult.getCode() == 655619) {
				final String returnUrl = paymentResult.getReturnUrl();
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT, paymentResult.getCode(),
						"Needs Payment Agreement", null, "Needs Payment Agreement", null);
				// The callback runs before the agreement page opens at the server-supplied URL.
				PaymentUtil.showWebView(returnUrl);
			} else {
				String message   = paymentResult.getMessage();
			    Log.d(TAG, message);
			    // The server message fills all three message slots.
			    PaymentUtil.runPurchaseCallback(paymentHeader,
			    		paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
			    		ClientStatusCode.RESPONSE_FAIL, paymentResult.getCode(),
			    		message, message, message, null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), 
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, 
					528387,
					"TStorePrepare exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
