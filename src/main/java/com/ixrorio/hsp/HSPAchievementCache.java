/*
 * Stores achievement definitions per game in the HSPAchievement table of the SQLite database
 * supplied by HSPCacheManager. One shared instance holds the helper. insert writes a list in a
 * single transaction, and select turns rows back into HSPAchievement objects through loadData. The
 * two delete methods clear either one game or every row. delete, deleteAll and select pass their
 * database to HSPCacheManager.dbClose when done, while insert only ends its transaction.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private; reach it through getInstance.
 */
final class HSPAchievementCache {

	private static final String TAG = "HSPAchievementCache";

	private final SQLiteOpenHelper sDbHelper;
	private static HSPAchievementCache sCache = null;

	/**
	 * Column list passed to the select query; loadData reads each of them except gameNo.
	 */
	private static String[] COLUMS = { "achievementID", "gameNo", "title", "detail", "score", "achievedIconURL", "unachievedIconURL" };

	private HSPAchievementCache(Context context) {
		super();
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPAchievementCache");
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; the context from the first
	 * call is kept and later contexts are ignored.
	 */
	public static synchronized HSPAchievementCache getInstance(Context context) {

		if (sCache == null) {
			sCache = new HSPAchievementCache(context);
			Log.d(TAG, "getInstance");
		}

		return sCache;
	}
	
	/**
	 * Reads columns by name, so their order in COLUMS does not matter; mIsAchieved stays false
	 * because no achieved column is read.
	 */
	private HSPAchievement loadData(Cursor cursor) {
		
		HSPAchievement data = new HSPAchievement();
		
		data.mAchievementID = cursor.getString(cursor.getColumnIndex("achievementID"));
		data.mTitle = cursor.getString(cursor.getColumnIndex("title"));
		data.mDetail = cursor.getString(cursor.getColumnIndex("detail"));
		data.mScore = cursor.getInt(cursor.getColumnIndex("score"));
		data.mAchievedIconURL = cursor.getString(cursor.getColumnIndex("achievedIconURL"));
		data.mUnachievedIconURL = cursor.getString(cursor.getColumnIndex("unachievedIconURL"));	
		
		Log.d(TAG, "HSPAchievementCache: " + data.toString());

		return data;
	}
	
	/**
	 * Null strings are left out of the values rather than stored, so those columns get whatever
	 * default the table defines; gameNo and score are always written.
	 */
	private ContentValues makeContentValues( final int gameNo, HSPAchievement input) {
		
		ContentValues values = new ContentValues();
		
		if (input.getAchievementID() != null)
			values.put("achievementID", input.getAchievementID());	
		
		values.put("gameNo", gameNo);
		
		if (input.getTitle() != null)
			values.put("title", input.getTitle());
		
		if (input.getDetail() != null)
			values.put("detail", input.getDetail());		
		
		values.put("score", input.getScore());
		
		if (input.getAchievedIconURL() != null)
			values.put("achievedIconURL", input.getAchievedIconURL());
		
		if (input.getUnachievedIconURL() != null)
			values.put("unachievedIconURL", input.getUnachievedIconURL());
		
		return values;
	}

	/**
	 * Returns true only when at least one row for gameNo was removed; a game with no rows gives
	 * false.
	 */
	public final boolean delete(int gameNo) {
		
		Log.d(TAG, "HSPAchievementCache Delete: " + gameNo);

		boolean bResult = false;

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		int deletedCount = db.delete("HSPAchievement", "gameNo=" + gameNo, null);
		if (deletedCount > 0)
			bResult = true;
		HSPCacheManager.dbClose(db);

		return bResult;
	}

	public final boolean deleteAll() {

		Log.d(TAG, "HSPAchievementCache Delete All");

		boolean bResult = false;

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		int deletedCount = db.delete("HSPAchievement", null, null);
		if (deletedCount > 0)
			bResult = true;
		HSPCacheManager.dbClose(db);

		return bResult;
	}

	/**
	 * Inserts each achievement under gameNo in one transaction and stops at the first insert that
	 * returns a negative row ID; an empty list commits nothing and returns true.
	 */
	public final boolean insert(final int gameNo, List<HSPAchievement> input) {

		SQLiteDatabase db = sDbHelper.getWritableDatabase();

		db.beginTransaction();
		boolean bResult = true;

		try {
			for (HSPAchievement it : input) {

				ContentValues values = makeContentValues(gameNo, it);

				Log.d(TAG, "HSPAchievementCache Insert: " + gameNo + ":" + it);

				if (db.insert("HSPAchievement", null, values) < 0) {
					bResult = false;
					Log.w(TAG, "HSPAchievementCache Insert error!! " + gameNo + ":" + it);
					break;
				}
			}

			// rows inserted before a failed insert are still committed
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// An exception skips setTransactionSuccessful, so endTransaction rolls back every row
			// written in this call.
			bResult = false;
			Log.d(TAG, "HSPAchievementCache Insert error in transaction");
		} finally {
			db.endTransaction();
		}

		return bResult;
	}

	/**
	 * memberNo does not filter anything; rows are selected by gameNo only, and the method returns
	 * null rather than an empty list when no row matches.
	 */
	public final List<HSPAchievement> select(int gameNo, long memberNo) {

		Log.d(TAG, "HSPAchievementCache select: " + memberNo + ":" + memberNo);

		List<HSPAchievement> output = null;

		SQLiteDatabase db = sDbHelper.getReadableDatabase();

		Cursor cursor = db.query("HSPAchievement", COLUMS, "gameNo=?", new String[] { String.valueOf(gameNo) }, null, null, null);

		if (cursor != null) {
			// moveToFirst returns false on an empty result, which leaves output null.
			if (cursor.moveToFirst()) {
				output = new ArrayList<HSPAchievement>();
				do {
					HSPAchievement data = loadData(cursor);
					output.add(data);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		HSPCacheManager.dbClose(db);

		return output;
	}
}
