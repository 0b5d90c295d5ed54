// Stand-in for Play Services' tri-state boolean codec (Play Services is not installed here):
// null (unset) is -1, false 0, true 1.
package com.google.android.gms.internal;

public final class cj {
    private cj() {
    }

    public static Boolean a(byte value) {
        return value == 1 ? Boolean.TRUE : value == 0 ? Boolean.FALSE : null;
    }

    public static byte b(Boolean value) {
        return value == null ? -1 : value ? (byte) 1 : (byte) 0;
    }
}
