/*
 * Holds one moment as five optional fields (id, result, startDate, target, type) plus a version
 * number. Set c records which field ids hold a value. Static map b describes each field by name
 * and id. a(field) and b(field) turn a descriptor into its presence and value, and equals and
 * hashCode walk b through them. writeToParcel hands the object to eg.a, which writes only the ids
 * in c.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.plus.model.moments.ItemScope;
import com.google.android.gms.plus.model.moments.Moment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ef extends an implements ae, Moment {
    /**
     * Creator shared with eh and writeToParcel; its w method rebuilds instances from a parcel.
     */
    public static final eg a_3 = new eg();
    private static final HashMap<String, an.a<?, ?>> b = new HashMap();
    private final int d;
    /**
     * Ids of fields that hold a value. Ids 2, 4, 5, 6 and 7 match the entries of b, and the parcel
     * reader also adds 1 when it reads a version.
     */
    private final Set<Integer> c;
    private String e;
    private ed f;
    private String g;
    private ed h;
    private String i;

    public ef() {
        d = 1;
        c = new HashSet<>();
    }

    /**
     * Used by eg.w, which passes the version and id set exactly as read from the parcel.
     */
    ef(Set<Integer> fieldIdSet, int versionCode, String id, ed result, String startDate, ed target, String type) {
        c = fieldIdSet;
        d = versionCode;
        e = id;
        f = result;
        g = startDate;
        h = target;
        i = type;
    }

    /**
     * Keeps the caller's set itself, so later changes to that set change which fields count as
     * present; the version is fixed at 1.
     */
    public ef(Set<Integer> fieldIdSet, String id, ed result, String startDate, ed target, String type) {
        c = fieldIdSet;
        d = 1;
        e = id;
        f = result;
        g = startDate;
        h = target;
        i = type;
    }

    private ef s() {
        return this;
    }

    @Override
    public final HashMap<String, an.a<?, ?>> a() {
        return b;
    }

    @Override
    protected final boolean a(an.a field) {
        // Presence is keyed by the descriptor's id, so a field holding a value whose id is not in
        // c counts as absent.
        return c.contains(field.h());
    }

    @Override
    protected final Object b() {
        return null;
    }

    @Override
    protected final Object b(an.a field) {
        // Ids match the static block, and an id with no case here throws, so a new entry in b
        // needs a case too.
        switch (field.h()) {
            case 2:
                return e;
            case 4:
                return f;
            case 5:
                return g;
            case 6:
                return h;
            case 7:
                return i;
            default:
                throw new IllegalStateException(new StringBuilder(50).append("Unknown safe parcelable id=").append(field.h()).toString());
        }
    }

    @Override
    protected final boolean c() {
        return false;
    }

    final Set<Integer> d() {
        return c;
    }

    @Override
    public final int describeContents() {
        eg creator = a_3;
        return 0;
    }

    final int e() {
        return d;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ef)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ef moment = (ef) object;
        // Equal when the same fields are set and their values match.
        for (an.a field : b.values()) {
            if (a(field)) {
                if (!moment.a(field)) {
                    return false;
                }
                if (!b(field).equals(moment.b(field))) {
                    return false;
                }
            } else if (moment.a(field)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String f() {
        return e;
    }

    @Override
    public final Object g() {
        return this;
    }

    @Override
    public final boolean h() {
        // Tests field id 2; k, m, p and r test 4, 5, 6 and 7 the same way.
        return c.contains(2);
    }

    @Override
    public final int hashCode() {
        // Each present field adds its id and its value's hash. With only id "x" set (field id 2)
        // the result is 2 + "x".hashCode() = 2 + 120 = 122. Because it is a plain sum, the map's
        // iteration order does not matter.
        int hashCode = 0;
        for (an.a field : b.values()) {
            if (a(field)) {
                hashCode = field.h() + (hashCode + b(field).hashCode());
            }
        }
        return hashCode;
    }

    @Override
    public final ItemScope i() {
        return f;
    }

    /**
     * j and o return the concrete ed type that eg.a writes; i and n return the same objects typed
     * as ItemScope.
     */
    final ed j() {
        return f;
    }

    @Override
    public final boolean k() {
        return c.contains(4);
    }

    @Override
    public final String l() {
        return g;
    }

    @Override
    public final boolean m() {
        return c.contains(5);
    }

    @Override
    public final ItemScope n() {
        return h;
    }

    final ed o() {
        return h;
    }

    @Override
    public final boolean p() {
        return c.contains(6);
    }

    @Override
    public final String q() {
        return i;
    }

    @Override
    public final boolean r() {
        return c.contains(7);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        eg creator = a_3;
        eg.a(this, parcel, flags);
    }

    // Field names mapped to their safe-parcel field ids.
    static {
        b.put("id", an.a.f("id", 2));
        b.put("result", an.a.a("result", 4, ed.class));
        b.put("startDate", an.a.f("startDate", 5));
        b.put("target", an.a.a("target", 6, ed.class));
        b.put("type", an.a.f("type", 7));
    }
}
