/*
 * Implements HSP login and account mapping through the LINE SDK. initialize must run first: it
 * reads the channel id, derives the auth scheme, checks the manifest, then registers the LINE
 * views and installs this service. appLogin starts an interactive login on the UI thread through
 * LoginRunnable, whose listeners exchange the token with the server and wake threads parked in
 * waitLoginResult. login and mappingToAccount instead consume a token already held in sOAuthData
 * (login first tries an SDK retry login when none is held) and otherwise fall back to the plain
 * silos login or mapping.
 */
package com.ixrorio.hsp.auth.login.line;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.LoginService.HSPAuthType;
import com.ixrorio.hsp.auth.login.line.view.LineMappingView;
import com.ixrorio.hsp.auth.login.line.view.LineWelcomeView;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.sdk.LineSdkConfig;
import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.LineAuthCompleteActivity;
import jp.quatenex.line.android.sdk.auth.LineAuthManager;
import jp.quatenex.line.android.sdk.auth.LoginListener;

public final class LineLoginService extends LoginService {

    private static final String TAG = "LineLoginService";
    /**
     * Token from the latest LINE authorization, set by setLineAuthToOAuthData; login and
     * mappingToAccount consume and clear it, and LoginResultListener clears it on cancel or
     * failure.
     */
    static OAuthData sOAuthData = null;

    /**
     * LINE mid from the last successful interactive login, set by LoginResultListener; empty until
     * then.
     */
    String userId = "";
    /**
     * Set by initialize and passed to every LineAuthManager.getInstance call.
     */
    static String channelId, authScheme;


    /**
     * Private, so the instance that initialize hands to setLoginService is the one this class
     * creates.
     */
    private LineLoginService() {

    }

    public static boolean canAuthorize() {
        return LineAuthManager.isLoginSupportedLineInstalled(ResourceUtil.getContext());
    }

    public static String getChannelId() {
        return LineLoginService.channelId;
    }

