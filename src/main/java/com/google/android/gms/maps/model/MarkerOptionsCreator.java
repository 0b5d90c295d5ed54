/*
 * Converts MarkerOptions to and from a Parcel as a block of id-tagged fields. The static writer
 * puts nine values under ids 1 to 9, and createFromParcel_2 reads them back by id into locals that
 * feed the MarkerOptions constructor. The two Parcelable.Creator methods only delegate to these
 * static helpers, so both paths must agree on which id carries which value.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ac;
import com.google.android.gms.internal.ad;

public class MarkerOptionsCreator implements Parcelable.Creator {
    public static final int a = 0;

    /**
     * Writes the fields in id order between the start value from ad.d and the closing ad.C call.
     * ad.C must run last and receive that same start value. Id 5 carries markerOptions.b(), which
     * createFromParcel_2 reads as the IBinder, so changing a getter here means changing the
     * matching case there.
     */
    static void a(MarkerOptions markerOptions, Parcel dest, int flags) {
        int start = ad.d(dest);
        ad.c(dest, 1, markerOptions.a());
        ad.a(dest, 2, markerOptions.c(), flags, false);
        ad.a(dest, 3, markerOptions.d(), false);
        ad.a(dest, 4, markerOptions.e(), false);
        ad.a(dest, 5, markerOptions.b(), false);
        ad.a(dest, 6, markerOptions.f());
        ad.a(dest, 7, markerOptions.g());
        ad.a(dest, 8, markerOptions.h());
        ad.a(dest, 9, markerOptions.i());
        ad.C(dest, start);
    }

    /**
     * Any id missing from the parcel leaves its local at the default set here; for example, no id
     * 8 gives firstFlag false and no id 2 gives a null position. If an id appears twice, the later
     * value wins.
     */
    public static MarkerOptions createFromParcel_2(Parcel parcel) {
        float secondFloat = 0f;
        boolean secondFlag = false;
        IBinder binder = null;
        int end = ac.c(parcel);
        boolean firstFlag = false;
        float firstFloat = 0f;
        String secondText = null;
        String firstText = null;
        LatLng position = null;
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
                  position = ac.a(parcel, header, LatLng.a);
                  break;
               }
               case 3: {
                  firstText = ac.l(parcel, header);
                  break;
               }
               case 4: {
                  secondText = ac.l(parcel, header);
                  break;
               }
               case 5: {
                  binder = ac.m(parcel, header);
                  break;
               }
               case 6: {
                  firstFloat = ac.i(parcel, header);
                  break;
               }
               case 7: {
                  secondFloat = ac.i(parcel, header);
                  break;
               }
               case 8: {
                  firstFlag = ac.c(parcel, header);
                  break;
               }
               case 9: {
                  secondFlag = ac.c(parcel, header);
                  break;
               }
               default: {
                  ac.b(parcel, header);
                  break;
               }
            }
        }

        // The loop stops once the position is at or past end, so this throws only when the last
        // read ran beyond the block.
        if(parcel.dataPosition() != end) {
           throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        return new MarkerOptions(versionCode, position, firstText, secondText, binder, firstFloat, secondFloat, firstFlag, secondFlag);
    }

    private static MarkerOptions[] newArray_2(int size) {
        return new MarkerOptions[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return MarkerOptionsCreator.createFromParcel_2(parcel);
    }

    public Object[] newArray(int size) {
        return MarkerOptionsCreator.newArray_2(size);
    }
}
