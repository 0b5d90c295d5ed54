/*
 * Builder and Parcelable for polyline settings. The no-arg constructor sets defaults, the private
 * setters change them and return this for chaining, and the public getters supply
 * PolylineOptionsCreator's writer. writeToParcel picks df.a or that writer according to cx.aW(),
 * and the creator's reader rebuilds objects through the package-private constructor.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.internal.ae;
import com.google.android.gms.internal.cx;
import com.google.android.gms.internal.df;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PolylineOptions implements ae {
    public static final PolylineOptionsCreator a;
    /**
     * Field roles, going by the full constructor: d is width, e color, f z-index, g visible, h
     * geodesic, b version code, and c points.
     */
    private float d;
    private int e;
    private float f;
    private boolean g;
    private boolean h;
    private final int b;
    private final List<LatLng> c;

    static {
        a = new PolylineOptionsCreator();
    }

    public PolylineOptions() {
        super();
        this.d = 10f;
        this.e = -16777216;
        this.f = 0f;
        this.g = true;
        this.h = false;
        this.b = 1;
        this.c = new ArrayList<>();
    }

    /**
     * Every default set first is overwritten below. points is taken by reference and may be null
     * if the parcel had no id 2.
     */
    PolylineOptions(int versionCode, List points, float width, int color, float zIndex, boolean visible, boolean geodesic) {
        super();
        this.d = 10f;
        this.e = -16777216;
        this.f = 0f;
        this.g = true;
        this.h = false;
        this.b = versionCode;
        this.c = points;
        this.d = width;
        this.e = color;
        this.f = zIndex;
        this.g = visible;
        this.h = geodesic;
    }

    private PolylineOptions a(float width) {
        this.d = width;
        return this;
    }

    private PolylineOptions a(int color) {
        this.e = color;
        return this;
    }

    private PolylineOptions a(LatLng point) {
        this.c.add(point);
        return this;
    }

    /**
     * Adds after any points already present; for example, one existing point plus an iterable of
     * three leaves four.
     */
    private PolylineOptions a(Iterable<LatLng> points) {
        Iterator<LatLng> iterator = points.iterator();
        while(iterator.hasNext()) {
            LatLng point = iterator.next();
            this.c.add(point);
        }

        return this;
    }

    private PolylineOptions a(boolean visible) {
        this.g = visible;
        return this;
    }

    private PolylineOptions a(LatLng... points) {
        this.c.addAll(Arrays.asList(points));
        return this;
    }

    private PolylineOptions b(float zIndex) {
        this.f = zIndex;
        return this;
    }

    private PolylineOptions b(boolean geodesic) {
        this.h = geodesic;
        return this;
    }

    public int a() {
        return this.b;
    }

    /**
     * Returns the live point list, so changes made through it change this object.
     */
    public List<LatLng> b() {
        return this.c;
    }

    public float c() {
        return this.d;
    }

    public int d() {
        return this.e;
    }

    public int describeContents() {
        return 0;
    }

    public float e() {
        return this.f;
    }

    public boolean f() {
        return this.g;
    }

    public boolean g() {
        return this.h;
    }

    public void writeToParcel(Parcel out, int flags) {
        if(cx.aW()) {
            df.a(this, out, flags);
        }
        else {
            PolylineOptionsCreator.a(this, out, flags);
        }
    }
}
