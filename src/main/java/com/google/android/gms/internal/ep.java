/*
 * Writes an eq.g into a Parcel as a tagged record and reads it back. a emits an entry for each id
 * in the entity's d() set. E dispatches every entry on its id, filling one local per id and
 * recording the ids seen. E then passes that set and the ten values, in id order, to the eq.g
 * constructor; createFromParcel and newArray route to E and Z.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Creator for eq.g. Ids 1 and 10 are ints, id 7 is a boolean, and ids 2 to 6, 8 and 9 are Strings.
 */
public class ep implements Parcelable.Creator {
    // Only the fields marked as set are written.
    static void a(eq.g entity, Parcel parcel, int flags) {
        // Field entries are only valid between ad.d and the closing ad.C with the same start
        // value.
        int start = ad.d(parcel);
        Set fields = entity.d();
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

        // Id 7 goes through the three-argument ad.a without the trailing true used for the
        // Strings, and E reads it back as a boolean.
        if(fields.contains(Integer.valueOf(7))) {
            ad.a(parcel, 7, entity.q());
        }

        if(fields.contains(Integer.valueOf(8))) {
            ad.a(parcel, 8, entity.s(), true);
        }

        if(fields.contains(Integer.valueOf(9))) {
            ad.a(parcel, 9, entity.u(), true);
        }

        if(fields.contains(Integer.valueOf(10))) {
            // Id 10 is the second int, written with ad.c like id 1 and read with ac.f.
            ad.c(parcel, 10, entity.w());
        }

        ad.C(parcel, start);
    }

    // Reads the tagged fields up to the end of the object; unknown ids are skipped.
    private static eq.g E(Parcel parcel) {
        // Defaults for ids never read: 0 for the ints, false for id 7, null for the Strings.
        int field10 = 0;
        String field9 = null;
        // ac.c with only the parcel yields end; ac.c with a header, as at id 7, yields a boolean
        // instead.
        int end = ac.c(parcel);
        HashSet fields = new HashSet();
        String field8 = null;
        boolean field7 = false;
        String field6 = null;
        String field5 = null;
        String field4 = null;
        String field3 = null;
        String field2 = null;
        int field1 = 0;
        // Example: entries 1, 7 and 9 leave fields as {1, 7, 9} and ids 2 to 6, 8 and 10 at their
        // defaults.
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
                    field7 = ac.c(parcel, header);
                    fields.add(Integer.valueOf(7));
                    break;
                }
                case 8: {
                    field8 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(8));
                    break;
                }
                case 9: {
                    field9 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(9));
                    break;
                }
                case 10: {
                    field10 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(10));
                    break;
                }
                default: {
                    ac.b(parcel, header);
                    break;
                }
            }
        }

        // A final entry that carries the position past end ends in ac.a here instead of a
        // half-read object.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        return new eq.g(fields, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return ep.E(parcel);
    }

    private static eq.g[] Z(int size) {
        return new eq.g[size];
    }

    @Override
    public Object[] newArray(int size) {
        return ep.Z(size);
    }
}
