// Stand-in for Play Services' LatLng (Play Services is not installed here): a latitude and a
// longitude in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.internal.ae;

public final class LatLng implements ae {
    // Parcel.readList finds a creator under the framework's name.
    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel in) {
            return new LatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
    public static final Creator<LatLng> a = CREATOR;
    public final double latitude;
    public final double longitude;

    /**
     * Both values are stored exactly as given. Play Services' LatLng differs: it clamps latitude
     * to -90..90 and wraps longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
