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
 * 회원별로 플레이한 게임 번호를 로컬 DB에 캐시한다.
 */
final class HSPPlayedGameNoCache {
    private static final String TAG = "HSPPlayedGameNoCache";

    private static HSPPlayedGameNoCache sCache = null;
    private final SQLiteOpenHelper sDbHelper;

    private static String[] COLUMS = { "memberNo", "gameNo" };

    private HSPPlayedGameNoCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPPlayedGameNoCache");
    }

    /**
     * Lazy singleton guarded by the class lock. Only the first caller's context is used, and later
     * contexts are ignored.
     */
    public synchronized static HSPPlayedGameNoCache getInstance(Context context) {
        if (sCache == null) {
            sCache = new HSPPlayedGameNoCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    private ContentValues makeContentValues(long memberNo, int gameNo) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("memberNo", memberNo);
        initialValues.put("gameNo", gameNo);
        return initialValues;
    }

    /**
     * 지정한 회원의 플레이한 게임 정보를 삭제한다.
     * 
     * @param memberNo
     * @return 삭제된 행이 있으면 true
     */
    public final boolean delete(Long memberNo) {
        Log.d(TAG, "HSPPlayedGameNoCache Delete: " + memberNo);
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        // True only when at least one row matched. A member with no cached rows gives false.
        boolean ret = db.delete("HSPPlayedGameNo", "memberNo=" + memberNo, null) > 0;

        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * 모든 회원에 대한 플레이한 게임 정보를 삭제한다.
     * 
     * @return 삭제된 행이 있으면 true
     */
    public final boolean deleteAll() {
        Log.d(TAG, "HSPPlayedGameNoCache Delete All");
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        boolean ret = db.delete("HSPPlayedGameNo", null, null) > 0;

        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * 플레이한 게임 정보를 입력한다. 여기서는 memberNo, gameNo 만 넣는다. <br>
     * 트랜젝션으로 동작하며 입력에 실패하면 그 이후의 게임 번호는 입력하지 않는다.
     * 
     * @param memberNo
     * @param gameNoList
     *            gameNo 정보
     * @return insert 성공 여부
     */
    public final boolean insert(long memberNo, List<Integer> gameNoList) {
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        // An empty list inserts nothing, commits the empty transaction and returns true.
        boolean ret = true;
        db.beginTransaction();
        try {
            for (int gameno : gameNoList) {
                ContentValues values = makeContentValues(memberNo, gameno);
                long rowId = 0;
                Log.d(TAG, "HSPPlayedGameNoCache Insert: " + memberNo + ":" + gameno);
                rowId = db.insert("HSPPlayedGameNo", null, values);

                // A failed insert stops the loop, but the transaction is still marked successful.
                // Rows inserted before the failure are committed and the method returns false.
                if (rowId < 0) {
                    ret = false;
                    Log.w(TAG, "HSPPlayedGameNoCache Insert error!! " + memberNo + ":" + gameno);
                    break;
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            // An exception skips setTransactionSuccessful, so endTransaction rolls back every row
            // from this call.
            ret = false;
            Log.d(TAG, "HSPPlayedGameNoCache Insert error in transaction", e);
        }
        finally {
            db.endTransaction();
        }
        HSPCacheManager.dbClose(db);
        return ret;
    }

    /**
     * 플레이한 게임 정보를 가져온다.
     * 
     * @param memberNo
     * @return memberNo에 해당하는 게임 번호 리스트. 해당하는 정보가 없는 경우는 null을 리턴한다.
     */
    public final List<Integer> select(long memberNo) {
        Log.d(TAG, "HSPPlayedGameNoCache select: " + memberNo);

        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        List<Integer> gameNoList = null;
        Cursor cursor = db.query("HSPPlayedGameNo", COLUMS, "memberNo=" + memberNo, null, null, null, null);
        if (cursor != null) {
            // The list is created only when a row exists, so a member with no rows gets null
            // instead of an empty list.
            if (cursor.moveToFirst()) {
                gameNoList = new ArrayList<Integer>();
                do {
                    gameNoList.add(cursor.getInt(cursor.getColumnIndex("gameNo")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        HSPCacheManager.dbClose(db);
        return gameNoList;
    }
}
