/*
 * Wraps whichever push client library is on the classpath, reaching it only through reflection.
 * The constructor, run through getInstance, probes three sets of classes and keeps the messaging,
 * constant and intent classes of the first set that loads, together with the matching NPushType.
 * If none loads, getInstance throws. Subscribe, unsubscribe and keep-alive calls invoke static
 * methods on the messaging class, and GLOBAL uses other method names plus a PUSH_TYPE_NNI field.
 * Constant and intent-name lookups log failures and return defaults, while checkManifest throws
 * when the app manifest lacks what the detected library needs.
 */
package com.ixrorio.hsp.push;

import android.content.Context;
import android.content.Intent;

import com.ixrorio.hsp.push.HSPPushManager.NPushType;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class NPushBroker 
{
	private static final String TAG = "NPushBroker";
	
	static final String NOTIFICATION_RECEIVE_INTENT = "NOTIFICATION_RECEIVE_INTENT";
	static final String RESPONSE_SUBSCRIBE_INTENT = "RESPONSE_SUBSCRIBE_INTENT";
	static final String RESPONSE_UNSUBSCRIBE_INTENT = "RESPONSE_UNSUBSCRIBE_INTENT";
	
	static final String PARAM_MESSAGE = "PARAM_MESSAGE";
	static final String EXTRA_TARGET_ID ="EXTRA_TARGET_ID";
	
	private static NPushBroker sInstance = null;
	
	private NPushType npushType;
	private Class<?> nPushMessagingClass;
	private Class<?> nPushConstantClass;
	private Class<?> nPushIntentClass;
	
	/**
	 * Probe order decides the type when several libraries are bundled: LINE first, then IXRORIO,
	 * then GLOBAL. The first probe that loads all three classes wins.
	 */
	private NPushBroker() 
	{
		if( initLineNPush() ){
			npushType = NPushType.LINE;
		} else if ( initIxrorioNPush() ){
			npushType = NPushType.IXRORIO;
		}else if( initGlobalNPush() ){
			npushType = NPushType.GLOBAL;
		}else{
			throw new RuntimeException("NPush library init failed");
		}
	}
	
	/**
	 * If the constructor throws, sInstance stays null, so each later call probes again and throws
	 * again.
	 */
	static synchronized NPushBroker getInstance()
	{
		if( sInstance == null ) {
			sInstance = new NPushBroker();
		}
		
		return sInstance;
	}

	/**
	 * Each probe assigns all three fields in turn, so a later successful probe overwrites any
	 * class left by a probe that failed partway; only Exceptions such as ClassNotFoundException
	 * mark the probe as failed.
	 */
	private boolean initGlobalNPush(){
		boolean ret = true;
		try {
			nPushMessagingClass =Class.forName("com.nhn.npush.NPushMessaging");
			nPushConstantClass =Class.forName("com.nhn.nni.NNIConstant");
			nPushIntentClass=Class.forName("com.nhn.nni.NNIIntent");
		}catch (Exception e){
			Log.i(TAG,e.toString());
			ret = false;
		}
		return ret;
	}

	private boolean initIxrorioNPush(){
		boolean ret = true;

		try {
			nPushMessagingClass =Class.forName("kr.ixrorio.android.npush.register.NPushMessaging");
			nPushConstantClass =Class.forName("kr.ixrorio.android.npush.common.NPushConstant");
			nPushIntentClass =Class.forName("kr.ixrorio.android.npush.common.NPushIntent");
		}catch (Exception e){
			Log.i(TAG,e.toString());
			ret = false;
		}
		return ret;
	}

	private boolean initLineNPush(){
		boolean ret = true;

		try {
			nPushMessagingClass =Class.forName("jp.quatenex.android.npush.register.NPushMessaging");
			nPushConstantClass =Class.forName("jp.quatenex.android.npush.common.NPushConstant");
			nPushIntentClass =Class.forName("jp.quatenex.android.npush.common.NPushIntent");

		}catch (Exception e){
			Log.i(TAG,e.toString());
			ret = false;
		}
		return ret;
	}
	
	final boolean requestSubscribe(Context context, String serviceId) 
	{
		Log.d(TAG, "requestSubscribe");
		boolean result = false;
		
		try {
			
			// Libraries other than GLOBAL expose a static requestSubscribe(Context, String)
			// returning a boolean, which is why invoke gets a null receiver.
			if ( npushType != NPushType.GLOBAL )
			{
				Method method =
						nPushMessagingClass.getDeclaredMethod("requestSubscribe", Context.class, String.class);
				result = (Boolean)method.invoke(null, context, serviceId);
			}
			else
			{

				// GLOBAL reads the static int PUSH_TYPE_NNI and passes it as the third argument of
				// register(Context, String, int).
				int pushType = (Integer) nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI").get(null);

				Method method =
					nPushMessagingClass.getDeclaredMethod("register", Context.class, String.class, int.class);

				result = (Boolean)method.invoke(null, context, serviceId, pushType);
				
			}
			
		} catch (Exception e) {
			// Any reflection failure, such as a missing method or field, leaves the result false.
			Log.e(TAG, e.toString(), e);
		}
		
		return result;
	}
	
	final boolean requestUnsubscribe(Context context, String serviceId) 
	{
		Log.d(TAG, "requestUnsubscribe");
		boolean result = false;
		
		try {
			if ( npushType != NPushType.GLOBAL )
			{
				Method method =
						nPushMessagingClass.getDeclaredMethod("requestUnsubscribe", Context.class, String.class);
				result = (Boolean)method.invoke(null, context, serviceId);
			}
			else
			{
				int pushType = (Integer) nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI").get(null);
				Method method =
					nPushMessagingClass.getDeclaredMethod("unregister", Context.class, int.class);
				Log.d(TAG,"method:"+method.getName());
				// GLOBAL's unregister takes no service id, and its return value is ignored;
				// success is reported once the call returns without throwing.
				method.invoke(null, context, pushType);
				result = true;
			}

			
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return result;
	}
	
	final boolean requestCheckKeepAlive(Context context, String serviceId, String keepAliveURI) 
	{
		Log.d(TAG, "requestCheckKeepAlive");
		boolean result = false;
		
		try {
			if ( npushType != NPushType.GLOBAL )
			{
				Method method =
						nPushMessagingClass.getDeclaredMethod("requestCheckKeepAlive", Context.class, String.class, String.class);
				result = (Boolean)method.invoke(null, context, serviceId, keepAliveURI);
			}
			else
			{
				// GLOBAL has no keep-alive call, so this returns false without any reflection.
				Log.e(TAG,"Not Supported API: requestCheckKeepAlive");
				result = false;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return result;
	}
	
	final boolean isReleaseVersion(Context context) 
	{
		// getClientType falls back to "real" when reflection fails, so a failed lookup counts as a
		// release build; a client type such as "real-kr" also gives true.
		return getClientType(context).startsWith("real");
	}
	
	final String getPackageType() 
	{
		String packageType = "Not Exist";
		
		try {
			// Reads the static PACKAGE_TYPE field and converts it to a string; on failure "Not
			// Exist" is returned.
			packageType = nPushConstantClass.getDeclaredField("PACKAGE_TYPE").get(null).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return packageType;
	}
	
	final String getVersion() 
	{
		String version = "Not Exist";
		
		try {
			version = nPushConstantClass.getDeclaredField("VERSION_CODE").get(null).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return version;
	}
	
	final String getClientType(Context context) 
	{
		String clientType = "real";
		
		try {
			
			Method method =
					nPushConstantClass.getDeclaredMethod("getClientType", Context.class);
			
			clientType = method.invoke(null,  context).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return clientType;
	}

	final String getNPushIntentBundleKey(String bundleClass) 
	{
		String bundleClassName = "";
		
		try {
			// bundleClass is the name of a static String field on the intent class, such as the
			// three *_INTENT constants above; if reading it fails, the empty initial value is
			// returned.
			bundleClassName =
					(String) nPushIntentClass.getDeclaredField(bundleClass).get(null);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return bundleClassName;
	}
	
	final NPushType getNPushType()
	{
		return npushType;
	}
	
	final void checkManifest(Context context)
	{
		final List<String> permissionList = new ArrayList<String>();
		final List<String> activityList = new ArrayList<String>();
		final List<String> serviceList = new ArrayList<String>();
		final List<String> receiverList = new ArrayList<String>();
		
		Log.d(TAG, "Check NPush: " + npushType);
		
		{
			// These four permissions are required for every library type; the branches below add
			// the type-specific entries.
			permissionList.add("android.permission.RECEIVE_BOOT_COMPLETED");
			permissionList.add("android.permission.VIBRATE");
			permissionList.add("android.permission.WAKE_LOCK");
			permissionList.add("android.permission.DISABLE_KEYGUARD");
			
			if ( npushType == NPushType.IXRORIO ){
				permissionList.add("kr.ixrorio.android.npush.permission.PUSH_MESSAGE");
				activityList.add("com.ixrorio.hsp.push.HSPPushActivity");
				serviceList.add("kr.ixrorio.android.npush.service.NPushMessageService");
				receiverList.add("com.ixrorio.hsp.push.HSPPushReceiver");
			} else if ( npushType == NPushType.LINE ){
				permissionList.add("jp.quatenex.android.npush.permission.PUSH_MESSAGE");
				activityList.add("com.ixrorio.hsp.push.HSPPushActivity");
				serviceList.add("jp.quatenex.android.npush.service.NPushMessageService");
				receiverList.add("com.ixrorio.hsp.push.HSPPushReceiver");
			} else if ( npushType == NPushType.GLOBAL ) {
				String packageName = context.getPackageName();
				Log.d(TAG,"Package Name: "+packageName);
				// The GLOBAL permission is derived from the app package, so package
				// "com.example.game" needs "com.example.game.permission.NNI_MESSAGE".
				permissionList.add(packageName+".permission.NNI_MESSAGE");
				activityList.add("com.ixrorio.hsp.push.HSPPushActivity");
				serviceList.add("com.nhn.nni.NNIMessageService");
				serviceList.add("com.ixrorio.hsp.push.NPushIntentService");
				receiverList.add("com.ixrorio.hsp.push.NPushBroadcastReceiver");

				String[] actionNames = new String[]{
					"com.nhn.nni.intent.RECEIVE",
					"com.nhn.nni.intent.REGISTRATION",
					"com.nhn.nni.intent.EVENT"
				};
				for(String action: actionNames)
				{
					Intent intent = new Intent(action);
					// Using the package name as the category matches only receivers declared for
					// this app, and these broadcast checks run before the permission checks below.
					intent.addCategory(packageName);
					if ( !AndroidManifestUtil.checkBroadcastReceiverIntent(intent)) {
						throw new RuntimeException("NPush BroadcastReceiver Check Failed:" +intent);
					}
				}
			}
		}
		
		// Checks run in the order permissions, activities, services, receivers, and the first list
		// with a missing entry throws, so later lists are not checked.
		if( !AndroidManifestUtil.checkPermissions(permissionList) ) {
			throw new RuntimeException("NPush Permission Check Failed");
		}
		
		if( !AndroidManifestUtil.checkActivities(activityList) ) {
			throw new RuntimeException("NPush Activity Check Failed");
		}
		
		if( !AndroidManifestUtil.checkServices(serviceList) ) {
			throw new RuntimeException("NPush Service Check Failed");
		}
		
		if( !AndroidManifestUtil.checkBroadcastReceivers(receiverList) ) {
			throw new RuntimeException("NPush Receiver Check Failed");
		}
	}
}
