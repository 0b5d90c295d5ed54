/*
 * Stores pairs of a member number and a relation type as rows of the "HSPSocial" SQLite table. One
 * process-wide instance holds the database helper it gets from HSPCacheManager. Most methods open
 * a database from that helper, run one insert, delete or query built from their arguments, and
 * hand the database to HSPCacheManager.dbClose before returning. Relation types are stored as the
 * byte from getValue(), so every lookup compares against that number. Batch insert puts its rows
 * in one transaction, while batch delete calls the single-pair delete once per member.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocialCache
{
  private static final String TAG = "HSPSocialCache";
  /**
   * Columns requested by the queries; only memberNo is read back from the cursor.
   */
  private static String[] COLUMS = { "memberNo", "relationType" };
  /**
   * Shared instance, created lazily by getInstance.
   */
  private static HSPSocialCache sCache = null;
  private final SQLiteOpenHelper sDbHelper;

  private HSPSocialCache(Context context)
  {
    this.sDbHelper = HSPCacheManager.getDbHelper(context);
    Log.d("HSPSocialCache", "HSPSocialCache");
  }

  /**
   * Synchronized so that concurrent first calls create just one instance; a context passed after
   * the first call is not used.
   */
  public static synchronized HSPSocialCache getInstance(Context context)
  {
    if (sCache == null)
    {
      sCache = new HSPSocialCache(context);
      Log.d("HSPSocialCache", "getInstance");
    }
    return sCache;
  }

  /**
   * Builds the row for inserts, with relationType stored as its byte value rather than its name.
   */
  private ContentValues makeContentValues(long memberNo, HSPDetailedProfile.HSPRelationType relationType)
  {
    ContentValues values = new ContentValues();
    values.put("memberNo", Long.valueOf(memberNo));
    values.put("relationType", Byte.valueOf(relationType.getValue()));
    return values;
  }

  /**
   * Returns true when at least one row matched both keys, false when none did; e.g. memberNo 42
   * and a type with value 1 give the condition "memberNo=42 and relationType=1".
   */
  public final boolean delete(long memberNo, HSPDetailedProfile.HSPRelationType relationType)
  {
    Log.d("HSPSocialCache", "HSPSocialCache Delete: " + memberNo + ":" + relationType);
    SQLiteDatabase database = this.sDbHelper.getReadableDatabase();
    boolean deleted = database.delete("HSPSocial", "memberNo=" + memberNo + " and " + "relationType" + "=" + relationType.getValue(), null) > 0;
    HSPCacheManager.dbClose(database);
    return deleted;
  }

  /**
   * Clears every row of one relation type and leaves rows of other types in place.
   */
  public final boolean delete(HSPDetailedProfile.HSPRelationType relationType)
  {
    Log.d("HSPSocialCache", "HSPSocialCache Delete: " + relationType);
    SQLiteDatabase database = this.sDbHelper.getWritableDatabase();
    boolean deleted = database.delete("HSPSocial", "relationType" + "=" + relationType.getValue(), null) > 0;
    HSPCacheManager.dbClose(database);
    return deleted;
  }

  /**
   * Removes the member under every relation type; a null memberNo becomes the text
   * "memberNo=null", which matches no row in SQL.
   */
  public final boolean delete(Long memberNo)
  {
    Log.d("HSPSocialCache", "HSPSocialCache Delete: " + memberNo);
    SQLiteDatabase database = this.sDbHelper.getWritableDatabase();
    boolean deleted = database.delete("HSPSocial", "memberNo" + "=" + memberNo, null) > 0;
    HSPCacheManager.dbClose(database);
    return deleted;
  }

  /**
   * Each member goes through the single-pair delete, which opens and closes its own database;
   * failures are only logged and the result is always true, including for an empty list.
   */
  public final boolean delete(List<Long> memberNoList, HSPDetailedProfile.HSPRelationType relationType)
  {
    Log.d("HSPSocialCache", "HSPSocialCache Delete: " + memberNoList + ":" + relationType);
    SQLiteDatabase database = this.sDbHelper.getReadableDatabase();
    Iterator<Long> iterator = memberNoList.iterator();
    while (iterator.hasNext())
    {
      Long memberNo = iterator.next();
      if (!delete(memberNo.longValue(), relationType))
        Log.d("HSPSocialCache", "HSPSocialCache Delete faile: " + memberNoList);
    }
    HSPCacheManager.dbClose(database);
    return true;
  }

  /**
   * Empties the table; returns false when it held no rows.
   */
  public final boolean deleteAll()
  {
    Log.d("HSPSocialCache", "HSPSocialCache Delete All");
    SQLiteDatabase database = this.sDbHelper.getWritableDatabase();
    boolean deleted = database.delete("HSPSocial", null, null) > 0;
    HSPCacheManager.dbClose(database);
    return deleted;
  }

  /**
   * Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure.
   */
  public final long insert(long memberNo, HSPDetailedProfile.HSPRelationType relationType)
  {
    Log.d("HSPSocialCache", "HSPSocialCache Insert: " + memberNo + ":" + relationType.getValue());
    SQLiteDatabase database = this.sDbHelper.getWritableDatabase();
    long rowId = database.insert("HSPSocial", null, makeContentValues(memberNo, relationType));
    HSPCacheManager.dbClose(database);
    return rowId;
  }

  /**
   * The transaction is marked successful even when single inserts fail, so rows that did insert
   * are kept while the method returns false. An exception skips setTransactionSuccessful, and
   * endTransaction then rolls back every row from this call.
   */
  public final boolean insert(List<Long> memberNoList, HSPDetailedProfile.HSPRelationType relationType)
  {
    SQLiteDatabase database = this.sDbHelper.getWritableDatabase();
    database.beginTransaction();
    boolean success = true;
    try
    {
      Iterator<Long> iterator = memberNoList.iterator();
      while (iterator.hasNext())
      {
        long memberNo = iterator.next().longValue();
        ContentValues values = makeContentValues(memberNo, relationType);
        Log.d("HSPSocialCache", "HSPSocialCache insert: " + memberNo + ":" + relationType.getValue());
        long rowId = database.insert("HSPSocial", null, values);
        // insert reports failure as -1 instead of throwing, so the loop continues with the next
        // member.
        if (rowId < 0L)
        {
          success = false;
          Log.w("HSPSocialCache", "HSPSocialCache insert error " + memberNo + ":" + relationType.getValue());
        }
      }
      database.setTransactionSuccessful();
      return success;
    }
    catch (Exception e)
    {
      Log.d("HSPSocialCache", "HSPSocialCache Insert error in transaction", e);
      return false;
    }
    finally
    {
      database.endTransaction();
    }
  }

  /**
   * Returns the member number itself when the pair is cached, otherwise -1; e.g. select(42, type)
   * gives 42 or -1.
   */
  public final long select(long memberNo, HSPDetailedProfile.HSPRelationType relationType)
  {
    long result = -1L;
    Log.d("HSPSocialCache", "HSPSocialCache select: " + memberNo + ":" + relationType.getValue());
    SQLiteDatabase database = this.sDbHelper.getReadableDatabase();
    Cursor cursor = database.query("HSPSocial", COLUMS, "memberNo=" + memberNo + " and " + "relationType" + "=" + relationType.getValue(), null, null, null, null);
    if (cursor != null)
    {
      if (cursor.moveToFirst())
        result = cursor.getLong(cursor.getColumnIndex("memberNo"));
      cursor.close();
    }
    HSPCacheManager.dbClose(database);
    return result;
  }

  /**
   * Matches rows of the type whose SQLite ROWID lies in startRow..endRow inclusive, so 1 and 10
   * cover rowids 1 through 10; returns null, not an empty list, when nothing matches.
   */
  public final List<Long> selectList(int startRow, int endRow, HSPDetailedProfile.HSPRelationType relationType)
  {
    Log.d("HSPSocialCache", "HSPSocialCache select: " + startRow + ":" + endRow + ":" + relationType.getValue());
    SQLiteDatabase database = this.sDbHelper.getReadableDatabase();
    Cursor cursor = database.query("HSPSocial", COLUMS, "relationType" + "=" + relationType.getValue() + " AND ROWID" + " BETWEEN " + startRow + " AND " + endRow, null, null, null, null);
    ArrayList<Long> memberNoList = null;
    if (cursor != null)
    {
      // moveToFirst is false on an empty result, leaving the list null.
      if (cursor.moveToFirst())
      {
        memberNoList = new ArrayList<Long>();
        do
          memberNoList.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("memberNo"))));
        while (cursor.moveToNext());
      }
      cursor.close();
    }
    HSPCacheManager.dbClose(database);
    return memberNoList;
  }

  /**
   * Returns the member numbers of every row stored under the relation type, or null when there are
   * none.
   */
  public final List<Long> selectList(long memberNo, HSPDetailedProfile.HSPRelationType relationType)
  {
    Log.d("HSPSocialCache", "HSPSocialCache select: " + memberNo + ":" + relationType.getValue());
    SQLiteDatabase database = this.sDbHelper.getReadableDatabase();
    Cursor cursor = database.query("HSPSocial", COLUMS, "relationType" + "=" + relationType.getValue(), null, null, null, null);
    ArrayList<Long> memberNoList = null;
    if (cursor != null)
    {
      if (cursor.moveToFirst())
      {
        memberNoList = new ArrayList<Long>();
        do
          memberNoList.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("memberNo"))));
        while (cursor.moveToNext());
      }
      cursor.close();
    }
    HSPCacheManager.dbClose(database);
    return memberNoList;
  }
}
