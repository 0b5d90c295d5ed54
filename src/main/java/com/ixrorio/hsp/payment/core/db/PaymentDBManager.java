/*
 * Stores payment client status records in SQLite, in two tables with the same columns:
 * tbl_client_status and tbl_client_status_retry_target. Each public method picks a table and hands
 * off to a private helper, so both tables share one insert, select, update and delete path. Every
 * operation creates the shared helper on first use, opens a writable database, runs its statement
 * and closes the database in finally. SQLite errors are logged and reported as false, null or an
 * empty list, not thrown. All methods are static synchronized on the class, so calls are
 * serialized, including compound ones such as insertRetryTarget.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 결제시 상태값과 데이터를 저장하기 위해 SQLite를 사용함.
 * 
 */
public class PaymentDBManager {
	private static final String TAG = "PaymentDBManager";

	/**
	 * SQLiteHelper 객체
	 */
	private static PaymentDBHelper mDBHelper = null;

	/**
	 * Private so the class is never instantiated and all access goes through the static methods
	 * and the shared helper.
	 */
	private PaymentDBManager() {
	}

	/**
	 * Skips a null or already-closed handle, so finally blocks can call this even when
	 * getWritableDatabase failed or was never reached.
	 */
	private static synchronized void closeDB(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	
	/**
	 * Builds the helper only once; the context from the first call is the one given to
	 * PaymentDBHelper, and contexts passed later are ignored.
	 */
	public static synchronized void createDBHelper(Context context) {
		if (mDBHelper == null ) {
			mDBHelper = new PaymentDBHelper(context);
		}
	}

	/**
	 * Client 상태 모두 삭제
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized boolean deleteAllClientStatus(Context context) {
		// Returns true only when at least one row was removed, so an already empty table gives
		// false.
		return deleteAllClientStatusByTableName(context, "tbl_client_status");
	}	
	
	private static synchronized boolean deleteAllClientStatusByTableName(Context context, String table) {
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			// Each operation calls this itself, so callers need no separate initialization step.
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();
			// A null where clause makes SQLite delete every row in the table.
			int count = db.delete(table, null, null);
			if (count > 0) {
				result = true;

			}
		} catch (SQLiteException e) {
			Log.e(TAG, "PaymentDB - deleteClientStatus exception", e);
		} finally {
			closeDB(db);
		}
		return result;
	}

	/**
	 * 재시도 대상 삭제
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized boolean deleteAllRetryTarget(Context context) {
		return deleteAllClientStatusByTableName(context, "tbl_client_status_retry_target");
	}

	/**
	 * Client(PSP) 상태정보 삭제
	 * 
	 * @param context
	 * @param txId
	 * @return
	 */
	public static synchronized boolean deleteClientStatus(Context context, long txId, String packageName) {
		return deleteClientStatusByTableName(context, txId, packageName, "tbl_client_status");
	}
	
	/**
	 * Deletes rows whose tx_id equals txId and, when packageName is given, whose status column
	 * equals packageName; returns false when nothing matched.
	 */
	private static synchronized boolean deleteClientStatusByTableName(Context context, long txId, String packageName, String table) {
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();

			StringBuffer cond = new StringBuffer();
			cond.append("tx_id");
			cond.append("= '");	
			cond.append(txId);
			cond.append("' ");
			// With a null packageName only tx_id is matched, so every row for that transaction is
			// removed.
			if( packageName != null ) {
				cond.append(" AND ");
				cond.append("status");
				cond.append("= '");	
				// Single quotes are doubled so the value stays inside the SQL literal, e.g. a'b
				// becomes 'a''b'.
				cond.append(packageName.replace("'", "''"));		
				cond.append("' ");
			}

			int count = db.delete(table, cond.toString(), null);
			if (count > 0) {
				result = true;
				Log.d(TAG, "PaymentDB - deleteClientStatus - txId:" + txId + ", status:" + packageName + ", count:"
						+ count);
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "deleteClientStatus exception", e);
		} finally {
			closeDB(db);
		}
		return result;
	}
	
