// Stand-in for Play Services' maps initializer: it needs the remote maps creator, which is
// missing while Play Services is not installed (here, always).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.internal.cw;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
        cw.g(context);
    }
}
