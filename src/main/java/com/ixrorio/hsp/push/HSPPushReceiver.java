/*
 * Turns each broadcast it receives into a message for HSPPushHandler, with the application context
 * in obj, the intent extras as data, and a what code chosen by matching the action against the
 * action names NPushBroker reads from the active push library.
 */
package com.ixrorio.hsp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ixrorio.hsp.util.Log;

public final class HSPPushReceiver extends BroadcastReceiver
{
	private static final String TAG = "HSPPushReceiver";
	
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		Log.i(TAG, "onReceive : " + action);
		
		Message message = HSPPushHandler.obtainMessage();
		// The application context outlives this onReceive call, so it can still be used when the
		// message is handled later.
		message.obj = context.getApplicationContext();
		
		// Checks run in this order: subscribe answer gives 1, unsubscribe answer gives 2,
		// notification gives 0, and any other action gives 3. For example, an action equal to the
		// library's RESPONSE_UNSUBSCRIBE_INTENT value gets what = 2.
		if( NPushBroker.getInstance().getNPushIntentBundleKey(NPushBroker.RESPONSE_SUBSCRIBE_INTENT).equals(action) ){
			message.what = 1;
		}else if( NPushBroker.getInstance().getNPushIntentBundleKey(NPushBroker.RESPONSE_UNSUBSCRIBE_INTENT).equals(action) ){
			message.what = 2;
		}else if( NPushBroker.getInstance().getNPushIntentBundleKey(NPushBroker.NOTIFICATION_RECEIVE_INTENT).equals(action) ){
			message.what = 0;
		}else{
			message.what = 3;
		}
		
		message.setData(intent.getExtras());
		HSPPushHandler.sendMessage(message);
	}
}
