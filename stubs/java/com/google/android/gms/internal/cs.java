// Stand-in for a Play Services binder type (Play Services is not installed here).
package com.google.android.gms.internal;

import android.os.IInterface;

public interface cs extends IInterface {
}
