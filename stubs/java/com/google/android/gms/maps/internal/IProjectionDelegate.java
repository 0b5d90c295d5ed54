// Stand-in for Play Services' remote map projection (Play Services is not installed here).
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface IProjectionDelegate extends IInterface {
    bc a(LatLng latLng) throws RemoteException;
    LatLng a(bc point) throws RemoteException;
    VisibleRegion a() throws RemoteException;
}
