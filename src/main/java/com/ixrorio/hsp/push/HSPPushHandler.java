/*
 * Runs push events on the main thread. A caller takes a Message from obtainMessage, puts what, a
 * Context in obj and the intent's extras as data, and posts it with sendMessage. A notification
 * payload becomes a map stamped with title, id and a foreground flag. It then goes straight to the
 * HSPPushManager listeners or into a system notification. A non-empty subscribe token is
 * registered with HSPPushManager.
 */
package com.ixrorio.hsp.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the push library's broadcasts on the main thread, as HSPPushReceiver hands them on:
 * what 0 is a notification, 1 the subscribe reply, 2 the unsubscribe reply, 3 anything else.
 */
final class HSPPushHandler
{
	private static final String TAG = "HSPPushHandler";
	private static final String CHANNEL_ID = "hsp_push";

	/**
	 * Touched only inside handle, so only on the main thread; each payload takes the next value,
	 * starting at 1.
	 */
	private static int sNotificationId = 0;

	/**
	 * Bound to the main looper, so handleMessage runs there whatever thread posted the message.
	 */
	private static final Handler sHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handle(msg);
		}
	};

	private HSPPushHandler()
	{
	}

	static Message obtainMessage()
	{
		return sHandler.obtainMessage();
	}

	static boolean sendMessage(Message msg)
	{
		return sHandler.sendMessage(msg);
	}

	private static void handle(Message msg)
	{
		Context context = (Context) msg.obj;
		Bundle data = msg.getData();
		NPushBroker broker = NPushBroker.getInstance();
		switch (msg.what) {
		case 0:
			onNotification(context, data.getString(broker.getNPushIntentBundleKey(NPushBroker.PARAM_MESSAGE)));
			break;
		case 1:
			String deviceToken = data.getString(broker.getNPushIntentBundleKey(NPushBroker.EXTRA_TARGET_ID));
			Log.i(TAG, "subscribe response : " + deviceToken);
			if (!StringUtil.isEmpty(deviceToken)) {
				HSPPushManager.getInstance().registerPushClient(deviceToken);
			}
			break;
		case 2:
			Log.i(TAG, "unsubscribe response");
			break;
		default:
			Log.i(TAG, "unknown push intent : " + data);
			break;
		}
	}

	/**
	 * The payload is a JSON object whose members (id, content, badge, message ...) become the
	 * map; a payload that is not JSON is the message itself. In the foreground with the screen on,
	 * the listeners get it at once; otherwise a notification shows it, and its tap opens
	 * HSPPushActivity.
	 */
	private static void onNotification(Context context, String payload)
	{
		Log.i(TAG, "notification : " + payload);
		HSPPushManager manager = HSPPushManager.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(payload);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, json.get(key));
			}
		} catch (JSONException e) {
			// A payload that is not a JSON object, for example plain text, becomes the message as
			// it is.
			map.put(HSPPushManager.KEY_MESSAGE, payload);
		} catch (NullPointerException e) {
			// A null payload ends up here, with an empty message.
			map.put(HSPPushManager.KEY_MESSAGE, "");
		}
		String title = manager.getAppName();
		if (StringUtil.isEmpty(title)) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		map.put(HSPPushManager.KEY_TITLE, title);
		int notificationId = ++sNotificationId;
		map.put(HSPPushManager.KEY_NOTIFICATION_ID, notificationId);

		// Both checks must hold: an app in front with the screen off still gets a system
		// notification.
		if (HSPPushManager.isForeground(context) && HSPPushManager.isScreenOn(context)) {
			map.put(HSPPushManager.KEY_FOREGROUND, true);
			manager.notifyPushNotificationEvent(map);
			return;
		}
		map.put(HSPPushManager.KEY_FOREGROUND, false);

		Intent intent = manager.getDefaultAlertIntent(context);
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// Every value becomes a String extra, so HSPPushActivity hands listeners strings
			// (false becomes "false", the id "1"), while the foreground path hands them the
			// original objects.
			intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
		}
		// The per-notification request code keeps each PendingIntent distinct; with one shared
		// code, FLAG_UPDATE_CURRENT would make older notifications open with the newest extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Runs on every notification from API 26; creating a channel whose id already exists
			// does not add a second one, and the title doubles as the channel name.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(String.valueOf(map.get(HSPPushManager.KEY_MESSAGE)))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		notificationManager.notify(notificationId, builder.build());
	}
}
