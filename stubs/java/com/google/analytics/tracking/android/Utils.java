// Stand-in for the analytics SDK's value helpers (the SDK is not available here).
package com.google.analytics.tracking.android;

public final class Utils {
    private Utils() {
    }

    public static double safeParseDouble(String value) {
        try {
            return value == null ? 0.0d : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    public static boolean safeParseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    public static String hexEncode(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
