/*
 * Stores achievement states per game and member in the HSPAchieved SQLite table, using the
 * database helper from HSPCacheManager. Each method opens the database, does one operation and
 * closes it again with HSPCacheManager.dbClose.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.List;

final class HSPAchievedCache {
	private static final String TAG = "HSPAchievedCache";

    private static HSPAchievedCache sCache = null;
	private final SQLiteOpenHelper sDbHelper;
	/**
	 * Columns that select reads back.
	 */
	private static String[] COLUMS = {
	    "achievementID",
	    "gameNo",
	    "memberNo",
	    "isAchieved",
	};
	
	private HSPAchievedCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPAchievedCache");
	}
	
	/**
	 * One instance per process; the helper comes from the context of the first call, and contexts
	 * passed later are ignored.
	 */
	public synchronized static HSPAchievedCache getInstance(Context context) {
		if (sCache == null) {
			sCache = new HSPAchievedCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	/**
	 * Compares the achievementID column with the given number; returns true when at least one row
	 * was deleted.
	 */
	public final boolean delete(int achievedCacheID) {
		Log.d(TAG, "HSPAchievedCache Delete: " + achievedCacheID);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean ret = db.delete("HSPAchieved", "achievementID=" + achievedCacheID, null) > 0? true : false;
		HSPCacheManager.dbClose(db);
		return ret;
	}
	
	public final boolean deleteAll() {
		Log.d(TAG, "HSPAchievedCache Delete ALL");
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean ret = db.delete("HSPAchieved", null, null) > 0? true : false;
		HSPCacheManager.dbClose(db);
		return ret;
		
	}

	/**
	 * Returns the new row ID, or -1 when SQLite rejects the insert.
	 */
	public final long insert(String achievementID, int gameNo, long memberNo, boolean isAchieved) {
		Log.d(TAG, "HSPAchievedCache Insert: " + achievementID + ":" + gameNo + ":" + memberNo + ":" + isAchieved);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		long insertID = db.insert("HSPAchieved", null, makeContentValues(achievementID, gameNo, memberNo, isAchieved));
		HSPCacheManager.dbClose(db);
		return insertID;
	}
	
    /**
     * A null achievementID is left out, so that column takes the table's default; the boolean
     * isAchieved is stored as 1 or 0.
     */
    private ContentValues makeContentValues(String achievementID, int gameNo, long memberNo, boolean isAchieved) {
        ContentValues contentValues = new ContentValues();
        if (achievementID != null) {
            contentValues.put("achievementID", achievementID);
        }
        contentValues.put("gameNo", gameNo);
        contentValues.put("memberNo", memberNo);
        contentValues.put("isAchieved", isAchieved);
        return contentValues;
    }

	/**
	 * The two lists are parallel: isAchieved.get(i) belongs to achievementID.get(i).
	 */
	public final boolean insert(List<String> achievementID, int gameNo, long memberNo, List<Boolean> isAchieved) {
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean ret = true;
		db.beginTransaction();
		try {
			for(int i=0;i<achievementID.size();i++) {
                ContentValues contentValues = makeContentValues(achievementID.get(i), gameNo, memberNo, isAchieved.get(i));

                Log.d(TAG, "HSPAchievedCache Insert: " + achievementID.get(i) + ":" + gameNo + ":" + memberNo + ":" + isAchieved.get(i));
				if(db.insert("HSPAchieved", null, contentValues) < 0) {
	                Log.w(TAG, "HSPAchievedCache Insert error!! " + achievementID.get(i) + ":" + gameNo + ":" + memberNo + ":" + isAchieved.get(i));
					ret = false;
					// Breaking here still reaches setTransactionSuccessful, so rows inserted
					// before the failing one are committed even though the method returns false.
					break;
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			ret = false;
			Log.d(TAG, "HSPAchievedCache Insert error in transaction", e);
		} finally {
			db.endTransaction();
		}
		HSPCacheManager.dbClose(db);
		return ret;
	}
	
	/**
	 * Returns true only when a matching row exists and its isAchieved is 1; no matching row gives
	 * false.
	 */
	public final boolean select(String achievementID, int gameNo, long memberNo) {
		Log.d(TAG, "HSPAchievedCache Select: " + achievementID + ":" + gameNo + ":" + memberNo);
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		// achievementID is bound as an argument rather than concatenated into the SQL
		Cursor c = db.query("HSPAchieved", COLUMS, "achievementID=? AND gameNo=" + gameNo + " AND memberNo=" + memberNo , new String[] { String.valueOf(achievementID) }, null, null, null);
		boolean ret = false;
		if (c != null) {
			if(c.moveToFirst()) {
				ret = c.getInt(c.getColumnIndex("isAchieved")) == 1 ? true : false;
			}
			c.close();
		}
		HSPCacheManager.dbClose(db);
		return ret;

	}


}
