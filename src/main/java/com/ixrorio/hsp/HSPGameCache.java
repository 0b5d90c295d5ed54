/*
 * Stores game records in the SQLite table "HSPGame" through one shared instance, whose helper
 * comes from HSPCacheManager. makeContentValues turns an HSPGame into a row for insert, and
 * loadData turns a cursor row back into an HSPGame for the three select methods. HSPGame.loadGames
 * writes server results with insert and reads them back with select(List). The select and delete
 * methods hand the database to HSPCacheManager.dbClose when done, while insert leaves it open.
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

final class HSPGameCache {
    private static final String TAG = "HSPGameCache";
    
    /**
     * Created lazily by the first getInstance call and then returned to every later caller.
     */
    private static HSPGameCache sCache = null;
    
    /**
     * Set once in the constructor, from the context passed to the first getInstance call.
     */
    private final SQLiteOpenHelper sDbHelper;
    
    private HSPGameCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, TAG);
    }
    
    /**
     * Synchronized so that concurrent first calls build only one instance; the context given to
     * any later call is ignored.
     */
    public static synchronized HSPGameCache getInstance(Context context) {
        if (sCache == null) {
            sCache = new HSPGameCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }
    
    /**
     * Projection used by every query here; it must name each column that loadData reads.
     */
    private static String[] COLUMS = new String[] { "gameNo",
            "gameId",
            "name",
            "iconURL",
            "statusCode",
            "adminMemberNo",
            "redirectionURL",
            "bundleId",
            "customURL",
            "marketURL",
    };
    
    /**
     * The caller must already have moved the cursor onto a row; this reads only that row and does
     * not advance it.
     */
    private HSPGame loadData(Cursor cursor) {
        HSPGame game = new HSPGame();
        game.mGameNo = cursor.getInt(cursor.getColumnIndex("gameNo"));
        game.mGameID = cursor.getString(cursor.getColumnIndex("gameId"));
        game.mGameName = cursor.getString(cursor.getColumnIndex("name"));
        game.mGameIconURL = cursor.getString(cursor.getColumnIndex("iconURL"));
        game.mStatusCode = cursor.getString(cursor.getColumnIndex("statusCode"));
        game.mAdminMemberNo = cursor.getLong(cursor.getColumnIndex("adminMemberNo"));
        game.mRedirectionURL = cursor.getString(cursor.getColumnIndex("redirectionURL"));
        game.mBundleID = cursor.getString(cursor.getColumnIndex("bundleId"));
        game.mCustomURL = cursor.getString(cursor.getColumnIndex("customURL"));
        game.mMarketURL = cursor.getString(cursor.getColumnIndex("marketURL"));
        
        Log.d(TAG, TAG + ": " + game.toString());
        return game;
    }
    
    /**
     * Null string fields are left out, so those columns get the table's own default; gameNo and
     * adminMemberNo are primitives and are always written.
     */
    private ContentValues makeContentValues(HSPGame game) {
        ContentValues values = new ContentValues();
        values.put("gameNo", game.getGameNo());

        if (game.getGameID() != null) {
            values.put("gameId", game.getGameID());
        }

        if (game.getGameName() != null) {
            values.put("name", game.getGameName());
        }
        
        if (game.getGameIconURL() != null) {
            values.put("iconURL", game.getGameIconURL());
        }

        if (game.getStatusCode() != null) {
            values.put("statusCode", game.getStatusCode());
        }

        values.put("adminMemberNo", game.getAdminMemberNo());

        if (game.getRedirectionURL() != null) {
            values.put("redirectionURL", game.getRedirectionURL());
        }

        if (game.getBundleID() != null) {
            values.put("bundleId", game.getBundleID());
        }
        
        if (game.getCustomURL() != null) {
            values.put("customURL", game.getCustomURL());
        }

        if (game.getMarketURL() != null) {
            values.put("marketURL", game.getMarketURL());
        }
        
        return values;
    }
    
    /**
     * HSPGame 정보를 저장한다.
     * @param dataList 저장할 정보
     * @return 성공 유무 true : success false : fail;
     */
    public final boolean insert(List<HSPGame> dataList) {
        // Every row goes in one transaction, so a large list costs a single commit.
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        db.beginTransaction();
        boolean isSuccess = true;
        try {
            Iterator<HSPGame> it = dataList.iterator();
            while (it.hasNext()) {
                HSPGame game = it.next();
                ContentValues values = makeContentValues(game);
                Log.d(TAG, TAG + " insert: " + game);
                long result = db.insert("HSPGame", null, values);
                // A row that SQLite rejects (insert returns -1) only sets the result to false; the
                // loop continues and the other rows are still committed.
                if (result < 0) {
                    Log.w(TAG, TAG + " insert error " + game);
                    isSuccess = false;
                }
            }
            // Without this mark, endTransaction in the finally block would roll back every row of
            // the list.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, TAG + " Insert error in transaction", e);
            // On an exception the transaction is never marked successful, so no row from this call
            // is kept.
            return false;
        } finally {
            db.endTransaction();
        }
        return isSuccess;
    }
    
    /**
     * HSPGame 정보를 삭제한다.
     * @param gameNo 삭제할 게임 번호
     * @return 삭제된 항목이 있으면 true
     */
    public final boolean delete(int gameNo) {
        Log.d(TAG, TAG + " Delete: " + gameNo);
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        int result = db.delete("HSPGame", "gameNo=" + gameNo, null);
        // A call that matches no row returns false, the same as a failure.
        boolean isSuccess = result > 0;
        
        HSPCacheManager.dbClose(db);
        return isSuccess;
    }
    
    /**
     * 저장된 HSPGame 정보를 모두 삭제한다.
     * @return 삭제된 항목이 있으면 true
     */
    public final boolean deleteAll() {
        Log.d(TAG, TAG + " Delete All");
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        int result = db.delete("HSPGame", null, null);
        boolean isSuccess = result > 0;
        
        HSPCacheManager.dbClose(db);
        return isSuccess;
    }
    
    /**
     * 원하는 정보 리스트를 가져온다.
     * @param start 시작 인덱스
     * @param end 종료 인덱스
     * @return 게임 정보 리스트
     */
    public final List<HSPGame> select(int start, int end) {
        Log.d(TAG, TAG + " select: " + start + ":" + end);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        // BETWEEN includes both ends, so start 1 and end 3 returns the rows with ROWID 1, 2 and 3
        // that exist.
        Cursor c = db.query("HSPGame", COLUMS, 
                "ROWID BETWEEN " + start + " AND " + end, null, null, null, null);
        
        // Stays null when no row matches, so callers get null, not an empty list.
        List<HSPGame> dataList = null;
        
        if (c != null) {
            boolean hasElement = c.moveToFirst();
            if (hasElement) {
                dataList = new ArrayList<HSPGame>();
                do {
                    HSPGame game = loadData(c);
                    dataList.add(game);
                } while (c.moveToNext());
            }
            c.close();
        }
        
        HSPCacheManager.dbClose(db);
        return dataList;
    }

    /**
     * 원하는 정보 리스트를 가져온다.
     * @param gameNoList 조회할 게임 번호 리스트
     * @return 요청한 게임 번호 순서대로 정렬된 게임 정보 리스트
     */
    public final List<HSPGame> select(List<Integer> gameNoList) {
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        List<HSPGame> dataList = null;

        StringBuilder sb = new StringBuilder();
        // The two trailing spaces mean the replace below always has two characters to cut. For two
        // numbers the text becomes "gameNo IN (  ?, ?, " and then "gameNo IN (  ?, ?)". For an
        // empty list it becomes "gameNo IN ()".
        sb.append("gameNo IN (  ");

        // Each game number is bound as a string argument rather than written into the SQL text.
        String[] args = new String[gameNoList.size()];
        for (int i = 0; i < gameNoList.size(); i++) {
            sb.append("?, ");
            args[i] = gameNoList.get(i).toString();
        }

        sb.replace(sb.length() - 2, sb.length(), ")");
        Cursor c = db.query("HSPGame", COLUMS, sb.toString(), args, null, null, null);

        if (c != null) {
            boolean hasElement = c.moveToFirst();
            if (hasElement) {
                dataList = new ArrayList<HSPGame>();
                do {
                    HSPGame game = loadData(c);
                    dataList.add(game);
                } while (c.moveToNext());
            }
            c.close();
        }

        // Rebuilds the rows in the order of gameNoList. Numbers not in the table are skipped, a
        // number repeated in the request yields the same game again, and no match gives an empty
        // list, not null.
        List<HSPGame> resultList = new ArrayList<HSPGame>();
        if (dataList != null) {
            for (Integer gameNo : gameNoList) {
                for (HSPGame game : dataList) {
                    // The Integer is unboxed here, so the comparison is by value.
                    if (gameNo == game.getGameNo()) {
                        resultList.add(game);
                        break;
                    }
                }
            }
        }

        HSPCacheManager.dbClose(db);
        return resultList;
    }

    /**
     * 전체 리스트를 반환한다.
     * @return 게임 정보 리스트
     */
    public final List<HSPGame> selectAll() {
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        Cursor c = db.query("HSPGame", COLUMS, null, null, null, null, null);
        
        // Like select(int, int), this stays null for an empty table, unlike select(List), which
        // never returns null.
        List<HSPGame> dataList = null;
        if (c != null) {
            boolean hasElement = c.moveToFirst();
            if (hasElement) {
                dataList = new ArrayList<HSPGame>();
                do {
                    HSPGame game = loadData(c);
                    dataList.add(game);
                } while (c.moveToNext());
            }
            c.close();
        }

        HSPCacheManager.dbClose(db);
        return dataList;
    }
}
