/*
 * Writes a person record, eq, into a Parcel as tagged entries and reads it back, covering ints,
 * Strings, booleans, four nested records and four lists. a writes an entry for every id in the
 * person's d() set and passes flags down only to the nested records. F dispatches each entry on
 * its id into one local per id while collecting the ids it met, then calls the eq constructor with
 * that set and the 28 values. Id 17 appears in neither method, so an entry with that id is skipped
 * like any other unknown id. createFromParcel and newArray route to F and aa.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class er implements Parcelable.Creator {
    // Only the fields marked as set are written.
    static void a(eq person, Parcel parcel, int flags) {
        // start brackets the whole record: ad.C at the end takes it back, so every field entry
        // must come before that closing call.
        int start = ad.d(parcel);
        Set fields = person.d();
        if(fields.contains(Integer.valueOf(1))) {
            // Ints, ids 1, 6, 12, 21, 24 and 25, go through ad.c and come back through ac.f.
            ad.c(parcel, 1, person.e());
        }

        if(fields.contains(Integer.valueOf(2))) {
            // Strings, ids 2, 4, 5, 8, 9, 11, 14, 18, 20, 26 and 27, use ad.a with a trailing true
            // and ac.l on the way back.
            ad.a(parcel, 2, person.f(), true);
        }

        // flags is forwarded only for the nested single records, ids 3, 7, 15 and 19. F reads them
        // with the eq.a, eq.b, eq.d and eq.e members, in that order.
        if(fields.contains(Integer.valueOf(3))) {
            ad.a(parcel, 3, person.j(), flags, true);
        }

        if(fields.contains(Integer.valueOf(4))) {
            ad.a(parcel, 4, person.l(), true);
        }

        if(fields.contains(Integer.valueOf(5))) {
            ad.a(parcel, 5, person.n(), true);
        }

        if(fields.contains(Integer.valueOf(6))) {
            ad.c(parcel, 6, person.p());
        }

        if(fields.contains(Integer.valueOf(7))) {
            ad.a(parcel, 7, person.s(), flags, true);
        }

        if(fields.contains(Integer.valueOf(8))) {
            ad.a(parcel, 8, person.u(), true);
        }

        if(fields.contains(Integer.valueOf(9))) {
            ad.a(parcel, 9, person.w(), true);
        }

        // Ids 10, 22, 23 and 28 are written through ad.b and come back in F as ArrayLists, paired
        // with eq.c, eq.g, eq.h and eq.i.
        if(fields.contains(Integer.valueOf(10))) {
            // Lists use ad.b rather than ad.a, with the trailing true but no flags.
            ad.b(parcel, 10, person.z(), true);
        }

        if(fields.contains(Integer.valueOf(11))) {
            ad.a(parcel, 11, person.B(), true);
        }

        if(fields.contains(Integer.valueOf(12))) {
            ad.c(parcel, 12, person.C());
        }

        if(fields.contains(Integer.valueOf(13))) {
            // Ids 13, 16 and 29 are booleans, written by ad.a without the trailing true and read
            // by the two-argument ac.c.
            ad.a(parcel, 13, person.E());
        }

        if(fields.contains(Integer.valueOf(14))) {
            ad.a(parcel, 14, person.G(), true);
        }

        if(fields.contains(Integer.valueOf(15))) {
            ad.a(parcel, 15, person.J(), flags, true);
        }

        if(fields.contains(Integer.valueOf(16))) {
            ad.a(parcel, 16, person.L());
        }

        // From here each pair is written higher id first, 19 before 18 and so on; F does not
        // depend on that order because it dispatches on the id of each entry.
        if(fields.contains(Integer.valueOf(19))) {
            ad.a(parcel, 19, person.Q(), flags, true);
        }

        // Example: with d() holding {1, 18, 19}, the stream carries 1, 19, 18, and F still sets
        // field1, field18 and field19 and ends with fields {1, 18, 19}.
        if(fields.contains(Integer.valueOf(18))) {
            ad.a(parcel, 18, person.N(), true);
        }

        if(fields.contains(Integer.valueOf(21))) {
            ad.c(parcel, 21, person.U());
        }

        if(fields.contains(Integer.valueOf(20))) {
            ad.a(parcel, 20, person.S(), true);
        }

        if(fields.contains(Integer.valueOf(23))) {
            ad.b(parcel, 23, person.aa(), true);
        }

        if(fields.contains(Integer.valueOf(22))) {
            ad.b(parcel, 22, person.X(), true);
        }

        if(fields.contains(Integer.valueOf(25))) {
            ad.c(parcel, 25, person.ae());
        }

        if(fields.contains(Integer.valueOf(24))) {
            ad.c(parcel, 24, person.ac());
        }

        if(fields.contains(Integer.valueOf(27))) {
            ad.a(parcel, 27, person.ai(), true);
        }

        if(fields.contains(Integer.valueOf(26))) {
            ad.a(parcel, 26, person.ag(), true);
        }

        if(fields.contains(Integer.valueOf(29))) {
            ad.a(parcel, 29, person.an());
        }

        if(fields.contains(Integer.valueOf(28))) {
            ad.b(parcel, 28, person.al(), true);
        }

        // With an empty d() no field entry is written, and F then builds an eq with an empty set
        // and every local at its default.
        ad.C(parcel, start);
    }

    // Reads the tagged fields up to the end of the object; unknown ids are skipped.
    public static eq F(Parcel parcel) {
        // F is public, unlike the readers in the other creators, so it can be called directly as
        // well as through createFromParcel.
        int end = ac.c(parcel);
        HashSet fields = new HashSet();
        // Every local starts at 0, false or null, which is what the eq constructor receives for
        // any id the stream lacks.
        int field1 = 0;
        String field2 = null;
        eq.a field3 = null;
        String field4 = null;
        String field5 = null;
        int field6 = 0;
        eq.b field7 = null;
        String field8 = null;
        String field9 = null;
        // Locals for ids 10, 22, 23 and 28 stay null, not empty lists, when those ids are absent.
        ArrayList field10 = null;
        String field11 = null;
        int field12 = 0;
        boolean field13 = false;
        String field14 = null;
        eq.d field15 = null;
        boolean field16 = false;
        String field18 = null;
        eq.e field19 = null;
        String field20 = null;
        int field21 = 0;
        ArrayList field22 = null;
        ArrayList field23 = null;
        int field24 = 0;
        int field25 = 0;
        String field26 = null;
        String field27 = null;
        ArrayList field28 = null;
        boolean field29 = false;
        // A repeated id overwrites the earlier value; fields, being a set, holds it once.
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
                    // ac.a takes the header and eq.a.a_3 and returns the nested record stored as
                    // field3.
                    field3 = ac.a(parcel, header, eq.a.a_3);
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
                    field6 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(6));
                    break;
                }
                case 7: {
                    field7 = ac.a(parcel, header, eq.b.a_3);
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
                    // The three-argument ac.c, given eq.c.a_3, yields the list; ac.c with only a
                    // header yields the booleans of ids 13, 16 and 29, and with only the parcel
                    // yields end.
                    field10 = ac.c(parcel, header, eq.c.a_3);
                    fields.add(Integer.valueOf(10));
                    break;
                }
                case 11: {
                    field11 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(11));
                    break;
                }
                case 12: {
                    field12 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(12));
                    break;
                }
                case 13: {
                    field13 = ac.c(parcel, header);
                    fields.add(Integer.valueOf(13));
                    break;
                }
                case 14: {
                    field14 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(14));
                    break;
                }
                case 15: {
                    field15 = ac.a(parcel, header, eq.d.a_3);
                    fields.add(Integer.valueOf(15));
                    break;
                }
                case 16: {
                    field16 = ac.c(parcel, header);
                    fields.add(Integer.valueOf(16));
                    break;
                }
                case 18: {
                    field18 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(18));
                    break;
                }
                case 19: {
                    field19 = ac.a(parcel, header, eq.e.a_3);
                    fields.add(Integer.valueOf(19));
                    break;
                }
                case 20: {
                    field20 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(20));
                    break;
                }
                case 21: {
                    field21 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(21));
                    break;
                }
                case 22: {
                    field22 = ac.c(parcel, header, eq.g.a_3);
                    fields.add(Integer.valueOf(22));
                    break;
                }
                case 23: {
                    field23 = ac.c(parcel, header, eq.h.a_3);
                    fields.add(Integer.valueOf(23));
                    break;
                }
                case 24: {
                    field24 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(24));
                    break;
                }
                case 25: {
                    field25 = ac.f(parcel, header);
                    fields.add(Integer.valueOf(25));
                    break;
                }
                case 26: {
                    field26 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(26));
                    break;
                }
                case 27: {
                    field27 = ac.l(parcel, header);
                    fields.add(Integer.valueOf(27));
                    break;
                }
                case 28: {
                    field28 = ac.c(parcel, header, eq.i.a_3);
                    fields.add(Integer.valueOf(28));
                    break;
                }
                case 29: {
                    field29 = ac.c(parcel, header);
                    fields.add(Integer.valueOf(29));
                    break;
                }
                default: {
                    // Id 17 and any other id without a case land here.
                    ac.b(parcel, header);
                    break;
                }
            }
        }

        // An entry read past end fails here with ac.a rather than yielding a partly filled eq.
        if(parcel.dataPosition() != end) {
            throw new ac.a("Overread allowed size end=" + end, parcel);
        }

        // Arguments are fields followed by ids 1 to 16 and 18 to 29 in ascending order.
        return new eq(fields, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Returns the eq from F; newArray below supplies eq arrays of the requested length through
        // aa.
        return er.F(parcel);
    }

    private static eq[] aa(int size) {
        return new eq[size];
    }

    @Override
    public Object[] newArray(int size) {
        return er.aa(size);
    }
}
