/*
 * Wraps an IUiSettingsDelegate. Each private method forwards one boolean setting or query to the
 * delegate and rethrows RemoteException as the unchecked RuntimeRemoteException. Eight setters, a
 * through h, each take a boolean, and seven queries, a through g, each return one. There is no
 * query beside h(boolean). Method names match the delegate methods they call.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class UiSettings {
   /**
    * Delegate given to the constructor. This class keeps no setting values of its own, so every
    * read and write goes through it.
    */
   private final IUiSettingsDelegate a;

   UiSettings(IUiSettingsDelegate delegate) {
      this.a = delegate;
   }

   /**
    * Every method follows the same pattern. Callers need no checked-exception handling, but they
    * can get an unchecked RuntimeRemoteException whenever the delegate call fails.
    */
   private void a(boolean value) {
      try {
         this.a.a(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Queries return the delegate's answer directly with no local caching, so each call asks the
    * delegate again.
    */
   private boolean a() {
      try {
         return this.a.a();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void b(boolean value) {
      try {
         this.a.b(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private boolean b() {
      try {
         return this.a.b();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void c(boolean value) {
      try {
         this.a.c(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private boolean c() {
      try {
         return this.a.c();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void d(boolean value) {
      try {
         this.a.d(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private boolean d() {
      try {
         return this.a.d();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void e(boolean value) {
      try {
         this.a.e(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private boolean e() {
      try {
         return this.a.e();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void f(boolean value) {
      try {
         this.a.f(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private boolean f() {
      try {
         return this.a.f();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void g(boolean value) {
      try {
         this.a.g(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private boolean g() {
      try {
         return this.a.g();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private void h(boolean value) {
      try {
         this.a.h(value);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
