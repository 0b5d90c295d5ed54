package com.ixrorio.hsp.util;

/**
 * 공지를 마지막으로 읽은 시각을 기억한다. 새 공지 수를 물을 때 그 시각을 보낸다.
 */
public final class TimestampUtil {
    private static final String KEY_NOTICE_TIMESTAMP = "notice.timestamp";

    private TimestampUtil() {
    }

    public static void saveNoticeTimestamp() {
        PreferenceUtil.getPreferences().edit()
                .putString(KEY_NOTICE_TIMESTAMP, CalendarUtil.getCurrentDateTimeString14()).commit();
    }

    public static String getNoticeTimestamp() {
        return PreferenceUtil.getPreferences().getString(KEY_NOTICE_TIMESTAMP, "");
    }
}
