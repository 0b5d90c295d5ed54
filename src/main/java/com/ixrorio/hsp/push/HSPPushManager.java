/*
 * Keeps the process-wide push state for the SDK: an app name, a service id, a launcher action and
 * a set of listeners that receive push payloads. requestSubscribe and requestUnsubscribe update
 * the in-memory fields, save or clear them in the "PushService" shared preferences on a pool
 * thread, and forward the call to the NPushBroker singleton, which calls whichever push library it
 * found. requestUnsubscribe sends whatever mServiceId holds, which requestSubscribe sets.
 * registerPushClient and unregisterPushClient report the device token to the HSP server through
 * mashup requests whose answers are only logged.
 */
package com.ixrorio.hsp.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage.HSPReceivePushNotificationListener;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUnregisterPushClient;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HSPPushManager 푸시 메세지 서비스를 사용할 수 있는 기능들을 제공합니다.
 *
 */
public final class HSPPushManager 
{	
    /**
     * 푸시서비스 채널.
     */
	public static enum NPushType {
		IXRORIO,
		LINE,
		GLOBAL
	}
	
	private static final String TAG = "HSPPushManager";
	
	/**
	 * Name of the preference file that the save and clear tasks below share; the three KEY_
	 * constants after it name its entries.
	 */
	static final String SHARED_PREFERENCES_NAME = "PushService";
	static final String KEY_APP_NAME = "AppName";
	static final String KEY_SERVICE_ID = "ServiceId";
	static final String KEY_LAUNCHER_ACTION = "LauncherAction";
	
	static final String KEY_PUSH_ID = "id";
	static final String KEY_PUSH_CONTENT = "content";
	static final String KEY_PUSH_BADGE = "badge";
	static final String KEY_MESSAGE = "message";
	static final String KEY_TITLE = "title";
	static final String KEY_NOTIFICATION_ID = "notificationId";
	static final String KEY_FOREGROUND = "foreground";
	
	private static HSPPushManager sInstance;
	/**
	 * LinkedHashSet keeps listeners in registration order and ignores a second add of an equal
	 * listener; every access locks on the set itself.
	 */
	private final Set<HSPReceivePushNotificationListener> mReceivePushNotificationListenerSet = new LinkedHashSet<HSPReceivePushNotificationListener>();
	
	String mAppName;
	String mServiceId;
	/**
	 * Stays null until registerLauncher runs, which makes getLaunchIntentForPush fall back to the
	 * package's launch intent.
	 */
	String mLauncherAction;
	
	private HSPPushManager() 
	{
	}

	/**
     * HSPPushManager 인스턴스를 획득합니다.
	 * @return HSPPushManager instance
	 */
	public static synchronized HSPPushManager getInstance() 
	{
		// The check runs under the class lock, so two threads making the first call still share
		// one instance.
		if( sInstance == null ) {
			sInstance = new HSPPushManager();
		}
		
		return sInstance;
	}
	
	static boolean isForeground(Context context) 
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		
		boolean foreground = false;
		
