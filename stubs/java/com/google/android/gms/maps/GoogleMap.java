// Stand-in for Play Services' map object (Play Services is not installed here): it wraps the
// remote map.
package com.google.android.gms.maps;

import com.google.android.gms.internal.x;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

public final class GoogleMap {
    private final IGoogleMapDelegate a;

    GoogleMap(IGoogleMapDelegate delegate) {
        this.a = x.d(delegate);
    }

    IGoogleMapDelegate a() {
        return a;
    }
}
