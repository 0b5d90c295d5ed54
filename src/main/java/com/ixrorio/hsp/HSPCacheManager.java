/*
 * Keeps one process-wide SQLite helper for the HSP cache tables and decides when their contents
 * are thrown away. getDbHelper builds the helper on first use, and its onCreate makes one table
 * per TABLES row with a unique key that replaces on conflict. useCacheData and checkMemberNoCanged
 * each read a marker from PreferenceUtil's preferences, call truncateAllTables when the marker no
 * longer matches, and then store the new marker. The last three helpers turn stored names or
 * numbers back into HSPDetailedProfile enum constants.
 */
package com.ixrorio.hsp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;

/**
 * 로컬 캐시(SQLite)의 공용 관리자. 모든 *Cache 클래스가 한 DB helper 를 나눠 쓴다.
 * 캐시는 만든 지 CACHE_LIFETIME 이 지나거나 로그인한 회원이 바뀌면 비운다.
 */
final class HSPCacheManager {
    private static final String TAG = "HSPCacheManager";
    private static final String DB_NAME = "hsp_cache.db";
    private static final int DB_VERSION = 1;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    private static final long CACHE_LIFETIME = 24 * 60 * 60 * 1000L;
    /**
     * A marker of 0, also the default when the key is missing, means no cache creation time has
     * been recorded yet.
     */
    private static final String KEY_CACHE_CREATED = "hsp.cache.created";
    private static final String KEY_CACHE_MEMBER_NO = "hsp.cache.memberNo";

    /**
     * 테이블 이름과 열. 뒤의 UNIQUE 키가 같은 행은 새 insert 로 바뀐다.
     */
    private static final String[][] TABLES = {
        { "HSPProfile", "memberNo INTEGER, isValid INTEGER, nickname TEXT, exposeOnline INTEGER, lastLoginDate INTEGER, recentPlayedGameNo INTEGER, reservedData TEXT", "memberNo" },
        { "HSPDetailedProfile", "memberNo INTEGER, isAdmin INTEGER, relationTypeFromMe INTEGER, relationTypeToMe INTEGER, isNicknameChanged INTEGER, exposeAge INTEGER, exposeGender INTEGER, age INTEGER, gender TEXT, todayWords TEXT, gameUserData TEXT, phoneNo TEXT", "memberNo" },
        { "HSPIdpInfo", "memberNo INTEGER, idpCode TEXT, idpId TEXT, isExpose INTEGER", "memberNo, idpCode" },
        { "HSPPunishment", "memberNo INTEGER, type TEXT, count INTEGER, endDate INTEGER", "memberNo, type" },
        { "HSPPlayedGameNo", "memberNo INTEGER, gameNo INTEGER", "memberNo, gameNo" },
        { "HSPSocial", "memberNo INTEGER, relationType INTEGER", "memberNo, relationType" },
        { "HSPGame", "gameNo INTEGER, gameId TEXT, name TEXT, iconURL TEXT, customURL TEXT, bundleId TEXT, marketURL TEXT, redirectionURL TEXT, statusCode INTEGER, adminMemberNo INTEGER", "gameNo" },
        { "HSPGameLog", "memberNo INTEGER, gameNo INTEGER, firstPlayedDate INTEGER, lastPlayedDate INTEGER", "memberNo, gameNo" },
        { "HSPAchievement", "gameNo INTEGER, achievementID TEXT, title TEXT, detail TEXT, score INTEGER, achievedIconURL TEXT, unachievedIconURL TEXT", "gameNo, achievementID" },
        { "HSPAchieved", "achievementID TEXT, gameNo INTEGER, memberNo INTEGER, isAchieved INTEGER", "achievementID, gameNo, memberNo" },
        { "HSPRanking", "gameNo INTEGER, factor INTEGER, name TEXT, period INTEGER, unit TEXT, reservedData TEXT, repRanking INTEGER", "gameNo, factor" },
    };

    /**
     * Built on the first getDbHelper call and then shared for the life of the process. It is only
     * read or set inside the synchronized getter.
     */
    private static SQLiteOpenHelper sDbHelper;

    private HSPCacheManager() {
    }