		// Looks for the entry whose process name equals this app's process name; the result is
		// true only if that entry has IMPORTANCE_FOREGROUND, so a background process or one
		// missing from the list gives false.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			
			if (appProcess.processName.equals(applicationInfo.processName)) {
				if( appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
					foreground = true;
				}
			}
		}
		
		return foreground;
	}

	static boolean isScreenOn(Context context) 
	{
		PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return powerManager.isScreenOn();
	}
	
	final void setAppName(String appName)
	{
		this.mAppName =  appName;
	}
	
	final String getAppName()
	{
		return this.mAppName;
	}
	
    /**
     * 푸쉬 메시지 수신에 대해 등록하는 메서드입니다.
     * 등록된 listener는 push 메시지를 수신했을 경우 콜백됩니다. 
     * @param   listener 푸시 메시지를 수신했을 경우 콜백을 받을 listener 
     * @see HSPReceivePushNotificationListener
     */
	public final void addPushNotificationReceiveListener(HSPReceivePushNotificationListener listener) 
	{
		Log.i(TAG, "addPushNotificationReceiveListener");
		
		synchronized(mReceivePushNotificationListenerSet) {
			// Adding a listener that is already in the set leaves the set unchanged, so it is
			// still called once per push.
			mReceivePushNotificationListenerSet.add(listener);
		}
	}
	
    /**
     * 푸쉬 메시지 수신에 대해 취소하는 메서드입니다.
     * listener는 addPushNotificationReceiveListener()시에 등록한 listener이어야 합니다. 
     * @param   listener 취소할 listener 
     */
	public final void removePushNotificationReceiveListener(HSPReceivePushNotificationListener listener) 
	{
		Log.i(TAG, "removePushNotificationReceiveListener");
		synchronized(mReceivePushNotificationListenerSet) {
			// Removing a listener that was never added does nothing.
			mReceivePushNotificationListenerSet.remove(listener);
		}
	}
	
	final void notifyPushNotificationEvent(Map<String, Object> messageMap) {
		synchronized(mReceivePushNotificationListenerSet) {
			// Listeners run on the caller's thread while the set is locked, so another thread's
			// add or remove waits until every listener has returned. A listener must not add or
			// remove listeners from inside its callback, because the lock is reentrant and
			// changing the set during iteration makes the iterator throw.
			for(HSPReceivePushNotificationListener listener : mReceivePushNotificationListenerSet) {
				listener.onPushNotificationReceive(messageMap);
			}
		}
	}
	
    /**
     * 푸쉬 메시지 수신을 위한 등록을 요청하는 메서드입니다.
     * @param   context   어플리케이션의 Context
     * @param   appName   푸쉬 메시지 서비스에서 발급 된 appName. null 이면 디폴트 값을 사용합니다. 
     * @param 	serviceId 푸쉬 메시지 서비스에서 발급된 serviceId
     * @return 정상적으로 등록 요청을 보낼 경우 true, 비정상적으로 보낼 경우 false
     * @see HSPReceivePushNotificationListener
     */
	public final boolean requestSubscribe(final Context context, String appName, String serviceId) 
	{
		Log.d(TAG, "requestSubscribe(" + appName + ", " + serviceId + ")");
		
		mServiceId = serviceId;
		
        // A null or empty appName is replaced by AppUtil's default name, for example
        // requestSubscribe(ctx, "", "svc") stores the default name with service id "svc".
        if( StringUtil.isEmpty(appName) ) {
        	mAppName = AppUtil.getDefaultAppName(context);
        } else {
        	mAppName = appName;
        }
        
    	// The save runs later on a pool thread and reads mAppName and mServiceId when it runs, so
    	// the broker call below can finish before the values are committed, and a second
    	// requestSubscribe made before the task runs saves the newer values.
    	HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				// Save AppName and ServiceId
		    	SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		    	SharedPreferences.Editor preferencesEditor = preferences.edit();
		    	if( preferencesEditor != null ) {
		    		preferencesEditor.putString(KEY_APP_NAME, mAppName);
		    		preferencesEditor.putString(KEY_SERVICE_ID, mServiceId);
		    		preferencesEditor.commit();		
		    	}
			}
		});
        
		// The return value comes only from the broker's subscribe request; the result of the
		// preference save is never reported.
		return NPushBroker.getInstance().requestSubscribe(context, serviceId);
	}
	
    /**
     * 푸쉬 메시지 수신에 대한 등록 해지를 요청하는 메서드입니다.
     * @param   context   어플리케이션의 Context
     * @return 정상적으로 등록 해지 요청을 보낼 경우 true, 비정상적으로 보낼 경우 false
     */
	public final boolean requestUnsubscribe(final Context context) 
	{
		Log.d(TAG, "requestUnsubscribe");
		
    	// The keys are overwritten with empty strings rather than removed. Only the stored copies
    	// are cleared; mAppName, mServiceId and mLauncherAction keep their values in memory.
    	HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				// Clear AppName, ServiceId and LauncherAction
		    	SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME , Context.MODE_PRIVATE);
		    	SharedPreferences.Editor preferencesEditor = preferences.edit();
		    	if( preferencesEditor != null ) {
		    		preferencesEditor.putString(KEY_APP_NAME, "");
		    		preferencesEditor.putString(KEY_SERVICE_ID, "");
		    		preferencesEditor.putString(KEY_LAUNCHER_ACTION, "");
		    		preferencesEditor.commit();		
		    	}			
			}
		});
		
		// Uses the service id still held in memory, which the clearing task above does not touch.
		return NPushBroker.getInstance().requestUnsubscribe(context, mServiceId);
	}
	
	final Intent getDefaultAlertIntent(Context context) 
	{
		Log.d(TAG, "getDefaultAlertIntent");
		
		// Restricting the intent to this package means only components of this app can resolve the
		// push action.
		Intent i = new Intent("com.ixrorio.hsp.action.PUSH");
		
		i.setPackage(context.getPackageName());
		
		return i;
	}
	
	/**
	 * With isSaved false the action lives only in this process's field and is gone after a
	 * restart; with true it is also written to the preference file.
	 */
	final void registerLauncher(final Context context, String launcherAction, boolean isSaved)
	{
		mLauncherAction = launcherAction;

		if (isSaved) {
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					// Save LauncherAction
					SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor preferencesEditor = preferences.edit();
					if (preferencesEditor != null) {
						// Reads the field when the task runs, so the latest registerLauncher value
						// is the one saved.
						preferencesEditor.putString(KEY_LAUNCHER_ACTION, mLauncherAction);
						preferencesEditor.commit();
					}
				}
			});
		}
	}

	final Intent getLaunchIntentForPush(Context context)
	{
		Log.d(TAG, "getLaunchIntentForPush mLauncherAction : " + mLauncherAction);
		Intent intent;
		// A registered launcher action gives an intent limited to this package; without one, a
		// copy of the package's launch intent is returned, so callers may change it without
		// affecting the original.
		if (mLauncherAction != null) {
			intent = new Intent(mLauncherAction);
			intent.setPackage(context.getPackageName());
		} else {
			intent = new Intent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		}

		return intent;
	}
	
	final void registerPushClient(String deviceToken) 
	{
		Log.i(TAG, "registerPushClient : " + deviceToken);
		// The token is sent only while HSP is online; in any other state this method does nothing
		// and the token is not kept for a later retry.
		if( HSPCore.getInstance().getState()==HSPState.HSP_STATE_ONLINE ){
			HSPResHandler resHandler = new HSPResHandler() {
				@Override
				public void onReceive(Object userContext, HSPResult result, byte[] content) {
					// Success needs both a successful transport result and a header status of 0 in
					// the parsed answer; either failure only produces a log entry.
					if( result.isSuccess() ){
						AnsRegisterPushClient ans = new AnsRegisterPushClient();
						MashupMessageUtil.load(ans, content);
						if( ans.header.status == 0 ){
							Log.i(TAG, "register push client success.");
						} else {
							Log.i(TAG, "register push client fail.");
						}
					}else{
						Log.i(TAG, "register push client fail.");
					}
				}
			};
			ReqRegisterPushClient req = new ReqRegisterPushClient();
			MashupMessageUtil.makeHeader(req.header);
			req.memberNo = HSPCore.getInstance().getMemberNo();
			req.gameNo = HSPCore.getInstance().getGameNo();
			req.osNo = 2;
			req.deviceToken = deviceToken;
			req.deviceId = HSPUtil.getUniqueDeviceID();
			MashupMessageUtil.request(req, resHandler);
		}
	}
	
	/**
	 * Unlike registerPushClient, this sends its request whatever the HSP state is.
	 */
	public final void unregisterPushClient() 
	{
		Log.i(TAG, "unregisterPushClient");
		HSPResHandler resHandler = new HSPResHandler() {
			@Override
			public void onReceive(Object userContext, HSPResult result, byte[] content) {
				if( result.isSuccess() ){
					AnsUnregisterPushClient ans = new AnsUnregisterPushClient();
					MashupMessageUtil.load(ans, content);
					if( ans.header.status == 0 ){
						Log.i(TAG, "unregister push client success.");
					} else {
						Log.i(TAG, "unregister push client fail.");
					}
				}else{
					Log.i(TAG, "unregister push client fail.");
				}
			}
		};
		ReqUnregisterPushClient req = new ReqUnregisterPushClient();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.deviceId = HSPUtil.getUniqueDeviceID();
		// After a logout or withdrawal HSP is no longer online, so this bypasses
		// MashupMessageUtil's online check.
		try {
			// If serializing the request throws, the error is logged and no request is sent.
			HSPMashupService.request(null, req.Save(), resHandler);
		} catch (Exception e) {
			Log.e(TAG, e.toString() + " in save()", e);
		}
	}
}
