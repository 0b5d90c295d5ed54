/*
 * Presents one row of a data holder as a Moment. On first use it decodes the row's "momentImpl"
 * bytes into an ef, then forwards every getter to that ef.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.plus.model.moments.ItemScope;
import com.google.android.gms.plus.model.moments.Moment;

public final class eh extends j implements Moment {
    /**
     * Decoded moment, null until a() first runs and reused after that.
     */
    private ef c;

    public eh(k dataHolder, int position) {
        super(dataHolder, position);
    }

    // Lazily unmarshalls the moment stored as a blob in the data holder.
    private ef a() {
        // Locking on this makes concurrent first calls decode the blob only once.
        synchronized (this) {
            if (c == null) {
                byte[] blob = g("momentImpl");
                Parcel obtain = Parcel.obtain();
                obtain.unmarshall(blob, 0, blob.length);
                // unmarshall leaves the position after the copied bytes, so it is moved back to
                // the start before eg.w reads the header.
                obtain.setDataPosition(0);
                eg creator = ef.a_3;
                c = eg.w(obtain);
                // Recycled only after w has read every field it needs.
                obtain.recycle();
            }
        }
        return c;
    }

    private ef b() {
        return a();
    }

    @Override
    public final String f() {
        return a().f();
    }

    @Override
    public final Object g() {
        return a();
    }

    @Override
    public final boolean h() {
        return a().h();
    }

    @Override
    public final ItemScope i() {
        return a().i();
    }

    @Override
    public final boolean k() {
        return a().k();
    }

    @Override
    public final String l() {
        return a().l();
    }

    @Override
    public final boolean m() {
        return a().m();
    }

    @Override
    public final ItemScope n() {
        return a().n();
    }

    @Override
    public final boolean p() {
        return a().p();
    }

    @Override
    public final String q() {
        return a().q();
    }

    @Override
    public final boolean r() {
        return a().r();
    }
}
