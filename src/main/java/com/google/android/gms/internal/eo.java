/*
 * Writes an eq.e into a Parcel as a tagged record and rebuilds it from one. a emits one entry per
 * id listed in the entity's d() set. D walks the entries, dispatching on each id and collecting
 * the ids it met, then hands that set and the values to the eq.e constructor. createFromParcel and
 * newArray route to D and Y for Parcelable.Creator.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for eq.e. Id 1 is an int and ids 2 to 7 are Strings. Each value must keep the same id in
 * a and in D.
 */
public class eo implements Parcelable.Creator {
    // Only the fields marked as set are written.
    static void a(eq.e entity, Parcel parcel, int flags) {
        // The marker from ad.d is passed to ad.C once all fields are out, so every field write has
        // to sit between these two calls.
        int start = ad.d(parcel);
        Set fields = entity.d();
        // For example, with d() holding {1, 4}, only e() as an int and k() as a String are
        // written, under ids 1 and 4.
        if(fields.contains(Integer.valueOf(1))) {
            ad.c(parcel, 1, entity.e());
        }

        if(fields.contains(Integer.valueOf(2))) {
            ad.a(parcel, 2, entity.f(), true);
        }

        if(fields.contains(Integer.valueOf(3))) {
            ad.a(parcel, 3, entity.i(), true);
        }

        if(fields.contains(Integer.valueOf(4))) {
            ad.a(parcel, 4, entity.k(), true);
        }

        if(fields.contains(Integer.valueOf(5))) {
            ad.a(parcel, 5, entity.m(), true);
        }

        if(fields.contains(Integer.valueOf(6))) {
            ad.a(parcel, 6, entity.o(), true);
        }

        if(fields.contains(Integer.valueOf(7))) {
            ad.a(parcel, 7, entity.q(), true);
        }

        ad.C(parcel, start);
    }

    // Reads the tagged fields up to the end of the object; unknown ids are skipped.
    private static eq.e D(Parcel parcel) {
        // Absent ids leave these at null or 0, and their ids stay out of fields.
        String field7 = null;
        int end = ac.c(parcel);
        HashSet fields = new HashSet();
        int field1 = 0;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        // A repeated id overwrites the earlier value, while fields keeps a single entry for it.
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
                case 3: {
                    field3 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(3));
                    break;
                }
                case 4: {
                    field4 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(4));
                    break;
                }
                case 5: {
                    field5 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(5));
                    break;
                }
                case 6: {
                    field6 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(6));
                    break;
                }
                case 7: {
                    field7 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(7));
                    break;
                }
                default: {
                    ac.b(parcel, header);
                    break;
                }
            }
        }

        // The loop also stops once a read carries the position beyond end; that case throws ac.a
        // here rather than returning an object.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        // Arguments follow fields with ids 1 to 7 in order.
        return new eq.e(fields, field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return eo.D(parcel);
    }

    private static eq.e[] Y(int size) {
        return new eq.e[size];
    }

    @Override
    public Object[] newArray(int size) {
        return eo.Y(size);
    }
}
