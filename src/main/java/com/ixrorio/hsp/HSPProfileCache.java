/*
 * Keeps HSPProfile objects in the "HSPProfile" SQLite table through one lazily created instance.
 * makeContentValues turns a profile into a row for the insert methods, and loadData turns the
 * current cursor row back into a profile for the select methods. Each public method gets its own
 * database from the helper, so calls share no open database or cursor. Booleans are stored as 1 or
 * 0 and the login date as whole seconds, so a round trip keeps flags but drops the milliseconds of
 * a date.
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

final class HSPProfileCache {
    private static final String TAG = "HSPProfileCache";
    private static HSPProfileCache sCache = null;

    /**
     * Columns fetched by every query. Any column loadData reads must stay in this list, or its
     * getColumnIndex lookup finds no column.
     */
    private static String[] COLUMS = {
            "memberNo",
            "isValid",
            "nickname",
            "exposeOnline",
            "lastLoginDate",
            "recentPlayedGameNo",
            "reservedData"
            };
    
    /**
     * Set once in the constructor from HSPCacheManager. Every read and write in this class goes
     * through a database this helper opens.
     */
    private final SQLiteOpenHelper sDbHelper;

    /**
     * Synchronized so two first calls cannot both build an instance. Only the first caller's
     * context is used; later calls get the same instance whatever context they pass.
     */
    public static synchronized HSPProfileCache getInstance(final Context signedContext) {
        if (sCache == null) {

            sCache = new HSPProfileCache(signedContext);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    private HSPProfileCache(Context signedContext) {
        sDbHelper = HSPCacheManager.getDbHelper(signedContext);
        Log.d(TAG, "HSPProfileCache");
    }
    

    /**
     * Builds a profile from whichever row the cursor is on, so the caller must first move it with
     * moveToFirst or moveToNext. isValid and exposeOnline become true only when the stored value
     * is exactly 1.
     */
    private HSPProfile loadData(Cursor c) {

        HSPProfile profile = new HSPProfile();
        profile.mMemberNo = c.getLong(c.getColumnIndex("memberNo"));
        profile.mIsValid =(c.getInt(c.getColumnIndex("isValid")) == 1);
        profile.mNickname = c.getString(c.getColumnIndex("nickname"));
        profile.mExposeOnline = (c.getInt(c.getColumnIndex("exposeOnline")) == 1);
        // A stored 0 means no date and leaves mLastLoginDate untouched. Any other value is taken
        // as seconds: 1700 becomes a Date at 1,700,000 ms.
        long lastLoginDate = c.getInt(c.getColumnIndex("lastLoginDate"));
        if (lastLoginDate != 0L) {
            profile.mLastLoginDate = new Date(lastLoginDate * 1000L);
        }
        profile.mRecentPlayedGameNo = c.getInt(c.getColumnIndex("recentPlayedGameNo"));
        profile.mReserved = c.getString(c.getColumnIndex("reservedData"));

        Log.d(TAG, "HSPProfileCache: " + profile.toString());
        return profile;
    }

    /**
     * Maps a profile onto column values for db.insert. Booleans go in as Boolean, which SQLite
     * stores as 1 or 0, the form loadData tests for.
     */
    private ContentValues makeContentValues(HSPProfile profile) {
        ContentValues values = new ContentValues();
        values.put("memberNo", profile.getMemberNo());
        values.put("isValid", profile.isValid());
        // A null string is left out of the row rather than put as null, so that column takes the
        // table's default value on insert.
        if (profile.getNickname() != null) {
            values.put("nickname", profile.getNickname());
        }
        values.put("exposeOnline", profile.isOnlineExposed());
        if (profile.getLastLoginDate() != null) {
            // Cut to whole seconds: a getTime of 1,234,567 ms is stored as 1234 and read back by
            // loadData as 1,234,000 ms.
            values.put("lastLoginDate", profile.getLastLoginDate().getTime() / 1000L);
        }
        values.put("recentPlayedGameNo", profile.getRecentPlayedGameNo());
        if (profile.getReserved() != null) {
            values.put("reservedData", profile.getReserved());
        }
        return values;
    }

    /**
     * Removes the row or rows for one member. Returns true when at least one row was deleted.
     */
    public final boolean delete(Long memberNo) {
        Log.d(TAG, "HSPProfileCache Delete: " + memberNo);
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        final String whereClause = "memberNo=" + memberNo;
        final String[] whereArgs = null;
        
        int affectedCount = db.delete("HSPProfile", whereClause, whereArgs);
        boolean ret = affectedCount > 0;
        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * A null where clause deletes every row, so this returns false only when the table was already
     * empty.
     */
    public final boolean deleteAll() {
        Log.d(TAG, "HSPProfileCache Delete All");
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        final String whereClause = null;
        final String[] whereArgs = null;
        
        int affectedCount = db.delete("HSPProfile", whereClause, whereArgs);
        boolean ret = affectedCount > 0;
        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert reports
     * it.
     */
    public final long insert(HSPProfile profile) {
        Log.d(TAG, "HSPProfileCache Insert: " + profile.toString());
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        long ret = db.insert("HSPProfile", null, makeContentValues(profile));
        HSPCacheManager.dbClose(db);
        return ret;
    }
    
    /**
     * Inserts the whole list in one transaction. A row whose insert returns -1 only sets success
     * to false; the transaction still commits the other rows. An exception skips
     * setTransactionSuccessful, so endTransaction rolls back every row of the call. An empty list
     * returns true.
     */
    public final boolean insert(List<HSPProfile> profiles) {
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        boolean success = true;
        db.beginTransaction();
        try {
            for (HSPProfile profile : profiles) {
                ContentValues values = makeContentValues(profile);
                Log.d(TAG, "HSPProfileCache Insert: " + profile.toString());
                if (db.insert("HSPProfile", null, values) < 0) {
                    success = false;
                    Log.w(TAG, "HSPProfileCache insert error " + profile);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "HSPGameCache Insert error in transaction", e);
            success = false;
        } finally {
            db.endTransaction();
        }
        return success;
    }
    
    /**
     * Returns the first matching row as a profile. Returns null when no row matches or the query
     * gives no cursor.
     */
    public final HSPProfile select(long memberNo) {
        Log.d(TAG, "HSPProfileCache select: " + memberNo);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        final String selection = "memberNo=" + memberNo;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        HSPProfile profile = null;
        Cursor c = db.query("HSPProfile", COLUMS, selection, selectionArgs, groupBy, having, orderBy);
        if (c != null) {
            if (c.moveToFirst()) {
                profile = loadData(c);
            }
            c.close();
        }
        HSPCacheManager.dbClose(db);

        return profile;
    }
    
    /**
     * Returns the given member numbers that have a cached row, in the caller's order. Returns
     * null, not an empty list, when no row matches.
     */
    public final List<Long> selectMemberNos(List<Long> memberNos) {
        Log.d(TAG, "HSPProfileCache select: " + memberNos);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        // The two trailing characters are replaced by ")" so an empty list still yields valid SQL
        StringBuilder selection = new StringBuilder();
        // Example for [5, 9]: the builder reaches "memberNo IN (  ?, ?, " and the replace below
        // turns the final ", " into ")". That gives "memberNo IN (  ?, ?)" with args {"5", "9"}.
        selection.append("memberNo IN (  ");
        String[] selectionArgs = new String[memberNos.size()];
        for (int i = 0; i < memberNos.size(); ++i) {
            selection.append("?, " );
            selectionArgs[i] = memberNos.get(i).toString();
        }
        selection.replace(selection.length() - 2, selection.length(),  ")" );
        
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        List<Long> stored = null;
        Cursor c = db.query("HSPProfile", COLUMS, selection.toString(), selectionArgs, groupBy, having, orderBy);
        if (c != null) {
            if (c.moveToFirst()) {
                stored = new ArrayList<Long>();
                do {
                    stored.add(c.getLong(c.getColumnIndex("memberNo")));
                } while (c.moveToNext());
            }
            c.close();
        }

        List<Long> ret = null;
        if (stored != null) {
            ret = new ArrayList<Long> ();
            // Walks the input list, not the cursor rows, so the result keeps input order. A number
            // listed twice in the input appears twice in the result.
            for (long l : memberNos) {
                for (Long memberNo : stored) {
                    if (l == memberNo.longValue()) {
                        ret.add(memberNo);
                        break;
                    }
                }
            }
        }

        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * Loads the profiles for the given member numbers and returns them in input order. Unlike
     * selectMemberNos, the profile list is created whenever a cursor exists, so no match gives an
     * empty list rather than null. Numbers with no row are skipped.
     */
    public final List<HSPProfile> selectProfiles(List<Long> memberNos) {
        Log.d(TAG, "HSPProfileCache select: " + memberNos);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        StringBuilder selection = new StringBuilder();
        selection.append("memberNo IN (  ");
        String[] selectionArgs = new String[memberNos.size()];
        for (int i = 0; i < memberNos.size(); ++i) {
            selection.append("?, " );
            selectionArgs[i] = memberNos.get(i).toString();
        }
        selection.replace(selection.length() - 2, selection.length(),  ")" );
        
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        
        List<HSPProfile> profiles = null;
        Cursor c = db.query("HSPProfile", COLUMS, selection.toString(), selectionArgs, groupBy, having, orderBy);
        if (c != null) {
            profiles =  new ArrayList<HSPProfile> ();
            if (c.moveToFirst()) {
                do {
                    profiles.add(loadData(c));
                } while (c.moveToNext());
            }
            c.close();
        }
        
        List<HSPProfile> ret = null;
        if (profiles != null) {
            ret = new ArrayList<HSPProfile> ();
            // Order and repeats follow memberNos. For each number, the first loaded profile
            // matching it is taken.
            for (Long memberNo : memberNos) {
                for (HSPProfile profile : profiles) {
                    if (memberNo == profile.mMemberNo) {
                        ret.add(profile);
                        break;
                    }
                }
            }
        }

        HSPCacheManager.dbClose(db);
        
        Log.d(TAG, "HSPProfileCache select List!!!!" + ret);
        return ret;

    }
    
}
