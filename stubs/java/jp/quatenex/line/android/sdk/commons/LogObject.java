/*
 * Stand-in for the LINE SDK's logger (the LINE SDK can't be had): writes to android.util.Log
 * under its tag.
 */
package jp.quatenex.line.android.sdk.commons;

import android.util.Log;

public final class LogObject {

    private final String tag;

    public LogObject(String tag) {
        this.tag = tag;
    }

    public void verbose(String msg) {
        Log.v(tag, msg);
    }

    public void error(String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
