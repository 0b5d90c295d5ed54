// Stand-in for Play Services' view of one row of a data holder (Play Services is not installed here).
package com.google.android.gms.internal;

public abstract class j {
    private final k holder;
    private final int row;

    public j(k holder, int row) {
        this.holder = x.d(holder);
        this.row = row;
    }

    protected String f(String column) {
        return holder.a(column, row);
    }

    protected byte[] g(String column) {
        return holder.b(column, row);
    }
}
