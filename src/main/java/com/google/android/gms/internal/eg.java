/*
 * Converts ef to and from a parcel in the safe-parcel layout. A header opens the object, each
 * field is written under its id, and reading walks field headers up to the end offset held in the
 * object header. Both directions use the same ids (1 version, 2 id, 4 result, 5 startDate, 6
 * target, 7 type). Each id read is added to the set given to ef, so presence survives a round
 * trip.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class eg implements Parcelable.Creator {
    private static ef[] R(int size) {
        return new ef[size];
    }

    // Writes only the fields whose ids are marked as set.
    static void a(ef target, Parcel out, int flags) {
        // The returned position is passed back to ad.C after the last field, which closes the
        // object opened here.
        int beginObjectHeader = ad.d(out);
        Set fieldIdSet = target.d();
        if (fieldIdSet.contains(Integer.valueOf(1))) {
            ad.c(out, 1, target.e());
        }
        if (fieldIdSet.contains(Integer.valueOf(2))) {
            ad.a(out, 2, target.f(), true);
        }
        if (fieldIdSet.contains(Integer.valueOf(4))) {
            ad.a(out, 4, target.j(), flags, true);
        }
        if (fieldIdSet.contains(Integer.valueOf(5))) {
            ad.a(out, 5, target.l(), true);
        }
        if (fieldIdSet.contains(Integer.valueOf(6))) {
            ad.a(out, 6, target.o(), flags, true);
        }
        if (fieldIdSet.contains(Integer.valueOf(7))) {
            ad.a(out, 7, target.q(), true);
        }
        ad.C(out, beginObjectHeader);
    }

    public static ef w(Parcel in) {
        String type = null;
        // Offset where this object's data ends; the loop stops there.
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        ed target = null;
        String startDate = null;
        ed result = null;
        String id = null;
        int versionCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            // ac.j takes the field id out of the header. Nested ed values are read with ed.a_3 as
            // their creator.
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    id = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 4:
                    result = ac.a(in, readHeader, ed.a_3);
                    hashSet.add(Integer.valueOf(4));
                    break;
                case 5:
                    startDate = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(5));
                    break;
                case 6:
                    target = ac.a(in, readHeader, ed.a_3);
                    hashSet.add(Integer.valueOf(6));
                    break;
                case 7:
                    type = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(7));
                    break;
                default:
                    // Unknown field: skip it.
                    ac.b(in, readHeader);
                    break;
            }
        }
        // Ending exactly at the offset means every field was read within bounds; reading past it
        // throws ac.a instead of returning a partial object. Fields that were never read stay
        // null, and the version stays 0 when id 1 is absent.
        if (in.dataPosition() == validateObjectHeader) {
            return new ef(hashSet, versionCode, id, result, startDate, target, type);
        }
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object createFromParcel(Parcel in)
    {
        return w(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return R(size);
    }
}
