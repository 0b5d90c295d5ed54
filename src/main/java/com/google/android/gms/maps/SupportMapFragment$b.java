/*
 * Builds the fragment's lifecycle delegate once both an Activity and a callback are present. It
 * runs MapsInitializer.initialize first, then obtains an IMapFragmentDelegate via cw.g for the
 * activity and hands a new SupportMapFragment$a to the callback.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.internal.bb;
import com.google.android.gms.internal.bd;
import com.google.android.gms.internal.be;
import com.google.android.gms.internal.cw;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

class SupportMapFragment$b extends bb<SupportMapFragment$a> {
   /**
    * Set by a(Activity), which onAttach and onInflate both call.
    */
   Activity c;
   protected be<SupportMapFragment$a> a;
   private final Fragment b;

   SupportMapFragment$b(Fragment fragment) {
      this.b = fragment;
   }

   /**
    * a(Activity) and a(be) can come in either order. Each stores its value and retries g(), so
    * creation happens on whichever call supplies the second piece.
    */
   void a(Activity activity) {
      this.c = activity;
      this.g();
   }

   protected final void a(be<SupportMapFragment$a> callback) {
      this.a = callback;
      this.g();
   }

   public final void g() {
      // All three conditions must hold. A repeat call after success does nothing, because a() is
      // then non-null.
      if(this.c != null && this.a != null && this.a() == null) {
         try {
            MapsInitializer.initialize(this.c);
            IMapFragmentDelegate delegate = cw.g(this.c).b(bd.f(this.c));
            this.a.a(new SupportMapFragment$a(this.b, delegate));
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         } catch (GooglePlayServicesNotAvailableException e) {
            // Play services missing: the delegate stays unset
         }
      }

   }
}
