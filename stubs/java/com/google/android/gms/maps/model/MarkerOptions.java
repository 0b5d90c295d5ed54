// Stand-in for Play Services' MarkerOptions (Play Services is not installed here): the values
// MarkerOptionsCreator writes and reads.
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ae;

public final class MarkerOptions implements ae {
    private final int a;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final IBinder icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private final boolean visible;

    /**
     * Only this package-private constructor sets the values. Play Services' MarkerOptions differs:
     * it has a public no-argument constructor and chained setters such as position and title.
     */
    MarkerOptions(int versionCode, LatLng position, String title, String snippet, IBinder icon, float anchorU, float anchorV, boolean draggable, boolean visible) {
        this.a = versionCode;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.draggable = draggable;
        this.visible = visible;
    }

    public int a() {
        return a;
    }

    public IBinder b() {
        return icon;
    }

    public LatLng c() {
        return position;
    }

    public String d() {
        return title;
    }

    public String e() {
        return snippet;
    }

    public float f() {
        return anchorU;
    }

    public float g() {
        return anchorV;
    }

    public boolean h() {
        return draggable;
    }

    public boolean i() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        MarkerOptionsCreator.a(this, out, flags);
    }
}
