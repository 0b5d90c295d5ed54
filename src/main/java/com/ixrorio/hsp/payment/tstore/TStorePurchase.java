/*
 * Lazily created singleton StoreAction that starts a T Store purchase. purchase posts work to the
 * activity's UI thread; that work shows a progress dialog and hands a TStorePrepareCommand to
 * HSPThreadPoolManager. It returns true as soon as the work is posted, so the result of the
 * purchase arrives only through the purchase callback and never through the return value.
 */
package com.ixrorio.hsp.payment.tstore;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class TStorePurchase implements StoreAction {

	/**
	 * Built on the first getInstance call. releaseInstance sets it back to null, so the next
	 * getInstance builds a new one.
	 */
	private static TStorePurchase instance = null;
	
	public static synchronized TStorePurchase getInstance() {
		if (instance == null) {
			instance = new TStorePurchase();
		}
		return instance;
	}
	
	public static void releaseInstance() {
		instance = null;
	}
	
	private TStorePurchase() {
		// do nothing.
	}
	
	@Override
	public boolean closePaymentService() {
		// do nothing.
		return true;
	}
	
	@Override
	public boolean purchase(final Activity activity) {

		// UI Thread에서 실행합니다.
		if (activity == null) {
			// A null activity is the only case that returns false, and nothing is posted.
			return false;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Read on the UI thread when the posted work runs, not when purchase is called.
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					// The dialog is shown before the command is submitted. Only a failure to
					// submit is caught here, and it is reported as a CL200 library exception.
					HSPThreadPoolManager.execute(new TStorePrepareCommand(activity));
				} catch (Exception e) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start T Store View.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
				}
			}
		});
		return true;
	}

}
