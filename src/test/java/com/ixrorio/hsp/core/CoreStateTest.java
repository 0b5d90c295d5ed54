/*
 * Checks core rules of the SDK on a Robolectric runner: HSPResult's success flag and stored
 * fields, how HSPInternalState's internal states map to the public HSPState and the online and
 * suspended flags, that only the unlocking setter clears the busy lock, and two MutexLock
 * behaviours (it keeps an unlock made before lock, and it lets the waiter's monitor go while
 * waiting). HSPInternalState is static and shared by every test in the JVM, so resetState puts it
 * back to INVALID with the lock released after each test.
 */
package com.ixrorio.hsp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.util.MutexLock;

/**
 * The rules the SDK's jobs rest on: result codes, the internal state machine and its busy lock,
 * and the one-shot latch that createInstance and the login flow wait on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStateTest {

    /**
     * Runs after each test, even one that left the lock held, so the next test starts from INVALID
     * and unlocked.
     */
    @After
    public void resetState() {
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
    }

    @Test
    public void resultIsSuccessOnlyForCodeZeroAndKeepsServerCodes() {
        assertTrue(HSPResult.getSuccessResult("MASHUP").isSuccess());
        // A result made with a nonzero code is not a success, and it keeps the code exactly as
        // given.
        HSPResult status = HSPResult.getResult("MASHUP", 458763);
        assertFalse(status.isSuccess());
        assertEquals(458763, status.getCode());
        // The three-argument form stores the code and the detail code separately, and keeps the
        // domain string as passed.
        HSPResult litmus = HSPResult.getResult("LOGINSERVICE", 4107, 24577);
        assertEquals(4107, litmus.getCode());
        assertEquals(24577, litmus.getDetailCode());
        assertEquals("LOGINSERVICE", litmus.getDomain());
    }

    @Test
    public void stateMachineMapsToPublicStateAndOnlineOnlyWhenMashupOnline() {
        // LNC online does not count as online, and it still maps to INIT; isOnline turns true only
        // in the mashup-online state.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_LNC_ONLINE);
        assertFalse(HSPInternalState.isOnline());
        assertEquals(HSPState.HSP_STATE_INIT, HSPInternalState.getHSPState());

        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
        assertTrue(HSPInternalState.isOnline());
        assertEquals(HSPState.HSP_STATE_ONLINE, HSPInternalState.getHSPState());

        // Mashup offline counts as suspended rather than online, and it maps to the public OFFLINE
        // state.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
        assertTrue(HSPInternalState.isSuspended());
        assertFalse(HSPInternalState.isOnline());
        assertEquals(HSPState.HSP_STATE_OFFLINE, HSPInternalState.getHSPState());
    }

    @Test
    public void settingStateWithUnlockReleasesTheBusyLock() {
        HSPInternalState.lock();
        // A plain setCurrentState leaves the held lock in place.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_UNAVAILABLE);
        assertTrue(HSPInternalState.isLock());
        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
        assertFalse(HSPInternalState.isLock());
    }

    @Test(timeout = 5000)
    public void latchKeepsAnEarlyUnlockAndReleasesTheCallersMonitorWhileWaiting() throws Exception {
        // An unlock made before lock is kept, so this lock() returns at once instead of running
        // into the five-second timeout.
        MutexLock early = MutexLock.createLock();
        early.unlock();
        early.lock();

        // As in HSPCore.createInstance: the waiter holds the monitor the worker needs.
        final Object monitor = new Object();
        final MutexLock lock = MutexLock.createLock(monitor);
        final boolean[] workerRan = new boolean[1];
        // The test thread holds monitor while it waits, so the worker's synchronized block can
        // only run if lock() gives the monitor up during the wait; otherwise both threads stay
        // blocked until the timeout fails the test.
        synchronized (monitor) {
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                    synchronized (monitor) {
                        workerRan[0] = true;
                        lock.unlock();
                    }
                }
            });
            lock.lock();
            // The flag is read under the same monitor the worker wrote it under, so the worker's
            // write is visible here.
            assertTrue(workerRan[0]);
        }
    }
}
