package com.ixrorio.hsp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the NNI push library's broadcasts (GLOBAL type) and hands them to NPushIntentService.
 */
public final class NPushBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		context.startService(new Intent(intent).setClass(context, NPushIntentService.class));
	}
}
