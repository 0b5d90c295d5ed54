/*
 * Measures elapsed time per tag while profiling is on: startTimeMeasure records a start time, and
 * endTimeMeasure stores the difference in profileData and logs it. The flag is switched by
 * DebugManager.setDebugLevel; while it is off, each measuring call does nothing.
 */
package com.ixrorio.hsp.debug;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProfilingManager {
    private static boolean enable = false;
    /**
     * Start times keyed by tag; starting the same tag again replaces its start.
     */
    private static Map<String, Long> eventManager = new LinkedHashMap<String, Long>();
    private static Map<String, Long> profileData = new LinkedHashMap<String, Long>();

    private ProfilingManager() {
    }

    public static void clearProfileData() {
        profileData.clear();
    }

    static void disable() {
        enable = false;
    }

    static void enable() {
        enable = true;
    }

    public static void endTimeMeasure(String tagName) {
        if (enable) {
            Long startTm = eventManager.get(tagName);
            // A tag started at 1000 ms and ended at 1250 ms stores 250, replacing any earlier
            // value for that tag.
            long logTm = System.currentTimeMillis() - startTm.longValue();
            profileData.put(tagName, logTm);
            Log.i("HSPPROFILING-M", tagName + " : " + logTm);
        }
    }

    public static Map<String, Long> getProfileData() {
        return profileData;
    }

    public static void startTimeMeasure(String tagName) {
        if (enable) {
            long startTm = System.currentTimeMillis();
            eventManager.put(tagName, Long.valueOf(startTm));
        }
    }

    public static void tagTime(String tagName) {
        if (enable) {
            tagTime(tagName, System.currentTimeMillis());
        }
    }

    private static void tagTime(String tagName, long time) {
        Log.i("HSPPROFILING-T", tagName + " : " + time);
    }
}
