/*
 * Forwards polyline operations to a single delegate of type IPolylineDelegate. Each method calls
 * the matching delegate method and rethrows any RemoteException wrapped in RuntimeRemoteException,
 * so no caller must catch a checked exception. Nothing is cached here: getters such as the point
 * list or width read from the delegate every time, and equals and hashCode also defer to it.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.internal.x;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

import java.util.List;

public final class Polyline {
    /**
     * Assigned once from x.d(delegate) in the constructor and used by every method.
     */
    private final IPolylineDelegate a;

    public Polyline(IPolylineDelegate delegate) {
        super();
        this.a = x.d(delegate);
    }

    private void a() {
        try {
            this.a.a();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void a(float width) {
        try {
            this.a.a(width);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Because a(float width) sits beside it, an int argument such as a(5) selects this color
     * overload; write a(5f) to set the width instead.
     */
    private void a(int color) {
        try {
            this.a.a(color);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void a(List<LatLng> points) {
        try {
            this.a.a(points);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void a(boolean visible) {
        try {
            this.a.a(visible);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private String b() {
        try {
            return this.a.b();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void b(float zIndex) {
        try {
            this.a.b(zIndex);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void b(boolean geodesic) {
        try {
            this.a.b(geodesic);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private List<LatLng> c() {
        try {
            return this.a.c();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private float d() {
        try {
            return this.a.d();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private int e() {
        try {
            return this.a.e();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private float f() {
        try {
            return this.a.f();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean g() {
        try {
            return this.a.g();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean h() {
        try {
            return this.a.h();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public boolean equals(Object obj) {
        // Null and non-Polyline arguments return false before any remote call. Otherwise equality
        // is whatever the delegate's a reports for the other wrapper's delegate, not reference
        // identity.
        if(!(obj instanceof Polyline)) {
            return false;
        }

        try {
            return this.a.a(((Polyline)obj).a);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Uses the delegate's i(), so a remote failure surfaces here as RuntimeRemoteException, even
     * when called from a hash-based collection.
     */
    public int hashCode() {
        try {
            return this.a.i();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
