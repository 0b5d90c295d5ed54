// Stand-in for Play Services' precondition check (Play Services is not installed here).
package com.google.android.gms.internal;

public final class x {
    private x() {
    }

    public static <T> T d(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
