// Stand-in for Play Services' remote maps creator, which cw.g loads from the Play Services app
// (not installed here).
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;
import com.google.android.gms.maps.GoogleMapOptions;

public interface ICreator extends IInterface {
    IMapViewDelegate a(bc context, GoogleMapOptions options) throws RemoteException;
    IMapFragmentDelegate b(bc activity) throws RemoteException;
}
