/*
 * Adapts an IMapViewDelegate to the LifecycleDelegate interface for a container view. Each
 * supported callback forwards to one delegate method and rethrows RemoteException as the unchecked
 * RuntimeRemoteException. The Bundle callback also fetches the delegate's view and installs it in
 * the container, so the map only appears after that call. The view-creation, inflate and
 * destroy-view callbacks throw UnsupportedOperationException.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.internal.bd;
import com.google.android.gms.internal.x;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

class MapView$a implements LifecycleDelegate {
   /**
    * Container that receives the map view. Both final fields are set once in the constructor.
    */
   private final ViewGroup a;
   private final IMapViewDelegate b;
   /**
    * Last view installed by a(Bundle). It is replaced on each such call.
    */
   private View c;

   public MapView$a(ViewGroup group, IMapViewDelegate delegate) {
      this.b = x.d(delegate);
      this.a = x.d(group);
   }

   public final View a(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      throw new UnsupportedOperationException("onCreateView not allowed on MapViewDelegate");
   }

   public final void a() {
      try {
         this.b.b();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void a(Activity activity, Bundle options, Bundle savedState) {
      throw new UnsupportedOperationException("onInflate not allowed on MapViewDelegate");
   }

   public final void a(Bundle bundle) {
      try {
         this.b.a(bundle);
         // The view is fetched only after the delegate has received the bundle. removeAllViews
         // then drops any earlier child, so repeated calls leave just the new map view in the
         // container.
         this.c = (View)bd.a(this.b.f());
         this.a.removeAllViews();
         this.a.addView(this.c);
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
      throw new UnsupportedOperationException("onDestroyView not allowed on MapViewDelegate");
   }

   public final void d() {
      try {
         this.b.d();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void e() {
      try {
         this.b.e();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Exposes the raw delegate. MapView.a() reads it to build its GoogleMap.
    */
   public final IMapViewDelegate f() {
      return this.b;
   }
}
