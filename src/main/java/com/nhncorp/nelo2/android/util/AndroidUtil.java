/*
 * Gives the current mobile network's ISO country code, or an empty string when no TelephonyManager
 * is passed.
 */
package com.nhncorp.nelo2.android.util;

import android.telephony.TelephonyManager;

public class AndroidUtil {
	
	public static String getCountry(
		TelephonyManager telephonyManager) {
		
		if (telephonyManager == null) {
			return "";
		} else {
			return telephonyManager.getNetworkCountryIso();
		}
	}
}
