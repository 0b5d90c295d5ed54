/*
 * Converts between screen points and geographic coordinates and reports the visible region. Each
 * query is delegated to an IProjectionDelegate, and RemoteException is rethrown as
 * RuntimeRemoteException.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.internal.bd;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
   private final IProjectionDelegate a;

   Projection(IProjectionDelegate delegate) {
      this.a = delegate;
   }

   private Point a(LatLng latLng) {
      try {
         return (Point)bd.a(this.a.a(latLng));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * The reverse direction: the point is passed through bd.f before the call, and the delegate's
    * LatLng is returned as it comes back.
    */
   private LatLng a(Point point) {
      try {
         return this.a.a(bd.f(point));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   private VisibleRegion a() {
      try {
         return this.a.a();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
