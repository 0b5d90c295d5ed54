/*
 * Loads launching info from the launching server and acts on it. getLaunchingInfoMap builds the
 * request URL, reads the whole body, parses it with json-simple and hands the object to
 * LncInfoManager, caching by time in sLastLoadedTime. loadLaunchingInfo runs that on the thread
 * pool and reports through a handler. showLaunchingNotice and checkLanuchingState read the stored
 * info and block their caller in showDialog until the user closes a dialog posted to the UI
 * thread.
 */
package com.ixrorio.hsp.auth.lnc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.StringUtil;

/**
 * 런칭 서버(LNC) 클라이언트. GET {런칭 주소}launching?gameNo=&gameVersion=&market=&locale=&device= 가
 * JSON 객체 하나를 돌려주고, 그것을 LncInfoManager 에 둔다.
 */
public final class HSPLaunchingService {
    private static final String TAG = "HSPLaunchingService";
    private static final String INSPECTION_PREF = "inspection.pref";

    /**
     * Time in ms of the last successful load; 0 means never loaded. It is set only on success, so
     * a failed load is retried on the next call.
     */
    private static long sLastLoadedTime = 0;

    private HSPLaunchingService() {
    }

    /**
     * 런칭 정보를 받아 LncInfoManager 에 둔다. force 가 아니면 갱신 주기(HSP_LAUNCHING_REFRESH_TIMEINTERVAL 초)
     * 안에 받은 정보를 그대로 쓴다.
     *
     * @return 런칭 정보가 있으면 true
     */
    public static synchronized boolean getLaunchingInfoMap(boolean force) {
        HSPCore core = HSPCore.getInstance();
        HSPConfiguration configuration = core.getConfiguration();
        long now = System.currentTimeMillis();
        // Reuses stored info within the interval. With an interval of 600 seconds and a load at
        // time T, a call at T+300000 ms returns true without a request, while a call at T+600000
        // ms fetches again. Because the method is synchronized, a caller that waited behind a load
        // gets this cached answer.
        if (!force && sLastLoadedTime != 0
                && now - sLastLoadedTime < configuration.getLncRefreshTimeInterval() * 1000) {
            return true;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("gameNo", Integer.toString(core.getGameNo()));
        params.put("gameVersion", core.getGameVersion());
        params.put("market", configuration.getMarketCode());
        params.put("locale", configuration.getLocale());
        params.put("device", Build.MODEL);
        String url = StringUtil.makeRequestURLString(configuration.getAddressLaunching() + "launching", params);
        Log.i(TAG, "getLaunchingInfoMap: " + url);
        HttpURLConnection connection = null;
        try {
            // The configured timeout is in seconds and is used for both connecting and reading.
            int timeout = (int) configuration.getTimeoutHTTP() * 1000;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // A non-200 answer returns false and leaves the previous launching info and timestamp
            // as they were.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "launching server answered " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 (or 0), collecting the full body before decoding it as
            // UTF-8.
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            in.close();
            Object parsed = JSONValue.parse(body.toString("UTF-8"));
            // Any JSON value other than an object is rejected here, including the null a parse
            // failure yields.
            if (!(parsed instanceof JSONObject)) {
                Log.e(TAG, "launching info is not a JSON object");
                return false;
            }
            // The info is stored before the timestamp is updated, so the cache never counts a load
            // whose data was not kept.
            LncInfoManager.setLaunchingInfo((JSONObject) parsed);
            sLastLoadedTime = now;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "getLaunchingInfoMap failed", e);
            return false;
        } finally {
            // Runs on every return path, including the early non-200 and non-object returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 스레드 풀에서 런칭 정보를 받고 handler 에 결과를 준다 (실패는 LOGINSERVICE 4097).
     */
    public static void loadLaunchingInfo(final HSPResHandler handler) {
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                // Uses the non-forced load, so a recent load answers immediately; the result goes
                // through HandlerDelegator with a null context.
                HSPResult result = getLaunchingInfoMap(false) ? HSPResult.getSuccessResult("LOGINSERVICE")
                        : HSPResult.getResult("LOGINSERVICE", 4097);
                HandlerDelegator.delegateEventHolder(handler, null, result);
            }
        });
    }

    /**
     * 런칭 정보에 공지("notice": title, message)가 있으면 보여주고 닫힐 때까지 기다린다.
     */
    public static void showLaunchingNotice(Activity activity) {
        Map<String, Object> notice = LncInfoManager.getNotice();
        Object message = notice.get("message");
        // getNotice gives an empty map when the info has no notice, so a missing notice or message
        // shows nothing; the title is optional.
        if (activity == null || message == null) {
            return;
        }
        Object title = notice.get("title");
        showDialog(activity, title == null ? null : title.toString(), message.toString(), null);
    }

    /**
     * 런칭 상태가 OK 이거나 선택 업데이트면 true. 아니면 (설정이 허락할 때) 상태 안내 창을 띄운다.
     * 점검 상태에서는 사용자가 자세히 보기를 골랐는지를 inspection.pref 에 "true"/"false" 로 남긴다.
     */
    public static boolean checkLanuchingState(Activity activity) {
        HSPConfiguration configuration = HSPCore.getInstance().getConfiguration();
        HSPServiceProperties.HSPLaunchingState state = HSPCore.getInstance().getServiceProperties().getLaunchingState();
        Log.i(TAG, "checkLanuchingState: " + state);
        final String updateUrl = LncInfoManager.getUpdateUrl();
        switch (state) {
        case HSP_LAUNCHINGSTATE_OK:
            return true;
        case HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST:
        case HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL:
            // Both version states may show the update dialog, but only the optional update lets
            // the caller continue. The method returns true for it and false for the required one,
            // whatever the user pressed.
            boolean optional = state == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST;
            // The dialog needs an activity, the version-check UI setting and an update URL;
            // choosing the update button opens the URL in the default viewer.
            if (activity != null && configuration.isShowUiVersionCheck() && updateUrl != null
                    && showDialog(activity, null,
                            ResourceUtil.getString(optional ? "hsp.lnc.update.optional" : "hsp.lnc.update.required"),
                            ResourceUtil.getString("hsp.lnc.button.update"))) {
                AppUtil.launchDefaultViewer(Uri.parse(updateUrl));
            }
            return optional;
        case HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION:
        case HSP_LAUNCHINGSTATE_GAME_INSPECTION:
        case HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION:
            // The notice message, when present, replaces the default inspection text. The detail
            // button is added only when maintenanceInfoUrl exists, so detail can be true only with
            // a non-null infoUrl.
            if (activity != null && configuration.isShowUiMaintenance()) {
                Object infoUrl = LncInfoManager.getLaunchingInfoMap().get("maintenanceInfoUrl");
                Map<String, Object> notice = LncInfoManager.getNotice();
                Object message = notice.get("message");
                boolean detail = showDialog(activity, null,
                        message != null ? message.toString() : ResourceUtil.getString("hsp.lnc.inspection"),
                        infoUrl != null ? ResourceUtil.getString("hsp.lnc.button.detail") : null);
                if (detail) {
                    AppUtil.launchDefaultViewer(Uri.parse(infoUrl.toString()));
                }
                // The choice is written synchronously with commit, under a key with the same name
                // as the preferences file.
                activity.getSharedPreferences(INSPECTION_PREF, Context.MODE_PRIVATE).edit()
                        .putString(INSPECTION_PREF, Boolean.toString(detail)).commit();
            }
            return false;
        // Any other state shows the unavailable message with the state code, without checking a UI
        // setting, and returns false.
        default:
            if (activity != null) {
                showDialog(activity, null, ResourceUtil.getString("hsp.lnc.unavailable", state.getCode()), null);
            }
            return false;
        }
    }

    /**
     * 창을 띄우고 닫힐 때까지 기다린다. 두 번째 버튼(secondButton)을 누르면 true.
     */
    private static boolean showDialog(final Activity activity, final String title, final String message,
            final String secondButton) {
        // The dialog is built on the UI thread while the calling thread waits in lock.lock(). Each
        // button's listener dismisses the dialog and unlocks, which lets this method return.
        final MutexLock lock = MutexLock.createLock();
        final boolean[] chosen = new boolean[1];
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.setMessage(message);
                // Not cancelable, so the dialog can close only through a button, and each button
                // releases the lock.
                builder.setCancelable(false);
                builder.setPositiveButton(ResourceUtil.getString("hsp.lnc.button.close"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                lock.unlock();
                            }
                        });
                if (secondButton != null) {
                    builder.setNegativeButton(secondButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            chosen[0] = true;
                            dialog.dismiss();
                            lock.unlock();
                        }
                    });
                }
                builder.show();
            }
        });
        lock.lock();
        return chosen[0];
    }
}
