/*
 * Keeps detailed user profiles in a local SQLite table, one row per member number, through a
 * single shared instance. Writes turn a profile into column values; reads rebuild profile objects
 * from cursor rows with loadData. Each public method opens its own database handle and closes it
 * with HSPCacheManager.dbClose before returning.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class HSPDetailedProfileCache {

	private static final String TAG = "HSPDetailedProfileCache";
	
	/**
	 * Helper comes from HSPCacheManager, so this table shares its database with the other caches
	 * built from that manager.
	 */
	private final SQLiteOpenHelper sDbHelper;
	private static HSPDetailedProfileCache sCache = null;
	
    private HSPDetailedProfileCache(Context context) {
    	sDbHelper = HSPCacheManager.getDbHelper(context);

    	Log.d(TAG, TAG);
    }
    
    /**
     * Synchronized, so two threads cannot both create the instance. Only the context from the
     * first call is used; later contexts are ignored.
     */
    public static synchronized HSPDetailedProfileCache getInstance(Context context) {
    	if (sCache == null){
    		sCache = new HSPDetailedProfileCache(context);

    		Log.d(TAG, "getInstance");
    	}
    	return sCache;
    }

	/**
	 * Columns fetched by select and selectAll; loadData reads each by name, so a name added here
	 * must also exist in the table.
	 */
	private static String[] COLUMS = {
        "memberNo","isAdmin", "relationTypeFromMe", "relationTypeToMe", "isNicknameChanged", "age",
        "gender", "todayWords", "exposeAge", "exposeGender", "gameUserData", "phoneNo"
    };

	/**
	 * Only the first twelve columns are restored. The played game list and the punishment and IDP
	 * maps start empty, so a cached profile reports zero punishments, a null IDP ID and every IDP
	 * ID as exposed.
	 */
	private HSPDetailedProfile loadData(Cursor cursor) {

        HSPDetailedProfile data = new HSPDetailedProfile();
        data.mMemberNo = cursor.getLong(cursor.getColumnIndex("memberNo"));
        // Booleans are stored as 1 or 0, so any value other than 1 reads back as false.
        data.mIsAdmin = (cursor.getInt(cursor.getColumnIndex("isAdmin")) == 1 )? true : false;
        data.mRelationTypeFromMe = HSPCacheManager.getRelationType(cursor.getInt(cursor.getColumnIndex("relationTypeFromMe")));
        data.mRelationTypeToMe = HSPCacheManager.getRelationType(cursor.getInt(cursor.getColumnIndex("relationTypeToMe")));
        data.mIsNicknameChanged = (cursor.getInt(cursor.getColumnIndex("isNicknameChanged")) == 1 )? true : false;
        data.mAge = cursor.getInt(cursor.getColumnIndex("age"));
        
        // Matching ignores case, so "m" also gives male; a null or unknown gender string falls
        // through to unknown.
        if (HSPDetailedProfile.HSPGender.HSP_GENDER_MALE.getValue().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("gender")))) {
        	data.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE ; 
        } else if (HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE.getValue().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("gender")))) {
        	data.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE ; 
        } else {
        	data.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN ; 
        }
        
        data.mTodayWords = cursor.getString(cursor.getColumnIndex("todayWords"));
        data.mExposeAge = (cursor.getInt(cursor.getColumnIndex("exposeAge")) == 1 )? true : false;
        data.mExposeGender = (cursor.getInt(cursor.getColumnIndex("exposeGender")) == 1 )? true : false;
        data.mGameUserData = cursor.getString(cursor.getColumnIndex("gameUserData"));
        data.mPhoneNo = cursor.getString(cursor.getColumnIndex("phoneNo"));
        data.mPlayedGameNoList = new ArrayList<Integer>(); 

        data.mPunishmentInfoMap = new HashMap<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo>() ;
        data.mIDPInfoMap = new HashMap<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>() ; 

    	Log.d(TAG, TAG + ": " + data.toString());
		
		return data;
	}
	
	/**
	 * Both relation types must be set, or getValue throws a NullPointerException.
	 */
	private ContentValues makeContentValues(HSPDetailedProfile data) {

		ContentValues cv = new ContentValues();
		cv.put("memberNo", data.mMemberNo);
		cv.put("isAdmin", data.isAdmin());
		cv.put("relationTypeFromMe", data.mRelationTypeFromMe.getValue());
		cv.put("relationTypeToMe", data.mRelationTypeToMe.getValue());
		cv.put("isNicknameChanged", data.isNicknameChanged());
		// Uses the public getters, not the fields, so hidden values are stored masked. For
		// example, another member's age of 30 with exposeAge false is stored as -1, and a hidden
		// gender is stored as the empty string.
		cv.put("age", data.getAge());
		cv.put("gender", data.getGender().getValue());
		// Null strings are left out, so the column keeps the table's default instead of a value.
		if (data.getTodayWords() != null){
			cv.put("todayWords", data.getTodayWords());
		}
		cv.put("exposeAge", data.isAgeExposed());
		cv.put("exposeGender", data.isGenderExposed());
		if (data.getGameUserData() != null){
			cv.put("gameUserData", data.getGameUserData());
		}
		if (data.mPhoneNo != null){
			cv.put("phoneNo", data.mPhoneNo);
		}

		return cv;
	}

	public boolean delete(Long seq) {
		Log.d(TAG, "HSPDetailedProfileCache Delete: " + seq);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// The member number is put straight into the where clause. True only if at least one row
		// was removed.
		boolean ret = db.delete("HSPDetailedProfile", "memberNo=" + seq, null) > 0;
		
		HSPCacheManager.dbClose(db);
		
		return ret;
	}

	public boolean deleteAll() {
		Log.d(TAG, "HSPDetailedProfileCache Delete All");
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean ret = db.delete("HSPDetailedProfile", null, null) > 0;
		
		HSPCacheManager.dbClose(db);
		
		return ret;
	}

	public long insert(HSPDetailedProfile data) {
		Log.d(TAG, "HSPDetailedProfileCache Insert: " + data.toString());
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
        // Plain insert with no conflict handling; it returns the new row id, or -1 if the insert
        // fails.
        long ret = db.insert("HSPDetailedProfile", null, makeContentValues(data));

		HSPCacheManager.dbClose(db);

        return ret;
	}

	public HSPDetailedProfile select(long seq){
		Log.d(TAG, "HSPDetailedProfileCache select: " + seq);
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cursor = db.query("HSPDetailedProfile", COLUMS, "memberNo=" + seq, null, null, null, null);
        HSPDetailedProfile data = null;
        if(cursor!=null) {
            // Only the first matching row is used; no row gives null.
            if (cursor.moveToFirst()) {
            	data = loadData(cursor);
            }
            cursor.close();
        }
		
		HSPCacheManager.dbClose(db);
		
		return data;
	}
	
    public List<HSPDetailedProfile> selectAll(){
		Log.d(TAG, "HSPDetailedProfileCache selectAll ");
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cursor = db.query("HSPDetailedProfile", COLUMS, null, null, null, null, null);
        // Stays null when the table is empty, so callers get null rather than an empty list.
        List<HSPDetailedProfile> ret = null;
        if(cursor!=null) {
            if (cursor.moveToFirst()) {
            	ret = new ArrayList<HSPDetailedProfile>();
                do {
                	HSPDetailedProfile data = loadData(cursor);
                    ret.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
		
		HSPCacheManager.dbClose(db);
        return ret;
	}
	
    /**
     * Changes only relationTypeFromMe. For example, FOLLOW is written as 1. Returns false if no
     * row has this member number.
     */
    public boolean update(long memberNo, HSPDetailedProfile.HSPRelationType type) {
		Log.d(TAG, "HSPDetailedProfileCache Update: " + memberNo + ":" +  type.getValue());
        boolean ret = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put("relationTypeFromMe", type.getValue());
		ret = db.update("HSPDetailedProfile",cv,"memberNo=" + memberNo, null) > 0;
		
		HSPCacheManager.dbClose(db);
		return ret;
	}
}
