/*
 * Sends a Gree receipt to the server as an add-item request on a worker thread, then reports the
 * result through the purchase callback. It works on the payment header held in
 * `PaymentStateManager`, and it clears that shared header when it finishes. There are four
 * outcomes: success, no proper response, failure, and exception. The no-response and exception
 * callbacks also carry the receipt string.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Gree AddItem 처리 쓰레드
 */
public class GreeAddItemCommand implements Runnable {

    private final String TAG = "GreeAddItemCommand";

    private final Activity mActivity;
    /**
     * The receipt string is sent to the server unchanged, logged, and passed back in the
     * no-response and exception callbacks.
     */
    private final String mReceiptInfoMap;

    public GreeAddItemCommand(Activity activity, String receiptInfoMap) {
        mActivity = activity;
        mReceiptInfoMap = receiptInfoMap;
    }

    @Override
    public void run() {
        // The header must be set before run; it is dereferenced in every callback, including the
        // one in the catch block.
        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

        Log.d(TAG, "Gree Payment Info : " + mReceiptInfoMap);
        // The server is asked to add the item, with an empty second argument and the receipt
        // string.
        try {
            //ADD ITEM 요청
            HSPPaymentResult paymentResult = ServerRequestManager.requestAddItem(paymentHeader, "", mReceiptInfoMap);

            String status = paymentResult.getPaymentStatus();
            int code = paymentResult.getCode();
            String message = paymentResult.getMessage();
            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + message);
            // Code 0 is success, and the server message is passed through.
            if (code == 0) {
                Log.d(TAG, "storegateway AddItem success");
                PaymentUtil.runPurchaseCallback(paymentHeader,
                        paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.SUCCESS,
                        code,
                        message,
                        null,
                        null,
                        null);
            } else if (code == 528389) {
                // Server code 528389 is reported as NO_RESPONSE. The callback gets code 528384, a
                // timeout message and the receipt string.
                Log.d(TAG, "storegateway responded incorrectly");
                PaymentUtil.runPurchaseCallback(paymentHeader,
                        paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        "Server has responded incorrectly",
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        mReceiptInfoMap,
                        null);
            } else {
                // Any other code is a RESPONSE_FAIL. The callback gets a diagnostic text built
                // from status, code and message, plus a localized give-item-fail message.
                Log.d(TAG, "storegateway AddItem fail");
                PaymentUtil.runPurchaseCallback(paymentHeader,
                        paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.RESPONSE_FAIL,
                        code,
                        "AddItem fail. status : " + status + "code : " + code + "message : " + message,
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                        null,
                        null);
            }
        } catch (Exception e) {
            // The request or any callback can throw. In that case the report is LIBRARY_EXCEPTION
            // with code 528387, the receipt string and the exception.
            PaymentUtil.runPurchaseCallback(paymentHeader,
                    paymentHeader.getProductId(),
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    "GreeAddItemTask exception",
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    mReceiptInfoMap,
                    e);
        } finally {
            // The shared header is cleared on every path, including exceptions, so any later
            // `getCurrentPaymentHeader` call returns null until a new one is set.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }
}
