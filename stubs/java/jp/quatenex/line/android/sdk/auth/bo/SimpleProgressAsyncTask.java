/*
 * Stand-in for the LINE SDK's background task base (the LINE SDK can't be had): an AsyncTask
 * that shows a loading dialog while it runs when progress is on and the context is an activity.
 */
package jp.quatenex.line.android.sdk.auth.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.line.android.sdk.auth.util.ResourceLanguage;

public abstract class SimpleProgressAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final boolean useProgress;
    private ProgressDialog dialog;

    protected SimpleProgressAsyncTask(Context context, boolean useProgress) {
        this.context = context;
        this.useProgress = useProgress;
    }

    @Override
    protected void onPreExecute() {
        if (useProgress && context instanceof Activity) {
            dialog = ProgressDialog.show(context, null, ResourceLanguage.getString("linesdk_loading"), true, false);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
