/*
 * Converts GoogleMapOptions to and from a Parcel as numbered fields 1 to 11. The static a writes
 * each value from the options' getters between a start mark from ad.d and the closing ad.C call.
 * createFromParcel_2 reads headers up to the end given by ac.c, stores each value by field id, and
 * builds the options through the package constructor. The Parcelable.Creator methods forward to
 * these or allocate arrays.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ac;
import com.google.android.gms.internal.ad;
import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMapOptionsCreator implements Parcelable.Creator
{
    public static final int a = 0;
    
    static void a(final GoogleMapOptions googleMapOptions, final Parcel parcel, final int n) {
        // The start value from ad.d must reach ad.C after the last field, so any new field has to
        // be written between these two calls.
        final int start = ad.d(parcel);
        ad.c(parcel, 1, googleMapOptions.a());
        ad.a(parcel, 2, googleMapOptions.b());
        ad.a(parcel, 3, googleMapOptions.c());
        ad.c(parcel, 4, googleMapOptions.j());
        // Field 5 takes the camera position together with the caller's flags n and false.
        ad.a(parcel, 5, googleMapOptions.k(), n, false);
        ad.a(parcel, 6, googleMapOptions.d());
        ad.a(parcel, 7, googleMapOptions.e());
        ad.a(parcel, 8, googleMapOptions.f());
        ad.a(parcel, 9, googleMapOptions.g());
        ad.a(parcel, 10, googleMapOptions.h());
        ad.a(parcel, 11, googleMapOptions.i());
        ad.C(parcel, start);
    }
    
    public static GoogleMapOptions createFromParcel_2(final Parcel parcel) {
        final int end = ac.c(parcel);
        // Absent fields keep these defaults, so a parcel without field 4 yields map type 0 rather
        // than the -1 set by the no-arg constructor.
        int versionCode = 0;
        byte flag2 = 0;
        byte flag3 = 0;
        int mapType = 0;
        CameraPosition cameraPosition = null;
        byte flag6 = 0;
        byte flag7 = 0;
        byte flag8 = 0;
        byte flag9 = 0;
        byte flag10 = 0;
        byte flag11 = 0;
        while (parcel.dataPosition() < end) {
            final int header = ac.b(parcel);
            // ac.j(header) gives the field id. Ids 1 and 4 are read with ac.f, id 5 with ac.a and
            // CameraPosition.a, and the rest with ac.d; any other id goes to ac.b.
            switch (ac.j(header)) {
                case 1: {
                    versionCode = ac.f(parcel, header);
                    continue;
                }
                case 2: {
                    flag2 = ac.d(parcel, header);
                    continue;
                }
                case 3: {
                    flag3 = ac.d(parcel, header);
                    continue;
                }
                case 4: {
                    mapType = ac.f(parcel, header);
                    continue;
                }
                case 5: {
                    cameraPosition = ac.a(parcel, header, CameraPosition.a);
                    continue;
                }
                case 6: {
                    flag6 = ac.d(parcel, header);
                    continue;
                }
                case 7: {
                    flag7 = ac.d(parcel, header);
                    continue;
                }
                case 8: {
                    flag8 = ac.d(parcel, header);
                    continue;
                }
                case 9: {
                    flag9 = ac.d(parcel, header);
                    continue;
                }
                case 10: {
                    flag10 = ac.d(parcel, header);
                    continue;
                }
                case 11: {
                    flag11 = ac.d(parcel, header);
                    continue;
                }
                default: {
                    ac.b(parcel, header);
                    continue;
                }
            }
        }
        // The loop stops once the position reaches end, so a different final position means a read
        // went past end, and ac.a is thrown.
        if (parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }
        return new GoogleMapOptions(versionCode, flag2, flag3, mapType, cameraPosition, flag6, flag7, flag8, flag9, flag10, flag11);
    }
    
    private static GoogleMapOptions[] newArray_2(final int n) {
        return new GoogleMapOptions[n];
    }
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return createFromParcel_2(parcel);
    }
    
    @Override
    public Object[] newArray(final int n) {
        // Returns an array of n null slots for the Parcelable framework to fill.
        return new GoogleMapOptions[n];
    }
}
