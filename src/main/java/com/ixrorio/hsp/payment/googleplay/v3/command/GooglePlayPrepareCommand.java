/*
 * Runs the server-side prepare step of a Google Play purchase on a worker thread, using the
 * payment header stored in `PaymentStateManager`. The server result decides the next step. A
 * missing response, a zero transaction id or any unknown code ends the flow with a failure
 * callback. Codes asking for payment agreement send a DISAGREEMENT callback and open the returned
 * URL in a web view. On success, it saves the transaction id on the shared header, records the
 * client status, and launches the registered Google purchase screen, which carries on the
 * purchase.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class GooglePlayPrepareCommand implements Runnable {

    private final String TAG = "GooglePlayPrepareCommand";

    /**
     * The activity is used only for its application context when the client status is updated.
     */
    private final Activity mActivity;

    public GooglePlayPrepareCommand(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        // The header comes from shared state set before this command runs. Every branch, including
        // the catch block, dereferences it, so it must not be null.
        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

        try {
            HSPPaymentResult paymentResult = ServerRequestManager.requestPrepare(paymentHeader, "");

            // The server result 528389 is reported as NO_RESPONSE. The callback carries code
            // 528384 and a network-timeout message, not the server's code.
            if (paymentResult.getCode() == 528389) {
                // no response
                PaymentUtil.runPurchaseCallback(paymentHeader,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        "Server has responded incorrectly",
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null,
                        null);
            } else if (paymentResult.getCode() == 0) {
                // A success code alone is not enough: the transaction id must also be nonzero. A
                // result of code 0 with txId 0 is turned into a RESPONSE_FAIL with code 524289.
                long txId = paymentResult.getTxId();
                if (txId == 0L) {
                    // check txId
                    PaymentUtil.runPurchaseCallback(paymentHeader,
                            paymentHeader.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL,
                            524289,
                            "prepareResponse txId is zero.",
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null,
                            null);
                } else {
                    // 전처리 성공: 결제 진행
                    paymentHeader.setTxId(txId);
                    // The txId is stored on the shared header before the status update and the
                    // screen launch, so the steps that follow work with this transaction.
                    Log.d(TAG, "Prepare success txId:" + txId);

                    // status 업데이트
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(),
                            paymentHeader,
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.SUCCESS,
                            "Prepare success");

                    // Google 결제 진행
                    HSPUiUri uiUri = HSPUiFactory.getUiUri("payment.google.purchase");
                    // A null URI means nothing is registered under "payment.google.purchase". This
                    // is reported at the CL300 request stage rather than at prepare, because
                    // prepare has already succeeded.
                    if (uiUri == null) {
                        // uiUri등록되어 있지 않을때
                        PaymentUtil.runPurchaseCallback(paymentHeader,
                                paymentHeader.getProductId(),
                                ClientStatus.CL300_REQUEST_PURCHASE,
                                ClientStatusCode.RESPONSE_FAIL,
                                528387,
                                "HSP UiUri not registered",
                                ResourceUtil.getString("hsp.payment.err.msg.not.login"),
                                null,
                                null);
                    } else {
                        // activity 실행
                        HSPUiLauncher.getInstance().launch(uiUri);
                    }
                }
            } else if (paymentResult.getCode() == 655618 || paymentResult.getCode() == 655619) {

                // agreementUrl
                String agreementUrl = paymentResult.getReturnUrl();
                // Codes 655618 and 655619 both mean agreement is needed. The callback fires first,
                // and only then is the agreement URL from the result shown.
                PaymentUtil.runPurchaseCallback(paymentHeader,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.DISAGREEMENT,
                        paymentResult.getCode(),
                        "Needs Payment Agreement",
                        null,
                        "Needs Payment Agreement",
                        null);
                PaymentUtil.showWebView(agreementUrl);
            } else {

                // For any other code, the server message fills all three message slots of the
                // callback unchanged.
                String errorMessage = paymentResult.getMessage();
                PaymentUtil.runPurchaseCallback(paymentHeader,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        paymentResult.getCode(),
                        errorMessage,
                        errorMessage,
                        errorMessage,
                        null);
            }
        } catch (Exception e) {

            // This also catches exceptions thrown by the callbacks or the launch inside the try.
            // All of them become LIBRARY_EXCEPTION with code 528387, and the exception is
            // attached.
            PaymentUtil.runPurchaseCallback(paymentHeader,
                    paymentHeader.getProductId(),
                    ClientStatus.CL200_PREPARE_PURCHASE,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    "GooglePlayPrepareCommand exception",
                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                    null,
                    e);
        }
    }
}
