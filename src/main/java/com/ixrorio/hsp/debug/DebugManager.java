/*
 * Gathers debugging aids: a bounded list of recent error lines, a short caller trace, a
 * connectivity logger and the debug level switch. buildErrorInfo appends to errorLogList, which
 * saveErrorInfo writes to a private app file on the thread pool; both lock on the list, so
 * appending and writing do not interleave. setDebugLevel sets the SDK Log level and turns
 * profiling on or off.
 */
package com.ixrorio.hsp.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class DebugManager {
    private static final String TAG = "DebugUtil";
    static final ArrayList<String> errorLogList = new ArrayList<String>();
    /**
     * Set by saveErrorInfo just before queuing the write and read by that queued task.
     */
    static String logFileName;
    private static int MAX_LIST_SIZE = 100;

    /**
     * Each entry is "[code] message" plus a newline; once the list holds 100 entries the oldest is
     * removed before appending, so it stays at 100.
     */
    public static void buildErrorInfo(String errorCode, String message) {
        String errorLog = "[" + errorCode + "] " + message + "\n";
        synchronized (errorLogList) {
            if (errorLogList.size() > 1) {
                if (errorLogList.size() >= MAX_LIST_SIZE) {
                    errorLogList.remove(0);
                    errorLogList.add(errorLog);
                    return;
                }
            }
            errorLogList.add(errorLog);
        }
    }

    public static String getCallerTrace() {
        // Index 0 is this method, so the loop starts at 1 and stops before 5, giving at most four
        // frames, each followed by " <- ".
        StackTraceElement[] callers = new Throwable().getStackTrace();
        int maxDepth = 5;
        StringBuffer buf = new StringBuffer();
        for (int level = 1; level < Math.min(callers.length, maxDepth); ++level) {
            buf.append(callers[level].toString()).append(" <- ");
        }
        return buf.toString();
    }

    public static void monitorNetwork(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                // Only logs whether a connection exists along with the reported network info.
                boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                intent.getParcelableExtra("otherNetwork");
                com.ixrorio.hsp.util.Log.i("NETWORK-MONITOR", (noConnectivity ? "NO " : "") + "CONNECT: " + networkInfo);
            }
        }, filter);
    }

    public static void saveErrorInfo() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // Time is kept to the second, so saves within one second share a file name, and
        // MODE_PRIVATE replaces that file's contents.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        String formatDate = f.format(date);
        logFileName = "errorLog_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getGameID() + "_" + formatDate + ".txt";
        HSPThreadPoolManager.execute(new Runnable() {
            public final void run() {
                try {
                    FileOutputStream fos = ResourceUtil.getContext().openFileOutput(DebugManager.logFileName, Context.MODE_PRIVATE);
                    try {
                        ObjectOutputStream oos = new ObjectOutputStream(fos);
                        // Holding the lock while writing makes buildErrorInfo callers wait until
                        // the file is written.
                        synchronized (DebugManager.errorLogList) {
                            Iterator iterator = DebugManager.errorLogList.iterator();
                            while (iterator.hasNext()) {
                                String log = (String) iterator.next();
                                oos.write(log.getBytes());
                            }
                        }
                        oos.close();
                    } finally {
                        fos.close();
                    }
                } catch (Exception e) {
                    // Any failure, including opening the file, is only logged.
                    com.ixrorio.hsp.util.Log.d(TAG, e.toString(), e);
                }
            }
        });
    }

    public static void setDebugLevel(String level) {
        Log.w(TAG, "HSP Set Debug Level: " + level);
        // Names match in any letter case and an unknown name changes nothing; only HIGH turns
        // profiling on.
        if ("HIGH".equalsIgnoreCase(level)) {
            setLoggingLevel(2);
            ProfilingManager.enable();
        } else if ("MIDDLE".equalsIgnoreCase(level)) {
            setLoggingLevel(3);
            ProfilingManager.disable();
        } else if ("LOW".equalsIgnoreCase(level)) {
            setLoggingLevel(6);
            ProfilingManager.disable();
        } else if ("NONE".equalsIgnoreCase(level)) {
            setLoggingLevel(7);
            ProfilingManager.disable();
        }
    }

    private static void setLoggingLevel(int level) {
        com.ixrorio.hsp.util.Log.setLoggingLevel(level);
    }

}
