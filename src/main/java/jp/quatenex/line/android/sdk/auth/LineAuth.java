/*
 * Holds the result of a successful login: an id, an access token, an expiry value and a refresh
 * token. It is Parcelable so it can travel in Intents or Bundles; writeToParcel and readFromParcel
 * must keep the same field order, and CREATOR rebuilds instances through the Parcel constructor.
 * isValid tells callers whether the three string fields are present.
 */
package jp.quatenex.line.android.sdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.sdk.commons.StringUtils;

/**
 *
 * Means information necessary for a successful login.
 */
public final class LineAuth implements Parcelable {

    /**
     * Android looks up this static field by name when reading the class from a Parcel; without it
     * unparcelling a LineAuth fails.
     */
    public static final Parcelable.Creator<LineAuth> CREATOR = new LineAuthCreator();

    /** hidden */
    static final class LineAuthCreator implements Parcelable.Creator<LineAuth> {
        @Override
        public final LineAuth createFromParcel(Parcel in) {
            return new LineAuth(in);
        }

        @Override
        public final LineAuth[] newArray(int size) {
            return new LineAuth[size];
        }
    }

    private String mid;

    private String accessToken;

    /**
     * Stored and parcelled as a plain long; nothing here checks it or interprets its unit.
     */
    private long expire;

    private String refreshToken;

    public LineAuth() {
    }

    public LineAuth(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Copy constructor
     * @param auth LineAuth instance.
     */
    public LineAuth(LineAuth auth) {
        // Copies field references; the strings are immutable, so later setter calls on the copy do
        // not affect the source.
        this.mid = auth.mid;
        this.accessToken = auth.accessToken;
        this.expire = auth.expire;
        this.refreshToken = auth.refreshToken;
    }

    private void readFromParcel(Parcel in) {
        // Order is mid, accessToken, expire, refreshToken, exactly as in writeToParcel; swapping
        // any two reads would put values into the wrong fields.
        this.mid = in.readString();
        this.accessToken = in.readString();
        this.expire = in.readLong();
        this.refreshToken = in.readString();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     *
     * @return accessToken
     */
    public final String getAccessToken() {
        return accessToken;
    }

    public final long getExpire() {
        return expire;
    }

    /**
     *
     * @return mid
     */
    public final String getMid() {
        return mid;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Check information necessary for a successful login.
     * @return result
     */
    public final boolean isValid() {
        // A value counts as missing when StringUtils.isNotEmpty rejects it; expire is not checked,
        // so an instance with expire 0 and all three strings set is still valid.
        return StringUtils.isNotEmpty(mid) && StringUtils.isNotEmpty(accessToken) && StringUtils.isNotEmpty(refreshToken);
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setExpire(long expire) {
        this.expire = expire;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder(256);
        buf.append(getClass().getSimpleName()).append('{');
        buf.append("\n mid=").append(mid);
        buf.append(",\n accessToken=").append(accessToken);
        buf.append(",\n expire=").append(expire);
        buf.append(",\n refreshToken=").append(refreshToken);
        buf.append("\n}");
        return buf.toString();
    }

    /**
     * Writes to the Parcel destination.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(accessToken);
        dest.writeLong(expire);
        dest.writeString(refreshToken);
    }
}
