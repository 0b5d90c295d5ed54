/*
 * Static helpers for the purchase flow. Precondition checks (network, service initialization,
 * login state, and for one store a build-to-server match) report a failure through
 * runPurchaseCallback and return false. Client status changes go to an in-memory cache and to
 * PaymentDBManager through background commands that the caller waits on for up to five seconds.
 * Other helpers build request parameter maps and JSON payloads from a PaymentHeader, and one
 * shared ProgressDialog is shown or dismissed on the UI thread. runPurchaseCallback ties these
 * together: it logs the outcome, persists the status for purchase calls, hands the result to
 * CallbackManager, and resets the payment state and dialog when no callback handled it.
 */
package com.ixrorio.hsp.payment.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Base64;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPBip.HSPNeloLogLevel;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager.PurchaseResult;
import com.ixrorio.hsp.payment.core.model.CallbackObject;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

public class PaymentUtil {

    private static final String TAG = "PaymentUtil";

    /**
     * Caches every status except the retry target, so retry-target headers are held only by the
     * rows that insertRetryTarget writes.
     */
    private static void addCacheData(PaymentHeader header, String detail) {
        if (header.getStatus().equals(ClientStatus.RTRY_RETRY_TARGET.getValue())) {
            Log.d(TAG, "Retry targets don't use cache. Only use SQLite");
        } else {
            ClientStatusData data = new ClientStatusData(header, detail, 0);
            CacheManager.addClientStatusData(data);
        }
    }

    /**
     * Returns true only when the core state is online. When it is not, a failure callback is fired
     * at the start-purchase stage before returning false. If reading the state throws, the method
     * returns false with no callback. The callback parameter is not read.
     */
    public static boolean checkLoginSession(PaymentHeader header, Object caller, boolean callback) {
        boolean isLogin = false;
        try {
            isLogin = HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE;
            if (!isLogin) {
                Log.d(TAG, "HSP State : " + HSPCore.getInstance().getState().name());
                runPurchaseCallback(header, caller, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "Login Error", ResourceUtil.getString("hsp.payment.err.msg.not.login"), null, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to check Login Session.", e);
            isLogin = false;
        }

        return isLogin;
    }

    /**
     * Checks run in order and stop at the first failure: network, then service initialization,
     * then payment configuration and library build. Each failure reports through
     * runPurchaseCallback at the start-purchase stage. An exception anywhere returns false without
     * a callback.
     */
    public static boolean checkStatusAvailable(PaymentHeader header, Object caller, boolean checkStore) {
        boolean isAvailable = false;

        try {
            if (!NetworkUtil.isNetworkConnected()) {
                runPurchaseCallback(header, caller, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528384, "Network unavailable.", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
                return false;
            }

            if (!PaymentService.isInitialized()) {
                runPurchaseCallback(header, caller, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "PaymentService has not been initialized", ResourceUtil.getString("hsp.payment.err.msg.not.login"), null, null);
                return false;
            }

            // The configuration and build checks run only when checkStore is set and the cached
            // store id is the T-Store value. A null cached store id throws here and is caught
            // below, so the method returns false with no callback.
            if (checkStore && CacheManager.getStoreId().equals(StoreId.T_STORE.getValue())) {
                PaymentConfiguration paymentConfig = CacheManager.getPaymentConfiguration();

                if (paymentConfig == null) {
                    runPurchaseCallback(header, caller, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528384, "PaymentConfiguration is null", ResourceUtil.getString("hsp.payment.err.msg.not.login"), null, null);
                    return false;
                }

                if (!checkTStoreDeployVersion(header, caller, paymentConfig)) {
                    return false;
                }
            }

            isAvailable = true;
        } catch (Exception e) {
            Log.e(TAG, "Fail to check Status Available.", e);
        }

        return isAvailable;
    }

    // The T-Store library build (release or test) must match the payment server (live or alpha/dev).
    private static boolean checkTStoreDeployVersion(PaymentHeader header, Object caller, PaymentConfiguration paymentConfig) {
        boolean liveUrl = false;

        // This is a substring match over the whole URL, so "alpha" or "dev" anywhere, including
        // the path, marks the server as not live. For example, a URL containing "dev" with a
        // release library fails with LIBRARY_EXCEPTION.
        if (paymentConfig.getPaymentServerUrl().contains("alpha") || paymentConfig.getPaymentServerUrl().contains("dev")) {
            liveUrl = false;
        } else {
            liveUrl = true;
        }

        // Yields false when the library class or method cannot be found, so a missing LibraryInfo
        // counts as a test build.
        boolean liveSdk = PaymentUtil.isTStoreReleaseVersion();

        // Both mismatch directions pass the same text as the message and the user message. When
        // both sides agree, the check passes.
        if (!liveUrl && liveSdk) {
            final String keyword = "This T-Store library is for the released service!!\nChange the library for the TEST!!";
            runPurchaseCallback(header, caller, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, keyword, keyword, null, null);
            return false;
        }
        if (liveUrl && !liveSdk) {
            final String keywordReverse = "This T-Store library is for the TEST!!\nChange the library for the released service!!";
            runPurchaseCallback(header, caller, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, keywordReverse, keywordReverse, null, null);
            return false;
        }
        return true;
    }

    /**
     * Inside this UI-thread task, the runOnUiThread call in stopProgressDialog runs at once, so
     * the dialog is dismissed before finish().
     */
    public static void finishActivity(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                stopProgressDialog(activity);
                activity.finish();
            }

        });
    }

