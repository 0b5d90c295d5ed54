/*
 * Starts other activities on the device: a view Intent for a URL, a game by its custom URL or its
 * package's launch Intent, or a store page as a fallback. Each launch ends in launchApp(Intent),
 * which uses the current Activity when ResourceUtil has one and otherwise the application Context.
 * It turns a missing target activity into false. isExistApp decides whether launchAppOrStore tries
 * the game before the store, and isNewInstall keeps a one-time flag in the SDK preferences.
 */
package com.ixrorio.hsp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * 다른 앱(브라우저, 게임, 스토어)을 띄운다.
 */
public final class AppUtil {
    private static final String TAG = "AppUtil";
    private static final String KEY_INSTALLED = "hsp.app.installed";

    private AppUtil() {
    }

    public static boolean launchDefaultViewer(Uri uri) {
        return launchApp(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static boolean launchApp(Intent intent) {
        // The Activity is preferred so that the started screen goes into its task; the plain
        // Context is used only when no Activity is available.
        Context context = ResourceUtil.getActivity() != null ? ResourceUtil.getActivity() : ResourceUtil.getContext();
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK,
            // and startActivity throws without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. The caller then sees false and can try
            // another route, as launchApp(int, ...) and launchStore do.
            Log.w(TAG, "launchApp: " + e);
            return false;
        }
    }

    /**
     * customURL 로, 없으면 bundleId 의 시작 Intent 로 게임을 띄운다.
     */
    public static boolean launchApp(int gameNo, String customURL, String bundleId, String requesterURI) {
        Log.i(TAG, "launchApp(gameNo=" + gameNo + ",requesterURI=" + requesterURI + ")");
        // The custom URL wins when it is set and something handles it; an empty or unhandled URL
        // falls through to the package's launch Intent.
        if (!StringUtil.isEmpty(customURL) && launchDefaultViewer(Uri.parse(customURL))) {
            return true;
        }
        Intent intent = StringUtil.isEmpty(bundleId) ? null
                : ResourceUtil.getContext().getPackageManager().getLaunchIntentForPackage(bundleId);
        // getLaunchIntentForPackage gives null when the package is absent or has no launcher
        // activity, so the result is then false.
        return intent != null && launchApp(intent);
    }

    public static boolean launchAppOrStore(Activity activity, int gameNo, String customURL, String bundleId,
            String marketURL, String redirectionURL, String requesterURI) {
        // The store is opened when the app is not found and also when it is found but neither its
        // custom URL nor its launch Intent starts anything.
        if (isExistApp(customURL, bundleId) && launchApp(gameNo, customURL, bundleId, requesterURI)) {
            return true;
        }
        return launchStore(gameNo, marketURL, redirectionURL, requesterURI);
    }

    public static boolean launchStore(int gameNo, String marketURL, String redirectionURL, String requesterURI) {
        Log.i(TAG, "launchStore(gameNo=" + gameNo + ",requesterURI=" + requesterURI + ")");
        if (!StringUtil.isEmpty(marketURL) && launchDefaultViewer(Uri.parse(marketURL))) {
            return true;
        }
        // marketURL is tried first, and redirectionURL only when marketURL is empty or nothing
        // opens it; with both empty the result is false.
        return !StringUtil.isEmpty(redirectionURL) && launchDefaultViewer(Uri.parse(redirectionURL));
    }

    public static boolean isExistApp(String customURL, String bundleId) {
        PackageManager pm = ResourceUtil.getContext().getPackageManager();
        if (!StringUtil.isEmpty(bundleId)) {
            try {
                // Flags 0 only asks whether the package is installed; NameNotFoundException means
                // it is not.
                pm.getPackageInfo(bundleId, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // 아래에서 customURL 로 다시 본다.
            }
        }
        // Without an installed bundleId, the app counts as present when any activity resolves a
        // view Intent for customURL.
        return !StringUtil.isEmpty(customURL)
                && !pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(customURL)), 0).isEmpty();
    }

    public static String getDefaultAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, and String.valueOf turns it into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 설치 뒤 처음 불릴 때만 true.
     */
    public static boolean isNewInstall() {
        SharedPreferences prefs = PreferenceUtil.getPreferences();
        // The flag defaults to false, so the first call sees true and writes the flag
        // synchronously with commit. Each later call returns false until the preferences are
        // cleared, for example by PreferenceUtil.clearPrefereces.
        boolean isNew = !prefs.getBoolean(KEY_INSTALLED, false);
        if (isNew) {
            prefs.edit().putBoolean(KEY_INSTALLED, true).commit();
        }
        return isNew;
    }
}
