/*
 * A and createFromParcel each loop over field headers up to the object's end offset, filling one
 * value per id and marking that id in a set. a writes back only the ids marked in d(). A text that
 * was never read stays null, and ints that were never read stay 0.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes eq.b.c. Id 1 is the version, ids 2 and 4 are ints, and id 3 is a string.
 */
public class el implements Parcelable.Creator {
    private static eq.b.c A(Parcel in) {
        // End offset of this object; the loop below stops there.
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        int secondValue = 0;
        String text = null;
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
                    // ac.l reads a string field, while ac.f reads the int fields.
                    text = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    secondValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    // Unknown ids are skipped, so data with extra fields still reads.
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.b.c(hashSet, versionCode, firstValue, text, secondValue);
        }
        // Reading past the end offset throws ac.a instead of returning a partial object.
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    private static eq.b.c[] V(int size) {
        return new eq.b.c[size];
    }

    static void a(eq.b.c entity, Parcel out, int flags) {
        // Opens the object; the returned position goes to ad.C after the last field.
        int beginObjectHeader = ad.d(out);
        Set<Integer> fieldIdSet = entity.d();
        if (fieldIdSet.contains(1)) {
            ad.c(out, 1, entity.e());
        }
        if (fieldIdSet.contains(2)) {
            ad.c(out, 2, entity.f());
        }
        if (fieldIdSet.contains(3)) {
            // With set {1, 2, 4}, the text is not written, and reading gives text null with set
            // {1, 2, 4}.
            ad.a(out, 3, entity.i(), true);
        }
        if (fieldIdSet.contains(4)) {
            ad.c(out, 4, entity.k());
        }
        ad.C(out, beginObjectHeader);
    }

    @Override
    public Object createFromParcel(Parcel in)
    {
        // Same loop as A; ids here, in A and in a must stay in step.
        int validateObjectHeader = ac.c(in);
        Set hashSet = new HashSet();
        int secondValue = 0;
        String text = null;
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
                    text = ac.l(in, readHeader);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    secondValue = ac.f(in, readHeader);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    ac.b(in, readHeader);
                    break;
            }
        }
        if (in.dataPosition() == validateObjectHeader) {
            return new eq.b.c(hashSet, versionCode, firstValue, text, secondValue);
        }
        throw new ac.a("Overread allowed size end=" + validateObjectHeader, in);
    }

    @Override
    public Object[] newArray(int size) {
        return new eq.b.c[size];
    }
}
