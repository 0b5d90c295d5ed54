/*
 * Carries map settings: a version code, an int map type, a camera position and ten Boolean
 * options. They are filled either from layout attributes by createFromAttributes or from parcel
 * values by the package constructor. Each Boolean option has a private setter and a public byte
 * getter that passes it through cj.b. GoogleMapOptionsCreator reads those getters to write parcel
 * fields. writeToParcel picks between ci.a and the creator's writer based on the result of
 * cx.aW().
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.util.AttributeSet;

import com.google.android.gms.R$styleable;
import com.google.android.gms.internal.ae;
import com.google.android.gms.internal.ci;
import com.google.android.gms.internal.cj;
import com.google.android.gms.internal.cx;
import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions implements ae
{
    /**
     * Creator instance built once in the static block; its createFromParcel delegates to
     * GoogleMapOptionsCreator.createFromParcel_2.
     */
    public static final GoogleMapOptionsCreator a;
    private CameraPosition f;
    private Boolean c;
    /**
     * Version code: 1 for options built with the no-arg constructor, or whatever the parcel's
     * field 1 held; returned by a() and written back as field 1.
     */
    private final int b;
    /**
     * Map type, written as parcel field 4; -1 after the no-arg constructor, and it stays -1 unless
     * attribute 0 is present.
     */
    private int e;
    private Boolean d;
    private Boolean i;
    private Boolean g;
    private Boolean j;
    private Boolean h;
    private Boolean l;
    private Boolean k;
    
    static {
        a = new GoogleMapOptionsCreator();
    }
    
    public GoogleMapOptions() {
        this.e = -1;
        this.b = 1;
    }
    
    // Boolean options arrive as encoded bytes, numbered by their parcel field ids.
    GoogleMapOptions(final int versionCode, final byte flag2, final byte flag3, final int mapType, final CameraPosition cameraPosition, final byte flag6, final byte flag7, final byte flag8, final byte flag9, final byte flag10, final byte flag11) {
        this.e = -1;
        this.b = versionCode;
        // flag6 lands in g and flag11 in l, the same fields that d() and i() encode again when the
        // options are written out.
        this.c = cj.a(flag2);
        this.d = cj.a(flag3);
        this.e = mapType;
        this.f = cameraPosition;
        this.g = cj.a(flag6);
        this.h = cj.a(flag7);
        this.i = cj.a(flag8);
        this.j = cj.a(flag9);
        this.k = cj.a(flag10);
        this.l = cj.a(flag11);
    }
    
    private GoogleMapOptions a(final int mapType) {
        this.e = mapType;
        return this;
    }
    
    private GoogleMapOptions a(final CameraPosition cameraPosition) {
        this.f = cameraPosition;
        return this;
    }
    
    private GoogleMapOptions a(final boolean booleanValue) {
        this.c = booleanValue;
        return this;
    }
    
    private GoogleMapOptions b(final boolean booleanValue) {
        this.d = booleanValue;
        return this;
    }
    
    private GoogleMapOptions c(final boolean booleanValue) {
        this.g = booleanValue;
        return this;
    }
    
    public static GoogleMapOptions createFromAttributes(final Context context, final AttributeSet set) {
        GoogleMapOptions googleMapOptions;
        // A null attribute set gives null rather than default options, so callers must check the
        // result.
        if (set == null) {
            googleMapOptions = null;
        }
        else {
            // The indices below are positions within MapAttrs; the TypedArray is recycled only
            // after all reads from it are done.
            final TypedArray obtainAttributes = context.getResources().obtainAttributes(set, R$styleable.MapAttrs);
            googleMapOptions = new GoogleMapOptions();
            // Each option is set only when its attribute is present, so absent ones keep their
            // constructor values: null for the Booleans, -1 for map type.
            if (obtainAttributes.hasValue(0)) {
                googleMapOptions.a(obtainAttributes.getInt(0, -1));
            }
            if (obtainAttributes.hasValue(13)) {
                googleMapOptions.a(obtainAttributes.getBoolean(13, false));
            }
            if (obtainAttributes.hasValue(12)) {
                googleMapOptions.b(obtainAttributes.getBoolean(12, false));
            }
            if (obtainAttributes.hasValue(6)) {
                // Setter letters differ from field letters: index 6 goes through d() into h, which
                // e() encodes and the creator writes as parcel field 7.
                googleMapOptions.d(obtainAttributes.getBoolean(6, true));
            }
            if (obtainAttributes.hasValue(7)) {
                googleMapOptions.h(obtainAttributes.getBoolean(7, true));
            }
            if (obtainAttributes.hasValue(8)) {
                googleMapOptions.e(obtainAttributes.getBoolean(8, true));
            }
            if (obtainAttributes.hasValue(9)) {
                googleMapOptions.g(obtainAttributes.getBoolean(9, true));
            }
            if (obtainAttributes.hasValue(11)) {
                googleMapOptions.f(obtainAttributes.getBoolean(11, true));
            }
            if (obtainAttributes.hasValue(10)) {
                googleMapOptions.c(obtainAttributes.getBoolean(10, true));
            }
            // The camera position is always replaced by what CameraPosition.createFromAttributes
            // returns for the same attribute set.
            googleMapOptions.a(CameraPosition.createFromAttributes(context, set));
            obtainAttributes.recycle();
        }
        return googleMapOptions;
    }
    
    private GoogleMapOptions d(final boolean booleanValue) {
        this.h = booleanValue;
        return this;
    }
    
    private GoogleMapOptions e(final boolean booleanValue) {
        this.i = booleanValue;
        return this;
    }
    
    private GoogleMapOptions f(final boolean booleanValue) {
        this.j = booleanValue;
        return this;
    }
    
    private GoogleMapOptions g(final boolean booleanValue) {
        this.k = booleanValue;
        return this;
    }
    
    private GoogleMapOptions h(final boolean booleanValue) {
        this.l = booleanValue;
        return this;
    }
    
    private Boolean l() {
        return this.c;
    }
    
    private Boolean m() {
        return this.d;
    }
    
    private Boolean n() {
        return this.g;
    }
    
    private Boolean o() {
        return this.h;
    }
    
    private Boolean p() {
        return this.i;
    }
    
    private Boolean q() {
        return this.j;
    }
    
    private Boolean r() {
        return this.k;
    }
    
    private Boolean s() {
        return this.l;
    }
    
    public final int a() {
        return this.b;
    }
    
    /**
     * Each byte getter passes one Boolean field, which may be null, through cj.b; b() and c() feed
     * parcel fields 2 and 3, and d() through i() feed fields 6 to 11.
     */
    public final byte b() {
        return cj.b(this.c);
    }
    
    public final byte c() {
        return cj.b(this.d);
    }
    
    public final byte d() {
        return cj.b(this.g);
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    public final byte e() {
        return cj.b(this.h);
    }
    
    public final byte f() {
        return cj.b(this.i);
    }
    
    public final byte g() {
        return cj.b(this.j);
    }
    
    public final byte h() {
        return cj.b(this.k);
    }
    
    public final byte i() {
        return cj.b(this.l);
    }
    
    public final int j() {
        return this.e;
    }
    
    public final CameraPosition k() {
        return this.f;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Both writers receive the same options, parcel and flags; cx.aW() alone decides which one
        // runs.
        if (cx.aW()) {
            ci.a(this, parcel, n);
        }
        else {
            GoogleMapOptionsCreator.a(this, parcel, n);
        }
    }
}
