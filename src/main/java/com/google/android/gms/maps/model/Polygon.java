/*
 * Wraps a single delegate and exposes polygon state through it. Every method calls the matching
 * method on the delegate field and, on RemoteException, rethrows it inside RuntimeRemoteException,
 * so callers see no checked exception. The wrapper holds no polygon data of its own: reads such as
 * the point list come from the delegate on each call, and the delegate also decides equality and
 * hashing.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.internal.dn;
import com.google.android.gms.internal.x;

import java.util.List;

public final class Polygon {
    /**
     * This is the only state; it is set once in the constructor from x.d(delegate) and shared by
     * every method.
     */
    private final dn a;

    public Polygon(dn delegate) {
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

    private void a(float strokeWidth) {
        try {
            this.a.a(strokeWidth);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * a(float) and a(int) differ only by parameter type, so a call like a(10) binds to this int
     * version (stroke color) rather than the float stroke width; pass 10f to reach a(float). The
     * same holds for b(float) and b(int).
     */
    private void a(int strokeColor) {
        try {
            this.a.a(strokeColor);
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

    private void b(int fillColor) {
        try {
            this.a.b(fillColor);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Each inner list is one hole, and the whole list of holes goes to the delegate in one call.
     */
    private void b(List<? extends List<LatLng>> holes) {
        try {
            this.a.b(holes);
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

    private List<List<LatLng>> d() {
        try {
            return this.a.d();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private float e() {
        try {
            return this.a.e();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private int f() {
        try {
            return this.a.f();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private int g() {
        try {
            return this.a.g();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private float h() {
        try {
            return this.a.h();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean i() {
        try {
            return this.a.i();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean j() {
        try {
            return this.a.j();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns false for null or any non-Polygon without touching the delegate. Otherwise the
     * delegate compares itself with the other wrapper's delegate, so two distinct Polygon wrappers
     * can still be equal.
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof Polygon)) {
            return false;
        }

        try {
            return this.a.a(((Polygon)obj).a);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Taken from the delegate's k(), so like equals it stays tied to the delegate rather than to
     * this wrapper.
     */
    public int hashCode() {
        try {
            return this.a.k();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
