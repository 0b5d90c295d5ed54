/*
 * Serializes PolygonOptions into id-tagged Parcel fields and reads them back. The static writer
 * emits ids 1 to 9 in order, and the instance reader a(Parcel) matches the same ids to build a
 * PolygonOptions. The reader is an instance method because the id 3 case uses this class's class
 * loader.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ac;
import com.google.android.gms.internal.ad;

import java.util.ArrayList;

public class PolygonOptionsCreator implements Parcelable.Creator {
    public static final int a = 0;

    /**
     * Note the getter swap: c() is the point list under id 2 and b() is the holes under id 3. The
     * reader uses those same ids.
     */
    static void a(PolygonOptions options, Parcel dest, int flags) {
        int start = ad.d(dest);
        ad.c(dest, 1, options.a());
        ad.b(dest, 2, options.c(), false);
        ad.c(dest, 3, options.b(), false);
        ad.a(dest, 4, options.d());
        ad.c(dest, 5, options.e());
        ad.c(dest, 6, options.f());
        ad.a(dest, 7, options.g());
        ad.a(dest, 8, options.h());
        ad.a(dest, 9, options.i());
        ad.C(dest, start);
    }

    private static PolygonOptions[] newArray_2(int size) {
        return new PolygonOptions[size];
    }

    public final PolygonOptions a(Parcel parcel) {
        float zIndex = 0f;
        boolean geodesic = false;
        int end = ac.c(parcel);
        // points stays null without id 2. holes starts as an empty list that case 3 passes to ac.a
        // and is never reassigned, so without id 3 the result has no holes rather than null.
        ArrayList points = null;
        ArrayList holes = new ArrayList<>();
        // Missing ids keep these defaults, which differ from the no-arg constructor's: no id 8
        // gives visible false, and no id 4 gives stroke width 0, not 10.
        boolean visible = false;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0f;
        int versionCode = 0;
        // Read fields by id until the end of the block; unknown ids are skipped.
        while(parcel.dataPosition() < end) {
            int header = ac.b(parcel);
            switch(ac.j(header)) {
              case 1: {
                  versionCode = ac.f(parcel, header);
                  break;
              }
              case 2: {
                  points = ac.c(parcel, header, LatLng.a);
                  break;
              }
              case 3: {
                  ac.a(parcel, header, holes, this.getClass().getClassLoader());
                  break;
              }
              case 4: {
                  strokeWidth = ac.i(parcel, header);
                  break;
              }
              case 5: {
                  strokeColor = ac.f(parcel, header);
                  break;
              }
              case 6: {
                  fillColor = ac.f(parcel, header);
                  break;
              }
              case 7: {
                  zIndex = ac.i(parcel, header);
                  break;
              }
              case 8: {
                  visible = ac.c(parcel, header);
                  break;
              }
              case 9: {
                  geodesic = ac.c(parcel, header);
                  break;
              }
              default: {
                  ac.b(parcel, header);
                  break;
              }
            }
        }

        // Throws only when a read went past end, since the loop already stops at or beyond it.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        return new PolygonOptions(versionCode, points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic);
    }

    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }

    public Object[] newArray(int size) {
        return PolygonOptionsCreator.newArray_2(size);
    }
}
