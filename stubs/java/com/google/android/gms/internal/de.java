// Stand-in for Play Services' writer of PolygonOptions inside the Play Services process. Play Services is
// not installed here and cx.aW() is false, so nothing may call it.
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.PolygonOptions;

public final class de {
    private de() {
    }

    public static void a(PolygonOptions value, Parcel out, int flags) {
        throw new IllegalStateException("only inside the Play Services process");
    }
}
