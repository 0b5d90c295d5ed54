/*
 * Runs the store purchase screen for the current payment. It reads the transaction that
 * NaverPrepareCommand stored on the shared payment header, asks the user to confirm, and then
 * hands the purchase to the NIAPActivity base class through initialize and requestPayment. The
 * base class reports back through the onPayment and onError callbacks. A completed payment starts
 * NaverAddItemCommand on the thread pool to deliver the item, while errors and cancels go to
 * PaymentUtil.runPurchaseCallback. The header in PaymentStateManager must be set before this
 * activity starts, and it is cleared in onDestroy.
 */
package com.ixrorio.hsp.payment.naver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager.PurchaseResult;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.command.NaverAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.Map;

public class NaverIAPActivity extends NIAPActivity {

	/**
	 * Reference to this activity, so the anonymous dialog listeners and the store callbacks can
	 * finish it; it is also the context for the progress dialog and NaverAddItemCommand.
	 */
	Activity mActivity;

	private static final String TAG = "NaverIAPActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

		// The transaction id and product come from the shared header rather than from the intent.
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		final long txId = header.getTxId();
		final String productId = header.getProductId();

		try {
			String appCode = getIntent().getStringExtra("appCode");
			String iapKey = getIntent().getStringExtra("iapKey");
			// A missing price extra gives 0, which is passed to requestPayment unchanged.
			final int price = getIntent().getIntExtra("price",0);

			// A txId of 0 or below means prepare did not produce a transaction for this header, so
			// the purchase fails as a library exception before the store is contacted.
			if(txId <= 0) {
				PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Not found txId", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null); 
				mActivity.finish();
			} else {
				// initialize runs here, well before requestPayment, which runs only later from the
				// confirm button.
				initialize(appCode, iapKey);
				PaymentUtil.updateClientStatus(getApplicationContext(), header, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, ""); 

				// Nothing is requested from the store until the user confirms. Both the No button
				// and cancelling the dialog finish the activity, which leaves the cancel report to
				// onDestroy.
				new AlertDialog.Builder(this) 
				.setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
				.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// The numeric txId is sent to the store as its decimal string; for
						// example, 12345 becomes "12345".
						requestPayment(productId, price, String.valueOf(txId));
					}
				}) 
				.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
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
			}
		} catch (Exception e) {
			// A failure while reading extras, initializing or building the dialog is reported as a
			// library exception at the request-purchase step, and the screen closes.
			Log.e(TAG, "onCreate Exception", e);
			PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "NaverIAPActivity exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e); 
			mActivity.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

		// Leaving without any purchase result counts as a user cancel
		if(PaymentStateManager.getPurchaseResult() == PurchaseResult.NONE) {
			PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.getClientStatus(header.getStatus()), ClientStatusCode.USER_CANCELED, 524296, "User cancel action", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
		}

		// The header is cleared only after the cancel check above has read its product and status.
		PaymentStateManager.setCurrentPaymentHeader(null);
	}

	/**
	 * The base class calls this on a store error. The error result is parsed as JSON, and its
	 * message field becomes the user-facing text. If parsing throws, the exception message is used
	 * instead. Either way the purchase fails at the prepay step and the activity finishes.
	 */
	public void onError(NIAPResult result) {

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			Log.d(TAG, "onError : "+result.getResult());
			Map resultVal = SimpleJsonParser.json2Map(result.getResult());
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "Naver onError value : "+result.getResult(), (String) resultVal.get("message"), null, null);
		} catch (Exception e) {
			Log.e(TAG, "onError Exception", e);
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "Naver onError value : "+result.getResult(), e.getMessage(), null, null);
		}

		mActivity.finish();
	}

	@Override
	protected void onPause() {
		try {
			// Exceptions from the base onPause are logged instead of propagating.
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	/**
	 * Only logs and finishes. The user cancel is then reported by onDestroy if no purchase result
	 * has been recorded.
	 */
	public void onPaymentCanceled(NIAPResult mResult) {

		Log.d(TAG, "onPaymentCanceled "+mResult.getResult());
		mActivity.finish();
	}

	public void onPaymentCompleted(NIAPResult mResult) {

		Log.d(TAG, "onItemPurchaseComplete called.");

		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// The finish-purchase status is recorded first. The success log is written on a pool
		// thread without waiting for it, and item delivery starts afterward.
		PaymentUtil.updateClientStatus(ResourceUtil.getContext(), paymentHeader, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS, "Naver purchase success."); 

		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				ServerRequestManager.writeLog(new ClientStatusData(paymentHeader, "Naver purchase success.", 0));
			}
		});

		// If showing the dialog or queuing the command throws, the store payment has already
		// completed. The failure is therefore reported at the add-item step with an order code,
		// and the activity finishes. On success, NaverAddItemCommand finishes the activity itself.
		try {
			PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing")); 
			HSPThreadPoolManager.execute(new NaverAddItemCommand(mActivity, mResult));
		} catch(Exception e) {
			// Order code: MD5 of member number, salt and transaction id
			String storeOrderCode = SecurityUtil.makeMD5(paymentHeader.getMemberNo() + "YOUR_ORDER_SALT" + paymentHeader.getTxId());
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), storeOrderCode, e); 
			mActivity.finish();
		}
	}

	/**
	 * The payment-sequence, product-info and receipt callbacks only log their results and change
	 * no state.
	 */
	public void onReceivedPaymentSeq(NIAPResult mResult) {
		Log.d(TAG, "onReceivedPaymentSeq "+mResult.getResult());
	}

	public void onReceivedProductInfos(NIAPResult mResult) {
		Log.d(TAG, "onReceivedProductInfos "+mResult.getResult());
	}

	public void onReceivedReceipt(NIAPResult mResult) {
		Log.d(TAG, "onReceivedReceipt "+mResult.getResult());
	}

	@Override
	protected void onResume() {
		try {
			// Exceptions from the base onResume are logged instead of propagating.
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}
}
