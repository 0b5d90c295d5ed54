// Stand-in for Play Services' binder type of a wrapped object (Play Services is not installed here).
package com.google.android.gms.internal;

import android.os.IInterface;

public interface bc extends IInterface {
}
