package jp.quatenex.SJLGGOLF.GLUtils;

import android.content.Context;

import jp.quatenex.SJLGGOLF.Game;

/**
 * Preference access for the game shell.
 */
public class SUtils {

	/**
	 * The value stored under key in the preferences prefsName, or the literal "" when there is none.
	 */
	public static String getPreferenceString(String key, String prefsName) {
		String value = Game.m_sInstance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
		return value == null ? "" : value;
	}
}
