/*
 * Plain holder of connection settings, identity fields and Android system services. It has no
 * methods; other code reads and sets its public fields directly, as DeviceInfo does with
 * activityManager.
 */
package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

class NeloHandle {
    public String host = null;
    public String projectName = null;
    public String projectVersion = null;
    public String logSource = null;
    public int port = -1;
    public String userId = null;
    public int timeout = 3000;
    public String logType = null;
    public String logLevel = null;
    public ActivityManager activityManager = null;
    public TelephonyManager telephonyManager = null;
    public ConnectivityManager connectivityManager = null;
    public HashMap<String, String> customMessages = null;

    public NeloHandle() {

    }
}
