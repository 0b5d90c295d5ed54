// Stand-in for Play Services' object wrapper (Play Services is not installed here): wraps a local
// object as a bc and unwraps it again.
package com.google.android.gms.internal;

import android.os.IBinder;

public final class bd implements bc {
    private final Object a;

    private bd(Object object) {
        this.a = object;
    }

    public static bc f(Object object) {
        return new bd(object);
    }

    public static Object a(bc wrapper) {
        if (wrapper instanceof bd) {
            return ((bd) wrapper).a;
        }
        throw new IllegalArgumentException("not a wrapped local object");
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
