/*
 * Lazily created singleton store action that starts a purchase by showing a progress dialog on the
 * UI thread and handing a QihooPrepareCommand to the shared thread pool. The prepare work and the
 * later callbacks happen in that command.
 */
package com.ixrorio.hsp.payment.qihoo;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.qihoo.command.QihooPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class QihooPurchase implements StoreAction {

	private static QihooPurchase instance = null;

	private QihooPurchase() {
	}

	public static synchronized QihooPurchase getInstance() {
		if (instance == null) {
			instance = new QihooPurchase();
		}
		return instance;
	}

	/**
	 * Clearing the reference makes the next getInstance() build a fresh object.
	 */
	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		// Always returns true without doing anything else.
		return true;
	}

	@Override
	public boolean purchase(final Activity activity) {
		if (activity == null) {
			return false;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					HSPThreadPoolManager.execute(new QihooPrepareCommand(activity));
				} catch (Exception e) {
					PaymentUtil.runPurchaseCallback(
							paymentHeader, 
							paymentHeader.getProductId(), 
							ClientStatus.CL200_PREPARE_PURCHASE, 
							ClientStatusCode.LIBRARY_EXCEPTION, 
							528387, 
							"Fail to start qihooPrepareCommand",
							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
							null,
							e);
				}
			}
		});

		// Returns true as soon as the work is posted to the UI thread. A failure to start the
		// command is reported through the purchase callback, not through this return value.
		return true;
	}
}
