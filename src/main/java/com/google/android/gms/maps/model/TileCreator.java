/*
 * Writes a Tile as four id-tagged Parcel fields (version, width, height, data) and reads them back
 * by id into the package-private Tile constructor. The Creator methods only delegate to the static
 * helpers.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ac;
import com.google.android.gms.internal.ad;

public class TileCreator implements Parcelable.Creator {
    public static final int a = 0;

    /**
     * Width and height are read straight from the public fields b and c, while the version needs
     * a() because that field is private.
     */
    static void a(Tile tile, Parcel parcel, int flags) {
        int start = ad.d(parcel);
        ad.c(parcel, 1, tile.a());
        ad.c(parcel, 2, tile.b);
        ad.c(parcel, 3, tile.c);
        ad.a(parcel, 4, tile.d, false);
        ad.C(parcel, start);
    }

    public static Tile createFromParcel_2(Parcel parcel) {
        // Missing ids leave these defaults, so a parcel without id 4 yields a Tile whose data is
        // null, and one without ids 2 or 3 yields a zero size.
        int height = 0;
        int end = ac.c(parcel);
        byte[] data = null;
        int width = 0;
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
                  width = ac.f(parcel, header);
                  break;
               }
               case 3: {
                  height = ac.f(parcel, header);
                  break;
               }
               case 4: {
                  data = ac.o(parcel, header);
                  break;
               }
               default: {
                  ac.b(parcel, header);
                  break;
               }
            }
        }

        // Fires only when a read carried the position past end, since the loop exits at or beyond
        // it.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        return new Tile(versionCode, width, height, data);
    }

    private static Tile[] newArray_2(int size) {
        return new Tile[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return TileCreator.createFromParcel_2(parcel);
    }

    public Object[] newArray(int size) {
        return TileCreator.newArray_2(size);
    }
}
