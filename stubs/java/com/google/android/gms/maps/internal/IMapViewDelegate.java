// Stand-in for Play Services' remote map view (Play Services is not installed here).
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;

public interface IMapViewDelegate extends IInterface {
    IGoogleMapDelegate a() throws RemoteException;
    void a(Bundle savedState) throws RemoteException;
    void b() throws RemoteException;
    void b(Bundle outState) throws RemoteException;
    void c() throws RemoteException;
    void d() throws RemoteException;
    void e() throws RemoteException;
    bc f() throws RemoteException;
}
