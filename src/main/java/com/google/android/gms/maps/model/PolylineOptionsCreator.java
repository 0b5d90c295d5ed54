/*
 * Moves PolylineOptions through a Parcel as id-tagged fields. The static writer puts ids 1 to 7 in
 * order using the options' getters, and createFromParcel_2 matches each id to a local before
 * calling the package-private constructor. The Parcelable.Creator methods only delegate to these
 * static helpers.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ac;
import com.google.android.gms.internal.ad;

import java.util.ArrayList;

public class PolylineOptionsCreator implements Parcelable.Creator {
    public static final int a = 0;

    /**
     * Ids here must match the reader's cases: 2 is points, 3 width, 4 color, 5 z-index, 6 visible,
     * and 7 geodesic. ad.C closes the block with the start value that ad.d returned.
     */
    static void a(PolylineOptions options, Parcel dest, int flags) {
        int start = ad.d(dest);
        ad.c(dest, 1, options.a());
        ad.b(dest, 2, options.b(), false);
        ad.a(dest, 3, options.c());
        ad.c(dest, 4, options.d());
        ad.a(dest, 5, options.e());
        ad.a(dest, 6, options.f());
        ad.a(dest, 7, options.g());
        ad.C(dest, start);
    }

    public static PolylineOptions createFromParcel_2(Parcel parcel) {
        float zIndex = 0f;
        boolean geodesic = false;
        int end = ac.c(parcel);
        // Without id 2, points stays null; without id 6, visible is false, not the true that the
        // no-arg constructor gives.
        ArrayList points = null;
        boolean visible = false;
        int color = 0;
        float width = 0f;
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
                  width = ac.i(parcel, header);
                  break;
               }
               case 4: {
                  color = ac.f(parcel, header);
                  break;
               }
               case 5: {
                  zIndex = ac.i(parcel, header);
                  break;
               }
               case 6: {
                  visible = ac.c(parcel, header);
                  break;
               }
               case 7: {
                  geodesic = ac.c(parcel, header);
                  break;
               }
               default: {
                  ac.b(parcel, header);
                  break;
               }
            }
        }

        // The loop stops at or past end, so this throws only when a read overran the block.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        return new PolylineOptions(versionCode, points, width, color, zIndex, visible, geodesic);
    }

    private static PolylineOptions[] newArray_2(int size) {
        return new PolylineOptions[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return PolylineOptionsCreator.createFromParcel_2(parcel);
    }

    public Object[] newArray(int size) {
        return PolylineOptionsCreator.newArray_2(size);
    }
}
