/*
 * Converts eq.b.a to and from a parcel in the safe-parcel layout: id 1 is the version, and ids 2
 * and 3 are two ints. Writer a emits only the ids in d(). The reading loop fills each value it
 * finds and records its id, so missing ints stay 0 and absent. z and createFromParcel share the
 * same loop.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class ek implements Parcelable.Creator {
    private static eq.b.a[] U(int size) {
        return new eq.b.a[size];
    }

    static void a(eq.b.a entity, Parcel out, int flags) {
        // Opens the object; the returned position goes to ad.C after the last field.
        int beginObjectHeader = ad.d(out);
        Set<Integer> fieldIdSet = entity.d();
        if (fieldIdSet.contains(1)) {
            ad.c(out, 1, entity.e());
        }
        if (fieldIdSet.contains(2)) {
            ad.c(out, 2, entity.f());
        }
        // With set {1, 2}, id 3 is not written, and reading gives secondValue 0 with set {1, 2}.
        if (fieldIdSet.contains(3)) {
            ad.c(out, 3, entity.i());
        }
        ad.C(out, beginObjectHeader);
    }

    private static eq.b.a z(Parcel in) {
        int secondValue = 0;
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        int firstValue = 0;
        int versionCode = 0;
        // Reads field headers until the end offset from the object header; a repeated id
        // overwrites the earlier value.
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    firstValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    secondValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(3));
                    break;
                default:
                    // Unknown ids are skipped, so data with extra fields still reads.
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.b.a(hashSet, versionCode, firstValue, secondValue);
        }
        // Reading past the end offset throws ac.a rather than returning partial data.
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Same layout as z and as a; any change to the ids has to be made in all three.
        int secondValue = 0;
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        int firstValue = 0;
        int versionCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readHeader = ac.b(in);
            switch (ac.j(readHeader)) {
                case 1:
                    versionCode = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    firstValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    secondValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(3));
                    break;
                default:
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.b.a(hashSet, versionCode, firstValue, secondValue);
        }
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object[] newArray(int size) {
        return new eq.b.a[size];
    }
}
