/*
 * Store entry point for the test store, used through the StoreAction interface. purchase shows a
 * processing dialog on the UI thread and queues TestStorePrepareCommand on the thread pool. The
 * outcome is reported later through runPurchaseCallback, not through the return value. The
 * instance is a lazily created singleton that can be released.
 */
package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.command.TestStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class TestStorePurchase implements StoreAction {
	
	private static TestStorePurchase instance = null;
	
	private TestStorePurchase() {
		
	}
	
	/**
	 * Creates the instance on first call. After releaseInstance, the next call creates a new
	 * instance.
	 */
	public static TestStorePurchase getInstance() {
		if (instance == null) {
			instance = new TestStorePurchase();
		}
		return instance;
	}
	
	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}

	@Override
	public boolean purchase(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					TestStorePrepareCommand prepareCmd = new TestStorePrepareCommand(activity);
					HSPThreadPoolManager.execute(prepareCmd);
				} catch (Exception e) {
					// If creating or queuing the prepare command throws, the purchase ends at
					// CL200 as LIBRARY_EXCEPTION.
					PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start Test Store View.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
				}
			}
		});
		// Returns true as soon as the work is posted, before the prepare command has run.
		return true;
	}
}
