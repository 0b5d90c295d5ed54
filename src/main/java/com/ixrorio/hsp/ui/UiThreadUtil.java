/*
 * Runs work on the main thread by posting it to a Handler bound to the main Looper;
 * ResourceUtil.initialize creates that Handler by calling init.
 */
package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.util.Log;

/**
 * 메인 스레드(UI 스레드) 에서 제어를 강제 실행하기 위한 유틸리티 클래스
 */
public final class UiThreadUtil {
    private static final String TAG = "UiThreadUtil";
    private static Handler sHandler;

    static void init() {
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * <code>run</code> 을 메인 스레드(UI 스레드) 에서 실행한다.
     *
     * @param runnable 실행할 Runnable
     */
    public static void runOnUiThread(final Runnable runnable) {
        // Until init has run the handler is null, so the runnable is handed to the thread pool
        // instead and then does not run on the UI thread.
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Any Throwable is caught and logged so it does not escape on the main thread;
                    // an OutOfMemoryError also closes all views.
                    try {
                        runnable.run();
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "OutOfMemoryError", e);
                        HSPUiLauncher.getInstance().closeAllView();
                    } catch (Throwable t) {
                        Log.e(TAG, t.toString(), t);
                    }
                }
            });
        } else {
            Log.w(TAG, "Handler is null");
            HSPThreadPoolManager.execute(runnable);
        }
    }
}
