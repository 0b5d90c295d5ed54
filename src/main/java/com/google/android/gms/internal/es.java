package com.google.android.gms.internal;

import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.Person$AgeRange;
import com.google.android.gms.plus.model.people.Person$Cover;
import com.google.android.gms.plus.model.people.Person$Emails;
import com.google.android.gms.plus.model.people.Person$Image;
import com.google.android.gms.plus.model.people.Person$Name;
import com.google.android.gms.plus.model.people.Person$Organizations;
import com.google.android.gms.plus.model.people.Person$PlacesLived;
import com.google.android.gms.plus.model.people.Person$Urls;

import java.util.ArrayList;
import java.util.List;

public final class es extends j implements Person {
    /**
     * data and index go straight to the j constructor; es declares no fields of its own, so every
     * getter calls f again on each call.
     */
    public es(k data, int index) {
        super(data, index);
    }

    private Person a() {
        // Arguments run displayName, personId, a fresh eq.d around image, the int from U(), then
        // url.
        return new eq(f("displayName"), f("personId"), new eq.d(f("image")), U(), f("url"));
    }

    /**
     * cq, cr, cs and ct return null for the Emails, Organizations, PlacesLived and Urls list
     * types.
     */
    private static ArrayList<Person$Emails> cq() {
        return null;
    }

    private static ArrayList<Person$Organizations> cr() {
        return null;
    }

    private static ArrayList<Person$PlacesLived> cs() {
        return null;
    }

    private static ArrayList<Person$Urls> ct() {
        return null;
    }

    @Override
    public final boolean A() {
        return false;
    }

    @Override
    public final int C() {
        return 0;
    }

    @Override
    public final boolean D() {
        return false;
    }

    @Override
    public final boolean E() {
        return false;
    }

    @Override
    public final boolean F() {
        return false;
    }

    @Override
    public final String G() {
        return f("personId");
    }

    @Override
    public final boolean H() {
        return true;
    }

    /**
     * A new eq.d is built from the image value on each call, so the returned objects differ in
     * identity.
     */
    @Override
    public final Person$Image I() {
        return new eq.d(f("image"));
    }

    @Override
    public final boolean K() {
        return true;
    }

    @Override
    public final boolean L() {
        return false;
    }

    @Override
    public final boolean M() {
        return false;
    }

    @Override
    public final String N() {
        return null;
    }

    @Override
    public final boolean O() {
        return false;
    }

    @Override
    public final Person$Name P() {
        // P, i and r return null for Person$Name, Person$AgeRange and Person$Cover, so no nested
        // value beyond the image is built here.
        return null;
    }

    @Override
    public final boolean R() {
        return false;
    }

    @Override
    public final String S() {
        return null;
    }

    @Override
    public final boolean T() {
        return false;
    }

    /**
     * The objectType value passes through eq.f.C, and both g() and a() use the result as the
     * fourth eq argument.
     */
    @Override
    public final int U() {
        return eq.f.C(f("objectType"));
    }

    @Override
    public final boolean V() {
        return true;
    }

    @Override
    public final List W() {
        // W, Z, ak and y return null rather than empty lists, so callers must handle null.
        return null;
    }

    @Override
    public final boolean Y() {
        return false;
    }

    @Override
    public final List Z() {
        return null;
    }

    @Override
    public final boolean ab() {
        return false;
    }

    @Override
    public final int ac() {
        // Int getters other than U, namely C, ac, ae and p, return 0.
        return 0;
    }

    @Override
    public final boolean ad() {
        return false;
    }

    @Override
    public final int ae() {
        return 0;
    }

    @Override
    public final boolean af() {
        return false;
    }

    @Override
    public final String ag() {
        return null;
    }

    @Override
    public final boolean ah() {
        return false;
    }

    @Override
    public final String ai() {
        return f("url");
    }

    @Override
    public final boolean aj() {
        return true;
    }

    @Override
    public final List ak() {
        return null;
    }

    @Override
    public final boolean am() {
        return false;
    }

    @Override
    public final boolean an() {
        return false;
    }

    @Override
    public final boolean ao() {
        return false;
    }

    @Override
    public final String f() {
        return null;
    }

    @Override
    public final Object g() {
        // Builds the same eq as a(); a new instance is returned on every call, so two calls never
        // give the same object.
        return new eq(f("displayName"), f("personId"), new eq.d(f("image")), U(), f("url"));
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final Person$AgeRange i() {
        return null;
    }

    @Override
    public final boolean k() {
        return false;
    }

    @Override
    public final String l() {
        return null;
    }

    @Override
    public final boolean m() {
        return false;
    }

    @Override
    public final String n() {
        return null;
    }

    @Override
    public final boolean o() {
        return false;
    }

    @Override
    public final int p() {
        return 0;
    }

    @Override
    public final boolean q() {
        return false;
    }

    @Override
    public final Person$Cover r() {
        return null;
    }

    @Override
    public final boolean t() {
        return false;
    }

    @Override
    public final String u() {
        return null;
    }

    @Override
    public final boolean v() {
        return false;
    }

    @Override
    public final String w() {
        // w is the only getter for displayName; G gives personId and ai gives url.
        return f("displayName");
    }

    @Override
    public final boolean x() {
        return true;
    }

    @Override
    public final List y() {
        return null;
    }
}
