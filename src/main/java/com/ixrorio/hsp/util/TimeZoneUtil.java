/*
 * Formats the default time zone's current UTC offset, with daylight saving included, as a sign
 * followed by hours and minutes.
 */
package com.ixrorio.hsp.util;

import java.util.TimeZone;

public final class TimeZoneUtil {
    private TimeZoneUtil() {
    }

    /**
     * 기기 시간대의 UTC 차이를 "+09:00" 형식으로 돌려준다.
     */
    public static String getUTCTimeZoneString() {
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        // Example: -210 minutes gives sign '-', 3 hours and 30 minutes, so the result is "-03:30".
        return String.format("%c%02d:%02d", sign, offset / 60, offset % 60);
    }
}