    static synchronized SQLiteOpenHelper getDbHelper(Context context) {
        if (sDbHelper == null) {
            // The helper lives in a static field, so it takes the application context. A context
            // passed on any later call is ignored.
            sDbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String[] table : TABLES) {
                        // For example, the HSPSocial row gives CREATE TABLE HSPSocial (memberNo
                        // INTEGER, relationType INTEGER, UNIQUE (memberNo, relationType) ON
                        // CONFLICT REPLACE).
                        db.execSQL("CREATE TABLE " + table[0] + " (" + table[1] + ", UNIQUE (" + table[2]
                                + ") ON CONFLICT REPLACE)");
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Raising DB_VERSION drops every table listed in TABLES and rebuilds them
                    // empty. A table that is no longer listed is not dropped.
                    for (String[] table : TABLES) {
                        db.execSQL("DROP TABLE IF EXISTS " + table[0]);
                    }
                    onCreate(db);
                }
            };
        }
        return sDbHelper;
    }

    static void dbClose(SQLiteDatabase db) {
        // 모든 캐시가 한 helper 의 연결을 나눠 쓰므로 여기서 닫지 않는다. helper 가 연결을 가진다.
    }

    /**
     * 지금 캐시를 써도 되는지. 만든 지 하루가 지난 캐시는 비우고 새로 시작한다.
     */
    static synchronized boolean useCacheData(long now) {
        SharedPreferences prefs = PreferenceUtil.getPreferences();
        long created = prefs.getLong(KEY_CACHE_CREATED, 0);
        // Three cases restart the cache: no marker yet, an age over one day, or a clock that went
        // backwards. For example, created=1,000 and now=86,401,001 gives an age of 86,400,001,
        // which is more than 86,400,000, so the tables are cleared.
        if (created == 0 || now - created > CACHE_LIFETIME || now < created) {
            // On the first run there is nothing to clear, so only the new marker is written.
            if (created != 0) {
                truncateAllTables();
            }
            prefs.edit().putLong(KEY_CACHE_CREATED, now).commit();
        }
        // Every path returns true, after any reset it needed.
        return true;
    }

    static synchronized void truncateAllTables() {
        Log.i(TAG, "truncateAllTables()");
        SQLiteDatabase db = getDbHelper(ResourceUtil.getContext()).getWritableDatabase();
        for (String[] table : TABLES) {
            // A delete with a null where clause removes every row but keeps the table and its
            // unique key.
            db.delete(table[0], null, null);
        }
        dbClose(db);
    }

    /**
     * 로그인한 회원이 캐시를 만든 회원과 다르면 캐시를 비운다.
     */
    static synchronized void checkMemberNoCanged() {
        long memberNo = HSPCore.getInstance().getMemberNo();
        SharedPreferences prefs = PreferenceUtil.getPreferences();
        // A missing entry reads as 0. So the first check with any nonzero member number clears the
        // tables once, while a member number of 0 matches the missing entry and clears nothing.
        if (prefs.getLong(KEY_CACHE_MEMBER_NO, 0) != memberNo) {
            Log.i(TAG, "member changed: " + memberNo);
            truncateAllTables();
            // The new number is written only after the clear has returned.
            prefs.edit().putLong(KEY_CACHE_MEMBER_NO, memberNo).commit();
        }
    }

    static HSPDetailedProfile.HSPIDPCode getIdpCode(String name) {
        for (HSPDetailedProfile.HSPIDPCode code : HSPDetailedProfile.HSPIDPCode.values()) {
            // The match ignores case. A null or unmatched name ends the loop and returns null,
            // because equalsIgnoreCase(null) is false.
            if (code.getName().equalsIgnoreCase(name)) {
                return code;
            }
        }
        return null;
    }

    static HSPDetailedProfile.HSPPunishmentType getPunishmentType(String value) {
        for (HSPDetailedProfile.HSPPunishmentType type : HSPDetailedProfile.HSPPunishmentType.values()) {
            // This is the same case-insensitive lookup, done on getValue(), and no match gives
            // null.
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    static HSPDetailedProfile.HSPRelationType getRelationType(int value) {
        for (HSPDetailedProfile.HSPRelationType type : HSPDetailedProfile.HSPRelationType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Unlike the two lookups above, a number that matches no constant falls back to
        // HSP_RELATIONTYPE_NONE instead of null.
        return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
    }
}