	/**
	 * 재시도 대상 삭제
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized boolean deleteRetryTarget(Context context, long txId, String packageName) {
		return deleteClientStatusByTableName(context, txId, packageName, "tbl_client_status_retry_target");
	}

	/**
	 * Client(PSP) 상태정보 추가
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public static synchronized boolean insertClientStatus(Context context, ClientStatusData data) {
		return insertClientStatusByTableName(context, data, "tbl_client_status");
	}
	
	/**
	 * Client(PSP) 상태정보 추가
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	private static synchronized boolean insertClientStatusByTableName(Context context, ClientStatusData data, String table) {
		// Copies the header fields, detail and retry count into one row; returns true when the row
		// is stored.
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("client_tx_no", data.getHeader().getClientTxNo());
			values.put("event_no", data.getHeader().getEventNo());
			values.put("tx_id", data.getHeader().getTxId());
			values.put("request_time", data.getHeader().getRequestTime());
			// The row gets the time of this insert; the header's own current-time value is not
			// written.
			values.put("current_time ", System.currentTimeMillis());
			values.put("member_no", data.getHeader().getMemberNo());
			values.put("game_no", data.getHeader().getGameNo());
			values.put("product_id", data.getHeader().getProductId());
			values.put("store_id", data.getHeader().getStoreId());
			values.put("status", data.getHeader().getStatus());
			values.put("code", data.getHeader().getCode());
			values.put("detail", data.getDetail());
			values.put("retry", data.getRetry());
			values.put("op", data.getHeader().getPhoneOperator());

			// insert returns -1 when the row is not stored, which leaves result false.
			if (db.insert(table, "", values) != -1) {
				Log.d(TAG, "PaymentDB - insertClientStatus - txId:" + data.getHeader().getTxId() + ", status:"
						+ data.getHeader().getStatus() + ", code:" + data.getHeader().getCode());
				result = true;
			}
		} catch (SQLiteConstraintException e) {
			Log.d(TAG, "PaymentDB - insertClientStatus already exists");
			result = true;
		} catch (SQLiteException e) {
			Log.e(TAG, "insertClientStatus exception", e);
		} finally {
			closeDB(db);
		}
		return result;
	}

	/**
	 * 재시도 대상 추가
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public static synchronized boolean insertRetryTarget(Context context, ClientStatusData data) {
		// Because the lock is held across the lookup and the write, no other call through this
		// class can add the same tx_id between them.
		PaymentHeader header = data.getHeader();
		ClientStatusData registered = selectClientStatusByTableName(context, header.getTxId(), "tbl_client_status_retry_target"); 
		if (registered != null){
			// An existing target only gets its status, code, detail and current_time replaced, and
			// its retry count is kept; if the member number differs no row matches and false is
			// returned without inserting.
			return updateClientStatusByTableName(context, header.getTxId(), header.getMemberNo(), header.getStatus(), header.getCode(), 
					data.getDetail(), "tbl_client_status_retry_target");
		}
		return insertClientStatusByTableName(context, data, "tbl_client_status_retry_target");
	}

	/**
	 * Client(PSP) 상태정보 가져오기
	 * 
	 * @param context
	 * @param txId
	 * @return
	 */
	public static synchronized ClientStatusData selectClientStatus(Context context, long txId) {
		return selectClientStatusByTableName(context, txId, "tbl_client_status");
	}
	
	/**
	 * Looks up by tx_id alone and rebuilds a ClientStatusData from the first matching row; returns
	 * null when no row matches or SQLite fails.
	 */
	private static synchronized ClientStatusData selectClientStatusByTableName(Context context, long txId, String table) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ClientStatusData retVal = null;
		try {
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();

			StringBuffer cond = new StringBuffer();
			cond.append("tx_id");
			cond.append(" = ");
			cond.append(txId);
			// A null column list selects every column in the table's declared order, and the index
			// reads below depend on that order.
			cursor = db.query(table, null, cond.toString(), null, null, null, null);

			if (cursor != null && cursor.getCount() != 0) {
				Log.d(TAG, "selected count : " + cursor.getCount());
				// Only the first row is used even if several rows share the tx_id.
				cursor.moveToFirst();

				// db reader에 순서 주의
				long _clientTxNo = cursor.getLong(0);
				int _eventNo = cursor.getInt(1);
				long _txID = cursor.getLong(2);
				long _requestTime = cursor.getLong(3);
				long _currentTime = cursor.getLong(4);
				long _memberNo = cursor.getLong(5);
				int _gameNo = cursor.getInt(6);
				String _productID = cursor.getString(7);
				String _storeID = cursor.getString(8);
				String _status = cursor.getString(9);
				int _code = cursor.getInt(10);
				String _detail = cursor.getString(11);
				int _retry = cursor.getInt(12);
				String _op = cursor.getString(13);

				// The constant string "PaymentAndroidClient" fills that constructor argument,
				// since it is not stored in the table.
				PaymentHeader _header = new PaymentHeader(_eventNo, _txID, _requestTime, _currentTime, _memberNo, _gameNo,
						_productID, _storeID, _status, _code, "PaymentAndroidClient", _clientTxNo);
				_header.setPhoneOperator(_op);

				retVal = new ClientStatusData(_header, _detail, _retry);

			} else {
				Log.d(TAG, "Not exists any data.");
			}

		} catch (SQLiteException e) {
			Log.e(TAG, "selectClientStatus exception", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB(db);
		}

		return retVal;
	}

