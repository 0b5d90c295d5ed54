// Stand-in for Play Services' remote location source (Play Services is not installed here).
package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface ILocationSourceDelegate extends IInterface {
}
