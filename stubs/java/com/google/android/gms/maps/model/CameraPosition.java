// Stand-in for Play Services' CameraPosition (Play Services is not installed here): where the
// camera looks, with zoom, tilt and bearing.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.util.AttributeSet;

import com.google.android.gms.R$styleable;
import com.google.android.gms.internal.ae;

public final class CameraPosition implements ae {
    public static final Creator<CameraPosition> a = new Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            return new CameraPosition(LatLng.a.createFromParcel(in), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    // Absent attributes give 0; a null attribute set gives null.
    public static CameraPosition createFromAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray values = context.getResources().obtainAttributes(attrs, R$styleable.MapAttrs);
        LatLng target = new LatLng(values.getFloat(R$styleable.MapAttrs_cameraTargetLat, 0f),
                values.getFloat(R$styleable.MapAttrs_cameraTargetLng, 0f));
        CameraPosition position = new CameraPosition(target, values.getFloat(R$styleable.MapAttrs_cameraZoom, 0f),
                values.getFloat(R$styleable.MapAttrs_cameraTilt, 0f), values.getFloat(R$styleable.MapAttrs_cameraBearing, 0f));
        values.recycle();
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        target.writeToParcel(out, flags);
        out.writeFloat(zoom);
        out.writeFloat(tilt);
        out.writeFloat(bearing);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        // Compares the floats with ==, so a NaN never matches and 0 matches -0, unlike Play
        // Services, which compares Float.floatToIntBits.
        return target.equals(other.target) && zoom == other.zoom && tilt == other.tilt && bearing == other.bearing;
    }

    @Override
    public int hashCode() {
        // Sums the floats before hashing, so zoom 3, tilt 0 and zoom 0, tilt 1 both give 3; Play
        // Services hashes each field separately.
        return target.hashCode() * 31 + Float.hashCode(zoom + tilt * 3 + bearing * 7);
    }
}
