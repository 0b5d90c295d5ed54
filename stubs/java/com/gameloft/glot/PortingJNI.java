package com.gameloft.glot;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the GLOT tracking library: Init logs and tracks nothing.
 */
public class PortingJNI {

	public static void Init(Activity activity) {
		Log.i("PortingJNI", "Init");
	}
}
