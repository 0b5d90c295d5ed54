// Stand-in for Play Services' marker of its safe-parcelable types (Play Services is not installed here).
package com.google.android.gms.internal;

import android.os.Parcelable;

public interface ae extends Parcelable {
}
