/*
 * Re-runs purchases that were interrupted, but only while no purchase is in progress.
 * restoreTransaction starts two independent jobs with no ordering between them. One is posted to
 * the UI thread and only acts when the cached store id is the Google Play value: it lists
 * unconsumed purchases, consumes each one, and after a successful consume resends the item grant
 * on a pool thread. The other runs on the thread pool for every store: it reads the current
 * member's retry targets from the local payment DB, checks each one with the server, retries
 * addItem for each, and then uploads the stored client-status records.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabException;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper.OnConsumeFinishedListener;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief 중지된 트랜잭션의 확인 및 복원 처리를 담당한다.
 *
 */
public class RestoreTransactionManager {

    private static final String TAG = "RestoreTransactionManager";

    /**
     * @brief 중단된 트랜잭션을 Restore한다.
     *
     * @param context Context
     * @return 처리 결과
     */
    public static boolean restoreTransaction(final Context context) {
        // Starts as true and becomes false only when the restore is skipped. Both jobs run
        // asynchronously, so true means the work was scheduled, not that it succeeded.
        boolean isProcessing = true;
        /**
         * 결제 진행 중에는 처리하지 않는다.
         */
        if ( PaymentStateManager.isProcessingPurchase() ) {
            Log.d(TAG, "Purchase is processing....");
            // While PaymentStateManager reports an active purchase, neither job is scheduled and
            // the caller gets false.
            isProcessing = false;
        } else {
            // The inventory query and the consume calls are issued from inside this UI-thread
            // runnable.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Other stores skip this block, but the pool retry pass below still runs for
                    // them.
                    if ( StoreId.GOOGLE_CHECKOUT.getValue().equals(CacheManager.getStoreId()) ) {
                        Log.d(TAG, "!!!!!!!!!!!!!!!!!!  Google Check!!....");
                        try {
                            // 소비되지 않은 상품을 consume 한 뒤 다시 추가 요청을 진행한다.
                            List<Purchase> googlePurchaseList = GooglePlayPurchase.getInstance().getIabHelper().queryInventory(false, null, null).getAllPurchases();
                            // consumeAsync returns before consuming finishes, so the listeners for
                            // different purchases can fire in any order.
                            for ( Purchase purchase : googlePurchaseList ) {
                                Log.d(TAG, "!!!!!!!!!!!!!!!!!!  purchase.toString() !!...." + purchase.toString());
                                // consume service 호출
                                GooglePlayPurchase.getInstance().getIabHelper().consumeAsync(purchase, new OnConsumeFinishedListener() {
                                    @Override
                                    public void onConsumeFinished(final Purchase purchase, IabResult result) {
                                        // Only a successful consume leads to a grant request. A
                                        // failed consume is only logged.
                                        if ( result.isSuccess() ) {
                                            // The grant request runs on the pool instead of inside
                                            // the consume callback.
                                            HSPThreadPoolManager.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The header is rebuilt from the purchase itself and
                                                    // not read from PaymentStateManager.
                                                    PaymentHeader paymentHeader = GooglePlayPurchase.getInstance().getPaymentHeader(purchase);
                                                    HSPPaymentResult googlePlayResult = GooglePlayPurchase.getInstance().googlePlayAddItem(purchase, paymentHeader);
                                                    String status = googlePlayResult.getPaymentStatus();
                                                    int code = googlePlayResult.getCode();
                                                    String message = googlePlayResult.getMessage();

                                                    Log.d(TAG, "status : " + status);
                                                    Log.d(TAG, "code : " + code);
                                                    Log.d(TAG, "message : " + message);

                                                    // Code 528389, code 0 and any other code are all
                                                    // only logged here. Unlike processRetryAddItem,
                                                    // nothing is written to the DB on this path.
                                                    if ( code == 528389 ) {
                                                        Log.d(TAG, "processRetryAddItem purchaseResultMap : null");
                                                    } else if ( code == 0 ) {
                                                        Log.d(TAG, "processRetryAddItem Success");
                                                    } else {
                                                        Log.d(TAG, "processRetryAddItem Fail=" + message);
                                                    }
                                                }
                                            });
                                        }
                                        else {
                                            Log.d(TAG, "consumeAsync Fail=" + result.getMessage());
                                        }
                                    }
                                });
                            }
                        } catch (IabException e) {
                            // If the inventory query throws, the whole loop is skipped and no
                            // purchase is consumed in this call.
                            e.printStackTrace();
                        }
                    }
                }
            });
            // This line is reached whether or not the store block above runs.
            Log.d(TAG, "Start to retry addItems API to StoreGateway");
            HSPThreadPoolManager.execute(new Runnable() {
                // Uploads every client-status record that selectClientStatusList returns,
                // rewriting the stale ones first.
                private void sendClientStatus() {
                    Log.d(TAG, "Send the ClientStatusData List");
                    try {
                        List<ClientStatusData> purchaseStateList = PaymentDBManager.selectClientStatusList(context, 0, null);
                        Log.d(TAG, "purchaseStateList size: " + purchaseStateList.size());
                        for ( ClientStatusData clientStatusData : purchaseStateList ) {
                            // 진행이 되지 않은 last state가,
                            // CL200 or CL100 or CL300 인 경우는
                            // 상태 메시지를 바꿔서 전송한다.
                            if ( ClientStatus.CL200_PREPARE_PURCHASE.getValue().equals(clientStatusData.getHeader().getStatus()) ||
                                    ClientStatus.CL100_START_PURCHASE.getValue().equals(clientStatusData.getHeader().getStatus()) ||
                                    ClientStatus.CL300_REQUEST_PURCHASE.getValue().equals(clientStatusData.getHeader().getStatus())) {

                                // Records whose last status is CL100, CL200 or CL300 keep their
                                // old status and detail in the log data. This line must come
                                // before setDetail, because setDetail overwrites the detail that
                                // is quoted here.
                                clientStatusData.setLogData("Not any more progress on the previous state [" + clientStatusData.getHeader().getStatus() + "::" + clientStatusData.getDetail() + "]");
                                clientStatusData.setDetail("Ongoing status of the client reprocessing");
                            }
                            // 상태 값을 서버로 전송한다.
                            ServerRequestManager.sendClientStatus(clientStatusData);
                        }
                    } catch (Exception exception) {
                        // An exception ends the loop, so the remaining records are not sent in
                        // this pass.
                        Log.e(TAG, "sendClientStateList Exception", exception);
                    }
                }

				/**
                 * @brief CheckProcessed를 수행한다.
                 *
                 * @param clientStatusData 처리 결과 데이터
                 */
                private void processCheckProceeded(ClientStatusData clientStatusData) {
                    //
                    // request checkProceeded API to StoreGateway
                    //
                    PaymentHeader paymentHeader = clientStatusData.getHeader();
                    // Asks the server, through checkTx, about this header's transaction.
                    HSPPaymentResult nPayResult = ServerRequestManager.checkTx(paymentHeader);

                    String status = nPayResult.getPaymentStatus();
                    int code = nPayResult.getCode();
                    String message = nPayResult.getMessage();

                    Log.d(TAG, "status : " + status);
                    Log.d(TAG, "code : " + code);
                    Log.d(TAG, "message : " + message);

                    // The retry row, keyed by txId, is deleted only when the status is "G" and the
                    // code is 0. Code 528389 and every other result leave the row in place.
                    if ( code == 528389 ) {
                        Log.d(TAG, "requestCheckProceeded response is null.");
                    } else if ( "G".equals(status) && code == 0 ) {
                        // 정상적 처리결과에 대해서만 삭제 처리
                        PaymentDBManager.deleteRetryTarget(context, paymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
                    } else {
                        Log.d(TAG, "CheckForcedProcessingResponse response null");
                    }
                }

                /**
                 * @brief addItem 요청을 수행한다.
                 *
                 * @param clientStatusData 처리 결과 데이터
                 */
                private void processRetryAddItem(ClientStatusData clientStatusData) {
                    //
                    // request addItems API to StoreGateway
                    //
                    PaymentHeader paymentHeader = clientStatusData.getHeader();
                    // The member number is read again here and is used as the key when the retry
                    // count is updated.
                    long memberNo = HSPCore.getInstance().getMemberNo();
                    HSPPaymentResult nPayResult = null;

                    // write log
                    ServerRequestManager.writeLog(clientStatusData);
                    /**
                     * Google Play는 저장된 영수증정보로 요청
                     */
                    if ( StoreId.GOOGLE_CHECKOUT.getValue().equals(clientStatusData.getHeader().getStoreId()) ) {
                        // For Google Play, the meta JSON carries inAppBillingVersion "3", and the
                        // receipt comes from the receipt field that run() filled from the detail.
                        Map<String, Object> googleCheckoutMetaMap = new HashMap<String, Object>();
                        googleCheckoutMetaMap.put("inAppBillingVersion", "3");
                        // 카카오 게임인 경우 service_user_id를 추가한다.
                        if ( HSPServiceDomain.isKakaoGame() ) {
                            // This user id is added only when HSPServiceDomain's flag is set for
                            // the game.
                            googleCheckoutMetaMap.put("service_user_id", LoginService.getLoginService().getUserId());
                        }
                        String googleCheckoutMetaInfo = PaymentUtil.makeJSONString(googleCheckoutMetaMap);
                        nPayResult = ServerRequestManager.requestAddItem(paymentHeader, googleCheckoutMetaInfo, clientStatusData.getReceipt());
                    } else {
                        // Other stores send an empty add-info string and use the detail as the
                        // receipt. The exception is the two store ids checked next: when the
                        // domain flag is set for them, the add-info carries the user id.
                        String storeAddInfo = "";
                        // TSTORE, OLLEH의 경우 카카오 게임이면 service_user_id를 추가한다.
                        if ( (StoreId.T_STORE.getValue().equals(clientStatusData.getHeader().getStoreId())
                                || StoreId.OLLEH_MARKET.getValue().equals(clientStatusData.getHeader().getStoreId())) && HSPServiceDomain.isKakaoGame() ) {
                            Map<String, Object> storeAddInfoMap = new HashMap<String, Object>();
                            storeAddInfoMap.put("service_user_id", LoginService.getLoginService().getUserId());
                            storeAddInfo = PaymentUtil.makeJSONString(storeAddInfoMap);
                            Log.d(TAG, "storeAddInfo : " + storeAddInfo);
                        }
                        nPayResult = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, clientStatusData.getDetail());
                    }

                    String status = nPayResult.getPaymentStatus();
                    int code = nPayResult.getCode();
                    String message = nPayResult.getMessage();

                    Log.d(TAG, "status : " + status);
                    Log.d(TAG, "code : " + code);
                    Log.d(TAG, "message : " + message);

                    // There are three outcomes. Code 528389 raises the retry count and keeps the
                    // row. Code 0 marks the client status as CL500 success. Any other code, for
                    // example 1, deletes the retry row.
                    if ( code == 528389 ) {
                        Log.d(TAG, "processRetryAddItem purchaseResultMap : null");
                        // retry 카운트를 늘려서 DB에 업데이트 한다.
                        PaymentDBManager.updateRetryTargetRetryCount(context, paymentHeader.getTxId(), memberNo, ClientStatus.RTRY_RETRY_TARGET.getValue());
                    } else if ( code == 0 ) {
                        // 정상적으로 성공하면, addItem이 성공한 것이다.
                        // 클라이언트의 상태 값을 갱신한다.
                        PaymentUtil.updateClientStatus(context, paymentHeader, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, "addItem success");
                    } else {
                        // 정상처리 이외의 사유인 경우 delete
                        PaymentDBManager.deleteRetryTarget(context, paymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
                    }
                }

                @Override
                public void run() {
                    try {
                        // Only rows for the logged-in member that have the RTRY retry-target
                        // status are loaded, and the list is read once for the whole pass.
                        List<ClientStatusData> clientStatusDataList = PaymentDBManager.selectRetryTargetList(context,
                                HSPCore.getInstance().getMemberNo(),
                                new String[] { ClientStatus.RTRY_RETRY_TARGET.getValue() });

                        //
                        // Retry Target으로부터 결제 상태 bulk체크
                        //
                        for ( ClientStatusData clientStatusData : clientStatusDataList ) {
                            // Every check runs before any addItem retry. The list is not reloaded
                            // afterwards, so a row that a check just deleted is still retried
                            // below.
                            processCheckProceeded(clientStatusData);
                        }

                        Log.d(TAG, "clientStatusDataList size: " + clientStatusDataList.size());
                        //
                        // Retry Purcahase
                        //
                        for ( ClientStatusData clientStatusData : clientStatusDataList ) {
                            // For Google Play rows the stored detail holds the receipt.
                            if ( StoreId.GOOGLE_CHECKOUT.getValue().equals(clientStatusData.getHeader().getStoreId()) ) {
                                // The detail has to be copied into the receipt before it is
                                // overwritten. Swapping these two lines would send "Google Play
                                // Retry!!" as the receipt.
                                clientStatusData.setReceipt(clientStatusData.getDetail());
                                clientStatusData.setDetail("Google Play Retry!!");
                            }
                            processRetryAddItem(clientStatusData);
                        }
                        // Runs last, after both loops have finished.
                        sendClientStatus();
                    } catch (Exception exception) {
                        // An exception from either loop skips the rest of the pass, including the
                        // status upload.
                        Log.e(TAG, "sendClientStateList Exception", exception);
                    }
                }
            });
        }
        // Returned right away, before either scheduled job has finished.
        return isProcessing;
    }
}
