package com.ixrorio.hsp.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ixrorio.hsp.util.Log;

/**
 * Turns the NNI push library's intents (GLOBAL type) into HSPPushHandler messages: a received
 * message is a notification, a registration the subscribe reply.
 */
public final class NPushIntentService extends IntentService
{
	private static final String TAG = "NPushIntentService";

	public NPushIntentService()
	{
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		handleIntent(getApplicationContext(), intent);
	}

	/** Also called by NPushBroadcastReceiver where a service may not be started (Android 8 on). */
	static void handleIntent(Context context, Intent intent)
	{
		String action = intent.getAction();
		Log.i(TAG, "onHandleIntent : " + action);

		Message message = HSPPushHandler.obtainMessage();
		message.obj = context;
		if ("com.nhn.nni.intent.RECEIVE".equals(action)) {
			message.what = 0;
		} else if ("com.nhn.nni.intent.REGISTRATION".equals(action)) {
			message.what = 1;
		} else {
			message.what = 3;
		}
		message.setData(intent.getExtras());
		HSPPushHandler.sendMessage(message);
	}
}
