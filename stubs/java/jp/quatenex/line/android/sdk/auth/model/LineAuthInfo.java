/*
 * Stand-in for the LINE SDK's authentication result (the LINE SDK can't be had): what the LINE
 * app hands back on the line.<channelId>:// callback, as query parameters status, requestToken
 * and otpId.
 */
package jp.quatenex.line.android.sdk.auth.model;

import android.net.Uri;

public final class LineAuthInfo {

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_CANCEL = "cancel";

    private final String status;
    private final String requestToken;
    private final String otpId;

    public LineAuthInfo(Uri data) {
        this(data == null ? null : data.getQueryParameter("status"),
                data == null ? null : data.getQueryParameter("requestToken"),
                data == null ? null : data.getQueryParameter("otpId"));
    }

    public LineAuthInfo(String status, String requestToken, String otpId) {
        this.status = status == null ? "" : status;
        this.requestToken = requestToken == null ? "" : requestToken;
        this.otpId = otpId == null ? "" : otpId;
    }

    public String getStatus() {
        return status;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public String getOtpId() {
        return otpId;
    }

    @Override
    public String toString() {
        return "LineAuthInfo{status=" + status + ", otpId=" + otpId + "}";
    }
}
