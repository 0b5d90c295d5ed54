/*
 * Gives the SDK's private SharedPreferences file, opened through ResourceUtil's context on each
 * call, and can wipe every key in it.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * HSP SDK 가 쓰는 SharedPreferences.
 */
public final class PreferenceUtil {
    private static final String PREFERENCES_NAME = "hsp.pref";

    private PreferenceUtil() {
    }

    public static SharedPreferences getPreferences() {
        return ResourceUtil.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void clearPrefereces() {
        // commit writes synchronously, so values such as the install flag that
        // AppUtil.isNewInstall reads are gone once this returns.
        getPreferences().edit().clear().commit();
    }
}
