/*
 * Hands a response result to a caller's handler on the matching thread. Each path wraps the
 * handler call in a Runnable that catches every Throwable, including OutOfMemoryError, and only
 * logs it, so a failing handler cannot end the thread that runs it. UI handler subclasses are
 * posted to the UI thread; any other handler runs on the shared thread pool. A null handler makes
 * each call do nothing.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

public final class HandlerDelegator {
    private static final String TAG = "HandlerDelegator";

    public static void delegateEventHolder(final HSPHttpResHandler handler, final Object context, final HSPResult result) {
        // Passes status code 0 and a null param.
        delegateEventHolder(handler, context, result, 0, null);
    }

    public static void delegateEventHolder(final HSPHttpResHandler handler, final Object context, final HSPResult result, final int statusCode, final Object param) {
        if (handler != null) {
            Runnable runner = new Runnable() {
                public final void run() {
                    try {
                        handler.onReceive(context, result, statusCode, param);
                    } catch (OutOfMemoryError oom) {
                        Log.e(HandlerDelegator.TAG, "OutOfMemoryError", oom);
                    } catch (Throwable e) {
                        Log.e(HandlerDelegator.TAG, e.toString(), e);
                    }
                }
            };
            // The check is on the runtime type, so any subclass of HSPUiHttpResHandler is
            // dispatched to the UI thread.
            if (handler instanceof HSPUiHttpResHandler) {
                UiThreadUtil.runOnUiThread(runner);
            } else {
                HSPThreadPoolManager.execute(runner);
            }
        }
    }

    public static void delegateEventHolder(HSPResHandler handler, Object context, HSPResult result) {
        // Passes null data.
        delegateEventHolder(handler, context, result, null);
    }

    public static void delegateEventHolder(final HSPResHandler handler, final Object context, final HSPResult result, final byte[] data) {
        if (handler != null) {
            Runnable runner = new Runnable() {
                public final void run() {
                    try {
                        handler.onReceive(context, result, data);
                    } catch (OutOfMemoryError oom) {
                        Log.e(HandlerDelegator.TAG, "OutOfMemoryError", oom);
                    } catch (Throwable e) {
                        Log.e(HandlerDelegator.TAG, e.toString(), e);
                    }
                }
            };
            // Same rule as the HTTP variant, keyed on HSPUiResHandler.
            if (handler instanceof HSPUiResHandler) {
                UiThreadUtil.runOnUiThread(runner);
            } else {
                HSPThreadPoolManager.execute(runner);
            }
        }
    }
}
