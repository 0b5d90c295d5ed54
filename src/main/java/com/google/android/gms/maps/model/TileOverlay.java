/*
 * Forwards tile overlay calls to one delegate of type do_, turning any RemoteException into
 * RuntimeRemoteException. No state other than the delegate is kept, so each getter asks the
 * delegate again.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.internal.do_;
import com.google.android.gms.internal.x;

public final class TileOverlay {
    private final do_ a;

    public TileOverlay(do_ delegate) {
        super();
        this.a = x.d(delegate);
    }

    /**
     * a() and b() both take no arguments and return nothing, yet they call different delegate
     * methods, a() and b() respectively; keep the names paired when editing.
     */
    private void a() {
        try {
            this.a.a();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void a(float zIndex) {
        try {
            this.a.a(zIndex);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void a(boolean fadeIn) {
        try {
            this.a.a(fadeIn);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void b() {
        try {
            this.a.b();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private String c() {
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

    private boolean e() {
        try {
            return this.a.e();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Null and non-TileOverlay arguments give false with no remote call. Otherwise the delegate's
     * a decides by comparing the two delegates.
     */
    public boolean equals(Object o) {
        if(!(o instanceof TileOverlay)) {
            return false;
        }

        try {
            return this.a.a(((TileOverlay)o).a);
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Taken from the delegate's f(), so it fails with RuntimeRemoteException if that remote call
     * does.
     */
    public int hashCode() {
        try {
            return this.a.f();
        }
        catch(RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
