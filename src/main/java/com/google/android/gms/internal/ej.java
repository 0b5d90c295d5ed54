/*
 * Converts eq.b to and from a parcel: id 1 is the version, id 2 a nested eq.b.a, id 3 a nested
 * eq.b.c and id 4 an int. Nested values are written through ad.a with the caller's flags. They are
 * read with the creators eq.b.a.a_3 and eq.b.c.a_3, so their inner layouts are handled by those
 * creators. Only ids present in d() are written, and each id read is recorded in the new object's
 * set.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class ej implements Parcelable.Creator {
    private static eq.b[] T(int size) {
        return new eq.b[size];
    }

    static void a(eq.b entity, Parcel out, int flags) {
        int beginObjectHeader = ad.d(out);
        Set<Integer> fieldIdSet = entity.d();
        if (fieldIdSet.contains(1)) {
            ad.c(out, 1, entity.e());
        }
        if (fieldIdSet.contains(2)) {
            // flags is passed on only to the nested values; the int fields do not use it.
            ad.a(out, 2, entity.h(), flags, true);
        }
        if (fieldIdSet.contains(3)) {
            ad.a(out, 3, entity.k(), flags, true);
        }
        if (fieldIdSet.contains(4)) {
            // With set {1, 4}, only version and int are written; reading then leaves containerItem
            // and containerPart null, with set {1, 4}.
            ad.c(out, 4, entity.m());
        }
        ad.C(out, beginObjectHeader);
    }

    private static eq.b y(Parcel in) {
        eq.b.c containerPart = null;
        int intValue = 0;
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        eq.b.a containerItem = null;
        int versionCode = 0;
        // Reads field headers until the end offset taken from the object header.
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    // The nested object is parsed by its own creator, which has to stop exactly at
                    // its own end for this loop to continue correctly.
                    containerItem = ac.a(in, readHeader, eq.b.a.a_3);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    containerPart = ac.a(in, readHeader, eq.b.c.a_3);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    intValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    // Unknown ids are skipped, so data with extra fields still reads.
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.b(hashSet, versionCode, containerItem, containerPart, intValue);
        }
        // Reading past the end offset throws ac.a instead of returning a partial object.
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Repeats y's loop; ids here, in y and in a must stay in step.
        eq.b.c containerPart = null;
        int intValue = 0;
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        eq.b.a containerItem = null;
        int versionCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    containerItem = ac.a(in, readHeader, eq.b.a.a_3);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    containerPart = ac.a(in, readHeader, eq.b.c.a_3);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    intValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.b(hashSet, versionCode, containerItem, containerPart, intValue);
        }
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object[] newArray(int size) {
        return new eq.b[size];
    }
}
