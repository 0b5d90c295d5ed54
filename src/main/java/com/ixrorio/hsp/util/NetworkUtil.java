/*
 * Reads telephony and connectivity state through the application context from ResourceUtil:
 * operator names, the subscriber ID, the first non-loopback IPv4 address, and whether a network is
 * connected. The operator and address getters turn a missing service or value into an empty
 * string, while getIMSI returns null instead.
 */
package com.ixrorio.hsp.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.ui.ResourceUtil;

public final class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    private NetworkUtil() {
    }

    private static TelephonyManager getTelephonyManager() {
        // This can be null on a device without telephony, which is why each caller here checks it.
        return (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetworkOperatorName() {
        TelephonyManager tm = getTelephonyManager();
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A null name becomes "", so callers can compare or concatenate the result without a null
        // check.
        return name == null ? "" : name;
    }

    public static String getSimOperator() {
        TelephonyManager tm = getTelephonyManager();
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** null without a readable SIM: ChuKongWrapper then offers no SMS payment. */
    public static String getIMSI() {
        try {
            TelephonyManager tm = getTelephonyManager();
            // getSubscriberId needs phone-state permission; without it the SecurityException is
            // logged and null is returned.
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            Log.w(TAG, "getIMSI: " + e);
            return null;
        }
    }

    /**
     * loopback 이 아닌 첫 IPv4 주소. 없으면 "".
     */
    public static String getLocalIpAddress() {
        try {
            // getNetworkInterfaces returns null when there are no interfaces, hence the null check
            // in the loop condition.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
                    InetAddress addr = addrs.nextElement();
                    // Four address bytes mean IPv4; IPv6 addresses have 16 bytes and are skipped.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getLocalIpAddress: " + e);
        }
        return "";
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ResourceUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, gives false.
        return info != null && info.isConnected();
    }
}
