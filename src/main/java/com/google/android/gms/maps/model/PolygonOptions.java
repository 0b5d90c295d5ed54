/*
 * Holds polygon settings as a mutable builder and parcels them. The no-arg constructor sets
 * defaults, the private chainable setters change fields and append points or holes, and the public
 * getters feed PolygonOptionsCreator's writer. writeToParcel chooses between de.a and that creator
 * according to cx.aW(), and the package-private constructor is what the creator's reader calls.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.internal.ae;
import com.google.android.gms.internal.cx;
import com.google.android.gms.internal.de;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PolygonOptions implements ae {
    public static final PolygonOptionsCreator a;
    /**
     * Field roles, going by the full constructor: e is stroke width, f stroke color, g fill color,
     * h z-index, i visible, j geodesic, b version code, c points, and d holes (one inner list per
     * hole).
     */
    private float e;
    private int f;
    private int g;
    private float h;
    private boolean i;
    private boolean j;
    private final int b;
    private final List<LatLng> c;
    private final List<List<LatLng>> d;

    static {
        a = new PolygonOptionsCreator();
    }

    public PolygonOptions() {
        super();
        this.e = 10f;
        this.f = -16777216;
        this.g = 0;
        this.h = 0f;
        this.i = true;
        this.j = false;
        this.b = 1;
        this.c = new ArrayList<>();
        this.d = new ArrayList<>();
    }

    /**
     * Each default assigned first is replaced by an argument below. The lists are kept by
     * reference, so points is null when the parcel had no id 2.
     */
    PolygonOptions(int versionCode, List<LatLng> points, List holes, float strokeWidth, int strokeColor, int fillColor, float zIndex, boolean visible, boolean geodesic) {
        super();
        this.e = 10f;
        this.f = -16777216;
        this.g = 0;
        this.h = 0f;
        this.i = true;
        this.j = false;
        this.b = versionCode;
        this.c = points;
        this.d = holes;
        this.e = strokeWidth;
        this.f = strokeColor;
        this.g = fillColor;
        this.h = zIndex;
        this.i = visible;
        this.j = geodesic;
    }

    private PolygonOptions a(float width) {
        this.e = width;
        return this;
    }

    private PolygonOptions a(int color) {
        this.f = color;
        return this;
    }

    private PolygonOptions a(LatLng point) {
        this.c.add(point);
        return this;
    }

    /**
     * Appends to the existing points rather than replacing them; calling a(LatLng) and then this
     * with two points gives three.
     */
    private PolygonOptions a(Iterable<LatLng> points) {
        Iterator<LatLng> iterator = points.iterator();
        while(iterator.hasNext()) {
            LatLng point = iterator.next();
            this.c.add(point);
        }

        return this;
    }

    private PolygonOptions a(boolean visible) {
        this.i = visible;
        return this;
    }

    private PolygonOptions a(LatLng... points) {
        this.c.addAll(Arrays.asList(points));
        return this;
    }

    private PolygonOptions b(float zIndex) {
        this.h = zIndex;
        return this;
    }

    private PolygonOptions b(int color) {
        this.g = color;
        return this;
    }

    /**
     * Copies the iterable into a new list and adds it as one hole, so each call adds exactly one
     * hole. An empty iterable still adds an empty hole.
     */
    private PolygonOptions b(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        Iterator<LatLng> iterator = points.iterator();
        while(iterator.hasNext()) {
            LatLng point = iterator.next();
            hole.add(point);
        }

        this.d.add(hole);
        return this;
    }

    private PolygonOptions b(boolean geodesic) {
        this.j = geodesic;
        return this;
    }

    private List<List<LatLng>> j() {
        return this.d;
    }

    public int a() {
        return this.b;
    }

    /**
     * Returns the holes list itself, as j() does, so callers can change this object's state
     * through it.
     */
    public List b() {
        return this.d;
    }

    public List<LatLng> c() {
        return this.c;
    }

    public float d() {
        return this.e;
    }

    public int describeContents() {
        return 0;
    }

    public int e() {
        return this.f;
    }

    public int f() {
        return this.g;
    }

    public float g() {
        return this.h;
    }

    public boolean h() {
        return this.i;
    }

    public boolean i() {
        return this.j;
    }

    public void writeToParcel(Parcel out, int flags) {
        if(cx.aW()) {
            de.a(this, out, flags);
        }
        else {
            PolygonOptionsCreator.a(this, out, flags);
        }
    }
}
