// Stand-in for Play Services' bundle helper (Play Services is not installed here): puts a
// parcelable of this library with the library's class loader, so it can be read back.
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.Parcelable;

public final class cv {
    private cv() {
    }

    public static void a(Bundle bundle, String key, Parcelable value) {
        bundle.setClassLoader(cv.class.getClassLoader());
        bundle.putParcelable(key, value);
    }
}
