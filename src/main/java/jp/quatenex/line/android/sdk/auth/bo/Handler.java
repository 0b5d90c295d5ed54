/*
 * Base class for background jobs that run on their own thread and can show a single loading dialog
 * meanwhile. execute starts a thread on the subclass's run method; showLoadingDialog and
 * dissmissLoadingDialog may be called from that thread and post their work to the UI thread of the
 * activity, or of its parent when it has one.
 */
package jp.quatenex.line.android.sdk.auth.bo;

import android.app.Activity;
import android.app.ProgressDialog;

import jp.quatenex.line.android.sdk.LineSdkConfig;
import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.util.ResourceLanguage;
import jp.quatenex.line.android.sdk.commons.LogObject;

public abstract class Handler implements Runnable {

    static final LogObject LOG = LineSdkConst.LOG;

    /**
     * Volatile so that an activity assigned on another thread is seen by the worker thread and by
     * the dialog helper.
     */
    protected volatile Activity activity;
    protected final String channelId;

    private final DialogHelper dialogHelper = new DialogHelper();

    protected Handler(Activity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    protected void dissmissLoadingDialog() {
        dialogHelper.dissmissLoadingDialog();
    }

    public final void execute() {
        // A fresh Thread is created on each call, so calling execute twice runs run() twice
        // concurrently.
        new Thread(this).start();
    }

    protected void showLoadingDialog() {
        dialogHelper.showLoadingDialog();
    }

    class DialogHelper {

        /**
         * Guarded by the DialogHelper monitor and touched only inside the Runnables posted to the
         * UI thread.
         */
        ProgressDialog loadingDialog;

        final boolean checkDialog() {
            return loadingDialog != null;
        }

        final void dissmissLoadingDialog() {
            if (LineSdkConfig.isDebug()) {
                LOG.verbose("[DialogHelper] dismissLoadingDialog() : handler=" + Handler.this);
            }
            Activity topActivity = getTopActivity();
            if (topActivity != null) {
                topActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        boolean check = false;
                        // The check and the dismissal each take the lock, and the null test is
                        // repeated inside the second block so dismiss is never called on a dialog
                        // cleared in between.
                        synchronized (DialogHelper.this) {
                            check = checkDialog();
                        }
                        if (check) {
                            synchronized (DialogHelper.this) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                loadingDialog = null;
                            }
                        }
                    }
                });
            }
        }

        private Activity getTopActivity() {
            Activity topActivity = activity;
            // When the activity has a parent, the dialog is attached to the parent instead.
            if (topActivity.getParent() != null) {
                topActivity = topActivity.getParent();
            }
            return topActivity;
        }

        final void showLoadingDialog() {
            if (LineSdkConfig.isDebug()) {
                LOG.verbose("[DialogHelper] showLoadingDialog() : handler=" + Handler.this);
            }
            final Activity topActivity = getTopActivity();
            if (topActivity != null) {
                topActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DialogHelper.this) {
                            // Any dialog already showing is dismissed first, so repeated calls
                            // leave at most one dialog per helper.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // No title, a localized loading message, an indeterminate spinner, and
                            // cancelable by the user.
                            loadingDialog = ProgressDialog
                                    .show(topActivity, null, ResourceLanguage.getString("linesdk_loading"), true, true);
                        }
                    }
                });
            }
        }

    }
}
