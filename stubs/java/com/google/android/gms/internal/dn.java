// Stand-in for Play Services' remote polygon (Play Services is not installed here).
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface dn extends IInterface {
    void a() throws RemoteException;
    void a(float strokeWidth) throws RemoteException;
    void a(int strokeColor) throws RemoteException;
    void a(List<LatLng> points) throws RemoteException;
    void a(boolean visible) throws RemoteException;
    String b() throws RemoteException;
    void b(float zIndex) throws RemoteException;
    void b(int fillColor) throws RemoteException;
    void b(List holes) throws RemoteException;
    void b(boolean geodesic) throws RemoteException;
    List<LatLng> c() throws RemoteException;
    List d() throws RemoteException;
    float e() throws RemoteException;
    int f() throws RemoteException;
    int g() throws RemoteException;
    float h() throws RemoteException;
    boolean i() throws RemoteException;
    boolean j() throws RemoteException;
    boolean a(dn other) throws RemoteException;
    int k() throws RemoteException;
}
