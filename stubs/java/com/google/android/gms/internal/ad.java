// Stand-in for Play Services' safe-parcel writer (Play Services is not installed here). A field is
// its id, its size in bytes and its value; an object is a field of id OBJECT holding its fields.
// ac reads what this writes.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ad {
    static final int OBJECT = 0x4f45;

    private ad() {
    }

    private static int begin(Parcel out, int id) {
        out.writeInt(id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static int d(Parcel out) {
        return begin(out, OBJECT);
    }

    // Patches the size left open by begin.
    public static void C(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    // A null value is written as an empty field when writeNull is set, else left out.
    private static boolean nullField(Parcel out, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            C(out, begin(out, id));
        }
        return value == null;
    }

    public static void c(Parcel out, int id, int value) {
        int start = begin(out, id);
        out.writeInt(value);
        C(out, start);
    }

    public static void a(Parcel out, int id, boolean value) {
        c(out, id, value ? 1 : 0);
    }

    public static void a(Parcel out, int id, byte value) {
        c(out, id, value);
    }

    public static void a(Parcel out, int id, float value) {
        int start = begin(out, id);
        out.writeFloat(value);
        C(out, start);
    }

    public static void a(Parcel out, int id, String value, boolean writeNull) {
        if (!nullField(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeString(value);
            C(out, start);
        }
    }

    public static void a(Parcel out, int id, IBinder value, boolean writeNull) {
        if (!nullField(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeStrongBinder(value);
            C(out, start);
        }
    }

    public static void a(Parcel out, int id, byte[] value, boolean writeNull) {
        if (!nullField(out, id, value, writeNull)) {
            int start = begin(out, id);
            out.writeByteArray(value);
            C(out, start);
        }
    }

    public static void a(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (!nullField(out, id, value, writeNull)) {
            int start = begin(out, id);
            value.writeToParcel(out, flags);
            C(out, start);
        }
    }

    // A list of parcelables of one type, read back through their creator.
    public static void b(Parcel out, int id, List<? extends Parcelable> values, boolean writeNull) {
        if (!nullField(out, id, values, writeNull)) {
            int start = begin(out, id);
            out.writeInt(values.size());
            for (Parcelable value : values) {
                out.writeInt(value == null ? 0 : 1);
                if (value != null) {
                    value.writeToParcel(out, 0);
                }
            }
            C(out, start);
        }
    }

    // A list of any values the framework can write, such as nested lists.
    public static void c(Parcel out, int id, List values, boolean writeNull) {
        if (!nullField(out, id, values, writeNull)) {
            int start = begin(out, id);
            out.writeList(values);
            C(out, start);
        }
    }
}
