// Stand-in for Play Services' data holder (Play Services is not installed here): rows of named
// column values, as Play Services hands them over.
package com.google.android.gms.internal;

import android.content.ContentValues;

public final class k {
    private final ContentValues[] rows;

    public k(ContentValues... rows) {
        this.rows = rows;
    }

    String a(String column, int row) {
        return rows[row].getAsString(column);
    }

    byte[] b(String column, int row) {
        return rows[row].getAsByteArray(column);
    }
}
