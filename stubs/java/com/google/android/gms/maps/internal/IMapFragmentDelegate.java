// Stand-in for Play Services' remote map fragment (Play Services is not installed here).
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;
import com.google.android.gms.maps.GoogleMapOptions;

public interface IMapFragmentDelegate extends IInterface {
    IGoogleMapDelegate a() throws RemoteException;
    bc a(bc inflater, bc container, Bundle savedState) throws RemoteException;
    void a(bc activity, GoogleMapOptions options, Bundle savedState) throws RemoteException;
    void a(Bundle savedState) throws RemoteException;
    void b() throws RemoteException;
    void b(Bundle outState) throws RemoteException;
    void c() throws RemoteException;
    void d() throws RemoteException;
    void e() throws RemoteException;
    void f() throws RemoteException;
}
