/*
 * Drives the SDK's login jobs end to end under Robolectric against the servers PlatformServers
 * starts, and plays the LINE app's part by answering its auth intent with a crafted callback URI.
 * Each test starts from a wiped process, because forgetProcess runs in both setup and teardown,
 * and then initializes the SDK through HSPLoginAPI. waitFor keeps idling the main looper so that
 * asynchronous callbacks and state changes can land. loginThroughLine chains the helpers in the
 * order the SDK needs: start the login, wait for the welcome screen, request the app login, answer
 * as LINE, then wait until online. restartSdk keeps stored device data, so a later login can come
 * from the stored token.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import jp.quatenex.SJLGGOLF.HSP;
import jp.quatenex.SJLGGOLF.hsp.core.login.HSPLoginAPI;
import jp.quatenex.line.android.sdk.auth.LineAuthCompleteActivity;

import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformServers;

/**
 * The login jobs the game starts, against the stand-in servers, with the test acting as the LINE
 * app where LINE answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Intent action the SDK uses to launch the LINE app; waitForStarted matches it to find the
     * auth request the test must answer.
     */
    private static final String LINE_APP_AUTH = "jp.quatenex.line.android.intent.action.APPAUTH";

    private Activity activity;
    /**
     * JUnit makes a new test instance per test method, so each test's initialize call works on a
     * fresh API object.
     */
    private final HSPLoginAPI loginAPI = new HSPLoginAPI();

    @Before
    public void startSdk() throws Exception {
        // Started before every test, because the SDK's initialize below talks to these servers.
        PlatformServers.start();
        // The one-argument Class.forName loads and initializes the game class, so its static
        // initialization has run before the SDK is created.
        Class.forName("jp.quatenex.SJLGGOLF.Game");
        // Cleared before initialize, so this test sees no SDK instance or LINE token left by
        // another test in the same JVM.
        forgetProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 10250 is the same game number SocialProfileMessageTest keeps as GAME_NO; initialize must
        // create the singleton, which the next line checks.
        loginAPI.initialize(activity, 10250, "SJLGGOLF", "1.0.0");
        assertNotNull(HSPCore.getInstance());
    }

    @After
    public void resetState() throws Exception {
        // Drops the internal state together with any lock, so a test that locked it or stopped
        // mid-job leaves nothing that blocks the next test.
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
        forgetProcess();
    }

    /**
     * Each test is a new process: no SDK instance, no application context kept, no LINE token in
     * memory, no launching info loaded (the next start fetches it anew, not a test's own answer).
     */
    private static void forgetProcess() throws Exception {
        // Both fields are private statics, so reflection nulls them; the null receiver works
        // because they are static.
        for (Field field : new Field[] { ResourceUtil.class.getDeclaredField("sAppContext"),
                LineLoginService.class.getDeclaredField("sOAuthData") }) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // Zeroing the last-loaded time makes the launching service treat its info as never loaded,
        // so the next start fetches it again.
        Field loaded = HSPLaunchingService.class.getDeclaredField("sLastLoadedTime");
        loaded.setAccessible(true);
        loaded.setLong(null, 0);
        // Cleared while holding the HSPCore class monitor, which restartSdk also holds when it
        // clears the singleton.
        synchronized (HSPCore.class) {
            HSPCore.sInstance = null;
        }
        Field launchingLoaded = HSPLaunchingService.class.getDeclaredField("sLastLoadedTime");
        launchingLoaded.setAccessible(true);
        launchingLoaded.setLong(null, 0);
    }

    /**
     * Polls the condition, idles the main looper between checks so posted callbacks run, and
     * sleeps 20 ms so background work can advance. After 15 seconds it gives up with an
     * AssertionError. The condition is checked before the deadline, so one that turns true on the
     * last pass still succeeds.
     */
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
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals; it carries the match out.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll pulls one intent from each queue. getNextStartedActivity removes what
                // it returns, so an intent that doesn't match is dropped for good. If both queues
                // hold a match on the same pass, the application's intent wins.
                for (Intent intent : new Intent[] { shadowOf(activity).getNextStartedActivity(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() }) {
                    // Matches an implicit intent by its action or an explicit one by its component
                    // class name, since the LINE app is found by action and the SDK's screen by
                    // class.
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
        // Creating the completion activity with an ACTION_VIEW intent delivers the URI the way the
        // system would when LINE hands control back.
        Robolectric.buildActivity(LineAuthCompleteActivity.class, new Intent(Intent.ACTION_VIEW, result)).create();
    }

    private static HSPResult[] appLogin(Activity activity) {
        // Stays null until the handler runs, so callers wait on element 0 rather than on the
        // returned array.
        final HSPResult[] result = new HSPResult[1];
        LoginService.getLoginService().appLogin(activity, new HSPResHandler() {
            public void onReceive(Object data, HSPResult res, byte[] payload) {
                result[0] = res;
            }
        });
        return result;
    }

    private static void waitForState(final HSPState state) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Also requires the lock to be free, so a state reached in the middle of a job
                // doesn't end the wait before the job finishes.
                return HSPCore.getInstance().getState() == state && !HSPInternalState.isLock();
            }
        });
    }

    /** The game's first login: no stored token, so the welcome screen's LINE button and the LINE app. */
    private HSPResult loginThroughLine() throws Exception {
        // The second argument is true here and false in the restart and suspend logins, which
        // expect no screen.
        loginAPI.login(activity, true);
        waitForStarted(HSPUiActivity.class.getName());
        // Requests the LINE app login in place of a press on the welcome screen's LINE button. It
        // must come after the screen starts and before answerAsLineApp, which waits for the auth
        // intent this call produces.
        final HSPResult[] lineResult = appLogin(activity);
        answerAsLineApp("success");
        waitForState(HSPState.HSP_STATE_ONLINE);
        // This is the app login's result, not the overall login's; the online state shows that the
        // overall login ended.
        return lineResult[0];
    }

    /** A new start of the game: the SDK is made anew, what the device stored stays. */
    private void restartSdk() {
        // Only the singleton is cleared; stored preferences and the static fields that
        // forgetProcess resets are kept.
        synchronized (HSPCore.class) {
            HSPCore.sInstance = null;
        }
        loginAPI.initialize(activity, 10250, "SJLGGOLF", "1.0.0");
    }

    @Test
    public void firstLoginThroughLineEndsOnlineWithTheMemberAndTicket() throws Exception {
        // The game's configuration must select LINE login for the flows below to apply.
        assertTrue(LoginService.getLoginService() instanceof LineLoginService);
        assertTrue(loginThroughLine().isSuccess());
        assertTrue(HSPCore.getInstance().getMemberNo() > 0);
        assertTrue(HSPCore.getInstance().getTicket().length() > 0);
        // LINE authorization must still hold after the online login.
        assertTrue(LineLoginService.isAccountAuthorized());
    }

    @Test
    public void secondStartLogsInFromTheStoredTokenWithoutAScreenAndSuspendResumes() throws Exception {
        loginThroughLine();
        long memberNo = HSPCore.getInstance().getMemberNo();
        restartSdk();
        // With a stored token and false, the login should finish without the welcome screen.
        loginAPI.login(activity, false);
        waitForState(HSPState.HSP_STATE_ONLINE);
        // A matching member number shows that the stored token identified the same member.
        assertEquals(memberNo, HSPCore.getInstance().getMemberNo());
        // No activity was started from the application during the second start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // suspend must move the state to OFFLINE; the next login then brings it back online.
        HSPLoginService.suspend();
        waitForState(HSPState.HSP_STATE_OFFLINE);
        loginAPI.login(activity, false);
        waitForState(HSPState.HSP_STATE_ONLINE);
    }

    @Test
    public void loginWhileOnlineChecksTheLoginStatusAndStaysOnline() throws Exception {
        loginThroughLine();
        long memberNo = HSPCore.getInstance().getMemberNo();
        final HSPResult[] result = new HSPResult[1];
        // A login while already online; the second callback argument is ignored.
        HSPCore.getInstance().login(activity, false, (res, playable) -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].isSuccess());
        assertEquals(HSPState.HSP_STATE_ONLINE, HSPCore.getInstance().getState());
        assertEquals(memberNo, HSPCore.getInstance().getMemberNo());
    }

    @Test
    public void cancelInTheLineAppEndsTheLoginWithCancel() throws Exception {
        loginAPI.login(activity, true);
        waitForStarted(HSPUiActivity.class.getName());
        HSPResult[] lineResult = appLogin(activity);
        answerAsLineApp("cancel");
        waitFor(() -> lineResult[0] != null);
        // When LINE answers cancel, the app login ends with code 16389.
        assertEquals(16389, lineResult[0].getCode());
        // On cancel the terms screen closes, which ends the waiting login.
        Method close = ViewEventManager.class.getDeclaredMethod("notifyCloseViewEvent", HSPUiUri.class);
        // The close notifier is private and static, so it is invoked by reflection with a null
        // URI.
        close.setAccessible(true);
        close.invoke(null, (HSPUiUri) null);
        // After the cancel and the close, the SDK must fall back to INIT rather than stay locked.
        waitForState(HSPState.HSP_STATE_INIT);
    }

    @Test
    public void unansweredLoginRequestEndsTheLoginAsTimeout() throws Exception {
        loginAPI.login(activity, true);
        waitForStarted(HSPUiActivity.class.getName());
        HSPResult[] lineResult = appLogin(activity);
        // The mashup server stops answering, so the SDK's request gets no reply; the finally
        // restores it even if the wait fails, so later tests get answers.
        PlatformServers.setMashupSilent(true);
        try {
            answerAsLineApp("success");
            waitFor(() -> lineResult[0] != null);
        } finally {
            PlatformServers.setMashupSilent(false);
        }
        // 4098 is the app login's result when the server stays silent, and the state then returns
        // to INIT.
        assertEquals(4098, lineResult[0].getCode());
        waitForState(HSPState.HSP_STATE_INIT);
    }

    @Test
    public void gameInspectionStopsTheLoginWithItsCode() throws Exception {
        // The launching server's answer of a moment ago now says: game inspection.
        JSONObject inspection = new JSONObject();
        inspection.put("state", 8);
        Method setLaunchingInfo = LncInfoManager.class.getDeclaredMethod("setLaunchingInfo", JSONObject.class);
        // setLaunchingInfo is private static, so reflection puts the prepared answer in place as
        // if it had just been loaded.
        setLaunchingInfo.setAccessible(true);
        setLaunchingInfo.invoke(null, inspection);
        final HSPResult[] result = new HSPResult[1];
        HSPCore.getInstance().login(activity, true, (res, playable) -> result[0] = res);
        waitFor(() -> {
            // The SDK shows an alert, and its positive button is pressed on any pass where it
            // shows, so the login can finish and the callback can run.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            return result[0] != null;
        });
        // Expects result code 8197 with detail code 8205, and the SDK ends UNAVAILABLE rather than
        // online.
        assertEquals(8197, result[0].getCode());
        assertEquals(8205, result[0].getDetailCode());
        assertEquals(HSPState.HSP_STATE_UNAVAILABLE, HSPCore.getInstance().getState());
    }

    @Test
    public void punishedMemberLoginStopsWithItsCodeAndShowsThePunishAlert() throws Exception {
        loginThroughLine();
        long memberNo = HSPCore.getInstance().getMemberNo();
        // Flagged before the restart so the new SDK's token login meets the punished member; the
        // flag is cleared in finally so later tests log in normally.
        PlatformServers.store().setPunished(memberNo, true);
        try {
            restartSdk();
            final HSPResult[] result = new HSPResult[1];
            final String[] alert = new String[1];
            HSPCore.getInstance().login(activity, false, (res, playable) -> result[0] = res);
            waitFor(() -> {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // The message is kept before the click that dismisses the dialog.
                    alert[0] = shadowOf(dialog).getMessage().toString();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                return result[0] != null;
            });
            assertEquals(1310831, result[0].getCode());
            // Only the start of the message is compared against the resource text.
            assertTrue(alert[0].startsWith(ResourceUtil.getString("hsp.auth.punished.member.alert")));
            assertFalse(HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE);
        } finally {
            PlatformServers.store().setPunished(memberNo, false);
        }
    }

    @Test
    public void loginWhileAnotherRunsIsRefusedAsBusy() throws Exception {
        // Takes the internal lock as a running job would; the @After reset releases it.
        HSPInternalState.lock();
        HSPResult[] result = new HSPResult[1];
        HSPCore.getInstance().login(activity, false, (res, playable) -> result[0] = res);
        waitFor(() -> result[0] != null);
        // The refused login still calls back, with code 61442, so the wait ends.
        assertEquals(61442, result[0].getCode());
    }

    @Test
    public void resetAccountRunsItsListenersAndEndsLoggedOut() throws Exception {
        final List<String> events = new ArrayList<String>();
        HSPCore core = HSPCore.getInstance();
        // Listeners are added before the login on the same instance, because loginThroughLine
        // doesn't restart the SDK.
        core.addBeforeResetAccountListener(() -> events.add("before"));
        core.addAfterResetAccountListener(() -> events.add("after"));
        loginThroughLine();
        final HSPResult[] result = new HSPResult[1];
        core.resetAccount(res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].isSuccess());
        // Each listener runs exactly once, the before-listener first.
        assertEquals(Arrays.asList("before", "after"), events);
        // A reset ends in INIT, not online.
        assertEquals(HSPState.HSP_STATE_INIT, core.getState());
    }

    /** The game's withdraw: the after-listener runs only on success; the member is gone, as HSP.GetLoginInfo hands on. */
    @Test
    public void gameWithdrawAccountRunsItsListenersAndEndsWithNoMember() throws Exception {
        final List<String> events = new ArrayList<String>();
        HSPCore core = HSPCore.getInstance();
        core.addBeforeWithdrawAccountListener(() -> events.add("before"));
        core.addAfterWithdrawAccountListener(() -> events.add("after"));
        loginThroughLine();
        // An HSP object is created before the static withdraw call.
        new HSP();
        HSP.withdrawAccount();
        // The test waits on the listener count because the withdraw call takes no callback.
        waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList("before", "after"), events);
        waitForState(HSPState.HSP_STATE_INIT);
        // After the withdraw, the member number reads -1.
        assertEquals(-1, core.getMemberNo());
    }

    @Test
    public void logoutIsNotALineGameJob() throws Exception {
        loginThroughLine();
        final HSPResult[] result = new HSPResult[1];
        // In this game, logout is answered with code 4109 in the SERVICEDOMAIN domain instead of
        // with a success.
        HSPCore.getInstance().logout(res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertEquals(4109, result[0].getCode());
        assertEquals("SERVICEDOMAIN", result[0].getDomain());
    }

    @Test
    public void lineFriendsAppLinkMessagesAndTimelineGoThroughTheLoggedInSession() throws Exception {
        loginThroughLine();
        final Object[] friends = new Object[2];
        // Asks for up to 200 friends from offset 0; the result and the total share one array, and
        // the wait is on the result.
        HSPLine.queryLineFriends(0, 200, (profiles, total, res) -> {
            friends[0] = res;
            friends[1] = total;
        });
        waitFor(() -> friends[0] != null);
        assertTrue(((HSPResult) friends[0]).isSuccess());
        assertTrue((Integer) friends[1] >= 0);

        final HSPResult[] sent = new HSPResult[1];
        // Sends to a single LINE user id, with plain scheme URIs as the link arguments.
        HSPLine.sendAppLinkMessageWithMid(Arrays.asList("u0000000000000000000000000000a001"), "Let's play", null, null,
                "Let's play", "Play", "line://app", "line://app", res -> sent[0] = res);
        waitFor(() -> sent[0] != null);
        assertTrue(sent[0].isSuccess());

        final HSPResult[] posted = new HSPResult[1];
        // Posts with an empty list and map; the call must succeed through the session that
        // loginThroughLine opened.
        HSPLine.registerLineTimelineActivity(1L, new ArrayList<Long>(), new HashMap<String, String>(), "Hole in one",
                "Aoi", "", "line://app", "line://app", null, null, null, 0, 0, res -> posted[0] = res);
        waitFor(() -> posted[0] != null);
        assertTrue(posted[0].isSuccess());
    }

    @Test
    public void mappingToAccountUsesTheLineTokenAndRunsItsListeners() throws Exception {
        final List<String> events = new ArrayList<String>();
        HSPCore core = HSPCore.getInstance();
        core.addBeforeMappingToAccountListener(() -> events.add("before"));
        core.addAfterMappingToAccountListener(() -> events.add("after"));
        loginThroughLine();
        final HSPResult[] result = new HSPResult[1];
        // The token of the LINE login is still held, so no screen opens.
        core.requestMappingToAccount(res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].isSuccess());
        assertEquals(Arrays.asList("before", "after"), events);
        // LINE authorization still holds after the mapping.
        assertTrue(LineLoginService.isAccountAuthorized());
    }
}
