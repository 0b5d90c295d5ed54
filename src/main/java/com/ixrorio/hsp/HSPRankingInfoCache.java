/*
 * Caches RankingInfo records in the "HSPRanking" table, tagging each row with a game number and a
 * flag marking that game's representative ranking. insert writes one record through
 * makeContentValues. The select methods filter by nothing, by game, by game and factor, or by game
 * and flag, and rebuild records with loadData. gameNo and repRanking are written and used in
 * filters but are never copied back into a RankingInfo. The list selects return null instead of an
 * empty list when no row matches.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.ArrayList;
import java.util.List;

final class HSPRankingInfoCache {
    private static final String TAG = "HSPRankingInfoCache";
    private static HSPRankingInfoCache sCache = null;

    /**
     * Columns fetched by every query. gameNo and repRanking are fetched too, but loadData reads
     * only the first five.
     */
    private static String[] COLUMS = {
            "factor",
            "period",
            "name",
            "unit",
            "reservedData",
            "gameNo",
            "repRanking"
            };
    
    private final SQLiteOpenHelper sDbHelper;

    /**
     * Synchronized lazy creation; only the first caller's context is used, and every later call
     * gets that instance.
     */
    public static synchronized HSPRankingInfoCache getInstance(final Context signedContext) {
        if (sCache == null) {

            sCache = new HSPRankingInfoCache(signedContext);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    private HSPRankingInfoCache(Context signedContext) {
        sDbHelper = HSPCacheManager.getDbHelper(signedContext);
        Log.d(TAG, "HSPRankingInfoCache");
    }
    

    /**
     * Rebuilds a record from the cursor's current row. The period column is narrowed back to a
     * byte, matching the byte value makeContentValues writes.
     */
    private RankingInfo loadData(Cursor c) {

        RankingInfo info = new RankingInfo();
        info.rankingFactor = c.getInt(c.getColumnIndex("factor"));
        info.rankingName = c.getString(c.getColumnIndex("name"));
        info.unitTxt = c.getString(c.getColumnIndex("unit"));
        info.rankingPeriod = (byte)c.getInt(c.getColumnIndex("period"));
        info.reserved = c.getString(c.getColumnIndex("reservedData"));
        
        Log.d(TAG, "loadData: " + info);
        return info;
    }

    /**
     * Unlike the profile and punishment caches, null strings are put as null values instead of
     * being left out. repRanking is stored as 1 or 0, which the "repRanking=1" filter in
     * selectRepRanking relies on.
     */
    private ContentValues makeContentValues(RankingInfo info, int gameNo, boolean repRanking) {
        Log.d(TAG, "makeContentValues: " + info);
        ContentValues values = new ContentValues();
        values.put("factor", info.rankingFactor);
        values.put("period", info.rankingPeriod);
        values.put("name", info.rankingName);
        values.put("unit", info.unitTxt);
        values.put("reservedData", info.reserved);
        values.put("gameNo", gameNo);
        values.put("repRanking", repRanking);
        return values;
    }

    /**
     * Removes rows with this factor for every game, because gameNo is not part of the condition.
     * Returns true when any row was removed.
     */
    public final boolean delete(int rankingFactor) {
        Log.d(TAG, "delete: " + rankingFactor);
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        final String whereClause = "factor=" + rankingFactor;
        final String[] whereArgs = null;
        
        int affectedCount = db.delete("HSPRanking", whereClause, whereArgs);
        boolean ret = affectedCount > 0;
        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * A null where clause clears the table, so this returns false only when the table was already
     * empty.
     */
    public final boolean deleteAll() {
        Log.d(TAG, "deleteAll");
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        final String whereClause = null;
        final String[] whereArgs = null;
        
        int affectedCount = db.delete("HSPRanking", whereClause, whereArgs);
        boolean ret = affectedCount > 0;
        HSPCacheManager.dbClose(db);
        return ret;
    }
    
    /**
     * Returns the new row id, or -1 when SQLite rejects the row.
     */
    public final long insert(RankingInfo info, int gameNo, boolean repRanking) {
        Log.d(TAG, "Insert: " + info + ":" + repRanking);
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        long ret = db.insert("HSPRanking", null, makeContentValues(info, gameNo, repRanking));
        HSPCacheManager.dbClose(db);
        return ret;
    }
    
    /**
     * Returns every cached record in whatever order SQLite yields, since no orderBy is given.
     * Returns null when the table is empty.
     */
    public final List<RankingInfo> select() {
        Log.d(TAG, "select: All");
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        final String selection = null;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        List<RankingInfo> ret = null;
        Cursor c = db.query("HSPRanking", COLUMS, selection, selectionArgs, groupBy, having, orderBy);

        if (c != null) {
            if (c.moveToFirst()) {
                ret = new ArrayList<RankingInfo>();
                do {
                   ret.add(loadData(c));
                } while (c.moveToNext());
            }
            c.close();
        }
        HSPCacheManager.dbClose(db);

        if (ret == null) {
            Log.d(TAG, "select failed");
            return null;
        } else {
            Log.d(TAG, "select success: " + ret.size());
            return ret;
        }
    }
    
    /**
     * Returns the records of one game, or null when that game has none.
     */
    public final List<RankingInfo> select(int gameNo) {
        Log.d(TAG, "select: " + gameNo);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        final String selection = "gameNo=" + gameNo;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        List<RankingInfo> ret = null;
        Cursor c = db.query("HSPRanking", COLUMS, selection, selectionArgs, groupBy, having, orderBy);

        if (c != null) {
            if (c.moveToFirst()) {
                ret = new ArrayList<RankingInfo>();
                do {
                   ret.add(loadData(c));
                } while (c.moveToNext());
            }
            c.close();
        }
        HSPCacheManager.dbClose(db);

        if (ret == null) {
            Log.d(TAG, "select failed");
            return null;
        } else {
            Log.d(TAG, "select success: " + ret.size());
            return ret;
        }
    }
    
    /**
     * A row must match both game and factor. The result is still a list, holding every such row,
     * and is null when none match.
     */
    public final List<RankingInfo> select(int gameNo, int rankingFactor) {
        Log.d(TAG, "select: " + gameNo + ":" + rankingFactor);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        final String selection = "gameNo=" + gameNo + " AND factor=" + rankingFactor;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        List<RankingInfo> ret = null;
        Cursor c = db.query("HSPRanking", COLUMS, selection, selectionArgs, groupBy, having, orderBy);

        if (c != null) {
            if (c.moveToFirst()) {
                ret = new ArrayList<RankingInfo>();
                do {
                   ret.add(loadData(c));
                } while (c.moveToNext());
            }
            c.close();
        }
        HSPCacheManager.dbClose(db);

        if (ret == null) {
            Log.d(TAG, "select failed");
            return null;
        } else {
            Log.d(TAG, "select success: " + ret.size());
            return ret;
        }
    }

    /**
     * Returns the first row flagged as representative for the game, or null when none is. Any
     * further flagged rows of the same game are ignored.
     */
    public final RankingInfo selectRepRanking(int gameNo) {
        Log.d(TAG, "selectRepRanking: " + gameNo);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        // The literal 1 matches how makeContentValues stores a true repRanking.
        final String selection = "gameNo=" + gameNo +" AND repRanking=" + 1;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        RankingInfo ret = null;
        Cursor c = db.query("HSPRanking", COLUMS, selection, selectionArgs, groupBy, having, orderBy);

        if (c != null) {
            if (c.moveToFirst()) {
                ret = loadData(c);
            }
            c.close();
        }
        HSPCacheManager.dbClose(db);

        if (ret == null) {
            Log.d(TAG, "selectRepRanking failed");
            return null;
        } else {
            Log.d(TAG, "selectRepRanking success: " + ret);
            return ret;
        }
    }
}
