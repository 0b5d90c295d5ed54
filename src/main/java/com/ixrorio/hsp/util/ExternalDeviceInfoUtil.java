/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.ixrorio.hsp.util;

import android.os.Environment;

public final class ExternalDeviceInfoUtil {
    private ExternalDeviceInfoUtil() {
    }

    public static boolean isSdcardUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