	/**
	 * Client(PSP) 목록 가져오기
	 * 
	 * @param context
	 * @param memberNo
	 * @param status
	 * @return
	 */
	public static synchronized List<ClientStatusData> selectClientStatusList(Context context, long memberNo, String[] status) {
		return selectClientStatusListByTableName(context, memberNo, status, "tbl_client_status");
	}
	
	/**
	 * Builds an optional filter from memberNo and the status values and converts every row into a
	 * ClientStatusData; the returned list is never null.
	 */
	private static synchronized List<ClientStatusData> selectClientStatusListByTableName(Context context, long memberNo, String[] status, String tabel) {
		SQLiteDatabase db = null;
		List<ClientStatusData> list = new ArrayList<ClientStatusData>();
		Cursor cursor = null;
		try {
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();

			String cond;
			StringBuffer sb = new StringBuffer();

			// A memberNo of zero or below adds no member filter.
			if (memberNo > 0) {
				sb.append("member_no");
				sb.append(" = ");
				sb.append(memberNo);
			}

			// A null or empty status array adds no status filter; with neither filter the where
			// clause is null and every row is returned.
			if (status != null && status.length > 0) {
				if (sb.length() > 0) {
					sb.append(" AND ");
				}
				// 상태 조건은 괄호로 묶어 회원 조건이 모든 상태에 적용되게 함
				sb.append("(");
				sb.append("status");
				sb.append(" = '");
				// String.valueOf turns a null element into the text null. Example: memberNo 7 with
				// statuses {"A","B"} gives member_no = 7 AND (status = 'A' OR status = 'B').
				sb.append(String.valueOf(status[0]).replace("'", "''"));
				sb.append("'");
				for (int i = 1; i < status.length; i++) {
					sb.append(" OR ");
					sb.append("status");
					sb.append(" = '");				
					sb.append(String.valueOf(status[i]).replace("'", "''"));
					sb.append("'");
				}
				sb.append(")");
			}
			cond = sb.toString();
			Log.d(TAG, "selectClientStatusList Condition : " + cond);		
			cursor = db.query(tabel, null, (cond.length() == 0) ? null : cond, null , null, null, null);

			if (cursor != null && cursor.getCount() != 0) {
				int count = cursor.getCount();
				Log.d(TAG, "selected count : " + count);

				ClientStatusData _client;
				cursor.moveToFirst();
				// Loops exactly getCount times and advances the cursor after each row, so every
				// row is read once.
				for (int i = 0; i < count; i++) {

					// db reader에 순서 주의
					long _clientTxNo = cursor.getLong(0);
					int _eventNo = cursor.getInt(1);
					long _txID = cursor.getLong(2);
					long _requestTime = cursor.getLong(3);
					long _currentTime = cursor.getLong(4);
					long _memberNo = cursor.getLong(5);
					int _gameNo = cursor.getInt(6);
					String _productID = cursor.getString(7);
					String _storeID = cursor.getString(8);
					String _status = cursor.getString(9);
					int _code = cursor.getInt(10);
					String _detail = cursor.getString(11);
					int _retry = cursor.getInt(12);
					String _op = cursor.getString(13);

					PaymentHeader _header = new PaymentHeader(_eventNo, _txID, _requestTime, _currentTime, _memberNo, _gameNo,
							_productID, _storeID, _status, _code, "PaymentAndroidClient", _clientTxNo);
					_header.setPhoneOperator(_op);
					_client = new ClientStatusData(_header, _detail, _retry);
					list.add(_client);
					cursor.moveToNext();
				}
			} else {
				Log.d(TAG, "Not exists any data.");
			}

		} catch (SQLiteException e) {
			Log.e(TAG, "selectClientStatusList exception", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB(db);
		}

		// If SQLite fails partway through, the rows read before the failure are still returned.
		return list;
	}

	/**
	 * 재시도 대상 가져오기
	 * 
	 * @param context
	 * @param memberNo
	 * @param status
	 * @return
	 */
	public static synchronized List<ClientStatusData> selectRetryTargetList(Context context, long memberNo, String[] status) {
		return selectClientStatusListByTableName(context, memberNo, status, "tbl_client_status_retry_target");		
	}

	/**
	 * 상태 업데이트
	 * 
	 * @param context
	 * @param txId
	 * @param memberNo
	 * @param status
	 * @param code
	 * @return
	 */
	public static synchronized boolean updateClientStatus(Context context, long txId, long memberNo,
			String status, int code, String detail) {
		return updateClientStatusByTableName(context, txId, memberNo, status, code, detail, "tbl_client_status");
	}
	
	/**
	 * clientTxNo를 이용하여 txId와 상태를 업데이트한다.
	 * @param context
	 * @param txId
	 * @param clientTxNo
	 * @param memberNo
	 * @param status
	 * @param code
	 * @return
	 */
	public static synchronized boolean updateClientStatusByClientTxNo(Context context, long txId, long clientTxNo, long memberNo,
			String status, int code) {
		// Finds the row in tbl_client_status by client_tx_no and member_no and writes a new tx_id,
		// so a row stored under one tx_id can be moved to another; returns false when no row
		// matches.
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("tx_id", txId);
			values.put("status", status);
			values.put("code", code);
			values.put("current_time ", System.currentTimeMillis());
			StringBuffer cond = new StringBuffer();
			cond.append("client_tx_no");
			cond.append("=");
			cond.append(clientTxNo);
			cond.append(" AND ");
			cond.append("member_no");
			cond.append("=");
			cond.append(memberNo);
			
			// Only tbl_client_status is touched here; there is no retry-target version of this
			// method.
			int count = db.update("tbl_client_status", values, cond.toString(), null);
			if (count > 0) {
				result = true;
				Log.d(TAG, "PaymentDB - updateClientStatus - clientTxNo:" + clientTxNo + ", status:" + status + ", code:"
						+ code + ", count:" + count);
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
		} finally {
			closeDB(db);
		}
		return result;
	}

	/**
	 * Both tx_id and member_no must match. Status, code, detail and current_time are replaced;
	 * other columns and the retry count stay as they are.
	 */
	private static synchronized boolean updateClientStatusByTableName(Context context, long txId, long memberNo,
			String status, int code, String detail, String table) {
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("status", status);
			values.put("code", code);
			values.put("detail", detail);
			values.put("current_time ", System.currentTimeMillis());
			StringBuffer cond = new StringBuffer();
			cond.append("tx_id");
			cond.append("=");
			cond.append(txId);
			cond.append(" AND ");
			cond.append("member_no");
			cond.append("=");
			cond.append(memberNo);
			
			int count = db.update(table, values, cond.toString(), null);
			if (count > 0) {
				result = true;
				Log.d(TAG, "PaymentDB - updateClientStatus - txId:" + txId + ", status:" + status + ", code:"
						+ code + ", count:" + count);
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
		} finally {
			closeDB(db);
		}
		return result;
	}

	/**
	 * 재시도 횟수 업데이트
	 * 
	 * @param context
	 * @param txId
	 * @param memberNo
	 * @param status
	 * @return
	 */
	public static synchronized boolean updateClientStatusRetryCount(Context context, long txId, long memberNo,
			String status) {
		return updateClientStatusRetryCountByTableName(context, txId, memberNo, status, "tbl_client_status");
	}
	
	/**
	 * Reads the current retry count, then writes that count plus one. Example: a stored retry of 2
	 * becomes 3.
	 */
	private static synchronized boolean updateClientStatusRetryCountByTableName(Context context, long txId, long memberNo,
			String packageName, String table) {
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			// This lookup opens and closes its own database handle and matches tx_id only; it runs
			// on the same thread, so the lock already held is simply re-entered.
			ClientStatusData temp = selectClientStatusByTableName(context, txId, table);
			// Returning here still runs the finally block, and closeDB accepts the null handle.
			if (temp == null) {
				Log.e(TAG, "Not found clientStatusData");
				return result;
			}

			createDBHelper(context);
			db = mDBHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The new count comes from the row read above, but it is written to every row matching
			// the full condition below.
			values.put("retry", temp.getRetry() + 1);
			values.put("current_time ", System.currentTimeMillis());
			StringBuffer cond = new StringBuffer();
			cond.append("tx_id");
			cond.append("=");
			cond.append(txId);
			cond.append(" AND ");
			cond.append("member_no");
			cond.append("=");
			cond.append(memberNo);

			// With a non-null packageName only rows whose status equals it are updated, with
			// quotes doubled as in the delete path.
			if( packageName != null ) {
				cond.append(" AND ");
				cond.append("status");
				cond.append("= '");	
				cond.append(packageName.replace("'", "''"));		
				cond.append("' ");
			}
			
			int count = db.update(table, values, cond.toString(), null);
			if (count > 0) {
				result = true;
				Log.d(TAG, "PaymentDB - updateClientStatus - txId:" + txId + ", status:" + packageName + ", count:"
						+ count);
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "PaymentDB - updateClientStatusRetryCount exception", e);
		} finally {
			closeDB(db);
		}
		return result;
	}

	// 재시도 대상 재시도 횟수 업데이트
	public static synchronized boolean updateRetryTargetRetryCount(Context context, long txId, long memberNo,
			String packageName) {
		// Same read-then-increment as updateClientStatusRetryCount, applied to
		// tbl_client_status_retry_target.
		return updateClientStatusRetryCountByTableName(context, txId, memberNo, packageName, "tbl_client_status_retry_target");
	}
}
