/*
 * Hosts the T Store in-app purchase library for one purchase. onCreate reads the txId and product
 * id from the shared payment header and the app id and product name from the launching intent. It
 * then initialises the library with a TStoreIAPOnClientListener and opens the purchase dialog.
 * Each overridden library step wraps the superclass call and sends any exception to
 * processException. On destroy, a purchase that never recorded a result is reported as a user
 * cancel, and the shared header is cleared.
 */
package com.ixrorio.hsp.payment.tstore.activity;

import android.os.Bundle;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLibSetting;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class TStoreIAPActivity extends IAPActivity {
		
	private static final String TAG = "TStoreIAPActivity";
	
	/**
	 * Shared failure path: it reports CL300 as a library exception using the header read before
	 * the failing call, then finishes this activity.
	 */
	private void processException(Exception e, PaymentHeader header) {
		PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "TStoreIAPActivity exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		PaymentUtil.finishActivity(this);
	}
	@Override
	protected void goIAPLibProcess() {
		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			super.goIAPLibProcess();
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// PreCondition: should call super.onCreate();
		super.onCreate(savedInstanceState);
		
		// Read before the try, so the txId check and processException both work on this one
		// header.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		long txId = paymentHeader.getTxId();
		String productId = paymentHeader.getProductId();
		
		try {
			setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));
			// T store에 접속하기 위한 접속 정보 파라미터를 수신한다.
			String tAppId = getIntent().getStringExtra("appId");
			String productName = getIntent().getStringExtra("productName");
			
			// PostCondition: txId should be greater than 0 to use it in IAP library.
			if(txId <= 0) {
				// A txId of 0 or less means prepare never stored a usable id. The purchase is
				// reported as failed and the activity closes before the library is set up.
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Not found txId", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				PaymentUtil.finishActivity(this);
				return;
			}
			
			// IAP Library를 초기화한다. BP IP/Port는 지정하지 않고, AppID만 설정한다.
			// 라이브러리 초기시에 지정되는 listener class를 설정한다.
			IAPLibSetting tSet = new IAPLibSetting();
			tSet.AppID = tAppId;
			tSet.BP_IP = null;
			tSet.BP_Port = 0;
			// Library events for this purchase go to the listener. It holds this activity so that
			// it can finish it and show progress on it.
			tSet.ClientListener = new TStoreIAPOnClientListener(this);
			// IAP Library에 초기화 설정 값을 전달한다.
			IAPLibInit(tSet);
			
			// 결제 진행을 위한 파라미터를 IAP Library로 전달한다.
			popPurchaseDlg(productId, productName, String.valueOf(txId) , null);
			
			// Reached whenever popPurchaseDlg returns, because that override handles its own
			// exceptions. The payment itself is confirmed later through the listener.
			PaymentUtil.updateClientStatus(getApplicationContext(), paymentHeader, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, "");
			
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}

	@Override
	protected void onDestroy() {
		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// NONE means no purchase result was recorded by the time the activity closes. Leaving is
		// then reported as a user cancel, under the status the header currently holds.
		if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED, 524296, "User cancel action", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
		}
		
		// Cleared only after the cancel check, which still needs the header.
		PaymentStateManager.setCurrentPaymentHeader(null);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		try {
			// Exceptions from the library's lifecycle handling are only logged, so the activity is
			// not closed for them.
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}
	@Override
	protected void onResume() {
		
		try {
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}
	
	@Override
	protected void popPurchaseDlg(String productId, String productName, String txId, String lockYN) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			Log.d(TAG, "popPurchaseDlg tid : " + txId);
			// The txId arrives as the decimal string that onCreate built from the header's long
			// value.
			super.popPurchaseDlg(productId, productName, txId, lockYN);
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}
	
	@Override
	public void popupJoinDlg() {
		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			super.popupJoinDlg();
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}
	
	@Override
	public void popupYesNoDlg(String msgSequence) {
		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			super.popupYesNoDlg(msgSequence);
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}
}
