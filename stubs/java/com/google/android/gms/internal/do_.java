// Stand-in for Play Services' remote tile overlay (Play Services is not installed here).
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface do_ extends IInterface {
    void a() throws RemoteException;
    void a(float zIndex) throws RemoteException;
    void a(boolean visible) throws RemoteException;
    void b() throws RemoteException;
    String c() throws RemoteException;
    float d() throws RemoteException;
    boolean e() throws RemoteException;
    boolean a(do_ other) throws RemoteException;
    int f() throws RemoteException;
}
