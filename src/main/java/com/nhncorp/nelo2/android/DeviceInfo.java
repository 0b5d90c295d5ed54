/*
 * Builds a multi-line text snapshot of the device for crash reports. It covers build properties,
 * heap figures from Runtime, system memory from the handle's ActivityManager and process memory
 * from Debug, one labelled value per line.
 */
package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.os.Debug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

class DeviceInfo {
    /**
     * handle.activityManager must be set, since getMemoryInfo is called on it directly.
     */
    public static String getDeviceInformationString(NeloHandle handle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        ps.println("Product: " + android.os.Build.PRODUCT);
        ps.println("CPU_ABI: " + android.os.Build.CPU_ABI);
        ps.println("TAGS: " + android.os.Build.TAGS);
        ps.println("VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE);
        ps.println("MODEL: " + android.os.Build.MODEL);
        ps.println("SDK: " + android.os.Build.VERSION.SDK);
        ps.println("VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE);
        ps.println("DEVICE: " + android.os.Build.DEVICE);
        ps.println("DISPLAY: " + android.os.Build.DISPLAY);
        ps.println("BRAND: " + android.os.Build.BRAND);
        ps.println("BOARD: " + android.os.Build.BOARD);
        ps.println("FINGERPRINT: " + android.os.Build.FINGERPRINT);
        ps.println("ID: " + android.os.Build.ID);
        ps.println("MANUFACTURER: " + android.os.Build.MANUFACTURER);
        ps.println("USER: " + android.os.Build.USER);
        Runtime info = Runtime.getRuntime();

        long freeSize = 0L;
        long totalSize = 0;
        freeSize = info.freeMemory();
        totalSize = info.totalMemory();
        // Byte counts are divided by 1024 and cast to int, and used is total kB minus free kB,
        // each rounded down first: 8388608 total and 3146240 free bytes print 8192, 5120 and 3072
        // kB.
        ps.println("[Runtime memory] total: " + (int) (totalSize / 1024L) + "kB, used: "
                + ((int) (totalSize / 1024L) - (int) (freeSize / 1024L)) + "kB, free: "
                + (int) (freeSize / 1024L) + "kB");

        ActivityManager am = handle.activityManager;
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // availMem is given in bytes and converted to kB like the runtime figures.
        ps.println("[MemoryInfo] availMem: " + (int) (outInfo.availMem / 1024L) + "kB, lowMemory: " + outInfo.lowMemory);
        Debug.MemoryInfo dmi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(dmi);
        // Debug.MemoryInfo fields are already in kB, so they are printed without conversion.
        ps.println("[Debug.MemoryInfo] dalvikPss: " + dmi.dalvikPss + "kB, dalvikPrivateDirty: " + dmi.dalvikPrivateDirty
                + "kB, dalvikSharedDirty: " + dmi.dalvikSharedDirty + "kB, nativePss: " + dmi.nativePss + "kB, nativePrivateDirty: "
                + dmi.nativePrivateDirty + "kB, nativeSharedDirty: " + dmi.nativeSharedDirty + "kB, otherPss: " + dmi.otherPss
                + "kB, otherPrivateDirty: " + dmi.otherPrivateDirty + "kB, otherSharedDirty: " + dmi.otherSharedDirty + "kB");

        ps.close();
        // The stream is closed first so all text is in baos; toString decodes it with the default
        // charset.
        return baos.toString();
    }
}