    /**
     * Builds a background task that upserts the status row for a header and then maintains the
     * retry-target rows. It holds the caller's lock for its whole run and notifies it at the end,
     * which lets updateClientStatus stop waiting. A null context returns early without notifying,
     * so the caller waits out its full timeout.
     */
    private static Runnable getClientStateDBCommand(final Context context, final PaymentHeader paymentHeader, final String detail, final Object lock) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {

                    if (context == null) {
                        Log.e(TAG, "Context is null");
                        return;
                    }

                    long txId = paymentHeader.getTxId();
                    String status = paymentHeader.getStatus();
                    int code = paymentHeader.getCode();
                    ClientStatusData data = PaymentDBManager.selectClientStatus(context, txId);

                    // When there is no row for this txId, the row kept under txId 0 is checked. If
                    // its client transaction number matches, that row is updated by clientTxNo and
                    // given the real txId; otherwise a new row is inserted.
                    if (data == null) {
                        data = PaymentDBManager.selectClientStatus(context, 0L);

                        if (data != null && data.getHeader().getClientTxNo() == paymentHeader.getClientTxNo()) {
                            data.setDetail(detail);
                            PaymentDBManager.updateClientStatusByClientTxNo(context, txId, paymentHeader.getClientTxNo(), paymentHeader.getMemberNo(), paymentHeader.getStatus(), paymentHeader.getCode());
                            Log.d(TAG, "ClientStatus updated. " + paymentHeader.toString());
                        } else {
                            data = new ClientStatusData(paymentHeader, detail, 0);
                            PaymentDBManager.insertClientStatus(context, data);
                            Log.d(TAG, "ClientStatus inserted. " + data.getHeader().toString());
                        }
                    } else {
                        // An existing row for this txId is updated in place, including its detail.
                        PaymentDBManager.updateClientStatus(context, txId, paymentHeader.getMemberNo(), paymentHeader.getStatus(), paymentHeader.getCode(), detail);
                        Log.d(TAG, "ClientStatus updated. " + paymentHeader.toString());
                    }

                    try {
                        // The retry copy is a clone, so setting its status to the retry target
                        // leaves the header used above unchanged.
                        PaymentHeader paymentHeaderForRetry = paymentHeader.clone();
                        String storeId = paymentHeaderForRetry.getStoreId();
                        // A retry target is inserted for any of these: a successful prepay, an
                        // add-item that failed with a library exception or no response, any
                        // finish-purchase status from Google Checkout whatever its code, or a
                        // successful finish-purchase.
                        if ((status.equals(ClientStatus.CL400_PREPAY_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue())
                                || (status.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && (code == ClientStatusCode.LIBRARY_EXCEPTION.getValue() || code == ClientStatusCode.NO_RESPONSE.getValue()))
                                || (StoreId.GOOGLE_CHECKOUT.getValue().equals(storeId) && status.equals(ClientStatus.CL410_FINISH_PURCHASE.getValue()))
                                || (status.equals(ClientStatus.CL410_FINISH_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue())) {
                            Log.d(TAG, "getClientStateDBCommand : Insert RTRY State. storeId : " + storeId);
                            paymentHeaderForRetry.setStatus(ClientStatus.RTRY_RETRY_TARGET.getValue());
                            data = new ClientStatusData(paymentHeaderForRetry, detail, 0);
                            PaymentDBManager.insertRetryTarget(context, data);
                        }

                        // A successful add-item deletes the retry-target row for this txId.
                        if (status.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && code == ClientStatusCode.SUCCESS.getValue()) {
                            PaymentDBManager.deleteRetryTarget(context, paymentHeaderForRetry.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
                        }
                    } catch (CloneNotSupportedException e) {

                    } finally {
                        // Notify sits in finally, so the waiting caller is released even when the
                        // clone throws and the retry step is skipped.
                        lock.notify();
                    }
                }
            }
        };
    }

