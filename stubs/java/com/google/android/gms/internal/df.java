// Stand-in for Play Services' writer of PolylineOptions inside the Play Services process. Play Services is
// not installed here and cx.aW() is false, so nothing may call it.
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.PolylineOptions;

public final class df {
    private df() {
    }

    public static void a(PolylineOptions value, Parcel out, int flags) {
        throw new IllegalStateException("only inside the Play Services process");
    }
}
