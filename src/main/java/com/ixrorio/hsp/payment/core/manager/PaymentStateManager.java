package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief Payment 상태를 관리한다.
 *
 */
public class PaymentStateManager {
    private static final String TAG = "PaymentStateMachine";

    /** 결제 진행 결과 구분자 */
    public enum PurchaseResult {
        /** 결과 없음 */
        NONE,
        /** 결제 성공 */
        SUCCESS,
        /** 결제 실패 */
        FAIL,
        /** 결제 취소 */
        CANCEL
    }

    /**
     * This is null until resetState runs or a header is made, so getPurchaseResult can return null
     * before the first purchase.
     */
    private static PurchaseResult purchaseResult;
    private static PaymentHeader paymentHeader = null;

    private static boolean isProcessingPurchase = false;
    private static boolean isShowingProgressDialog = false;
    private static boolean isServiceConnected = false;

    private static Activity paymentActivity = null;
    private static List<String> notifyIdList = new ArrayList<String>();

    private static Timer timer = new Timer();

    /**
     * @brief 응답 timeout을 처리하기 위한 Timer를 시작한다.
     *
     * @param purchaseTimeoutTerm timeout 시간
     * @param purchaseTimeoutDelay Timer 지연 시간
     * @param errCode 에러 코드
     */
    public static void startTimer(long purchaseTimeoutTerm, long purchaseTimeoutDelay, final int errCode){
        // Any exception while scheduling is logged and swallowed, and the caller then has no
        // timeout running.
        try{
            Log.d(TAG, "*******   starts Timer    *********");
            // Runs once on the Timer's own background thread, unless the Timer is cancelled first.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "*******   Timeout : TRUE    *********");
                    // 프로그레스 다이얼로그를 닫아준다.
                    DialogManager.closeProgressDialog();
                    // This is never null. If no header is current, a placeholder with an empty
                    // product id and tx number 0 is built, and the timeout callback then reports
                    // that placeholder.
                    final PaymentHeader timeOutPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                    // Callback 호출
                    Log.d(TAG, "HSPUiLauncher.getInstance().closeAllView()");
                    PaymentUtil.runPurchaseCallback(
                            timeOutPaymentHeader,
                            timeOutPaymentHeader.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE,
                            ClientStatusCode.NO_RESPONSE,
                            errCode,
                            "GoogleCheckout no response from the Google Play store.",
                            ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                            null, // no receipt
                            null // no detail
                    );
                    // 모든 View를 닫는다.
                    HSPUiLauncher.getInstance().closeAllView();

                }
            };
            // 일정시간 이후에도 응답이 없는 경우 Timer를 설정한다.
            cancelTimer();
            setTimer(new Timer());
            // A fresh Timer replaces the shared one because cancelTimer and resetState cancel it,
            // and a cancelled java.util.Timer throws IllegalStateException on schedule. The task
            // fires once, after purchaseTimeoutDelay milliseconds.
            getTimer().schedule(timerTask, purchaseTimeoutDelay);
        } catch(Exception e) {
            Log.e(TAG,"startTimer exception : ", e);
        }
    }

    /**
     * @brief Purchase를 실행하기위한 Timer를 시작한다.
     *
     * @param timerTask Timer Task
     * @param purchaseTimeoutTerm timeout 시간
     */
    public static void startTimer(TimerTask timerTask, long purchaseTimeoutTerm){
        Log.d(TAG, "*******   starts Timer    *********");
        // Nothing is scheduled for a null task or a term of zero or less. The guard also keeps
        // schedule from throwing IllegalArgumentException on a negative delay.
        if(purchaseTimeoutTerm > 0 && timerTask != null ){
            // 일정시간 이후에도 응답이 없는 경우 Timer를 설정한다.
            setTimer(new Timer());
            // schedule throws IllegalStateException if this task was already scheduled or
            // cancelled. That is only logged, and no timeout runs.
            try {
                getTimer().schedule(timerTask, purchaseTimeoutTerm);
            } catch ( IllegalStateException illegalStateException ) {
                Log.e(TAG, "startTimer exception : ", illegalStateException);
            }
        } else {
            Log.d(TAG, "TimerTask is null or time is unavailable.");
        }
    }

    /**
     * @brief Timer의 타이머를 취소한다.
     *
     */
    public static void cancelTimer(){
        try{
            if(timer != null){
                Log.d(TAG, "Timer Canceled.");
                // Cancelling discards tasks not yet run. A task already running is not
                // interrupted.
                timer.cancel();
            }
        } catch (Exception exception) {
            Log.e(TAG, "cancelTimer exception : ", exception);
        }
    }

    public static boolean isProcessingPurchase() {
        return isProcessingPurchase;
    }

    /**
     * @brief Purchase 진행 플래그 설정을 한다.
     *
     * @param isProcessingPurchase process flag
     */
    public static void setProcessingPurchase(boolean isProcessingPurchase) {
        if ( isProcessingPurchase ) {
            Log.d(TAG, "New Purchase has been processing.");
        } else {
            Log.d(TAG, "The current purchase has finished.");
        }
        PaymentStateManager.isProcessingPurchase = isProcessingPurchase;
    }

    /**
     * @brief 현재 진행 중인 Purchase의 PaymentHeader 결과를 반환한다.
     *
     * @return CurrentPaymentHeader The result of the purchase in progress
     */
    public synchronized static PaymentHeader getCurrentPaymentHeader() {
        // Lazily installs a placeholder header (PURCHASE, tx number 0, empty product id, receiver
        // 0). makePaymentHeader only stores it when HSPCore exists. Without HSPCore, paymentHeader
        // stays null and each call returns a new bare header.
        if ( paymentHeader == null ) {
            paymentHeader = makePaymentHeader(ClientApiType.PURCHASE, 0, "", 0);
        }
        return paymentHeader;
    }

    /**
     * @brief Purchase의 PaymentHeader 설정을 한다.
     *
     * @param paymentHeader Current PaymentHeader object
     */
    public static void setCurrentPaymentHeader(PaymentHeader paymentHeader) {
        PaymentStateManager.paymentHeader = paymentHeader;
    }

    /**
     * @brief Purchase 결과 설정을 한다.
     *
     * @param purchaseResult Purchase result
     */
    public static void setPurchaseResult(PurchaseResult purchaseResult) {
        PaymentStateManager.purchaseResult = purchaseResult;
    }

    public static PurchaseResult getPurchaseResult() {
        return purchaseResult;
    }

    public static boolean isShowingProgressDialog() {
        return isShowingProgressDialog;
    }

    /**
     * @brief Progress Dialog 표시 플래그 설정을 한다.
     *
     * @param isShowingProgressDialog Dialog 표시 플래그
     */
    public static void setShowingProgressDialog(boolean isShowingProgressDialog) {
        PaymentStateManager.isShowingProgressDialog = isShowingProgressDialog;
    }

    public static Timer getTimer() {
        return timer;
    }

    public static void setTimer(Timer timerInstance) {
        timer = timerInstance;
    }

    /**
     * @brief notification id 목록을 추가한다.
     *
     * @param notifyId 추가할 notifyId 값
     */
    public static void addNotifyId(String notifyId) {
        // Ids are never removed here and duplicates are kept. An id stays marked as processed
        // until setNotifyIdList replaces the list.
        notifyIdList.add(notifyId);
    }

    /**
     * @brief 인입한 notify id가 이미 처리 된 id인지 확인하고 결과를 반환한다.
     *
     * @param notifyId 처리 되었는지 확인하고자 하는 notifyId 값
     * @return Target Notification Id 처리 여부 (true 처리 완료, false 처리 대기)
     */
    public static boolean containProcessedNotificationId(String notifyId) {
        return notifyIdList.contains(notifyId);
    }

    public static Activity getPaymentActivity() {
        return paymentActivity;
    }

    public static void setPaymentActivity(Activity paymentActivity) {
        PaymentStateManager.paymentActivity = paymentActivity;
    }

    /**
     * Returns the live list, so changes made by the caller affect containProcessedNotificationId.
     */
    public static List<String> getNotifyIdList() {
        return notifyIdList;
    }

    public static void setNotifyIdList(List<String> notifyIdList) {
        PaymentStateManager.notifyIdList = notifyIdList;
    }

    /**
     * @brief 결제 상태를 초기화한다.
     *
     */
    public static void resetState() {
        // Clearing the header makes the next getCurrentPaymentHeader build a placeholder.
        // Cancelling the Timer drops a pending timeout task, so it cannot report a purchase that
        // already finished.
        paymentHeader = null;
        purchaseResult = PurchaseResult.NONE;
        isShowingProgressDialog = false;
        setProcessingPurchase(false);
        if ( timer != null ) {
            timer.cancel();
        }
    }

    /**
     * Hands out a per-install transaction number kept under key "clientTxNo" in the private
     * "Payment" preferences. The first call returns 1. Later calls return the stored value plus
     * one and store it again, e.g. stored 41 gives 42. Class-level locking keeps two callers in
     * this process from getting the same number.
     */
    public static final synchronized long getClientTxNo(Context context) {
        SharedPreferences preference = context.getSharedPreferences("Payment", Context.MODE_PRIVATE);
        long latestClientTxNo = preference.getLong("clientTxNo", 0);
        SharedPreferences.Editor editor = preference.edit();
        if ( latestClientTxNo == 0 ) {
            sClientTxNo = 1;
        } else {
            sClientTxNo = latestClientTxNo;
            sClientTxNo = sClientTxNo + 1;
        }
        editor.putLong("clientTxNo", sClientTxNo);
        // commit() writes synchronously, so the stored value is updated before the number is
        // returned.
        editor.commit();
        return sClientTxNo;
    }

    private static long sClientTxNo = 0L;

    /**
     * @brief 결재를 위해 필요한 정보를 담은 PaymentHeader를 생성하고 상태를 저장한다.
     *
     * @param context Context
     * @return PaymentHeader 생성된 PaymentHeader Instance
     */
    public synchronized static PaymentHeader makeAndInsertPaymentHeader(Context context,
                                                                        ClientApiType clientApiType, long uniqueClientTxNo, String productId, long receiverMemberNo) {
        purchaseResult = PurchaseResult.NONE;
        PaymentHeader tempPaymentHeader = makePaymentHeader(clientApiType, uniqueClientTxNo, productId, receiverMemberNo);
        // Insert client status data.
        PaymentUtil.insertClientStatus(context, tempPaymentHeader, "Purchase started.");
        return tempPaymentHeader;
    }

    /**
     * @brief PaymentHeader를 생성한다.
     *
     * @return PaymentHeader instance
     */
    public synchronized static PaymentHeader makePaymentHeader(ClientApiType clientApiType, long uniqueClientTxNo, String productId, long receiverMemberNo) {
        // Making any header resets the purchase result to NONE, including the placeholder built by
        // getCurrentPaymentHeader.
        purchaseResult = PurchaseResult.NONE;
        PaymentHeader tempPaymentHeader = new PaymentHeader();

        // Without an HSPCore instance, the returned header has none of these fields set and the
        // current header is left unchanged.
        if(HSPCore.getInstance() != null){
            // ///////////////////////////////////////////////////
            // Make the Payment header data.
            // ///////////////////////////////////////////////////
            tempPaymentHeader.setCode(ClientStatusCode.SUCCESS.getValue());
            tempPaymentHeader.setCurrentTime(System.currentTimeMillis());
            tempPaymentHeader.setEventNo(1);
            tempPaymentHeader.setGameNo(HSPCore.getInstance().getGameNo());
            tempPaymentHeader.setMemberNo(HSPCore.getInstance().getMemberNo());
            tempPaymentHeader.setReceiverMemberNo(receiverMemberNo);
            tempPaymentHeader.setProductId(productId);
            tempPaymentHeader.setRequestTime(System.currentTimeMillis());
            tempPaymentHeader.setRequester(HSPUtil.getUniqueDeviceID());
            tempPaymentHeader.setStatus(ClientStatus.CL100_START_PURCHASE.getValue());
            tempPaymentHeader.setStoreId(CacheManager.getStoreId());
            tempPaymentHeader.setTxId(0);
            tempPaymentHeader.setClientTxNo(uniqueClientTxNo);
            tempPaymentHeader.setApiType(clientApiType);

            // The operator falls back to "unknown" on an exception, a null or an empty value, so
            // the header never carries an empty operator.
            String carrierName = "unknown";
            try {
                carrierName = NetworkUtil.getSimOperator();
            } catch (Exception exception) {
                carrierName = "unknown";
            }
            if ( carrierName == null || carrierName.length() == 0 ) {
                carrierName = "unknown";
            }
            tempPaymentHeader.setPhoneOperator(carrierName);

            // Only this line makes a new header current, replacing any header from an earlier
            // purchase.
            paymentHeader = tempPaymentHeader;
        }

        return tempPaymentHeader;
    }

    public static boolean isServiceConnected() {
        return isServiceConnected;
    }

    public static void setServiceConnected(boolean isServiceConnected) {
        PaymentStateManager.isServiceConnected = isServiceConnected;
    }
}
