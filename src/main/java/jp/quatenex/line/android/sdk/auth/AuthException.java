/*
 * Exception handed to login and logout callbacks; each constructor fixes a Type category, while a
 * user-facing default message can be attached afterwards, as LoginListenerHelper.notifyLoginFailed
 * does.
 */
package jp.quatenex.line.android.sdk.auth;

/**
 * Contains information about error that occurred during the login process.
 */
public class AuthException extends Exception {

    /** For Serialization */
    private static final long serialVersionUID = -7731932459403517743L;

    public static enum Type {
        /** illegal parameter */
        ILLEGAL_PARAMETER,
        /** network error */
        NETWORK_ERROR,
        /** LINE authentication failed */
        LINE_AUTH_FAIL,
        /** internal error */
        INTERNAL_ERROR,
        /** Unknown error */
        UNKNOWN_ERROR;
    }

    protected final Type type;
    /**
     * Not final and null until setDefaultErrorMessage is called; kept apart from the Throwable
     * message, which only the constructors set.
     */
    protected String defaultErrMsg;

    public AuthException(Type type) {
        this.type = type;
    }

    public AuthException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public AuthException(Type type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    public AuthException(Type type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public String getDefaultErrorMessage() {
        return defaultErrMsg;
    }

    public Type getType() {
        return type;
    }

    /**
     * Overwrites any earlier value; passing null makes getDefaultErrorMessage return null again.
     */
    public void setDefaultErrorMessage(String messaged) {
        defaultErrMsg = messaged;
    }

}
