/*
 * Stores played-game logs per member in an SQLite table named HSPGameLog and reads them back,
 * through a single shared instance whose SQLiteOpenHelper comes from HSPCacheManager. Dates are
 * saved as whole seconds since the epoch and become Date objects again on reading, with 0 treated
 * as no date. insert writes a list in one transaction, and select fetches the rows for a member
 * and a list of game numbers, returning them in the requested order. Each method opens its own
 * database handle; delete, deleteAll and select pass it to HSPCacheManager.dbClose when done.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class HSPGameLogCache {

    private static HSPGameLogCache sCache = null;

    private final SQLiteOpenHelper sDbHelper;

    private final static String TAG = "HSPGameLogCache";

    /**
     * loadData looks each of these columns up by name, so their order here does not matter.
     */
    private static String[] COLUMS = {
            "gameNo",
            "memberNo",
            "firstPlayedDate",
            "lastPlayedDate",
    };

    private HSPGameLogCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPGameLogCache");
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the first caller's Context
     * fixes the helper, and later contexts are ignored.
     */
    public static synchronized HSPGameLogCache getInstance(Context context) {
        if (sCache == null) {
            sCache = new HSPGameLogCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    /**
     * The cursor must already sit on a row; select moves it.
     */
    private final HSPGameLog loadData(Cursor cursor) {
        HSPGameLog result = new HSPGameLog();

        result.mGameNo = cursor.getInt(cursor
                .getColumnIndex("gameNo"));

        // Seconds are multiplied by 1000 to get milliseconds, so a stored 90 gives a Date of 90000
        // ms; a stored 0 leaves the field null.
        long firstPlayed = cursor
                .getInt(cursor.getColumnIndex("firstPlayedDate"));
        if (firstPlayed != 0) {
            // convert to phone time
            result.mFirstPlayedDate = new Date(firstPlayed * 1000);
        }

        long lastPlayed = cursor.getInt(cursor
                .getColumnIndex("lastPlayedDate"));
        if (lastPlayed != 0) {
            // convert to phone time
            result.mLastPlayedDate = new Date(lastPlayed * 1000);
        }

        Log.d(TAG, "HSPGameLogCache: " + result.toString());

        return result;
    }

    /**
     * A null date is left out of the values, so the insert supplies nothing for that column;
     * getTime()/1000 drops the milliseconds, e.g. 1999 ms is stored as 1.
     */
    private ContentValues makeContentValues(long memberNo, HSPGameLog value) {
        ContentValues cv = new ContentValues();

        cv.put("gameNo", value.getGameNo());
        cv.put("memberNo", memberNo);
        
        if(value.getFirstPlayedDate() != null) {
            cv.put("firstPlayedDate", value.getFirstPlayedDate().getTime() / 1000);
        }
        if(value.getLastPlayedDate() != null) {
            cv.put("lastPlayedDate", value.getLastPlayedDate().getTime() / 1000);
        }

        return cv;
    }

    /**
     * Delete log cache
     * @param memberNo member no
     * @param gameNo game no
     * @return true : success to delete
     */
    public final boolean delete(long memberNo, int gameNo) {
        Log.d(TAG, "HSPGameLogCache Delete: " + memberNo + ":" + gameNo);


        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        // Both numbers go into the where clause as numeric text, so no bound arguments are needed;
        // the result is true only when at least one row matched.
        int retCode = db
                .delete("HSPGameLog", "memberNo=" + memberNo + " AND gameNo=" + gameNo, null);

        HSPCacheManager.dbClose(db);

        return (retCode > 0);
    }


    /**
     * Delete all log cache
     * @return true : success to delete
     */
    public final boolean deleteAll() {
        Log.d(TAG, "HSPGameLogCache Delete All");


        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        // Delete all rows
        int retCode = db
                .delete("HSPGameLog", null, null);

        HSPCacheManager.dbClose(db);

        // An empty table gives 0 deleted rows, so false here can mean that nothing was there to
        // remove.
        return (retCode > 0);
    }


    /**
     * Store list of HSPGameLog to cache DB.
     * @param memberNo member no
     * @param newItemList list of log item
     * @return true : success to insert
     */
    public final boolean insert(long memberNo,
            List<HSPGameLog> newItemList) {

        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        // One transaction covers the whole list. An insert returning -1 only marks the result
        // false; the other rows are still committed.
        db.beginTransaction();
        boolean isSuccess = true;

        try {
            for (HSPGameLog value : newItemList) {
                ContentValues contentValues = makeContentValues(memberNo, value);
                Log.d(TAG, "HSPGameLogCache insert: " + memberNo + ":" + value);
                long retCode = db.insert("HSPGameLog", null, contentValues);

                if (retCode < 0) {
                    Log.w(TAG, "HSPGameLogCache insert error " + memberNo + ":" + value);
                    isSuccess = false;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "HSPGameLogCache Insert error in transaction", e);
            // An exception skips setTransactionSuccessful, so endTransaction in finally rolls back
            // every row of this call.
            return false;
        } finally {
            db.endTransaction();
        }

        // An empty list commits nothing and returns true.
        return isSuccess;
    }

    /**
     * Select selected list of HSPGameLog from cache DB.
     * @param memberNo member no
     * @param gameNoList gameNo list
     * @return list of HSPGameLog
     */
    public final List<HSPGameLog> select(long memberNo, List<Integer> gameNoList) {

        Log.d(TAG, "HSPGameLogCache select: " + memberNo + ":" + gameNoList);

        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        // Two spaces follow the parenthesis so that the replace below always has two characters to
        // drop: for [3, 5] the text grows to "IN (  ?, ?, " and ends as "IN (  ?, ?)".
        StringBuilder sb = new StringBuilder("memberNo=" + memberNo + " AND gameNo IN (  ");
        String[] whereArgs = new String[gameNoList.size()];
        for (int i=0; i<gameNoList.size(); i++) {
            sb.append("?, ");
            // Game numbers are bound as string arguments in list order; each element must be
            // non-null, since toString is called on it.
            whereArgs[i] = gameNoList.get(i).toString();
        }
        sb.replace(sb.length() - 2, sb.length(), ")");

        Cursor cursor = db.query("HSPGameLog", COLUMS, sb.toString(), whereArgs, null, null, null);
        List<HSPGameLog> cachedData = null;
        // cachedData stays null when no row matches, so the method returns null rather than an
        // empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cachedData = new ArrayList<HSPGameLog>();

                do {
                    cachedData.add(loadData(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        List<HSPGameLog> returnData = null;
        if (cachedData != null) {
            returnData = new ArrayList<HSPGameLog>();
            // keep the requested order
            for (int requestedGameNo : gameNoList) {
                for(HSPGameLog data: cachedData){
                    if(requestedGameNo == data.mGameNo) {
                        returnData.add(data);
                        break;
                    }
                }
            }
        }
        HSPCacheManager.dbClose(db);

        return returnData;
    }
}
