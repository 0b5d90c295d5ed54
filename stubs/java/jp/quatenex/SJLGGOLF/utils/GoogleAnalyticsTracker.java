package jp.quatenex.SJLGGOLF.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the game's analytics tracker: it logs the activity starts and stops it is told of
 * and sends nothing.
 */
public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";

	public static void Init(Context context) {
		Log.i(TAG, "Init");
	}

	public static void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public static void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}
