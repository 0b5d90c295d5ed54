/*
 * An immutable tile holding width b, height c and the byte array d as public fields, plus a
 * private version code read through a(). writeToParcel picks dg.a or TileCreator's writer
 * according to cx.aW().
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.internal.ae;
import com.google.android.gms.internal.cx;
import com.google.android.gms.internal.dg;

public final class Tile implements ae {
    public static final TileCreator a;
    public final byte[] d;
    public final int c;
    private final int e;
    public final int b;

    static {
        a = new TileCreator();
    }

    Tile(int versionCode, int width, int height, byte[] data) {
        super();
        this.e = versionCode;
        this.b = width;
        this.c = height;
        this.d = data;
    }

    /**
     * Always records version code 1. The data array is stored as passed, not copied.
     */
    public Tile(int width, int height, byte[] data) {
        this(1, width, height, data);
    }

    public int a() {
        return this.e;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        if(cx.aW()) {
            dg.a(this, out, flags);
        }
        else {
            TileCreator.a(this, out, flags);
        }
    }
}
