package jp.quatenex.line.android.sdk.auth;

/**
 * Notifies log-out result.
 */
public interface LogoutListener {

    /** In this method can notify users of successful logout */
    void onSuccess();

    /**
     * In this method can notify users of a failure of the logout.<br/>
     * AuthException.getDefaultErrorMessage() means a default error message.
     */
    void onFail(AuthException exception);

    /** onCancel is called when a cancel of the logout */
    void onCancel();

}
