package com.ixrorio.hsp.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by the tap on a push notification: hands the push to the listeners and starts the
 * game.
 */
public final class HSPPushActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Map<String, Object> map = new HashMap<String, Object>();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				map.put(key, extras.get(key));
			}
		}
		HSPPushManager manager = HSPPushManager.getInstance();
		manager.notifyPushNotificationEvent(map);
		startActivity(manager.getLaunchIntentForPush(this));
		finish();
	}
}
