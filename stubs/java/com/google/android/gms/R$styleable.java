// Stand-in for the styleable part of Play Services' R class: the attributes are the app's own
// (res/values/attrs_google.xml), so their ids come from the R that aapt makes.
package com.google.android.gms;

import jp.quatenex.SJLGGOLF.R;

public final class R$styleable {
    public static final int[] MapAttrs = R.styleable.MapAttrs;
    public static final int MapAttrs_cameraBearing = R.styleable.MapAttrs_cameraBearing;
    public static final int MapAttrs_cameraTargetLat = R.styleable.MapAttrs_cameraTargetLat;
    public static final int MapAttrs_cameraTargetLng = R.styleable.MapAttrs_cameraTargetLng;
    public static final int MapAttrs_cameraTilt = R.styleable.MapAttrs_cameraTilt;
    public static final int MapAttrs_cameraZoom = R.styleable.MapAttrs_cameraZoom;
}
