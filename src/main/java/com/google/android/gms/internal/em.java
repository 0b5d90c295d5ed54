/*
 * Converts eq.c to and from a parcel in the safe-parcel layout: id 1 is the version, id 2 a
 * boolean, id 3 an int and id 4 a string. Writer a emits only the ids in d(). The reading loop
 * fills each value it finds and records its id in the new object's set. Absent fields read as
 * false, 0 or null. B and createFromParcel share the same loop.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class em implements Parcelable.Creator {
    private static eq.c B(Parcel in) {
        int intValue = 0;
        // The one-argument ac.c reads the object header and gives its end offset.
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        String text = null;
        boolean flag = false;
        int versionCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    // ac.c with a header argument reads a boolean, unlike the one-argument form
                    // above.
                    flag = ac.c(in, readHeader);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    intValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    text = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    // Unknown ids are skipped, so data with extra fields still reads.
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.c(hashSet, versionCode, flag, intValue, text);
        }
        // Reading past the end offset throws ac.a instead of returning a partial object.
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    private static eq.c[] W(int size) {
        return new eq.c[size];
    }

    static void a(eq.c entity, Parcel out, int flags) {
        // Opens the object; the returned position goes to ad.C after the last field.
        int beginObjectHeader = ad.d(out);
        Set<Integer> fieldIdSet = entity.d();
        if (fieldIdSet.contains(1)) {
            ad.c(out, 1, entity.e());
        }
        if (fieldIdSet.contains(2)) {
            // With set {1, 2}, only version and flag are written; reading gives intValue 0 and
            // text null, with set {1, 2}.
            ad.a(out, 2, entity.f());
        }
        if (fieldIdSet.contains(3)) {
            ad.c(out, 3, entity.i());
        }
        if (fieldIdSet.contains(4)) {
            ad.a(out, 4, entity.k(), true);
        }
        ad.C(out, beginObjectHeader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Same loop as B; ids here, in B and in a must stay in step.
        int intValue = 0;
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        String text = null;
        boolean flag = false;
        int versionCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    flag = ac.c(in, readHeader);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    intValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    text = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.c(hashSet, versionCode, flag, intValue, text);
        }
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object[] newArray(int size) {
        return new eq.c[size];
    }
}