    public static void initialize(Context context) {

        channelId = LncInfoManager.getIdpInfo("line").getId();
        Log.i(TAG, "LineAuthManager: Channel ID = " + channelId);

        // A null channel id aborts initialization before any scheme, view or service is set up.
        if (channelId == null) {
            throw new IllegalArgumentException("Channel ID is null. Plz Set Channel ID on HSA");
        }

        authScheme = "line." + channelId;
        Log.i(TAG, "LineAuthManager: Auth Scheme = " + authScheme);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authScheme + "://"));
        List<ResolveInfo> resolveInfoList = ResourceUtil.getContext()
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // If no activity answers that scheme, the manifest lacks the LINE callback intent filter,
        // so the SDK could not return to the app.
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            throw new IllegalArgumentException("Check AndroidManifest.xml> "
                    + LineAuthCompleteActivity.class.getName() + "is not defined <data android:scheme=\""
                    + authScheme + "\" />");
        }
        
        // Both the SDK's completion activity and LineAuthResultActivity, which handles results
        // after a killed process, must be declared in the manifest.
        List<String> activityList = new ArrayList<String>();
        activityList.add(LineAuthResultActivity.class.getName());
        activityList.add(LineAuthCompleteActivity.class.getName());
        if(!AndroidManifestUtil.checkActivities(activityList)) {
            throw new RuntimeException("Not found Activity : " + activityList);
        }

        Log.d(TAG,"Check activity meta data: " + LineAuthCompleteActivity.class.getName());
        try {
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(
                    new ComponentName(context, LineAuthCompleteActivity.class),
                    PackageManager.GET_META_DATA);

            // LineAuthCompleteActivity must carry meta-data that names LineAuthResultActivity
            // under the ActivityIfKilledProcess key; otherwise results after a killed process
            // would not reach AuthResultListener.
            if(activityInfo == null || activityInfo.metaData == null) {
                throw new RuntimeException("Not found Activity : " + LineAuthCompleteActivity.class.getName());
            }
            String killedProcessClassName = activityInfo.metaData.getString("jp.quatenex.line.android.sdk.ActivityIfKilledProcess");
            if(!LineAuthResultActivity.class.getName().equals(killedProcessClassName)) {
                throw new RuntimeException("Not found Activity Meta Data: jp.quatenex.line.android.sdk.ActivityIfKilledProcess=" + LineAuthResultActivity.class.getName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Not found Activity : " + LineAuthCompleteActivity.class.getName());
        }
        // Turns off the SDK progress UI. SDK debug output follows the HSP debug level and is on
        // for any value other than NONE, compared without case.
        LineSdkConfig.setUseProgress(false);

        if ("NONE".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getDebugLevel())) {
            LineSdkConfig.setDebug(false);
        }
        else {
            LineSdkConfig.setDebug(true);
        }
        // Views are registered and the service installed only after every check has passed, so a
        // failed check leaves no LINE service installed.
        viewInitialize();
        setLoginService(new LineLoginService());
    }


    public static boolean isAccountAuthorized() {
        // True when the current silos OAuth session came from the line provider, compared without
        // case.
        return "line".equalsIgnoreCase(HSPSilosService.getOAuthInfo().getProvider());
    }

    public static boolean isEnableEmailLogin() {
        String emailConfig = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_LINE_ENABLE_EMAIL_LOGIN");
        // Email login stays on unless the item equals false without regard to case; a null or any
        // other value keeps it on.
        return !"false".equalsIgnoreCase(emailConfig);
    }

    public static boolean isInstalled() {
        return LineAuthManager.isLineInstalled(ResourceUtil.getContext());
    }

    public static void launchStore() {
        AppUtil.launchDefaultViewer(Uri.parse("market://details?id=jp.quatenex.line.android"));
    }

    static void setLineAuthToOAuthData(LineAuth lineAuth) {
        Log.i(TAG, "setLineAuthToOAuthData: " + lineAuth);
        // A null lineAuth leaves any earlier token in place rather than clearing it.
        if (lineAuth != null) {
            sOAuthData = OAuthData.createOAuth2Data(
                    lineAuth.getAccessToken(),
                    lineAuth.getRefreshToken(),
                    lineAuth.getExpire());
        }
    }

    private static void viewInitialize() {
        // Welcome, login and the OAuth login (LINE's login is the OAuth login with provider line)
        // all map to LineWelcomeView, so each URI opens the same screen; all pass _topbarShow=false
        // and _gnbShow=false.
        HSPUiFactory.registerUiUri("auth.welcome", LineWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
        HSPUiFactory.registerUiUri("auth.login", LineWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
        HSPUiFactory.registerUiUri("auth.login.oauth", LineWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
        HSPUiFactory.registerUiUri("auth.mapping", LineMappingView.class.getName(), "_topbarShow=false&_gnbShow=false");
    }

    @Override
    public final void appLogin(Activity activity, HSPAuthType loginType, HSPResHandler internalHandler) {

        Log.d(TAG, "appLogin");

        // Fails early with a clear message instead of a NullPointerException from runOnUiThread.
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }

        // Returns at once; the result reaches internalHandler from LoginResultListener or
        // LoginSuccessRunnable, and waitLoginResult can block until then.
        activity.runOnUiThread(new LoginRunnable(this, internalHandler, loginType, activity));
    }

    @Override
    public final String getUserId() {
        return userId;
    }


    @Override
    public final HSPResult login(Activity activity, boolean isForceSilosLogin) {

        Log.i(TAG, "login: " + isForceSilosLogin);
        // Cleared so a later waitLoginResult does not wait on an interactive login while this path
        // runs.
        isLoginProcessing = false;
        HSPResult hspResult = null;
        // A stored token is exchanged once and then cleared. Its result is returned on success or
        // when silos login is not forced; otherwise control falls through to silosLogin.
        if (sOAuthData != null) {
            hspResult = HSPSilosService.loginByOAuth("line", sOAuthData);
            sOAuthData = null;
            if (hspResult.isSuccess() || !isForceSilosLogin) {
                return hspResult;
            }
        }
        else {

            // Create Wait Object.
            final MutexLock retryLoginLock = MutexLock.createLock();

            // Create Manager.
            final LineAuthManager authManager = LineAuthManager.getInstance(channelId, authScheme);

            // Create LoginListener.
            final LoginListener reloginListener = new RetryLoginListener(this, retryLoginLock);

            // The SDK retry login runs on the UI thread, while this thread blocks in
            // retryLoginLock.lock() until RetryLoginListener or RetryLoginRunnable unlocks it.
            activity.runOnUiThread(new RetryLoginRunnable(this, authManager, activity, reloginListener, retryLoginLock));

            // Wait Login Result.
            retryLoginLock.lock();

            // Dispose the auth manager.
            LineAuthManager.dispose(authManager);

            // The same rule as the stored-token path: a failure with a forced silos login falls
            // through.
            if (sOAuthData != null) {
                hspResult = HSPSilosService.loginByOAuth("line", sOAuthData);
                sOAuthData = null;
                if (hspResult.isSuccess() || !isForceSilosLogin) {
                    return hspResult;
                }
            }
        }
        // Reached when no token was obtained, or when a token login failed and isForceSilosLogin
        // is true.
        return HSPSilosService.silosLogin(activity, isForceSilosLogin);
    }

    @Override
    public final HSPResult mappingToAccount() {

        Log.i(TAG, "mappingToAccount");

        isLoginProcessing = false;
        HSPResult hspResult = null;
        // Unlike login, a failed mapping always falls back to ID mapping; there is no force flag
        // and no retry login.
        if (sOAuthData != null) {
            hspResult = HSPSilosService.mapByOAuth("line", sOAuthData);
            sOAuthData = null;
            if (hspResult.isSuccess()) {
                return hspResult;
            }
        }

        return HSPSilosService.silosMappingToAccount(HSPMappingType.ID);
    }

    @Override
    public final void waitLoginResult() {

        Log.i(TAG, "waitLoginResult IN");

        // Waits only while an interactive login from appLogin is in progress; the listeners clear
        // the flag and call notifyAll on this same lock.
        synchronized (lock) {
            if (isLoginProcessing) {
                try {
                    Log.d(TAG, "waitLoginResult wait IN");
                    // Waits at most 20 seconds; after a timeout the flag is still cleared, so
                    // later calls do not wait again.
                    lock.wait(20000L);
                    Log.d(TAG, "waitLoginResult wait OUT");
                }
                catch (InterruptedException e) {
                    // An interrupt is only logged, and the flag is cleared as after a normal
                    // wake-up.
                    Log.e(TAG, e.toString());
                }
                isLoginProcessing = false;
            }
        }

        Log.i(TAG, "waitLoginResult OUT");
    }

}
