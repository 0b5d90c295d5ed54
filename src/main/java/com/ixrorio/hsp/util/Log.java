/*
 * Every method checks the shared level before calling android.util.Log. String.valueOf turns a
 * null message into the text "null" instead of passing null on.
 */
package com.ixrorio.hsp.util;

/**
 * HSP SDK 의 로거. android.util.Log 를 감싸고, 설정된 레벨보다 낮은 로그는 버린다.
 * 레벨은 android.util.Log 의 값(VERBOSE=2 ... ASSERT=7)이며 DebugManager 가 정한다.
 */
public final class Log {
    /**
     * volatile makes a level set on one thread visible to logging threads without locking. The
     * VERBOSE default lets every message through.
     */
    private static volatile int sLoggingLevel = android.util.Log.VERBOSE;

    private Log() {
    }

    public static void setLoggingLevel(int level) {
        // Any level above ERROR (6), such as ASSERT, silences every method here, since none of
        // them logs at ASSERT.
        sLoggingLevel = level;
    }

    private static boolean isLoggable(int level) {
        // A message passes when its priority is at or above the level. Example: with WARN (5), v,
        // d and i are dropped while w and e pass.
        return level >= sLoggingLevel;
    }

    public static void v(String tag, String msg) {
        if (isLoggable(android.util.Log.VERBOSE)) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.VERBOSE)) android.util.Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        if (isLoggable(android.util.Log.DEBUG)) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.DEBUG)) android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (isLoggable(android.util.Log.INFO)) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.INFO)) android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (isLoggable(android.util.Log.WARN)) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.WARN)) android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (isLoggable(android.util.Log.ERROR)) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(android.util.Log.ERROR)) android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
