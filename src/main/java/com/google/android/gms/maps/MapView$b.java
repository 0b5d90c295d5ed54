/*
 * Creates the MapView's lifecycle delegate on demand. It holds the container, context and options
 * passed in by MapView, and once a callback is registered and a() still returns null, it obtains
 * an IMapViewDelegate via cw.g for that context and options and hands a new MapView$a to the
 * callback.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.internal.bb;
import com.google.android.gms.internal.bd;
import com.google.android.gms.internal.be;
import com.google.android.gms.internal.cw;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

class MapView$b extends bb<MapView$a> {
   /**
    * Callback that receives the new delegate. It stays null until a(be) runs, and g() does nothing
    * while it is null.
    */
   protected be<MapView$a> a;
   private final ViewGroup b;
   private final Context c;
   private final GoogleMapOptions d;

   MapView$b(ViewGroup group, Context context, GoogleMapOptions options) {
      this.b = group;
      this.c = context;
      this.d = options;
   }

   protected final void a(be<MapView$a> callback) {
      this.a = callback;
      this.g();
   }

   public final void g() {
      // g() is called both from a(be) and from MapView.a(), so this check keeps a second delegate
      // from being built once a() returns non-null.
      if(this.a != null && this.a() == null) {
         try {
            IMapViewDelegate delegate = cw.g(this.c).a(bd.f(this.c), this.d);
            this.a.a(new MapView$a(this.b, delegate));
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         } catch (GooglePlayServicesNotAvailableException e) {
            // Play services missing: the delegate stays unset
         }
      }

   }
}
