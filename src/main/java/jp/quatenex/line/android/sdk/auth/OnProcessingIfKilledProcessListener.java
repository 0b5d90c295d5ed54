package jp.quatenex.line.android.sdk.auth;

/**
 * You can notify when you start the process.
 * <p>
 * The implementation of this interface can save the state, for example to SharedPreferences,
 * so that it can be restored if the process is killed.
 */
public interface OnProcessingIfKilledProcessListener {

    /**
     * Takes no arguments, so any state worth restoring must be gathered by the implementation
     * itself.
     */
    void onProcessing();
}
