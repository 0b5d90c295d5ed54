/*
 * Stand-in for the LINE SDK's login steps (the LINE SDK can't be had): the step a failure
 * happened in, whose code goes into the default error message.
 */
package jp.quatenex.line.android.sdk.auth;

public enum LoginStep {
    OTP(1),
    LINE_AUTH(2),
    ACCESS_TOKEN(3);

    public final int code;

    LoginStep(int code) {
        this.code = code;
    }
}
