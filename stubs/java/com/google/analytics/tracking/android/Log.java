// Stand-in for the analytics SDK's logger (the SDK is not available here).
package com.google.analytics.tracking.android;

public final class Log {
    private static final String TAG = "GAV2";

    private Log() {
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    // Only when debug logging is on for the tag.
    public static void wDebug(String message) {
        if (android.util.Log.isLoggable(TAG, android.util.Log.DEBUG)) {
            w(message);
        }
    }
}