    /**
     * Background task for insertClientStatus. It always inserts a new row: insertRetryTarget when
     * the header's status is the retry target, insertClientStatus otherwise. Unlike the update
     * command, it never looks up existing rows.
     */
    private static Runnable getClientStateDBInsertionCommand(final Context context, final PaymentHeader paymentHeader, final String detail, final Object lock) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {

                    if (context == null) {
                        Log.e(TAG, "Context is null");
                        return;
                    }

                    ClientStatusData data = new ClientStatusData(paymentHeader, detail, 0);

                    if (paymentHeader.getStatus().equals(ClientStatus.RTRY_RETRY_TARGET.getValue())) {
                        Log.d(TAG, "getClientStateDBInsertionCommand : Insert RTRY State. storeId");
                        PaymentDBManager.insertRetryTarget(context, data);
                    } else {
                        PaymentDBManager.insertClientStatus(context, data);
                    }

                    Log.d(TAG, "ClientStatus inserted. " + data.getHeader().toString());

                    // Reached only when the insert calls return normally. If they throw, no notify
                    // happens and the caller waits out its timeout.
                    lock.notify();
                }
            }
        };
    }

    /**
     * Reads a string from the application's manifest meta-data. Returns null when there is no
     * meta-data bundle, the key is absent or not a string, or the package lookup fails.
     */
    public static String getMetadataApplicationId(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                return applicationInfo.metaData.getString(key);
            }
        } catch (NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException.", e);
        }
        return null;
    }

    /**
     * Single dialog shared by every show and stop call, and also replaceable through
     * setProgressDialog.
     */
    static ProgressDialog progressDialog;

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Renders the full printed stack trace, including any causes, into one string.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Caches the status, then runs the insertion command on the thread pool and blocks the calling
     * thread until it notifies or five seconds pass. True means the wait ended, not that the row
     * was written: a timeout also returns true. False only comes from building, scheduling or
     * waiting throwing.
     */
    public static boolean insertClientStatus(final Context context, final PaymentHeader paymentHeader, final String detail) {
        // A txId of zero or less is only logged; the row is still written.
        if (paymentHeader.getTxId() <= 0L) {
            Log.d(TAG, "before getting txId status: " + paymentHeader.getStatus());
        }

        addCacheData(paymentHeader, detail);

        boolean result = false;

        try {
            Object lock = new Object();
            Runnable command = getClientStateDBInsertionCommand(context, paymentHeader, detail, lock);
            // Wait up to 5 seconds for the DB job to finish
            synchronized (lock) {
                // Execute is called while this thread holds the lock, so the worker cannot enter
                // its synchronized block and notify until wait() releases the lock. This keeps the
                // notify from firing before the wait begins.
                HSPThreadPoolManager.execute(command);
                lock.wait(5000L);
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to execute the command.", e);
        }
        return result;
    }

    /**
     * Case-insensitive substring match on environment prefixes. For example, "ALPHA-PAY"
     * lowercases to "alpha-pay", which contains "alpha-", so the method returns true. A null host
     * throws.
     */
    public static boolean isAlphaHost(String host) {
        host = host.toLowerCase();
        if (host.contains("local-") || host.contains("dev-") || host.contains("alpha-") || host.contains("beta-")) {
            return true;
        }
        return false;
    }

    /**
     * Looks up LibraryInfo.isReleaseVersion() by reflection and invokes it with a null receiver. A
     * missing class or method, or an invocation exception caught below, yields false.
     */
    public static boolean isTStoreReleaseVersion() {
        Class paymentSdkClass = null;
        try {
            paymentSdkClass = Class.forName("com.ixrorio.hsp.payment.LibraryInfo");
        } catch (ClassNotFoundException e) {
        }

        Method planetMethod = null;
        if (paymentSdkClass != null) {
            try {
                planetMethod = paymentSdkClass.getMethod("isReleaseVersion");
            } catch (NoSuchMethodException e) {
            }
        }

        if (planetMethod != null) {
            try {
                return (Boolean)planetMethod.invoke(null);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        return false;
    }

    /**
     * orderSeq carries the txId and transactionId the client transaction number. Values go into
     * the map as their getters return them, ready for makeJSONString.
     */
    public static Map<String, Object> makeDeveloperPayloadMapForGoogle(PaymentHeader clientStatusHeader) {
        Map<String, Object> developerPayloadMap = new HashMap<String, Object>();
        developerPayloadMap.put("orderSeq", clientStatusHeader.getTxId());

        developerPayloadMap.put("rt", clientStatusHeader.getRequestTime());

        developerPayloadMap.put("memberNo", clientStatusHeader.getMemberNo());
        developerPayloadMap.put("rcv", clientStatusHeader.getReceiverMemberNo());
        developerPayloadMap.put("gno", clientStatusHeader.getGameNo());
        developerPayloadMap.put("rqr", clientStatusHeader.getRequester());
        developerPayloadMap.put("transactionId", clientStatusHeader.getClientTxNo());

        return developerPayloadMap;
    }

    /**
     * Builds string parameters from the header. memberNo and gameNo fall back to the logged-in
     * values from HSPCore when the header holds zero or less; for example, a header with memberNo
     * 0 sends the core's member number. productId, status, requester and op are URL-encoded, but
     * storeId and countryCode are not. A null productId, status or phone operator throws from
     * URLEncoder.
     */
    public static Map<String, String> makeHeaderParams(PaymentHeader header) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("eventNo", String.valueOf(header.getEventNo()));
        params.put("txId", String.valueOf(header.getTxId()));
        params.put("requestTime", String.valueOf(header.getRequestTime()));
        params.put("currentTime", String.valueOf(header.getCurrentTime()));

        long memberNo = header.getMemberNo();
        int gameNo = header.getGameNo();
        if (memberNo <= 0) {
            memberNo = HSPCore.getInstance().getMemberNo();
        }
        if (gameNo <= 0) {
            gameNo = HSPCore.getInstance().getGameNo();
        }
        params.put("memberNo", String.valueOf(memberNo));
        params.put("receiver", String.valueOf(header.getReceiverMemberNo()));
        params.put("gameNo", String.valueOf(gameNo));

        params.put("productId", URLEncoder.encode(header.getProductId()));
        params.put("storeId", header.getStoreId());
        params.put("status", URLEncoder.encode(header.getStatus()));
        params.put("code", String.valueOf(header.getCode()));
        // requester always comes from the device id, not from the header.
        params.put("requester", URLEncoder.encode(HSPUtil.getUniqueDeviceID()));
        params.put("op", URLEncoder.encode(header.getPhoneOperator()));

        params.put("countryCode", LocaleUtil.getCountry());

        return params;
    }

    /**
     * Returns an empty string for a null map or when building fails. Otherwise each entry is
     * copied into a json-simple JSONObject, which is then serialized.
     */
    public static String makeJSONString(Map<String, Object> map) {
        if (map == null) {
            return "";
        }

        Set<String> keys = map.keySet();
        JSONObject json = new JSONObject();
        try {
            for (String key : keys) {
                json.put(key, map.get(key));
            }
            return json.toString();
        } catch (Exception e) {
            Log.e(TAG, "Fail to make JSON String.", e);
        }
        return "";
    }

    /**
     * Central reporting path for a purchase outcome. The log report runs before the null-header
     * check, so a null header still produces a report but no status write and no callback.
     */
    public static void runPurchaseCallback(PaymentHeader header, final Object caller, final ClientStatus clientStatus, final ClientStatusCode clientStatusCode, final int errorCode, final String message, final String messageForUser, final String reportMessage, final Throwable t) {

        if (!HSPServiceDomain.isLineGame()) {

            // Only a successful add-item is reported at info level. Every other status and code
            // pair, including a user cancel, is reported as a failed purchase with the error code.
            if (clientStatus.equals(ClientStatus.CL500_ADD_ITEM) && clientStatusCode.equals(ClientStatusCode.SUCCESS)) {

                HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_PURCHASE_COMPLETE", "PURCHASE", String.valueOf(errorCode), "PaymentUtil.runPurchaseCallback");

            } else {
                HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "HSP_STAIND_PURCHASE_FAILED", "PURCHASE", String.valueOf(errorCode), "PaymentUtil.runPurchaseCallback");

            }
        }

        if (header == null) {
            Log.e(TAG, "PaymentHeader is null");
            return;
        }

        // Only PURCHASE API calls persist status. The detail uses reportMessage, falling back to
        // message when reportMessage is null or empty.
        if (header.getApiType() == ClientApiType.PURCHASE) {
            String detail = (reportMessage == null || reportMessage.length() == 0) ? message : reportMessage;
            updateClientStatus(ResourceUtil.getContext(), header, clientStatus, clientStatusCode, detail);
        }

        final boolean processed = CallbackManager.processCallback((new CallbackObject(header, caller, errorCode, message, messageForUser, t)));

        // When CallbackManager does not process the result, the payment state is reset and the
        // dialog on the current activity is dismissed.
        if (!processed) {
            PaymentStateManager.resetState();
            stopProgressDialog(ResourceUtil.getActivity());
        }
    }

    public static void setProgressDialog(ProgressDialog progressDialog) {
        PaymentUtil.progressDialog = progressDialog;
    }

    /**
     * Posts to the UI thread and creates a new indeterminate dialog only when none is showing, so
     * repeated calls keep a single dialog. A null activity does nothing.
     */
    public static void showProgressDialog(final Activity activity, final String message) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = ProgressDialog.show(activity, null, message, true);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "ProgressDialog Showing Error ", e);
                    }
                }
            });
        }
    }

    /**
     * Caches the billing URL, then opens the web view in one of two ways. If a cookie is cached
     * for the member, it opens the billing page with that cookie; otherwise it opens the login
     * server's page with the Base64-encoded member id.
     */
    public static void showWebView(String url) {

        CacheManager.setBillingPageUrl(url);

        HSPUiUri uri = HSPUiFactory.getUiUri("webview");

        String memberid = HSPCore.getInstance().getMemberID();

        Map<String, String> params = new HashMap<String, String>();

        String hspCookie = CacheManager.getHspCookie(memberid);

        if (hspCookie == null || hspCookie.length() == 0) {
            Log.d(TAG, "hspCookie not exists. call the login page");

            // The requested URL is replaced here, but it was already cached above.
            url = HSPCore.getInstance().getServiceProperties().getServerAddress(HSPServerName.HSP_SERVERNAME_LOGIN) + "/hsp/authIdentity.nhn";

            params.put("m", "loginform");

            // NO_WRAP keeps the encoded id on one line with no trailing newline. getBytes uses the
            // platform default charset, and a null member id throws here.
            final String encodedId = new String(Base64.encode(memberid.getBytes(), Base64.NO_WRAP));
            params.put("id", encodedId);
        } else {
            Log.d(TAG, "hspCookie exists. call the billing page");
            params.put("hspCookie", hspCookie);
        }

        uri.setParameter("weburl", StringUtil.makeRequestURLString(url, params));

        HSPUiLauncher.getInstance().launch(uri);
    }

    /**
     * Dismisses the shared dialog on the UI thread only if it is showing. The field keeps its
     * reference, and showProgressDialog replaces it next time because isShowing is then false.
     */
    public static void stopProgressDialog(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Log.d(TAG, "ProgressDialog Stopped");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "ProgressDialog Stopping Error ", e);
                    }
                }
            });
        }
    }

    /**
     * Stamps the header with the current time, new status and code, and publishes it as the
     * current payment header. It then caches the header, updates the purchase result, and runs the
     * DB update command, waiting up to five seconds as insertClientStatus does.
     */
    public static boolean updateClientStatus(Context context, PaymentHeader paymentHeader, ClientStatus status, ClientStatusCode code, String detail) {

        if (paymentHeader.getTxId() <= 0L) {
            Log.d(TAG, "before getting txId status: " + paymentHeader.getStatus());
        }
        paymentHeader.setCurrentTime(System.currentTimeMillis());
        paymentHeader.setStatus(status.getValue());
        paymentHeader.setCode(code.getValue());
        // The header is changed in place, so the caller's object also carries the new status and
        // code.
        PaymentStateManager.setCurrentPaymentHeader(paymentHeader);
        addCacheData(paymentHeader, detail);

        Log.d(TAG, "updateClientStatus " + paymentHeader.toString() + ", detail:" + detail);

        // A successful add-item marks the purchase successful, and any code other than SUCCESS or
        // USER_CANCELED marks it failed. A user cancel, or a success at another stage, leaves the
        // result unchanged.
        if (status == ClientStatus.CL500_ADD_ITEM && code == ClientStatusCode.SUCCESS) {
            PaymentStateManager.setPurchaseResult(PurchaseResult.SUCCESS);
        }

        if (code != ClientStatusCode.SUCCESS && code != ClientStatusCode.USER_CANCELED) {
            PaymentStateManager.setPurchaseResult(PurchaseResult.FAIL);
        }

        boolean result = false;
        try {
            Object lock = new Object();
            // The worker gets a clone, so later changes to the caller's header do not affect what
            // it writes. If clone() throws, the exception is caught below and the method returns
            // false.
            Runnable command = getClientStateDBCommand(context, paymentHeader.clone(), detail, lock);
            // Wait up to 5 seconds for the DB job to finish
            synchronized (lock) {
                HSPThreadPoolManager.execute(command);
                lock.wait(5000L);
                // Set once the wait ends, whether by notify or by timeout.
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to execute the command.", e);
        }
        return result;
    }
}
