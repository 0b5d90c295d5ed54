/*
 * Process-wide key/value store for UI code, backed by one static HashMap whose every access is
 * serialized on a private lock.
 */
package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AppBundle {
	private static final String TAG = "AppBundle";
	private static final Map<String, Object> sAppBundle = new HashMap<String, Object>();
	
	private static final Object lock = new Object[0];
	
	private AppBundle() {}
	
	/**
	 * Package-private, so only code in the ui package can wipe all entries.
	 */
	static void clearAppBundle() {
		synchronized (lock) {
			Log.v(TAG, "clearAppBundle()");
			sAppBundle.clear();
		}
	}
	
	public static Object getBundle(String pKey) {
		synchronized (lock) {
			return sAppBundle.get(pKey);
		}
	}
	
	public static void removeBundle(String pKey) {
		synchronized (lock) {
			Log.v(TAG, "removeBundle(" + pKey + ")");
			sAppBundle.remove(pKey);
		}
	}
	
	/**
	 * A key already present has its value replaced; the value is logged through its string form.
	 */
	public static void setBundle(String pKey, Object pValue) {
		synchronized (lock) {
			Log.v(TAG, "setAppBundle(" + pKey + "=" + pValue + ")");
			sAppBundle.put(pKey, pValue);
		}
	}
}
