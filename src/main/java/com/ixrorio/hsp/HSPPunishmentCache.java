/*
 * Caches a member's punishment records in the "HSPPunishment" table, one row per
 * HSPPunishmentInfo, through one lazily created instance. insert writes each value of a type-keyed
 * map under the member's number within one transaction. select rebuilds such a map from that
 * member's rows. Types are stored as the string from getValue and mapped back by
 * HSPCacheManager.getPunishmentType; release dates are stored as whole seconds.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentInfo;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class HSPPunishmentCache {
    private static final String TAG = "HSPPunishmentCache";
    private static HSPPunishmentCache sCache = null;

    private static String[] COLUMS = {
            "memberNo",
            "type",
            "count",
            "endDate"
    };

    private final SQLiteOpenHelper sDbHelper;

    /**
     * Synchronized lazy creation; only the first caller's context is used, and later callers share
     * that instance.
     */
    public static synchronized HSPPunishmentCache getInstance(final Context signedContext) {
        if (sCache == null) {
            sCache = new HSPPunishmentCache(signedContext);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    private HSPPunishmentCache(Context signedContext) {
        sDbHelper = HSPCacheManager.getDbHelper(signedContext);
        Log.d(TAG, "HSPPunishmentCache");
    }

    /**
     * Reads type, count and end date from the current row. memberNo is not copied into the result,
     * since select already filters by it.
     */
    private HSPDetailedProfile.HSPPunishmentInfo loadData(Cursor c) {

        HSPDetailedProfile.HSPPunishmentInfo ret = new HSPDetailedProfile.HSPPunishmentInfo();
        String typeStr = c.getString(c.getColumnIndex("type"));
        ret.mType = HSPCacheManager.getPunishmentType(typeStr);
        ret.mCount = c.getInt(c.getColumnIndex("count"));
        // A stored 0 means no release date and leaves mReleaseDate unset. Otherwise the value is
        // seconds: 60 becomes a Date at 60,000 ms.
        long releaseDate = c.getInt(c.getColumnIndex("endDate"));
        if (releaseDate != 0L) {
            ret.mReleaseDate = new Date(releaseDate * 1000L);
        }
        Log.d(TAG, "HSPPunishmentCache: " + ret.toString());
        return ret;
    }

    /**
     * A null type or end date is left out of the row, not put as null. The end date is cut to
     * whole seconds.
     */
    private ContentValues makeContentValues(long memberNo, String type, int count, Date endDate) {
        ContentValues values = new ContentValues();
        values.put("memberNo", memberNo);
        if (type != null) {
            values.put("type", type);
        }
        values.put("count", count);
        if (endDate != null) {
            values.put("endDate", endDate.getTime() / 1000L);
        }
        return values;
    }

    /**
     * Deletes every row for the member. Returns true when any row was removed.
     */
    public final boolean delete(Long memberNo) {
        Log.d(TAG, "HSPPunishmentCache Delete: " + memberNo);
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        final String whereClause = "memberNo=" + memberNo;
        final String[] whereArgs = null;
        
        int affectedCount = db.delete("HSPPunishment", whereClause, whereArgs);
        boolean ret = affectedCount > 0;
        HSPCacheManager.dbClose(db);
        return ret;
    }

    public final boolean deleteAll() {
        Log.d(TAG, "HSPPunishmentCache Delete All");
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        final String whereClause = null;
        final String[] whereArgs = null;
        
        int affectedCount = db.delete("HSPPunishment", whereClause, whereArgs);
        boolean ret = affectedCount > 0;
        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * Writes one row per map value; the keys are not used. A rejected row only clears success, and
     * the rest still commit. An exception, including one from a null map, skips
     * setTransactionSuccessful, so every row of the call rolls back. An empty map returns true.
     */
    public final boolean insert(long memberNo, Map<HSPPunishmentType, HSPPunishmentInfo> punishmentInfo) {
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        boolean success = true;
        db.beginTransaction();
        try {
            for (HSPPunishmentInfo info : punishmentInfo.values()) {
                ContentValues values = makeContentValues(memberNo, info.mType.getValue(), info.mCount, info.mReleaseDate);
                Log.d(TAG, "HSPPunishmentCache Insert: " + memberNo + ":" + info + ":" + info.mCount+ ":" + info.mReleaseDate);
                long ret = db.insert("HSPPunishment", null, values);
                if (ret < 0) {
                    success = false;
                    Log.w(TAG, "HSPPunishmentCache insert error " + memberNo + ":" + info + ":" + info.mCount+ ":" + info.mReleaseDate);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "HSPPunishmentCache Insert error in transaction", e);
            success = false;

        } finally {
            db.endTransaction();
            // Runs after endTransaction, so the database is handed to dbClose on success and on
            // failure alike.
            HSPCacheManager.dbClose(db);
        }
        return success;
    }

    /**
     * Returns the member's punishments keyed by type. Returns null, not an empty map, when the
     * member has no rows.
     */
    public final Map<HSPPunishmentType, HSPPunishmentInfo> select(long memberNo) {
        Log.d(TAG, "HSPPunishmentCache select: " + memberNo);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        final String selection = "memberNo=" + memberNo;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        Map<HSPPunishmentType, HSPPunishmentInfo> map = null;
        Cursor c = db.query("HSPPunishment", COLUMS, selection, selectionArgs, groupBy, having, orderBy);

        if (c != null) {
            if (c.moveToFirst()) {
                map = new HashMap<HSPPunishmentType, HSPPunishmentInfo>();
                do {
                    HSPPunishmentInfo info = loadData(c);
                    // put replaces any earlier entry, so if two rows share a type, only the one
                    // read later is kept.
                    map.put(info.mType,  info);
                } while (c.moveToNext());
            }
            c.close();
        }


        HSPCacheManager.dbClose(db);
        return map;
    }

}
