package jp.quatenex.line.android.sdk.auth;

/**
 * Notifies authentication result.
 */
public interface LoginListener {

    /** onSuccess is called when a login success */
    void onSuccess(final LineAuth auth);

    /**
     * onFail is called when a failure of the login.<br/>
     * AuthException.getDefaultErrorMessage() means a default error message.
     */
    void onFail(final AuthException exception);

    /** onCancel is called when a cancel of the login */
    void onCancel();

}
