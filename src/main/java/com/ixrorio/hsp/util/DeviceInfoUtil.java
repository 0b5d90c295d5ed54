/*
 * Derives a device identifier as an MD5 hex string. It uses ANDROID_ID when the system gives one,
 * and otherwise a random UUID stored in a private preferences file so that later calls return the
 * same value.
 */
package com.ixrorio.hsp.util;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public final class DeviceInfoUtil {
    private static final String KEY_UDID = "hsp.udid";

    private DeviceInfoUtil() {
    }

    /**
     * 기기 고유 ID. ANDROID_ID 가 없으면 처음 만든 UUID 를 저장해 계속 쓴다.
     */
    public static synchronized String getUdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtil.isEmpty(androidId)) {
            return SecurityUtil.makeMD5(androidId);
        }
        SharedPreferences prefs = context.getSharedPreferences(KEY_UDID, Context.MODE_PRIVATE);
        String udid = prefs.getString(KEY_UDID, null);
        // synchronized keeps two threads from both seeing null here and storing different UUIDs.
        if (udid == null) {
            udid = SecurityUtil.makeMD5(UUID.randomUUID().toString());
            prefs.edit().putString(KEY_UDID, udid).commit();
        }
        return udid;
    }
}
