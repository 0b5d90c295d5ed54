/*
 * Stand-in for the LINE SDK's one-time password pair (the LINE SDK can't be had): the OTP ID
 * sent to LINE and the OTP kept on the device until the token exchange.
 */
package jp.quatenex.line.android.sdk.auth.model;

public final class OTPData {

    public final String otpId;
    public final String otp;

    public OTPData(String otpId, String otp) {
        this.otpId = otpId;
        this.otp = otp;
    }
}
