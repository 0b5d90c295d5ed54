// Stand-in for Play Services' Google+ moment item entity (Play Services is not installed here):
// a version (field 1) and an id (field 2), each written only when its id is in the field set.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.plus.model.moments.ItemScope;

import java.util.Objects;
import java.util.Set;

public final class ed implements ae, ItemScope {
    public static final Parcelable.Creator<ed> a_3 = eq.entryCreator(ed::new, ed[]::new);
    private final Set<Integer> fields;
    private final int versionCode;
    private final String id;

    public ed(Set<Integer> fields, int versionCode, String id) {
        this.fields = fields;
        this.versionCode = versionCode;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        eq.writeEntry(out, fields, versionCode, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ed && fields.equals(((ed) o).fields) && versionCode == ((ed) o).versionCode && Objects.equals(id, ((ed) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fields, versionCode, id);
    }
}
