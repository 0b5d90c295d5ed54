/*
 * Asks the payment server to prepare a test-store purchase for the current payment header. On
 * success, it stores the returned transaction id in that header and calls TestStore.purchase. Each
 * failure is reported through PaymentUtil.runPurchaseCallback under CL200_PREPARE_PURCHASE with
 * its own ClientStatusCode. Two server codes instead report DISAGREEMENT and open a web view at
 * the URL the server returned. Unlike the add-item command, this one leaves the shared header in
 * place, because the purchase goes on with it.
 */
package com.ixrorio.hsp.payment.teststore.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.TestStore;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Test Store의 결제를 진행하기 전에 PaymentServer에 요청을 보내서 txId를 받아온다.
 */
public class TestStorePrepareCommand implements Runnable {

	private final String TAG = "TestStorePrepareTask";
	/**
	 * Supplies the application context for the status update and is the activity handed to
	 * TestStore.purchase on success.
	 */
	private final Activity mActivity;

	public TestStorePrepareCommand(Activity context) {
		mActivity = context;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			HSPPaymentResult prepareResult = ServerRequestManager.requestPrepare(paymentHeader, "");
			// Timeout exception
			if (prepareResult.getCode() == 528389) {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 528384, "payment server requestPrepare timeout.", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if (prepareResult.getCode() == 0) {
				long prepareTxid = prepareResult.getTxId();
				// A success code with a txId of 0 still counts as a failure, so the flow never
				// goes on without a transaction id.
				if (prepareTxid == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289, "prepareResponse txId is zero.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				} else {
					// Has to be stored before TestStore.purchase runs, because later steps, such
					// as the add-item digest, read txId back from this shared header.
					paymentHeader.setTxId(prepareTxid);
					Log.d(TAG, "Prepare success txId:" + prepareTxid);
					// The SUCCESS status is recorded before the store purchase starts, so it marks
					// the end of prepare only.
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "requestPrepare success");
					TestStore.purchase(mActivity);
				}
			} else if (prepareResult.getCode() == 655618 ||
					   prepareResult.getCode() == 655619) {
				// For these two codes the return URL field holds the page to show. The callback
				// fires first, and then the web view opens.
				String message = prepareResult.getReturnUrl();
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, prepareResult.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null);
				PaymentUtil.showWebView(message);
			} else {
				// Unknown codes pass the server's own code and message straight to the callback,
				// which gets the message for all three of its text arguments.
				String errorMessage = prepareResult.getMessage();
				Log.d(TAG, errorMessage);
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, prepareResult.getCode(), errorMessage, errorMessage, errorMessage, null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "TestStorePrepareTask exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
