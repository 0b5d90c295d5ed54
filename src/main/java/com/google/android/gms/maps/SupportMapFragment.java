/*
 * Shows a map in a support Fragment by routing its lifecycle callbacks to SupportMapFragment$b,
 * which builds and holds the remote fragment delegate. Options reach the delegate under the key
 * "MapOptions", either from newInstance arguments or from layout attributes parsed in onInflate.
 * y() resolves the current GoogleMap: it creates the delegate on demand and reuses one cached
 * wrapper while the remote map binder stays the same.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public class SupportMapFragment extends Fragment {
   /**
    * Built with the fragment itself, so the helper can read the fragment's arguments later.
    */
   private final SupportMapFragment$b a = new SupportMapFragment$b(this);
   private GoogleMap b;

   public static SupportMapFragment newInstance() {
      return new SupportMapFragment();
   }

   /**
    * Stores the options in the arguments, where SupportMapFragment$a.a(Bundle) picks them up.
    */
   public static SupportMapFragment newInstance(GoogleMapOptions options) {
      SupportMapFragment fragment = new SupportMapFragment();
      Bundle arguments = new Bundle();
      arguments.putParcelable("MapOptions", options);
      fragment.setArguments(arguments);
      return fragment;
   }

   /**
    * Calls g() first so creation is retried. It returns null while no delegate exists.
    */
   private IMapFragmentDelegate x() {
      this.a.g();
      return this.a.a() == null?null:this.a.a().f();
   }

   private GoogleMap y() {
      IMapFragmentDelegate delegate = this.x();
      GoogleMap map;
      if(delegate == null) {
         map = null;
      } else {
         IGoogleMapDelegate mapDelegate;
         try {
            mapDelegate = delegate.a();
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         }

         // A null map delegate gives a null result and leaves the cached wrapper untouched.
         if(mapDelegate == null) {
            map = null;
         } else {
            // Reuse the cached map while it wraps the same remote binder
            if(this.b == null || this.b.a().asBinder() != mapDelegate.asBinder()) {
               this.b = new GoogleMap(mapDelegate);
            }

            map = this.b;
         }
      }

      return map;
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      return this.a.a(inflater, group, bundle);
   }

   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Supplying the activity may complete delegate creation if a callback is already registered.
      this.a.a(activity);
   }

   public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedState) {
      super.onInflate(activity, attrs, savedState);
      // The activity is supplied here as well, before the options parsed from the layout
      // attributes are forwarded under "MapOptions".
      this.a.a(activity);
      GoogleMapOptions options = GoogleMapOptions.createFromAttributes(activity, attrs);
      Bundle optionsBundle = new Bundle();
      optionsBundle.putParcelable("MapOptions", options);
      this.a.a(activity, optionsBundle, savedState);
   }

   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.a.a(bundle);
   }

   public final void onActivityCreated(Bundle bundle) {
      // Setting the class loader lets the bundle unparcel this package's types, such as
      // GoogleMapOptions. A bundle that already has a loader is left alone.
      if(bundle != null && bundle.getClassLoader() == null) {
         bundle.setClassLoader(SupportMapFragment.class.getClassLoader());
      }

      super.onActivityCreated(bundle);
   }

   /**
    * Teardown reaches the delegate before the base fragment runs its own step. onResume() runs the base
    * fragment first.
    */
   public final void onDestroyView() {
      this.a.d();
      super.onDestroyView();
   }

   public final void onSaveInstanceState(Bundle bundle) {
      if(bundle != null && bundle.getClassLoader() == null) {
         bundle.setClassLoader(SupportMapFragment.class.getClassLoader());
      }

      // The base fragment saves its state first, and then the delegate adds its own to the same
      // bundle.
      super.onSaveInstanceState(bundle);
      this.a.b(bundle);
   }

   public final void setArguments(Bundle bundle) {
      super.setArguments(bundle);
   }

   public final void onResume() {
      super.onResume();
      this.a.b();
   }

   public final void onPause() {
      this.a.c();
      super.onPause();
   }

   public final void onDestroy() {
      this.a.e();
      super.onDestroy();
   }

   /**
    * Unlike the other lifecycle overrides this one is not final, so a subclass can replace it. The
    * delegate is notified only if this body still runs.
    */
   public void onLowMemory() {
      this.a.f();
      super.onLowMemory();
   }
}
