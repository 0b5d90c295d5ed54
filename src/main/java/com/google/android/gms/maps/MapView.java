/*
 * Hosts a map inside a FrameLayout. MapView$b owns the delegate, and the public lifecycle methods
 * forward to it. a() lazily wraps the delegate's map in a GoogleMap cached in field b. Options
 * come from XML attributes or a GoogleMapOptions argument, and the private single-argument
 * constructor passes null options.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public class MapView extends FrameLayout {
   private GoogleMap b;
   private final MapView$b a;

   private MapView(Context context) {
      super(context);
      this.a = new MapView$b(this, context, null);
   }

   public MapView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.a = new MapView$b(this, context, GoogleMapOptions.createFromAttributes(context, attrs));
   }

   public MapView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.a = new MapView$b(this, context, GoogleMapOptions.createFromAttributes(context, attrs));
   }

   private MapView(Context context, GoogleMapOptions options) {
      super(context);
      this.a = new MapView$b(this, context, options);
   }

   /**
    * Returns the cached map if there is one. Otherwise it triggers delegate creation through g()
    * and returns null if none exists yet, for example when Play services are missing. A later call
    * then retries, and the first success is cached for every later call.
    */
   private GoogleMap a() {
      if(this.b != null) {
         return this.b;
      } else {
         this.a.g();
         if(this.a.a() == null) {
            return null;
         } else {
            try {
               this.b = new GoogleMap(this.a.a().f().a());
            } catch (RemoteException e) {
               throw new RuntimeRemoteException(e);
            }

            return this.b;
         }
      }
   }

   /**
    * The bundle goes to the helper first. If the helper still has no delegate afterwards, the view
    * itself is passed to the helper's a(...) method.
    */
   public void a(Bundle bundle) {
      this.a.a(bundle);
      if(this.a.a() == null) {
         this.a.a(this);
      }

   }

   public void b() {
      this.a.b();
   }

   public void b(Bundle bundle) {
      this.a.b(bundle);
   }

   public void c() {
      this.a.c();
   }

   public void d() {
      this.a.e();
   }

   public void e() {
      this.a.f();
   }
}
