/*
 * Asks the payment server to grant the purchased item for the current transaction and reports the
 * result through the purchase callback under CL500_ADD_ITEM. It reads the transaction id from the
 * current payment header, which ChuKongPrepareCommand sets on the header it obtains the same way.
 * It builds an MD5 hash from the member number, a fixed key and that id, and sends it with the
 * add-item request. A response with code 528389, a success, a server-side failure and an exception
 * each lead to a callback. The finally block finishes the activity whether the request returns or
 * throws.
 */
package com.ixrorio.hsp.payment.chukong.command;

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
import com.ixrorio.hsp.util.SecurityUtil;

public class ChuKongAddItemCommand implements Runnable {
    private final String TAG = "ChuKongAddItemCommand";

    /**
     * Activity that the finally block finishes once the request has been handled.
     */
    private final Activity mActivity;

    public ChuKongAddItemCommand(Activity activity){
        this.mActivity = activity;
    }

    @Override
    public void run() {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        long txId = header.getTxId();
        // Member number as a decimal string, e.g. 1234 becomes "1234".
        String myHspId = String.valueOf(header.getMemberNo());
        String secretKey = "CHUKONG_SECRET_KEY_PLACEHOLDER";

        String contentsNo = "";

        // Plain concatenation with no separators, in the order member number, key, transaction id:
        // member 1234 and txId 987 give "1234", then the key, then "987"; changing the order
        // changes the hash.
        String concatInfo = myHspId + secretKey + txId;

        // The hash goes with the request, and it is also passed to the callback on the code-528389
        // and exception paths.
        String encryptData = SecurityUtil.makeMD5(concatInfo);

        String errMsg = "ChuKongAddItemTask exception";

        try {
            Log.d(TAG, "Encrypted Data created");

            HSPPaymentResult result = ServerRequestManager.requestAddItem(header, contentsNo, encryptData);
            String paymentStatus = result.getPaymentStatus();
            int code = result.getCode();
            String message = result.getMessage();

            Log.d(TAG, "status : " + paymentStatus);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + message);

            // This code is checked before success and failure. It is reported as NO_RESPONSE with
            // detail code 528384 instead of the server's code, and the early return still runs the
            // finally block.
            if (result.getCode() == 528389) {
                Log.d(TAG, "requestAddItem responseMap : null");
                PaymentUtil.runPurchaseCallback(
                        header,
                        header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        "Server has responded incorrectly",
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        encryptData,
                        null);
                return;

            }

            // Code 0 is success; the callback carries the server message and no user-facing error
            // text.
            if (code == 0) {
                Log.d(TAG, "storegateway AddItem success");
                PaymentUtil.runPurchaseCallback(header, header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.SUCCESS,
                        code, message, null, null, null);
            } else {
                Log.d(TAG, "storegateway AddItem fail");
                // Joined without separators, e.g. status "F", code 5 and message "m" give "status
                // : Fcode : 5message : m".
                String failInfo = "status : " + paymentStatus + "code : " + code + "message : " + message;
                PaymentUtil.runPurchaseCallback(header,
                        header.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.RESPONSE_FAIL,
                        code,
                        "AddItem fail. " + failInfo,
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                        null,
                        null);
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by the callbacks above, so that path can report a
            // second time as a library exception.
            PaymentUtil.runPurchaseCallback(header,
                    header.getProductId(),
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    errMsg, ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    encryptData,
                    e);
        } finally {
            // Runs on every path through the try, including the early return above.
            PaymentUtil.finishActivity(mActivity);
        }
    }
}
