/*
 * Converts between Date values and 14-digit timestamp strings in the default time zone. Each call
 * makes its own SimpleDateFormat with the US locale, so no formatter is shared between threads.
 */
package com.ixrorio.hsp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 서버와 주고받는 14자리 날짜 문자열(yyyyMMddHHmmss)을 다룬다.
 */
public final class CalendarUtil {
    private static final String TAG = "CalendarUtil";
    private static final String FORMAT_14 = "yyyyMMddHHmmss";

    private CalendarUtil() {
    }

    public static Date convertString14ToDate(String date) {
        // Null or shorter input gives null. Longer input is cut to its first 14 characters, so
        // trailing extra digits are ignored rather than rejected.
        if (date == null || date.length() < 14) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT_14, Locale.US).parse(date.substring(0, 14));
        } catch (ParseException e) {
            Log.e(TAG, "convertString14ToDate: " + date, e);
            return null;
        }
    }

    public static String getCurrentDateTimeString14() {
        return getDateTimeString14(System.currentTimeMillis());
    }

    public static String getDateTimeString14(long millis) {
        return new SimpleDateFormat(FORMAT_14, Locale.US).format(new Date(millis));
    }
}
