// Stand-in for Play Services' safe-parcel reader (Play Services is not installed here): reads
// what ad writes. Every typed read takes the field's header and leaves the parcel after the field.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ac {
    private ac() {
    }

    // Thrown when the parcel does not hold what the reader expects.
    public static class a extends RuntimeException {
        public a(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int b(Parcel in) {
        return in.readInt();
    }

    /**
     * Returns the header whole as the field id, unlike Play Services' reader, which keeps only the
     * low 16 bits because its header also carries the field size in the high 16.
     */
    public static int j(int header) {
        return header;
    }

    // Checks the object header and returns the position where the object ends.
    public static int c(Parcel in) {
        int header = b(in);
        if (j(header) != ad.OBJECT) {
            throw new a("Expected object header. Got 0x" + Integer.toHexString(header), in);
        }
        int size = in.readInt();
        int end = in.dataPosition() + size;
        if (size < 0 || end > in.dataSize()) {
            throw new a("Size read is invalid start=" + in.dataPosition() + " end=" + end, in);
        }
        return end;
    }

    public static void b(Parcel in, int header) {
        int size = in.readInt();
        in.setDataPosition(in.dataPosition() + size);
    }

    /**
     * Skips the size int without checking it, where Play Services' reader throws unless the field
     * holds exactly four bytes.
     */
    public static int f(Parcel in, int header) {
        in.readInt();
        return in.readInt();
    }

    public static boolean c(Parcel in, int header) {
        return f(in, header) != 0;
    }

    public static byte d(Parcel in, int header) {
        return (byte) f(in, header);
    }

    public static float i(Parcel in, int header) {
        in.readInt();
        return in.readFloat();
    }

    public static String l(Parcel in, int header) {
        return in.readInt() == 0 ? null : in.readString();
    }

    public static IBinder m(Parcel in, int header) {
        return in.readInt() == 0 ? null : in.readStrongBinder();
    }

    public static byte[] o(Parcel in, int header) {
        return in.readInt() == 0 ? null : in.createByteArray();
    }

    public static <T> T a(Parcel in, int header, Parcelable.Creator creator) {
        int size = in.readInt();
        if (size == 0) {
            return null;
        }
        int end = in.dataPosition() + size;
        T value = (T) creator.createFromParcel(in);
        in.setDataPosition(end);
        return value;
    }

    public static <T> ArrayList<T> c(Parcel in, int header, Parcelable.Creator creator) {
        int size = in.readInt();
        if (size == 0) {
            return null;
        }
        int end = in.dataPosition() + size;
        ArrayList<T> values = new ArrayList<T>();
        for (int count = in.readInt(); count > 0; count--) {
            values.add(in.readInt() == 0 ? null : (T) creator.createFromParcel(in));
        }
        in.setDataPosition(end);
        return values;
    }

    public static void a(Parcel in, int header, List values, ClassLoader loader) {
        int size = in.readInt();
        if (size != 0) {
            int end = in.dataPosition() + size;
            in.readList(values, loader);
            in.setDataPosition(end);
        }
    }
}
