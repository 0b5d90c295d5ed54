// Stand-in for Play Services' check whether this code runs inside the Play Services process.
// Play Services is not installed here, so it never does.
package com.google.android.gms.internal;

public final class cx {
    private cx() {
    }

    public static boolean aW() {
        return false;
    }
}
