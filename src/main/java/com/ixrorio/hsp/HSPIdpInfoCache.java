/*
 * Caches, per member, IDP entries made of a code, an id and an expose flag in an SQLite table
 * named HSPIdpInfo, and rebuilds them as HSPDetailedProfile.HSPIDPInfo objects. A single shared
 * instance gets its SQLiteOpenHelper from HSPCacheManager. Rows are added one at a time or from a
 * map in one transaction. They are removed by member and code, by member, or all at once, and read
 * back as a map keyed by code. Codes are stored by name and turned back into codes by
 * HSPCacheManager.getIdpCode.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

final class HSPIdpInfoCache {

    private static HSPIdpInfoCache sCache = null;

    private final SQLiteOpenHelper sDbHelper;

    private final static String TAG = "HSPIdpInfoCache";

    private static String[] COLUMS = {
            "memberNo",
            "idpCode",
            "idpId",
            "isExpose",
    };

    private HSPIdpInfoCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPIdpInfoCache");
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the first caller's Context
     * fixes the helper, and later contexts are ignored.
     */
    public static synchronized HSPIdpInfoCache getInstance(Context context) {
        if (sCache == null) {
            sCache = new HSPIdpInfoCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    /**
     * The stored code name goes through HSPCacheManager.getIdpCode and becomes the key that select
     * uses; the expose flag is read as true only when the column holds 1.
     */
    private final HSPDetailedProfile.HSPIDPInfo loadData(Cursor cursor) {
        HSPDetailedProfile.HSPIDPInfo result = new HSPDetailedProfile.HSPIDPInfo();

        result.mCode = HSPCacheManager.getIdpCode(cursor.getString(cursor
                .getColumnIndex("idpCode")));

        result.mIDPID = cursor.getString(cursor.getColumnIndex("idpId"));

        int isExpose = cursor.getInt(cursor.getColumnIndex("isExpose"));
        result.mExposeID = (isExpose == 1);


        Log.d(TAG, "HSPIdpInfoCache: " + result.mCode + ":" + result.mIDPID + ":" + result.mExposeID );

        return result;
    }

    /**
     * A null code or ID is left out, so that column gets no value in the row; memberNo and the
     * expose flag are always put.
     */
    private ContentValues makeContentValues(long memberNo, String code, String ID,
            boolean expose) {
        ContentValues cv = new ContentValues();

        cv.put("memberNo", memberNo);
        if (code != null){
            cv.put("idpCode", code);
        }
        if (ID != null){
            cv.put("idpId", ID);
        }
        cv.put("isExpose", expose);


        return cv;
    }

    /**
     * memberNo is concatenated in as a number, while the code's name is bound as an argument; the
     * result is true only when at least one row matched both.
     */
    public final boolean delete(long memberNo, HSPDetailedProfile.HSPIDPCode idpCode) {
        Log.d(TAG, "HSPIdpInfoCache Delete: " + memberNo + ":" + idpCode);

        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        // idpCode is a string column, so it is bound as an argument
        int retCode = db.delete("HSPIdpInfo", "memberNo=" + memberNo + " and idpCode=?",
                new String[] { idpCode.getName() });

        HSPCacheManager.dbClose(db);

        return (retCode > 0);
    }

    /**
     * Delete cached IDP info of the member
     * @return true : success
     */
    public final boolean delete(Long memberNo) {
        // A null memberNo turns into the text memberNo=null, which SQLite matches against no row,
        // so false is returned.
        Log.d(TAG, "HSPIdpInfoCache Delete: " + memberNo);

        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        int retCode = db.delete("HSPIdpInfo", "memberNo=" + memberNo, null);

        HSPCacheManager.dbClose(db);

        return (retCode > 0);
    }


    /**
     * Delete all cached IDP info
     * @return true : success
     */
    public final boolean deleteAll() {
        Log.d(TAG, "HSPIdpInfoCache Delete All");


        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        // Delete all
        int retCode = db
                .delete("HSPIdpInfo", null, null);

        HSPCacheManager.dbClose(db);

        // False on a table that is already empty as well, since no rows were removed.
        return (retCode > 0);
    }



    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 when the row could not be inserted.
     */
    public final long insert(long memberNo, String code, String ID, boolean expose) {
        Log.d(TAG, "HSPIdpInfoCache Insert: " + memberNo + ":" + code + ":" + ID + ":" + expose);

        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        ContentValues cv = makeContentValues(memberNo, code, ID, expose);
        long retCode = db.insert("HSPIdpInfo", null, cv);

        HSPCacheManager.dbClose(db);

        return retCode;
    }

    public final boolean insert(long memberNo,
            Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> newIDPInfoList) {

        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        db.beginTransaction();
        boolean isSuccess = true;

        try {
            long retCode;
            // Only the map's values are used, and each value's mCode must be non-null because its
            // name is read. A -1 from one insert marks the result false without undoing the
            // others, while an exception rolls back every row of the call.
            for (HSPDetailedProfile.HSPIDPInfo value : newIDPInfoList.values()) {
                ContentValues cv = makeContentValues(memberNo, value.mCode.getName(), value.mIDPID, value.mExposeID);
                Log.d(TAG, "HSPIdpInfoCache Insert: " + memberNo + ":" + value + ":" + value.mCode.getName() + ":" + value.mExposeID);

                retCode = db.insert("HSPIdpInfo", null, cv);

                if (retCode < 0) {
                    Log.w(TAG, "HSPPunishmentCache insert error " + memberNo + ":" + value + ":" + value.mCode.getName() + ":" + value.mExposeID);
                    isSuccess = false;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "HSPPunishmentCache Insert error in transaction", e);
            return false;
        } finally {
            db.endTransaction();
        }

        return isSuccess;
    }


    /**
     * Returns null rather than an empty map when the member has no rows; if two rows carry the
     * same code, the one read later replaces the earlier one in the map.
     */
    public final Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> select(long memberNo) {
        Log.d(TAG, "HSPIdpInfoCache select: " + memberNo);

        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        Cursor cursor = db.query("HSPIdpInfo", COLUMS, "memberNo=" + memberNo, null, null, null, null);
        Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> idpInfoMap = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                idpInfoMap = new HashMap<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>();
                do {
                    HSPDetailedProfile.HSPIDPInfo idpInfo = loadData(cursor);
                    idpInfoMap.put(idpInfo.mCode, idpInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        HSPCacheManager.dbClose(db);

        return idpInfoMap;
    }



}
