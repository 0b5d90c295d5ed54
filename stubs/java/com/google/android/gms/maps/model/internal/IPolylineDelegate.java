// Stand-in for Play Services' remote polyline (Play Services is not installed here).
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface IPolylineDelegate extends IInterface {
    void a() throws RemoteException;
    void a(float width) throws RemoteException;
    void a(int color) throws RemoteException;
    void a(List<LatLng> points) throws RemoteException;
    void a(boolean visible) throws RemoteException;
    String b() throws RemoteException;
    void b(float zIndex) throws RemoteException;
    void b(boolean geodesic) throws RemoteException;
    List<LatLng> c() throws RemoteException;
    float d() throws RemoteException;
    int e() throws RemoteException;
    float f() throws RemoteException;
    boolean g() throws RemoteException;
    boolean h() throws RemoteException;
    boolean a(IPolylineDelegate other) throws RemoteException;
    int i() throws RemoteException;
}
