/*
 * Runs on a worker thread to credit a Google Play purchase as an item, after the purchase has
 * completed. It builds a payment header for the purchase, asks the singleton `GooglePlayPurchase`
 * to perform the add-item request, and then reports the outcome through the shared purchase
 * callback. It closes the Google Play view last, whether the request succeeded or failed.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * GooglePlay AddItem 처리 쓰레드
 */
public class GooglePlayAddItemCommand implements Runnable {

    private final String TAG = "GooglePlayAddItemCommand";

    /**
     * The purchase is fixed at construction, and both the header lookup and the add-item request
     * use it.
     */
    private final Purchase mPurchase;

    public GooglePlayAddItemCommand(Purchase purchase) {
        mPurchase = purchase;
    }

    @Override
    public void run() {

        // The header is fetched before the request because the request needs it and both callbacks
        // take it, along with its product id.
        PaymentHeader paymentHeader = GooglePlayPurchase.getInstance()
                .getPaymentHeader(mPurchase);

        HSPPaymentResult paymentResult = GooglePlayPurchase.getInstance()
                .googlePlayAddItem(mPurchase, paymentHeader);

        String status = paymentResult.getPaymentStatus();
        int code = paymentResult.getCode();
        String message = paymentResult.getMessage();
        Log.d(TAG, "status : " + status);
        Log.d(TAG, "code : " + code);
        Log.d(TAG, "message : " + message);
        // Only code 0 counts as success, and its server message is passed through unchanged. Every
        // other code is reported as RESPONSE_FAIL. That callback gets a diagnostic text built from
        // status, code and message, plus a localized give-item-fail message.
        if (code == 0) {
            PaymentUtil.runPurchaseCallback(paymentHeader,
                    paymentHeader.getProductId(),
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.SUCCESS,
                    code,
                    message,
                    null,
                    null,
                    null);
        } else {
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

        // This runs after either callback. If an exception escapes from the header lookup or the
        // add-item call, run ends early and the view stays open.
        GooglePlayView.closeGooglePlayView();
    }
}
