/*
 * Stand-in for the Litmus vendor library's detection reporter. The vendor's report endpoint is
 * hidden data and is not recovered: a detection is written to the device log with the settings
 * that LogSettings holds.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.util.Log;

final class DetectionReporter {

	private DetectionReporter() {
	}

	static void report(Context context, int code) {
		Log.w("Litmus", "detection " + code + " package=" + context.getPackageName() + " gver=" + LogSettings.gameVersion
				+ " gsno=" + LogSettings.gameSno + " udid=" + LogSettings.gameUdid);
	}
}
