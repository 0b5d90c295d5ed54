/*
 * Holds a bc delegate, taken through x.d when constructed, and returns that stored value from a().
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.bc;
import com.google.android.gms.internal.x;

public final class CameraUpdate
{
    private final bc a;

    CameraUpdate(final bc delegate) {
        this.a = x.d(delegate);
    }

    public final bc a() {
        return this.a;
    }
}
