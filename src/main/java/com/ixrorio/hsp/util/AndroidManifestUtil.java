/*
 * Asks the PackageManager about this app's own package. The component checks look up each class
 * name as an activity, service or receiver, and the permission check asks whether each permission
 * is granted. The other helpers query receivers for an intent and read application meta-data. Each
 * list check stops at the first miss, logs only that name and returns false; an empty list returns
 * true.
 */
package com.ixrorio.hsp.util;

import java.util.List;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * 앱의 AndroidManifest.xml 에 필요한 항목이 선언되어 있는지 검사한다.
 */
public final class AndroidManifestUtil {
    private static final String TAG = "AndroidManifestUtil";
    private static final int ACTIVITY = 0;
    private static final int SERVICE = 1;
    private static final int RECEIVER = 2;

    private AndroidManifestUtil() {
    }

    private static boolean checkComponents(List<String> names, int kind) {
        Context context = ResourceUtil.getContext();
        PackageManager pm = context.getPackageManager();
        for (String name : names) {
            ComponentName component = new ComponentName(context.getPackageName(), name);
            try {
                if (kind == ACTIVITY) {
                    pm.getActivityInfo(component, 0);
                } else if (kind == SERVICE) {
                    pm.getServiceInfo(component, 0);
                } else {
                    // Any kind other than ACTIVITY or SERVICE is looked up as a receiver.
                    pm.getReceiverInfo(component, 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "not declared in AndroidManifest.xml: " + name);
                return false;
            }
        }
        return true;
    }

    public static boolean checkActivities(List<String> activities) {
        return checkComponents(activities, ACTIVITY);
    }

    public static boolean checkServices(List<String> services) {
        return checkComponents(services, SERVICE);
    }

    public static boolean checkBroadcastReceivers(List<String> receivers) {
        return checkComponents(receivers, RECEIVER);
    }

    public static boolean checkPermissions(List<String> permissions) {
        Context context = ResourceUtil.getContext();
        for (String permission : permissions) {
            // Passes only for a permission the package manager reports as granted to this package.
            if (context.getPackageManager().checkPermission(permission, context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "permission not declared: " + permission);
                return false;
            }
        }
        return true;
    }

    public static boolean checkBroadcastReceiverIntent(Intent intent) {
        Context context = ResourceUtil.getContext();
        // setPackage limits the query to this app, so receivers in other apps for the same action
        // do not count; the caller's intent is copied and left unchanged.
        Intent own = new Intent(intent).setPackage(context.getPackageName());
        return !context.getPackageManager().queryBroadcastReceivers(own, 0).isEmpty();
    }

    public static String getMetaData(String key) {
        try {
            Context context = ResourceUtil.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Non-string meta-data comes back as its toString text, so an integer 5 gives "5"; a
            // missing key or no meta-data at all gives null.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
