/*
 * Adapts an IMapFragmentDelegate to the LifecycleDelegate interface for a support-library
 * Fragment. Each callback is forwarded to one delegate method, and RemoteException is rethrown as
 * RuntimeRemoteException. Map options travel under the key "MapOptions". The inflate path reads
 * them from the options bundle it receives. The Bundle callback takes them from the fragment's
 * arguments and places them with the state bundle before forwarding it. Unlike MapView$a, view
 * creation and view teardown go to the delegate, which returns the fragment's view.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.internal.bd;
import com.google.android.gms.internal.cv;
import com.google.android.gms.internal.x;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

class SupportMapFragment$a implements LifecycleDelegate {
   private final IMapFragmentDelegate b;
   /**
    * Fragment whose arguments supply the options. It is read only in a(Bundle).
    */
   private final Fragment a;

   public SupportMapFragment$a(Fragment fragment, IMapFragmentDelegate delegate) {
      this.b = x.d(delegate);
      this.a = x.d(fragment);
   }

   public final View a(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      try {
         return (View)bd.a(this.b.a(bd.f(inflater), bd.f(group), bundle));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void a() {
      try {
         this.b.b();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void a(Activity activity, Bundle options, Bundle savedState) {
      // Expects a non-null options bundle. SupportMapFragment.onInflate supplies one holding the
      // options parsed from the layout attributes.
      GoogleMapOptions mapOptions = (GoogleMapOptions)options.getParcelable("MapOptions");

      try {
         this.b.a(bd.f(activity), mapOptions, savedState);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void a(Bundle bundle) {
      try {
         // A null state bundle, as on a fresh creation, is replaced by an empty one so the options
         // can still be attached.
         if(bundle == null) {
            bundle = new Bundle();
         }

         Bundle arguments = this.a.getArguments();
         // Options set through newInstance(GoogleMapOptions) live in the arguments and are passed
         // with the key to cv.a on the bundle. If there are no arguments or no such key, the
         // bundle is forwarded as it is.
         if(arguments != null && arguments.containsKey("MapOptions")) {
            cv.a(bundle, "MapOptions", arguments.getParcelable("MapOptions"));
         }

         this.b.a(bundle);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void b() {
      try {
         this.b.c();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void b(Bundle bundle) {
      try {
         this.b.b(bundle);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void c() {
      try {
         this.b.d();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void d() {
      try {
         this.b.e();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void e() {
      try {
         this.b.f();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Raw delegate, read by SupportMapFragment.x() to reach the map.
    */
   public final IMapFragmentDelegate f() {
      return this.b;
   }
}
