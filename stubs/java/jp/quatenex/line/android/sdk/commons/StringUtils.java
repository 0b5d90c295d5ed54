/*
 * Stand-in for the LINE SDK's string helpers (the LINE SDK can't be had): the two checks its
 * other classes call.
 */
package jp.quatenex.line.android.sdk.commons;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
