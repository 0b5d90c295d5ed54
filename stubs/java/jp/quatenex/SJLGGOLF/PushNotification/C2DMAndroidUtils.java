package jp.quatenex.SJLGGOLF.PushNotification;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game's C2DM push registration: the Google C2DM service can't be had, so Init
 * logs and starts no service.
 */
public class C2DMAndroidUtils {

	public static void Init(Activity activity) {
		Log.i("C2DMAndroidUtils", "C2DM registration is not available");
	}
}
