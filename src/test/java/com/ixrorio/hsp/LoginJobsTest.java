package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.concurrent.Callable;

import jp.quatenex.SJLGGOLF.hsp.core.login.HSPLoginAPI;
import jp.quatenex.line.android.sdk.auth.LineAuthCompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServers;

/**
 * The login jobs the game starts, against the stand-in servers, with the test acting as the LINE
 * app where LINE answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String LINE_APP_AUTH = "jp.quatenex.line.android.intent.action.APPAUTH";

    private Activity activity;
    private final HSPLoginAPI loginAPI = new HSPLoginAPI();

    @Before
    public void startSdk() throws Exception {
        PlatformServers.start();
        Class.forName("jp.quatenex.SJLGGOLF.Game");
        // Robolectric gives each test a new application, and the SDK keeps the first one it saw.
        java.lang.reflect.Field appContext = ResourceUtil.class.getDeclaredField("sAppContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        synchronized (HSPCore.class) {
            HSPCore.sInstance = null;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loginAPI.initialize(activity, 10250, "SJLGGOLF", "1.0.0");
        assertNotNull(HSPCore.getInstance());
    }

    @After
    public void resetState() {
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the SDK starts an activity for the given action or class name, and returns its intent. */
    private Intent waitForStarted(final String actionOrClass) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Intent intent : new Intent[] { shadowOf(activity).getNextStartedActivity(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() }) {
                    if (intent != null && (actionOrClass.equals(intent.getAction()) || intent.getComponent() != null
                            && intent.getComponent().getClassName().equals(actionOrClass))) {
                        started[0] = intent;
                    }
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for the LINE app to be started, then answers it as LINE would. */
    private void answerAsLineApp(String status) throws Exception {
        Intent appAuth = waitForStarted(LINE_APP_AUTH);
        Uri result = Uri.parse("line." + appAuth.getStringExtra("channelId") + "://authResult?status=" + status
                + "&requestToken=rt-" + System.nanoTime() + "&otpId=" + appAuth.getStringExtra("otpId"));
        Robolectric.buildActivity(LineAuthCompleteActivity.class, new Intent(Intent.ACTION_VIEW, result)).create();
    }

    private static HSPResult[] appLogin(Activity activity) {
        final HSPResult[] result = new HSPResult[1];
        LoginService.getLoginService().appLogin(activity, new HSPResHandler() {
            public void onReceive(Object data, HSPResult res, byte[] payload) {
                result[0] = res;
            }
        });
        return result;
    }

    @Test
    public void firstLoginThroughLineEndsOnlineWithTheMemberAndTicket() throws Exception {
        assertTrue(LoginService.getLoginService() instanceof LineLoginService);
        loginAPI.login(activity, true);
        // No stored token: the login waits on the welcome screen, whose LINE button runs appLogin.
        waitForStarted(HSPUiActivity.class.getName());
        final HSPResult[] lineResult = appLogin(activity);
        answerAsLineApp("success");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE;
            }
        });
        assertTrue(lineResult[0].isSuccess());
        assertTrue(HSPCore.getInstance().getMemberNo() > 0);
        assertTrue(HSPCore.getInstance().getTicket().length() > 0);
        assertTrue(LineLoginService.isAccountAuthorized());
    }
}
