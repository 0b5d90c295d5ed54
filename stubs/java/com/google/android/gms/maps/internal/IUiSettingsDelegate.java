// Stand-in for Play Services' remote map UI settings (Play Services is not installed here).
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUiSettingsDelegate extends IInterface {
    void a(boolean value) throws RemoteException;
    boolean a() throws RemoteException;
    void b(boolean value) throws RemoteException;
    boolean b() throws RemoteException;
    void c(boolean value) throws RemoteException;
    boolean c() throws RemoteException;
    void d(boolean value) throws RemoteException;
    boolean d() throws RemoteException;
    void e(boolean value) throws RemoteException;
    boolean e() throws RemoteException;
    void f(boolean value) throws RemoteException;
    boolean f() throws RemoteException;
    void g(boolean value) throws RemoteException;
    boolean g() throws RemoteException;
    void h(boolean value) throws RemoteException;
}
