/*
 * Resolves the SDK version at startup and keeps it in static fields. initialize calls loadVersion,
 * which reads an XML resource of module versions into a shared name-to-version map. If no HSPSDK
 * entry is found, initialize falls back to the built-in version string. The platform version is
 * derived from the full version by getPlatformVersion, and both getters return null until
 * initialize has run.
 */
package com.ixrorio.hsp.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.ixrorio.hsp.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HSPVersion {
    private static final String HSP_SDK_VERSION = "2.11.8";
    private static final String TAG = "HSPVersion";

    private static String sHSPPlatformVersion;

    private static String sHSPVersion;

    /**
     * Insertion-ordered, so getVersions lists modules in resource order; a repeated module name
     * keeps its first position but takes the later version.
     */
    private static Map<String, String> sVersionMap = new LinkedHashMap<String, String>();

    public static String getHSPPlatformVersion() {
        return sHSPPlatformVersion;
    }

    public static String getHSPVersion() {
        return sHSPVersion;
    }

    /**
     * Cuts the string at its second dot: "2.11.8" gives dot 1 and dot2 4, so the result is "2.11";
     * a string with fewer than two dots, such as "2.11", is returned unchanged.
     */
    private static String getPlatformVersion(String version) {
        int dot = version.indexOf('.');
        if (dot != -1) {
            int dot2 = version.indexOf('.', dot + 1);
            if (dot2 != -1) {
                version = version.substring(0, dot2);
            }
        }
        return version;
    }

    static String getVersion(String name) {
        return sVersionMap.get(name);
    }

    public static Map<String, String> getVersions() {
        return sVersionMap;
    }

    public static void initialize(Context context) {
        // When no HSPSDK module was read, both fields come from the built-in version.
        if (!loadVersion(context)) {
            sHSPVersion = "2.11.8";
            sHSPPlatformVersion = getPlatformVersion(HSP_SDK_VERSION);
        }
        Log.d(TAG, "HSP Version: " + sHSPVersion);
        Log.d(TAG, "HSP Platform Version: " + sHSPPlatformVersion);
    }

    private static boolean loadVersion(Context context) {
        boolean isHSPVersionLoaded = false;

        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app has no xml resource of that name; nothing is parsed
        // then and false is returned.
        int versionResourceID = resources.getIdentifier("hspsdk_version", "xml", context.getPackageName());
        if (versionResourceID != 0) {
            XmlResourceParser parser = resources.getXml(versionResourceID);
            try {
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (parser.getName().equalsIgnoreCase("module")) {
                            String name = parser.getAttributeValue(null, "name");
                            String version = parser.getAttributeValue(null, "version");
                            sVersionMap.put(name, version);
                            Log.d(TAG, "Version name=" + name + ", version=" + version);
                            // If several HSPSDK modules appear, the last one read sets the version
                            // fields.
                            if ("HSPSDK".equalsIgnoreCase(name)) {
                                sHSPVersion = version;
                                sHSPPlatformVersion = getPlatformVersion(version);
                                isHSPVersionLoaded = true;
                            }
                        }
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                Log.e(TAG, e.toString(), e);
            } catch (IOException ioEx) {
                Log.e(TAG, ioEx.toString(), ioEx);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }
        }
        return isHSPVersionLoaded;
    }
}
