/*
 * Starts one purchase and carries it up to the hand-off to the store. The in-progress check and
 * the flag set share a lock on the class, so two runs of this command cannot both pass. The losing
 * run answers its own callback on the UI thread and leaves the shared state alone. The winner
 * registers its callback to get a client transaction number, builds the payment header from it,
 * and then stops at the first failed check. Failures after that point go through
 * PaymentUtil.runPurchaseCallback with status CL100, and so does any exception from the checks,
 * the store lookup or the store call.
 */
package com.ixrorio.hsp.payment.core.command;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.PaymentErrorCode;
import com.ixrorio.hsp.payment.core.constant.PaymentMessage;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * The store-independent start of a purchase: refuses a second purchase while one runs, registers
 * the callback, journals CL100, checks login, network and maintenance, then hands the purchase
 * to the store of this game.
 */
public class PurchaseCommand implements Runnable {
	private static final String TAG = "PurchaseCommand";

	private final Activity activity;
	private final String productId;
	private final long targetNo;
	private final HSPPayment.PurchaseCB callback;

	public PurchaseCommand(Activity activity, String productId, long targetNo, HSPPayment.PurchaseCB callback) {
		this.activity = activity;
		this.productId = productId;
		this.targetNo = targetNo;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Checking the flag and setting it under one lock keeps two concurrent runs from both
		// finding no purchase in progress.
		synchronized (PurchaseCommand.class) {
			if (PaymentStateManager.isProcessingPurchase()) {
				Log.e(TAG, "A purchase is already in progress. productId : " + productId);
				final HSPResult result = HSPResult.getResult("Payment", PaymentErrorCode.ERR_PAYMENT_EXIST_IN_PROCESS_PURCHASE,
						ResourceUtil.getString(PaymentMessage.ERR_MSG_EXIST_IN_PROCESS_PURCHASE));
				// The result is built on this thread and only the callback call is posted, so on
				// this path the caller hears back on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onPurchase(result, activity);
					}
				});
				return;
			}
			// State is reset only after the slot is known to be free, so a purchase that is
			// already running keeps its state.
			PaymentStateManager.resetState();
			PaymentStateManager.setProcessingPurchase(true);
		}
		PaymentStateManager.setPaymentActivity(activity);

		// The callback is registered before any check so that every failure below has a header,
		// built from this number, to report through.
		long clientTxNo = CallbackManager.addCallback(activity, ClientApiType.PURCHASE, callback);
		PaymentHeader header = PaymentStateManager.makeAndInsertPaymentHeader(activity, ClientApiType.PURCHASE, clientTxNo, productId, targetNo);

		try {
			// The status check runs only once login passes; each helper reports its own failure,
			// so here the method just returns.
			if (!PaymentUtil.checkLoginSession(header, productId, true) || !PaymentUtil.checkStatusAvailable(header, productId, true)) {
				return;
			}

			PaymentConfiguration configuration = CacheManager.getPaymentConfiguration();
			// A null configuration skips the maintenance check here and the Google Play timer
			// below.
			if (configuration != null && configuration.isMaintenance()) {
				PaymentUtil.runPurchaseCallback(header, productId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
						PaymentErrorCode.ERR_PAYMENT_STORE_MAINTENANCE, configuration.getMaintenanceReason(), configuration.getMaintenanceReason(), null, null);
				return;
			}

			StoreAction storeAction = PaymentService.getInstance().getStoreAction();
			if (storeAction == null) {
				PaymentUtil.runPurchaseCallback(header, productId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
						PaymentErrorCode.ERR_PAYMENT_NOT_SUPPORTED, "Unsupported store : " + CacheManager.getStoreId(),
						ResourceUtil.getString(PaymentMessage.ERR_MSG_EXCEPTION), null, null);
				return;
			}

			// The timer starts before the store call so that it also covers the store's own flow.
			// The same timeout goes in as both arguments, e.g. 60000 and 60000.
			if (StoreId.GOOGLE_CHECKOUT.getValue().equals(CacheManager.getStoreId()) && configuration != null) {
				long timeout = configuration.getGoogleCheckoutPurchaseTimeout();
				PaymentStateManager.startTimer(timeout, timeout, PaymentErrorCode.ERR_PAYMENT_GOOGLE_TIMEOUT);
			}

			if (!storeAction.purchase(activity)) {
				PaymentUtil.runPurchaseCallback(header, productId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
						528387, "Fail to start the store purchase.", ResourceUtil.getString(PaymentMessage.ERR_MSG_EXCEPTION), null, null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(header, productId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
					528387, "Fail to start purchase.", ResourceUtil.getString(PaymentMessage.ERR_MSG_EXCEPTION), null, e);
		}
	}
}
