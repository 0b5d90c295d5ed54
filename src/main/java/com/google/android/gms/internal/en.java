package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for eq.d. Id 1 holds an int and id 2 a String, and the writer and the reader must agree
 * on that mapping.
 */
public class en implements Parcelable.Creator {
    // Only the fields marked as set are written.
    static void a(eq.d image, Parcel parcel, int flags) {
        // The start value is held until ad.C takes it below, so every field write has to sit
        // between these two calls.
        int start = ad.d(parcel);
        Set fields = image.d();
        if(fields.contains(Integer.valueOf(1))) {
            ad.c(parcel, 1, image.e());
        }

        if(fields.contains(Integer.valueOf(2))) {
            ad.a(parcel, 2, image.f(), true);
        }

        ad.C(parcel, start);
    }

    // Reads the tagged fields up to the end of the object; unknown ids are skipped.
    private static eq.d C(Parcel parcel) {
        int field1 = 0;
        int end = ac.c(parcel);
        HashSet fields = new HashSet();
        String field2 = null;
        // Ids that are never seen keep 0 or null and stay out of the set, so a round trip gives
        // back the same set.
        while(parcel.dataPosition() < end) {
            int header = ac.b(parcel);
            switch(ac.j(header)) {
                case 1: {
                    field1 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(1));
                    break;
                }
                case 2: {
                    field2 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(2));
                    break;
                }
                default: {
                    ac.b(parcel, header);
                    break;
                }
            }
        }

        // The loop only stops at or past end, so any mismatch here means a field ran past the
        // object. The read is rejected instead of returning a partial value.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        return new eq.d(fields, field1, field2);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return en.C(parcel);
    }

    private static eq.d[] X(int size) {
        return new eq.d[size];
    }

    @Override
    public Object[] newArray(int size) {
        return en.X(size);
    }
}
