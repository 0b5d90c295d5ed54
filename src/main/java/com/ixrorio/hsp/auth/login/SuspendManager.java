/*
 * Schedules a delayed suspend of the login session and lets callers cancel or block it. startTimer
 * queues a one-shot SuspendTimerTask after the configured delay and records it in sTimerTaskSet.
 * cancelAllTimers cancels and forgets every recorded task. All entry points and
 * SuspendTimerTask.run share the lock monitor, so the sEnableSuspend flag and the task set change
 * together.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;

final class SuspendManager {

    private static final String TAG = "SuspendManager";

    /**
     * Shared monitor for this class and SuspendTimerTask; code that touches sTimerTaskSet or
     * sEnableSuspend must hold it.
     */
    final static Object lock = new Object[0];
    final static Set<SuspendTimerTask> sTimerTaskSet = new LinkedHashSet<SuspendTimerTask>();
    static boolean sEnableSuspend = true;
    private static Timer sTimer;

    public static void cancelAllTimers() {
        synchronized (lock) {
            Log.d(TAG, "cancelAllTimers() : " + HSPInternalState.getCurrentState());
            for (SuspendTimerTask timerTask : sTimerTaskSet) {
                timerTask.cancel();
            }
            sTimerTaskSet.clear();
        }
    }

    public static void disableSuspend() {
        synchronized (lock) {
            Log.d(TAG, "disableSuspend()");
            // Pending tasks are cancelled before the flag drops, so no queued suspend can still
            // fire; re-entering the same monitor is allowed.
            cancelAllTimers();
            sEnableSuspend = false;
        }
    }

    public static void enableSuspend() {
        synchronized (lock) {
            Log.d(TAG, "enableSuspend()");
            sEnableSuspend = true;
        }
    }

    public static void startTimer() {
        synchronized (lock) {
            if (sEnableSuspend) {
                // The configured value is in seconds and is widened to long milliseconds, so 30
                // becomes 30000.
                long delay = HSPCore.getInstance().getConfiguration().getSuspendDelayTime() * 1000L;
                Log.d(TAG, "startTimer() : " + delay);
                if (sTimer == null) {
                    sTimer = new Timer();
                }
                SuspendTimerTask timerTask = new SuspendTimerTask();
                sTimer.schedule(timerTask, delay);
                sTimerTaskSet.add(timerTask);
            }
        }
    }
}
