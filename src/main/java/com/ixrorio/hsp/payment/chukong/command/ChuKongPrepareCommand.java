/*
 * Runs the preparation step of a ChuKong purchase on a worker thread. It asks the payment server
 * for a transaction, records it, then passes the returned product information to ChuKongWrapper to
 * start the store purchase. On success it stores the transaction id in the current payment header,
 * updates the client status, stops the progress dialog and turns the "prodInfo" object into a
 * read-only map. Result code 528389, a zero transaction id, a non-zero server code and any
 * exception are reported through the purchase callback under CL200_PREPARE_PURCHASE. Unlike the
 * add-item command, it does not finish the activity.
 */
package com.ixrorio.hsp.payment.chukong.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ChuKongPrepareCommand implements Runnable {
    private final String TAG = "ChuKongPrepareCommand";

    /**
     * Source of the application context for the status update and the activity whose progress
     * dialog is stopped.
     */
    private final Activity mActivity;

    public ChuKongPrepareCommand(Activity activity){
        this.mActivity = activity;
    }

    @Override
    public void run() {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        String errMsg = "ChuKongPrepareCommand exception";
        String contentsNo = "";

        try {
            /*
             * 결제 서버에 결제 준비를 요청하고, 결과로 받은 상품 정보로 결제를 진행한다.
             */
            HSPPaymentResult result = ServerRequestManager.requestPrepare(header, contentsNo);
            // Treated as NO_RESPONSE with detail code 528384, the same mapping the add-item
            // command uses.
            if (result.getCode() == 528389) {
                PaymentUtil.runPurchaseCallback(
                        header,
                        header.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        "Server has responded incorrectly",
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null,
                        null);
            } else if(result.getCode() == 0){
                long txId = result.getTxId();

                // Code 0 alone is not enough; the response must also carry a non-zero transaction
                // id, or it fails with detail code 524289.
                if (txId == 0) {
                    PaymentUtil.runPurchaseCallback(
                            header,
                            header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL,
                            524289,
                            "prepareResponse txId is zero.",
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null,
                            null);
                } else {
                    // Stored on the shared header so that code reading the current header later,
                    // such as ChuKongAddItemCommand's hash, sees this transaction.
                    header.setTxId(txId);
                    Log.d(TAG, "Prepare success txId:" + txId);
                    // Uses the application context rather than the activity itself.
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), header,
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.SUCCESS, "Prepare success");

                    JSONObject jsonObject;
                    String jsonString = result.getJsonInfos();
                    // product info is under the "prodInfo" key
                    JSONObject json = new JSONObject(jsonString);
                    // JSONObject.get throws JSONException when the key is absent, and a non-object
                    // value fails the cast with ClassCastException; the catch below reports both
                    // as library exceptions.
                    jsonObject = (JSONObject) json.get("prodInfo");

                    //UI 차단해제
                    PaymentUtil.stopProgressDialog(mActivity);

                    if (jsonObject != null){
                        Log.d(TAG, "pInfo ::" + jsonObject);

                        // The product object is turned back into a string so SimpleJsonParser can
                        // build a plain map.
                        Map<String, Object> purchaseInfo = SimpleJsonParser.json2Map(jsonObject.toString());
                        // A read-only view, so the wrapper cannot change the product data through
                        // it.
                        Map<String, Object> unWrapped = Collections.unmodifiableMap(purchaseInfo);

                        // From here the store wrapper drives the purchase, and this command
                        // reports nothing more on this path.
                        ChuKongWrapper.getInstance().purchase(unWrapped);

                    }else{
                        String erroInfo = "ChuKongPrepareCommand exception pInfo is null";
                        PaymentUtil.runPurchaseCallback(
                                header,
                                header.getProductId(),
                                ClientStatus.CL200_PREPARE_PURCHASE,
                                ClientStatusCode.LIBRARY_EXCEPTION,
                                528387,
                                erroInfo,
                                ResourceUtil.getString("hsp.payment.err.msg.exception"),
                                null,
                                null);
                    }
                }
            } else {
                // A server-side failure passes the server's code, and its message is used as the
                // detail, the user-facing text and the extra data.
                String message = result.getMessage();
                PaymentUtil.runPurchaseCallback(
                        header,
                        header.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        result.getCode(),
                        message,
                        message, message, null);
            }
        } catch (Exception e) {
            // Covers the request, JSON parsing, the cast and any exception thrown by the wrapper
            // call.
            PaymentUtil.runPurchaseCallback(
                    header,
                    header.getProductId(),
                    ClientStatus.CL200_PREPARE_PURCHASE,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    errMsg,
                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                    null,
                    e);
        }
    }
}
