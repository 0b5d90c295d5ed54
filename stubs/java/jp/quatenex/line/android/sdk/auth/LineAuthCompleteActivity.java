/*
 * Stand-in for the LINE SDK's callback activity (LINE's sign-in service can't be had): receives
 * the LINE app's answer on line.<channelId>://, saves it, and hands it to the login that waits;
 * when none waits (the process was killed meanwhile) it starts the activity that the meta-data
 * jp.quatenex.line.android.sdk.ActivityIfKilledProcess names.
 */
package jp.quatenex.line.android.sdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.bo.LineConnector;
import jp.quatenex.line.android.sdk.auth.model.LineAuthInfo;

public class LineAuthCompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LineAuthManager.appContext = getApplicationContext();
        LineAuthInfo authInfo = LineConnector.getAndSaveLineAuthInfo(this, getIntent());
        if (!LineAuthManager.onResultFromLine(this, authInfo)) {
            try {
                ActivityInfo info = getPackageManager().getActivityInfo(
                        new ComponentName(this, getClass()), PackageManager.GET_META_DATA);
                String className = info.metaData == null ? null
                        : info.metaData.getString("jp.quatenex.line.android.sdk.ActivityIfKilledProcess");
                if (className != null) {
                    Intent intent = new Intent(getIntent());
                    intent.setClassName(this, className);
                    startActivity(intent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LineSdkConst.LOG.error("no meta-data", e);
            }
        }
        finish();
    }
}
