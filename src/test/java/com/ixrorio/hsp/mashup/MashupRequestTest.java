/*
 * Tests mashup requests end to end against PlatformServers. The cases cover answers delivered on
 * the UI thread, requests over either the default transport or the Lighthouse WebSocket, refusal
 * while offline, and a timeout followed by reconnecting. setUp creates the core once per JVM,
 * loads the service properties, initializes HSPMashupService and marks the state mashup-online.
 * The transport lives in the static HSPMashupService.sConnectionManager, which every test shares.
 * For that reason tearDown clears the silent flag, rebuilds the transport with Lighthouse off
 * whenever a test left a WebSocket in place, and sets the state to INITIALIZED.
 */
package com.ixrorio.hsp.mashup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.lighthouse.koush.WebSocketConnectionManager;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServers;

/** Requests over MRS to the mashup stand-in on 127.0.0.1:18090, or over the Lighthouse WebSocket that the launching names. */
@RunWith(RobolectricTestRunner.class)
public class MashupRequestTest {

    /**
     * requestServerUTC's callback fills these slots with the result, the date, and whether the
     * callback ran on the main looper. waitForUiThread polls slot 0.
     */
    private final Object[] mAnswer = new Object[3];

    @Before
    public void setUp() {
        PlatformServers.start();
        if (HSPCore.getInstance() == null) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        launchMashup();
    }

    /** As a new session does: the transport goes, and the next is built from the launching info. */
    private void relaunchMashup() {
        // The old transport is disconnected and cleared before the launching info is loaded again
        // with getLaunchingInfoMap(true). initialize is then called with no transport left from
        // before.
        HSPMashupService.sConnectionManager.disconnect();
        HSPMashupService.sConnectionManager = null;
        assertTrue(HSPLaunchingService.getLaunchingInfoMap(true));
        assertTrue(HSPMashupService.initialize(HSPCore.getInstance().getGameActivity()).isSuccess());
    }

    /** Loads the launching info and builds the transport that it names. */
    private void launchMashup() {
        final HSPResult[] loaded = new HSPResult[1];
        // The properties answer on the UI thread, so the test waits for it by idling the looper.
        HSPCore.getInstance().getServiceProperties().loadServiceProperties(result -> loaded[0] = result);
        waitForUiThread(loaded);
        assertTrue(String.valueOf(loaded[0]), loaded[0].isSuccess());
        assertTrue(HSPMashupService.initialize(HSPCore.getInstance().getGameActivity()).isSuccess());
        // Requests are answered only in this state; requestWhileOfflineIsRefused switches to
        // offline and gets a refusal.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
    }

    @After
    public void tearDown() {
        PlatformServers.setMashupSilent(false);
        // Only a WebSocket transport needs rebuilding; a test that never switched keeps the
        // default one.
        if (HSPMashupService.sConnectionManager instanceof WebSocketConnectionManager) {
            PlatformServers.setLighthouse(false);
            relaunchMashup();
        }
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
    }

    private void requestServerUTC() {
        // The slots are cleared first, so an answer left from an earlier call is not taken for
        // this one.
        mAnswer[0] = mAnswer[1] = mAnswer[2] = null;
        HSPCore.getInstance().requestServerUTC((date, result) -> {
            mAnswer[0] = result;
            mAnswer[1] = date;
            mAnswer[2] = Looper.myLooper() == Looper.getMainLooper();
        });
        waitForUiThread(mAnswer);
    }

    /**
     * Idles the main looper every 10 ms for up to 15 seconds until slot 0 is set, because a posted
     * callback runs only when the looper is idled. An interrupt ends the wait early and skips the
     * final assertion.
     */
    private static void waitForUiThread(Object[] slot) {
        long end = System.currentTimeMillis() + 15000;
        while (slot[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertNotNull("no answer", slot[0]);
    }

    @Test
    public void requestIsAnsweredOnTheUiThread() {
        requestServerUTC();
        assertTrue(String.valueOf(mAnswer[0]), ((HSPResult) mAnswer[0]).isSuccess());
        assertTrue(mAnswer[1] instanceof Date);
        // TRUE means the callback ran on the main looper.
        assertEquals(Boolean.TRUE, mAnswer[2]);
    }

    @Test
    public void requestGoesOverTheLighthouseWebSocketThatTheLaunchingNames() {
        PlatformServers.setLighthouse(true);
        relaunchMashup();
        assertTrue(HSPMashupService.sConnectionManager instanceof WebSocketConnectionManager);
        requestServerUTC();
        assertTrue(String.valueOf(mAnswer[0]), ((HSPResult) mAnswer[0]).isSuccess());
        assertTrue(mAnswer[1] instanceof Date);
        assertTrue(HSPMashupService.sConnectionManager.isConnected());
    }

    @Test
    public void aTimedOutSocketsLateCloseLeavesTheNextSocketInPlace() throws Exception {
        PlatformServers.setLighthouse(true);
        relaunchMashup();
        ConnectionManager manager = HSPMashupService.sConnectionManager;
        PlatformServers.setMashupSilent(true);
        ReqGetServerGMTTime request = new ReqGetServerGMTTime();
        MashupMessageUtil.makeHeader(request.header);
        // With the server silent, syncCall returns null once its 300 ms wait runs out.
        assertNull(manager.syncCall(request.Save(), 300));

        // The next call opens a new socket at once, while the old one's close is still on its way.
        PlatformServers.setMashupSilent(false);
        MashupMessageUtil.makeHeader(request.header);
        assertNotNull(manager.syncCall(request.Save(), 3000));
        // Gives the old socket's late close time to arrive. The manager must still be connected
        // afterwards, which shows that the close did not tear down the new socket.
        Thread.sleep(500);
        assertTrue(manager.isConnected());
    }

    @Test
    public void requestWhileOfflineIsRefused() {
        // In the offline state the callback gets LOGINSERVICE 4105 and no date.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
        requestServerUTC();
        HSPResult result = (HSPResult) mAnswer[0];
        assertEquals("LOGINSERVICE", result.getDomain());
        assertEquals(4105, result.getCode());
        assertNull(mAnswer[1]);
    }

    @Test
    public void unansweredRequestTimesOutAndTheNextOneReconnects() {
        PlatformServers.setMashupSilent(true);
        final Object[] timedOut = new Object[1];
        ReqGetServerGMTTime request = new ReqGetServerGMTTime();
        MashupMessageUtil.makeHeader(request.header);
        // Sends with a 500 ms timeout. The handler then gets MASHUP 4098 and the connection is
        // left closed.
        MashupMessageUtil.request(request, 500, new HSPUiResHandler() {
            public void onReceive(Object context, HSPResult result, byte[] data) {
                timedOut[0] = result;
            }
        });
        waitForUiThread(timedOut);
        assertEquals("MASHUP", ((HSPResult) timedOut[0]).getDomain());
        assertEquals(4098, ((HSPResult) timedOut[0]).getCode());
        assertFalse(HSPMashupService.sConnectionManager.isConnected());

        PlatformServers.setMashupSilent(false);
        // Once the server answers again, the next request reconnects by itself and succeeds.
        requestServerUTC();
        assertTrue(String.valueOf(mAnswer[0]), ((HSPResult) mAnswer[0]).isSuccess());
        assertTrue(HSPMashupService.sConnectionManager.isConnected());
    }
}
