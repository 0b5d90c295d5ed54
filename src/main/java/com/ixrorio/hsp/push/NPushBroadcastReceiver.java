package com.ixrorio.hsp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the NNI push library's broadcasts (GLOBAL type) and hands them to NPushIntentService.
 * From Android 8 an app in the background may not start a service, so there the receiver runs
 * the service's handling itself; it only posts a message to the main thread.
 */
public final class NPushBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (Build.VERSION.SDK_INT >= 26) {
			NPushIntentService.handleIntent(context.getApplicationContext(), intent);
		} else {
			context.startService(new Intent(intent).setClass(context, NPushIntentService.class));
		}
	}
}
