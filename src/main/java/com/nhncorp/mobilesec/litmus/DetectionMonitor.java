/*
 * Decides whether the device matches a detection rule, either once through scanDevice or
 * repeatedly on a background thread started by startMonitoring. A scan first asks the
 * BlacklistProvider for package names and checks whether the PackageManager knows any of them. If
 * none is found, it loads a ScanInfo and tests its entries, related entries and component entries
 * against a set of rules. A positive result is reported through DetectionReporter with code 1. The
 * provider, thread and stop flag are static, so every instance shares them, and scanDevice returns
 * false until setBlacklistProvider has been called.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.List;

public final class DetectionMonitor {

    /**
     * Refers to the thread from the latest startMonitoring call.
     */
    private static Thread monitorThread;

    private static BlacklistProvider blacklistProvider;

    /**
     * Polled by MonitorRunnable at the top of each loop pass and package-private so it can read
     * it; startMonitoring clears it and requestStop sets it.
     */
    static boolean stopRequested;

    public DetectionMonitor() {
        // Runs on every construction, before any scan through this instance calls
        // LitmusUtil.getString.
        LitmusUtil.init();
    }

    // id가 일치하는 항목의 값을 반환한다. 리스트에 없으면 -1을 반환한다.
    private static String lookupValue(final int id, final List<ScanInfo.Entry> entries) {
        // A linear search, so with duplicate ids the earlier entry wins; the "-1" fallback parses
        // as a number below the 10000 threshold in scanDevice but is not equal to "0".
        for (final ScanInfo.Entry entry : entries) {
            if (entry.id == id) {
                return entry.value;
            }
        }

        return "-1";
    }

    /**
     * Set the provider of package names checked by scanDevice().
     * @param provider - the package name provider.
     */
    public static void setBlacklistProvider(final BlacklistProvider provider) {
        blacklistProvider = provider;
    }

    /**
     * Stop monitoring started at startMonitoring() called. 
     * @return return true on stopped.
     */
    public static boolean requestStop()
    {
        // The worker sees the flag only after its current scan and sleep, so stopping can lag by
        // up to one interval.
        stopRequested = true;

        return true;
    }
    
    // 블랙리스트가 설치되었는지 확인한다.
    @SuppressWarnings("unchecked")
    private static boolean hasBlacklistedApp(final Context context) {
        // Returns true on the first package the PackageManager resolves; an empty list yields
        // false, and GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
        for (final String packageName : (List<String>) blacklistProvider.getPackages()) {
            
            final PackageManager packageManager = context.getPackageManager();
            
            ApplicationInfo applicationInfo = null;
            try {
                // A missing package raises NameNotFoundException, which is swallowed so
                // applicationInfo stays null and the loop moves on.
                applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (final PackageManager.NameNotFoundException e) {
            }
            
            if (applicationInfo == null) {
                continue;
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Check the device against the blacklist and the scanned entries. 
     * @param context - Application's context.
     * @return Return true when a check matched. Otherwise return false.
     */
    public final boolean scanDevice(final Context context) {
        
        // Without a provider, no check runs at all, not even the ScanInfo rules, and nothing is
        // reported.
        if (blacklistProvider == null) {
            return false;
        }
        
        boolean result = false;
        
        result = hasBlacklistedApp(context);
        
        // The ScanInfo rules run only when no blacklisted package was found.
        if (!result) {
            final ScanInfo scanInfo = new ScanInfo();
            scanInfo.load();
        
            for (final ScanInfo.Entry entry : scanInfo.entries) {
                // Only entries whose value is exactly "0" are tested by the rules below.
                if (!entry.value.equals("0")) {
                    continue;
                }
                
                if (entry.name.equals(LitmusUtil.getString(17))) {
                    continue;
                } else {
                
                    // A name starting with any of the four lookup strings is a detection at once.
                    if ((entry.name.startsWith(LitmusUtil.getString(18)))
                            || (entry.name.startsWith(LitmusUtil.getString(19)))
                            || (entry.name.startsWith(LitmusUtil.getString(20)))
                            || (entry.name.startsWith(LitmusUtil.getString(21)))) {
                        result = true;
                        break;
                    }
                
                    // An entry that refers to the current entry's id is a detection.
                    if (entry.refId == scanInfo.current.id) {
                        result = true;
                        break;
                    }
                
                    // For a forward reference, the target's value is parsed as an integer: "10000"
                    // flags a detection, while "9999" or the "-1" fallback does not. A non-numeric
                    // value throws NumberFormatException out of scanDevice.
                    if (entry.refId > scanInfo.current.id) {
                        final String value = lookupValue(entry.refId, scanInfo.entries);
                        if ((value != null) && (Integer.parseInt(value) >= 10000)) {
                            result = true;
                            break;
                        }
                    }

                    // A related entry whose id equals this refId is a detection, unless the
                    // entry's name hits one of the two excluded suffixes or two excluded names.
                    for (final ScanInfo.Entry related : scanInfo.relatedEntries) {
                        if ((entry.refId != related.id)
                                || (entry.name.endsWith(LitmusUtil.getString(22)))
                                || (entry.name.equals(LitmusUtil.getString(23)))
                                || (entry.name.endsWith(LitmusUtil.getString(24)))
                                || (entry.name.equals(LitmusUtil.getString(25)))) {
                            continue;
                        }
                        result = true;
                        break;
                    }
                
                    // Needed because the break above only leaves the inner loop.
                    if (result) {
                        break;
                    }
                }
            }
        
            if (!result) {
                // A "0"-valued component counts unless its refId is 1, is listed in excludedIds,
                // or refers to an entry valued "0". If refId 7 has no entry, lookupValue gives
                // "-1", which is not "0", so it counts.
                for (final ScanInfo.Entry entry : scanInfo.componentEntries) {
                    if (!entry.value.equals("0")) {
                        continue;
                    }
                    if (entry.refId == 1) {
                        continue;
                    }
                    // The pipes on both sides keep refId 7 from matching "|17|".
                    if (scanInfo.excludedIds.toString().contains("|" + Integer.toString(entry.refId) + "|")) {
                        continue;
                    }
                    
                    final String value = lookupValue(entry.refId, scanInfo.entries);
                    if (value.equals("0")) {
                        continue;
                    }
                    result = true;
                    break;
                }
            }
        }

        if (result) {
            DetectionReporter.report(context, 1);
        }
        
        return result;
    }

    /**
     * Start monitoring the device with scanDevice() in a background thread.
     * @param context - Application's context
     * @param interval - Seconds between scans.
     * @param handler - Handler object to report initiated by DetectionMonitor.
     * @return Always return true.
     */
    public final boolean startMonitoring(final Context context, final int interval, final Handler handler) {
        // Cleared before the thread starts so an earlier requestStop does not end the new loop at
        // once.
        stopRequested = false;
        
        monitorThread = new Thread(new MonitorRunnable(this, context, handler, interval));
        monitorThread.start();
        
        return true;
    }
}
