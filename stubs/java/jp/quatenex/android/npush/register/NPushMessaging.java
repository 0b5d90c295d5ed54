/*
 * Stand-in for the vendor NPush library's registration API. There is no push service to reach:
 * a subscribe is answered at once with this install's device token (made once and kept), and an
 * unsubscribe with its reply, both as the library's broadcasts to this app.
 */
package jp.quatenex.android.npush.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import jp.quatenex.android.npush.common.NPushIntent;

public final class NPushMessaging {
	private static final String PREFERENCES = "npush";
	private static final String KEY_TOKEN = "token";

	private NPushMessaging() {
	}

	public static boolean requestSubscribe(Context context, String serviceId) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String token = preferences.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(KEY_TOKEN, token).commit();
		}
		Intent reply = new Intent(NPushIntent.RESPONSE_SUBSCRIBE_INTENT).setPackage(context.getPackageName());
		reply.putExtra(NPushIntent.EXTRA_TARGET_ID, token);
		context.sendBroadcast(reply);
		return true;
	}

	public static boolean requestUnsubscribe(Context context, String serviceId) {
		context.sendBroadcast(new Intent(NPushIntent.RESPONSE_UNSUBSCRIBE_INTENT).setPackage(context.getPackageName()));
		return true;
	}
}
