/*
 * Hosts the in-app store purchase screen for the payment header kept by PaymentStateManager.
 * onCreate checks the header's transaction id, registers the listener through init and asks the
 * user to confirm; confirming calls purchase with the intent's appId and the header's product id.
 * On a finished purchase the listener records success, logs it on the thread pool and starts
 * OllehAddItemCommand with a JSON holding the transaction id. OnError reports failures and closes
 * the screen. onDestroy reports a user cancel when no purchase result was recorded, then clears
 * the shared header.
 */
package com.ixrorio.hsp.payment.olleh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

import java.util.HashMap;
import java.util.Map;

public class OllehIAPActivity extends KTInAppActivity{

	private static final String TAG = "OllehIAPActivity";
	
	/**
	 * Set to this in onCreate; the listener uses it for dialogs, commands and finishing the
	 * screen.
	 */
	Activity mActivity;
	
	/** olleh 결제 결과 callback */
	OnInAppListener mInAPInformationListener = new OnInAppListener() {
		
		@Override
		public void OnResultPurchase(String tr_id, String app_id, String di_id) {
			Log.d(TAG, "OnResultPurchase tr_id="+tr_id+" ,app_id="+app_id+" ,di_id="+di_id);
			// Only tr_id goes into the JSON passed on; app_id and di_id are logged and then
			// dropped.
			Map<String, Object> purchaseData = new HashMap<String, Object>();
			purchaseData.put("tr_id", tr_id);
			String purchaseDataStr = PaymentUtil.makeJSONString(purchaseData);
			final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			
			// The purchase is marked finished before the item is granted; the grant's outcome is
			// reported later by the add-item command or by the catch below.
			PaymentUtil.updateClientStatus(
	    			ResourceUtil.getContext(), 
	    			currentPaymentHeader,
	    			ClientStatus.CL410_FINISH_PURCHASE, 
	    			ClientStatusCode.SUCCESS, 
	    			"Olleh purchase success."	    			
	    			);
	    	
	    	// The log call runs on the pool so it does not hold up this callback.
	    	HSPThreadPoolManager.execute(new Runnable() {
				
				@Override
				public void run() {
					 ServerRequestManager.writeLog(new ClientStatusData(
							 currentPaymentHeader,
							 "Olleh purchase success.",
							 0));
				}
			});
			
			// The payment is already done here, so a failure to submit is reported as an add-item
			// failure with the purchase JSON attached, and the screen is closed.
			try {
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				HSPThreadPoolManager.execute(new OllehAddItemCommand(mActivity, purchaseDataStr));
			} catch (Exception e) {
				PaymentUtil.runPurchaseCallback(
						currentPaymentHeader,
						currentPaymentHeader.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.LIBRARY_EXCEPTION,
						528387,
	    				"Cannot start addItem",
	    				ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
	    				purchaseDataStr,
	    				e);
				PaymentUtil.finishActivity(mActivity);
			}
		}
		@Override
		public void OnError(String errorCode, String msg) {
			Log.d(TAG, "OnError errorCode="+errorCode+" ,msg="+msg);
			// I001 and I002 skip the failure callback but still close the screen, and onDestroy
			// then reports a user cancel if the purchase result is still NONE.
			if(!errorCode.equalsIgnoreCase("I001") && !errorCode.equalsIgnoreCase("I002")){
				PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				
				// A throw inside the callback is only logged, so finishActivity below still runs.
				try {
					PaymentUtil.runPurchaseCallback(
							currentPaymentHeader,
							currentPaymentHeader.getProductId(),
							ClientStatus.CL400_PREPAY_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							528387,
							"OllehIAP onError code : "+errorCode+", msg:"+msg,
							msg,
							null,
							null);
				} catch (Exception e) {
					Log.e(TAG, "onError Exception", e);
				}
			}
			PaymentUtil.finishActivity(mActivity);
		}
		@Override
		public void OnResultAPI(String code, Response responseData) {
			Log.d(TAG, "OnResultAPI api="+code+" ,data="+responseData.toString());
		}
		@Override
		public void OnResultOLDAPI(String code, String message) {
			Log.d(TAG, "OnResultOLDAPI code="+code+" ,message="+message);
		}
		@Override
		public void OnResultFileURL(String code, String message) {
			Log.d(TAG, "OnResultFileURL code="+code+" ,url="+message);
		};
	};
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));
				
		// Read before the try so the catch block can report against the same header.
		final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			long txId = currentPaymentHeader.getTxId();
			final String productID = currentPaymentHeader.getProductId();
			final String applicationID = getIntent().getStringExtra("appId");		
			
			// A txId of zero or less means no transaction was prepared, so the purchase is refused
			// with a CL300 library-exception callback and the screen closes without a dialog.
			if(txId>0){
				// init runs before the dialog is shown, so the listener is registered before
				// purchase can be triggered.
				init(mInAPInformationListener);
				DialogInterface.OnClickListener cl_yes = new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Log.d(TAG, "purchase applicationID="+applicationID+", digitalID="+productID);
						purchase(applicationID, productID);
					}
				};
				
				new AlertDialog.Builder(this)
				.setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
				.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), cl_yes)
				.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Declining only finishes; the cancel is reported by onDestroy, where the
						// purchase result is still NONE.
						mActivity.finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						mActivity.finish();
					}
				})
				.show();				
			}else{
				PaymentUtil.runPurchaseCallback(
						currentPaymentHeader,
						currentPaymentHeader.getProductId(),
						ClientStatus.CL300_REQUEST_PURCHASE,
						ClientStatusCode.LIBRARY_EXCEPTION,
						528387,
						"Not found txId",
						ResourceUtil.getString("hsp.payment.err.msg.exception"),
						null,
						null);
				PaymentUtil.finishActivity(this);
			}
		} catch (Exception e) {
			Log.e(TAG, "onCreate Exception", e);
			PaymentUtil.runPurchaseCallback(
					currentPaymentHeader,
					currentPaymentHeader.getProductId(),
					ClientStatus.CL300_REQUEST_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"OllehIAPActivity exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"),
					null,
					e);
			PaymentUtil.finishActivity(this);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {

		PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// NONE means no earlier path recorded an outcome, so closing by decline, cancel or back is
		// reported as USER_CANCELED at the stage stored in the header's status.
		if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE){
			PaymentUtil.runPurchaseCallback(
					currentPaymentHeader,
					currentPaymentHeader.getProductId(),
					ClientStatus.getClientStatus(currentPaymentHeader.getStatus()),
					ClientStatusCode.USER_CANCELED,
					524296,
    				"User cancel action",
    				ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
    				null,
    				null);
		}

		// Cleared only after the callback, which still needs the header; the next purchase has to
		// set a new one.
		PaymentStateManager.setCurrentPaymentHeader(null);

		super.onDestroy();
	}
	@Override
	protected void onPause() {
		// Exceptions from the base class are logged and swallowed, so a failure in the base
		// onPause does not crash the screen.
		try {
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}
	@Override
	protected void onResume() {
		// Same handling as onPause: errors from the base onResume are logged and not rethrown.
		try {
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	};
}
