/*
 * Creates and versions the local SQLite database payment.db, which holds two tables of identical
 * schema: client transaction status records and their retry targets. One shared method builds both
 * tables at creation. Any change of schema version, up or down, drops both tables and rebuilds
 * them empty.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

public class PaymentDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "PaymentDBHelper";
    /**
     * Changing this number empties both tables on the next open, because onUpgrade and onDowngrade
     * drop the tables rather than migrate their data.
     */
    private static final int DATABASE_VERSION = 27;

    public PaymentDBHelper(Context context) {
        super(context, "payment.db", null, DATABASE_VERSION);
    }

    /**
     * Logs an SQLException and returns false instead of throwing. onCreate ignores this result, so
     * a failed creation leaves the database open without that table.
     */
    private boolean createClientStatusTable(SQLiteDatabase db, String table) {
        boolean result = false;
        
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("create table if not exists ").append(table); 
            sb.append(" (");
            sb.append("client_tx_no integer, "); 
            sb.append("event_no integer, "); 
            sb.append("tx_id integer, "); 
            sb.append("request_time integer, ");
            sb.append("current_time  integer, ");
            sb.append("member_no integer, "); 
            sb.append("game_no integer, ");
            sb.append("product_id text, "); 
            sb.append("store_id text, "); 
            sb.append("status text, "); 
            sb.append("code integer, "); 
            sb.append("detail text, "); 
            sb.append("retry integer, ");
            sb.append("op text, ");
            // The key spans tx_id, client_tx_no and status, so one transaction can hold one row
            // per status, and two rows with the same triple cannot coexist.
            sb.append("PRIMARY KEY(");
            sb.append("tx_id");
            sb.append(", client_tx_no");
            sb.append(", status");
            sb.append("))");
            db.execSQL(sb.toString());
            Log.d(TAG, sb.toString());
            result = true;
        }
        catch ( SQLException e ) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createClientStatusTable(db, "tbl_client_status");
        createClientStatusTable(db, "tbl_client_status_retry_target");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade :: " + oldVersion + " ==> " + newVersion);
        
        db.execSQL("drop table if exists tbl_client_status");
        db.execSQL("drop table if exists tbl_client_status_retry_target");
        onCreate(db);
    }

	/**
	 * Overridden because SQLiteOpenHelper otherwise throws when the stored version is higher than
	 * DATABASE_VERSION; here the tables are dropped instead.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onDowngrade :: " + newVersion + " ==> " + oldVersion);
        
        db.execSQL("drop table if exists tbl_client_status");
        db.execSQL("drop table if exists tbl_client_status_retry_target");
        onCreate(db);		
	}

}
