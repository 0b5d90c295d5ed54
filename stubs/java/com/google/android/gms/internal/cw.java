// Stand-in for Play Services' loader of the remote maps creator. Play Services is not installed
// here, so it answers as Play Services does then: not available, code 1 (service missing).
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.internal.ICreator;

public final class cw {
    private cw() {
    }

    public static ICreator g(Context context) throws GooglePlayServicesNotAvailableException {
        x.d(context);
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
