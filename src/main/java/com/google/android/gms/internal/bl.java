/*
 * Declares a callback contract whose every method returns void and may throw RemoteException, so
 * each call can fail when the other side of a Binder connection is gone. The methods fall into
 * groups by parameter shape: calls with no arguments or with int codes and text, one call that
 * takes a real-time multiplayer message, and many calls that take k values, some paired with a
 * String array.
 */
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

/**
 * Extending IInterface obliges each implementation to supply asBinder(), the hook Android uses to
 * pass the object between processes.
 */
public interface bl extends IInterface
{
   public abstract void a()
      throws RemoteException;

   public abstract void a(int code)
      throws RemoteException;

   public abstract void a(int code, int value, String text)
      throws RemoteException;

   public abstract void a(int code, String text)
      throws RemoteException;

   public abstract void a(int code, String text, boolean enabled)
      throws RemoteException;

   /**
    * This is the only method typed by a public games class; the rest take k values or primitives.
    */
   public abstract void a(RealTimeMessage message)
      throws RemoteException;

   public abstract void a(k data)
      throws RemoteException;

   public abstract void a(k data, k otherData)
      throws RemoteException;

   /**
    * The overloads differ only in parameter types, so a(data, null) is ambiguous between the k and
    * String[] forms and needs a cast to compile.
    */
   public abstract void a(k data, String ids[])
      throws RemoteException;

   public abstract void b(int code)
      throws RemoteException;

   public abstract void b(int code, String text)
      throws RemoteException;

   public abstract void b(k data)
      throws RemoteException;

   public abstract void b(k data, String ids[])
      throws RemoteException;

   public abstract void c(int code)
      throws RemoteException;

   public abstract void c(int code, String text)
      throws RemoteException;

   public abstract void c(k data)
      throws RemoteException;

   public abstract void c(k data, String ids[])
      throws RemoteException;

   public abstract void d(int code)
      throws RemoteException;

   public abstract void d(k data)
      throws RemoteException;

   public abstract void d(k data, String ids[])
      throws RemoteException;

   public abstract void e(k data)
      throws RemoteException;

   public abstract void e(k data, String ids[])
      throws RemoteException;

   public abstract void f(k data)
      throws RemoteException;

   public abstract void f(k data, String ids[])
      throws RemoteException;

   public abstract void g(k data)
      throws RemoteException;

   public abstract void h(k data)
      throws RemoteException;

   public abstract void i(k data)
      throws RemoteException;

   public abstract void j(k data)
      throws RemoteException;

   /**
    * A method named k can also take a k parameter because Java keeps method names and type names
    * apart, so here k is a type only in the parameter.
    */
   public abstract void k(k data)
      throws RemoteException;

   public abstract void l(k data)
      throws RemoteException;

   public abstract void m(k data)
      throws RemoteException;

   public abstract void n(k data)
      throws RemoteException;

   public abstract void o(k data)
      throws RemoteException;

   public abstract void p(k data)
      throws RemoteException;

   public abstract void q(k data)
      throws RemoteException;

   public abstract void r(k data)
      throws RemoteException;

   public abstract void s(k data)
      throws RemoteException;

   public abstract void t(k data)
      throws RemoteException;

   public abstract void u(k data)
      throws RemoteException;

   public abstract void v(k data)
      throws RemoteException;
}
