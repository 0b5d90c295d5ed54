/*
 * Static facade that owns a single connection manager and routes encoded protocol requests through
 * it. initialize creates the manager once, choosing a websocket transport when a Lighthouse URL is
 * configured and an MRS transport otherwise. Callers send raw byte requests either on the thread
 * pool with a callback (request) or blocking (requestSync), and makeHeader fills the headers for
 * those requests. resume picks one of three set-online exchanges and, on success, starts a
 * repeating heartbeat timer; suspend sends set-offline and stops that timer. Response hookers
 * registered per command let other code intercept replies through handleResponseHooker. initialize
 * must run before resume, suspend or any request, because all of them use the shared connection
 * manager, which is null until then.
 */
package com.ixrorio.hsp.mashup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.lighthouse.koush.WebSocketConnectionManager;
import com.ixrorio.hsp.mashup.mrs.MrsConnectionManager;
import com.ixrorio.hsp.util.AndroidVersionUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeartBeat2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoSetOnline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOffline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOnline2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOnline4;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoSetOnline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOffline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOnline2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOnline4;
import com.ixrorio.hspls.api.AuthDataManager;
import com.ixrorio.hspls.api.NeoSilosConnectorApi;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * MASHUP 서버와 데이터를 주고 받기 위한 인터페이스를 제공한다.
 * <p>
 * 본 서비스를 통하여 제공되는 기능은 연결(최초 연결 및 재연결), 요청 전송(비동기 및 동기 방식) 등이 있다.
 */
public final class HSPMashupService {
	/**
	 * Null until initialize creates it. In this class it is assigned only in initialize and only
	 * while null, so the transport choice holds for the rest of the process.
	 */
	static ConnectionManager sConnectionManager;
	
	/**
	 * True when a Lighthouse URL was present at initialize. It selects the websocket transport,
	 * leaves the auth ticket out of makeHeader, lets request reconnect on demand, and steers
	 * resume away from requestOnline2.
	 */
	static boolean sIsLighthouse;
	
	/**
	 * Holds one hooker per command number, and registering again replaces the earlier one. Every
	 * access synchronizes on the map itself, not on the class.
	 */
	private static final Map<Integer,ResponseHooker> sResponseHookerMap = new LinkedHashMap<Integer, ResponseHooker>();

	/**
	 * The task and the timer below are set and cleared together in startHeartBeatTask and
	 * stopHeartBeatTask, both synchronized on the class, so either both are null or both are live.
	 */
	private static TimerTask sHeartBeatTask;

	private static Timer sHeartBeatTimer;

	/**
	 * Read once at class initialization as the configured TCP timeout in seconds times 1000, so 15
	 * gives 15000 ms, matching syncCall's timeoutMillis. HSPCore must already be configured when
	 * this class is first touched, and later config changes do not affect the value.
	 */
	private static final long sDefaultTimeout = HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000;

	private static final String TAG = "HSPMashupService";
	
	private HSPMashupService() {
		
	}

	/**
	 * Builds the device and game description sent as extraDataInfo in set-online and heartbeat
	 * requests. LinkedHashMap keeps the keys in insertion order in the serialized JSON. os_no is
	 * the same 2 that makeHeader puts in osNo.
	 */
	public static String getBiData() {
		
		Map<String, String> data = new LinkedHashMap<String, String>();

		data.put("os_no", Integer.toString(2));

		data.put("telecom_cd", NetworkUtil.getNetworkOperatorName());
		data.put("game_ver",
				HSPCore.getInstance().getGameVersion());
		data.put("platform_sdk_ver", HSPUtil.getHSPVersion());
		data.put("devicemodel", Build.MODEL);
		data.put("countrycode", LocaleUtil.getCountry());
		data.put("marketcode", HSPCore.getInstance()
				.getConfiguration().getMarketCode());
		return JSONValue.toJSONString(data);
	}
	
	/**
	 * Returns the heartbeat period in milliseconds, as Timer.schedule uses it. A positive value
	 * from LncInfoManager wins. Zero or a negative value falls back to the configured interval
	 * converted from seconds, so 0 from LncInfoManager with 60 configured gives 60000.
	 */
	private static int getHeartBeatPeriod() {
		int heartBeatInterval = LncInfoManager.getHeartBeatInterval();
		if (heartBeatInterval <= 0) {
			heartBeatInterval = (int) HSPCore.getInstance().getConfiguration()
					.getHeartBeatTimeInterval() * 1000;
		}
		return heartBeatInterval;
	}

	/**
	 * Produces a transaction id for each request header by XORing the low 64 bits of one random
	 * UUID with the high 64 bits of another, giving a random long. Nothing checks it against
	 * earlier ids.
	 */
	private static synchronized long getTransactionId() {
		UUID uuid = UUID.randomUUID();
		UUID uuid2 = UUID.randomUUID();
		return uuid.getLeastSignificantBits() ^ uuid2.getMostSignificantBits();
	}

	/**
	 * Returns true only when a hooker is registered for the command, after running that hooker
	 * synchronously on the caller's thread. The hooker runs while the map lock is held. Because
	 * the lock is reentrant, the hooker may itself call putResponseHooker or removeResponseHooker,
	 * but other threads doing so wait until it returns.
	 */
	public static boolean handleResponseHooker(int command, byte[] responseData) {
		boolean bResult = false;
		synchronized (sResponseHookerMap) {
			if (sResponseHookerMap.containsKey(command)) {
				// Response를 사용자에게 전달한다
				sResponseHookerMap.get(command).onReceiveResponse(command, responseData);
				bResult = true;
			}
		}
		return bResult;
	}

	/**
	 * 모듈 초기화
	 * @param context Context
	 * @return HSPResult
	 */
	public static synchronized HSPResult initialize(Context context) {
		Log.d(TAG, "initialize");
		
		// Repeat calls return success without building a second manager or registering another
		// receiver.
		if (sConnectionManager != null) {
			return HSPResult.getSuccessResult("MASHUP");
		}
		
		try {
			sIsLighthouse = LncInfoManager.getLightHouseUrl() != null ? true : false;
			if (sIsLighthouse) {
				sConnectionManager = new WebSocketConnectionManager();
			} else {
				sConnectionManager = new MrsConnectionManager();
			}
			
			// Before Honeycomb, a connectivity broadcast receiver is registered, and it
			// disconnects the transport when a broadcast carries noConnectivity set to true.
			if (AndroidVersionUtil.isHoneyCombAndAbove() == false) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				context.registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent.getBooleanExtra("noConnectivity", false)) {
							Log.d(TAG, "disconnect for NO_CONNECTIVITY");
							sConnectionManager.disconnect();
						}
					}
				}, filter);
			}
			
			return HSPResult.getSuccessResult("MASHUP");		
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return HSPResult.getResult("MASHUP", 4101);
		}
	}

	public static void makeHeader(ReqHeader header) {
		// Uses protocol version 1.
		makeHeader(header, (short) 1);
	}

	/**
	 * Fills a request header in place with protocol 1.3, OS number 2, the game and member numbers,
	 * a fresh transaction id, and a reserved JSON string holding only the UTC time zone. The auth
	 * ticket is set only on the non-Lighthouse path.
	 */
	public static void makeHeader(ReqHeader header, short verProtocol) {
		header.verMajor = 1;
		header.verMinor = 3;

		header.verProtocol = (short) verProtocol;
		header.osNo = (short) 2;

		header.gameNo = HSPCore.getInstance().getGameNo();
		header.transactionId = HSPMashupService.getTransactionId();

		header.memberNo = HSPCore.getInstance().getMemberNo();

		if (!sIsLighthouse) {
			header.authTicket = HSPCore.getInstance().getTicket();
		}

		JSONObject json = new JSONObject();
		json.put("timezone", TimeZoneUtil.getUTCTimeZoneString());
		header.reserved = json.toJSONString();		
	}

	/**
	 * 소켓 응답을 받은 후 기본 처리 로직 이외에 일부 처리한 후 사용자 Callback Listener를 구동할 
	 * 필요가 있을 경우 Hooker를 정의한다. 
	 * @param command Hooking 대상 Response Command
	 * @param hooker Hooker
	 */
	public static void putResponseHooker(int command, ResponseHooker hooker) {
		synchronized (sResponseHookerMap) {
			sResponseHookerMap.put(command, hooker);
		}
	}

	/**
	 * Hooker 를 삭제한다
	 * @param command 삭제 대상 Command
	 */
	public static void removeResponseHooker(int command) {
		synchronized (sResponseHookerMap) {
			sResponseHookerMap.remove(command);
		}
	}

	/**
	 * 요청을 전송하고 응답을 수신할 때까지 대기하지 않는다.
	 * @param context 호출 객체
	 * @param reqData 요청 데이터
	 * @param handler Callback handler
	 */
	public static void request(final Object context, final byte[] reqData, final long timeout, final HSPResHandler handler) {
		Log.d(TAG, "request");
		// Runs on the thread pool, so the caller returns immediately and the handler is reached
		// through HandlerDelegator with the caller's context.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				byte[] resData = null;
				boolean result = false;
				try {
					// On Lighthouse, a dropped link is re-established by running resume, the full
					// set-online exchange, before the call. If resume fails, its result is
					// delivered with null data and the request is not sent.
					if (sIsLighthouse && !sConnectionManager.isConnected()) {
						HSPResult hspResult = resume();
						if (!hspResult.isSuccess()) {
							HandlerDelegator.delegateEventHolder(handler, context, hspResult, null);
							return;
						}						
					}
					
					resData = sConnectionManager.syncCall(reqData, timeout);
					// A null response from syncCall and any thrown exception both end as code 4098
					// with null data, so the handler cannot tell a timeout from a failure by the
					// code.
					if (resData == null) {
						result = false;
					} else {
						result = true;
					}						
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
					result = false;
				}
				
				HSPResult hspResult = result ? HSPResult.getSuccessResult("MASHUP") : HSPResult.getResult("MASHUP", 4098);
				HandlerDelegator.delegateEventHolder(handler, context, hspResult, resData);				
			}
		});
	}
	
	/**
	 * 요청을 전송하고 응답을 수신할 때까지 대기하지 않는다. 
	 * @param context 호출 객체. 이벤트가 전달될 대상
	 * @param reqData 요청 데이터
	 * @param handler Callback handler
	 */	
	public static void request(final Object context, final byte[] reqData, final HSPResHandler handler) {
		// Uses the class-wide default timeout derived from the TCP timeout configuration.
		request(context, reqData, sDefaultTimeout, handler);
	}

	/**
	 * Sends set-offline when connected, and counts not connected as success without sending
	 * anything. 4098 means no response and 4097 means an exception. In those cases, and for a
	 * non-success status, the heartbeat keeps running; it is stopped only on a success status.
	 */
	private static HSPResult requestOffline() {
		HSPResult hspResult;
		if (sConnectionManager.isConnected() == false) {
			// Server 와 Connection 이 맺어져 있지 않으므로 Success 처리 한다
			stopHeartBeatTask();
			hspResult = HSPResult.getSuccessResult("MASHUP");
		} else {
			ReqSetOffline reqOffline = new ReqSetOffline();
			AnsSetOffline ansSetOffline = new AnsSetOffline();
			
			makeHeader(reqOffline.header, (short) 1);
			try {
				byte[] reqData = reqOffline.Save();
				byte[] resData = sConnectionManager.syncCall(reqData, sDefaultTimeout);
				
				if (resData == null) {
					Log.e(TAG, "HSP Server timeout logout failed");
					return HSPResult.getResult("MASHUP", 4098);
				}
				
				ansSetOffline.Load(resData, 0);
				Log.d(TAG, "ansSetOffline.header.status : " + ansSetOffline.header.status);
			} catch (Exception e) {
				Log.e(TAG, "suspend failed", e);
				return  HSPResult.getResult("MASHUP", 4097);
			}
			
			hspResult = HSPResult.getResult("MASHUP", ansSetOffline.header.status);
			if (hspResult.isSuccess()) {
				stopHeartBeatTask();
			}
		}
		return hspResult;
	}

	/**
	 * Set-online for the MRS transport. It shares its pattern with requestOnline4 and
	 * requestOnlineNeo: send with the default timeout, return 4098 when syncCall returns null and
	 * 4097 on any exception, and otherwise return the result built from the response status,
	 * starting the heartbeat only on success.
	 */
	private static HSPResult requestOnline2() {
		Log.d(TAG, "requestOnline2");
		AnsSetOnline2 ansSetOnline = new AnsSetOnline2();
		
		ReqSetOnline2 reqOnline = new ReqSetOnline2();
		makeHeader(reqOnline.header, (short) 1);
		reqOnline.extraDataInfo = getBiData();

		try {
			byte[] reqData = reqOnline.Save();
			byte[] resData = sConnectionManager.syncCall(reqData, sDefaultTimeout);
			
			if (resData == null) {
				Log.e(TAG, "HSP Server timeout login failed");
				return HSPResult.getResult("MASHUP", 4098);
			}
			
			ansSetOnline.Load(resData, 0);
			Log.d(TAG, "ansOnline.header.status : " + Integer.toHexString(ansSetOnline.header.status));
		} catch (Exception e) {
			Log.e(TAG, "login failed", e);
			return  HSPResult.getResult("MASHUP", 4097);
		}
		
		HSPResult hspResult = HSPResult.getResult("MASHUP", ansSetOnline.header.status);
		if (hspResult.isSuccess()) {
			startHeartBeatTask();
		}
		return hspResult;
	}
	

	/**
	 * Used for Lighthouse with the Ixrorio domain outside Japan. It follows the same result codes
	 * and heartbeat rule as requestOnline2.
	 */
	private static HSPResult requestOnline4() {
		Log.d(TAG, "requestOnline4");
		
		AnsSetOnline4 ansSetOnline = new AnsSetOnline4();
		ReqSetOnline4 reqOnline = new ReqSetOnline4();
		makeHeader(reqOnline.header, (short) 1);
		// resume calls this only in Lighthouse mode, where makeHeader skips the ticket, so the
		// ticket is put back here.
		reqOnline.header.authTicket = HSPCore.getInstance().getTicket();
		reqOnline.extraDataInfo = getBiData();
		reqOnline.endpoint = "client";
		
		reqOnline.memberNo = HSPCore.getInstance().getMemberNo();
		reqOnline.osNo = 2;
		reqOnline.gameNo = HSPCore.getInstance().getGameNo();
		
		try {
			byte[] reqData = reqOnline.Save();
			byte[] resData = sConnectionManager.syncCall(reqData, sDefaultTimeout);
			
			if (resData == null) {
				Log.e(TAG, "HSP Server timeout login failed");
				return HSPResult.getResult("MASHUP", 4098);
			}
			
			ansSetOnline.Load(resData, 0);
			Log.d(TAG, "ansOnline.header.status : " + Integer.toHexString(ansSetOnline.header.status));
		} catch (Exception e) {
			Log.e(TAG, "login failed", e);
			return  HSPResult.getResult("MASHUP", 4097);
		}
		
		HSPResult hspResult = HSPResult.getResult("MASHUP", ansSetOnline.header.status);
		if (hspResult.isSuccess()) {
			startHeartBeatTask();
		}
		return hspResult;
	}

	/**
	 * Lighthouse set-online for every case that requestOnline4 does not cover. The body also
	 * carries the service domain, the IDP client id and the Neo BI data. It carries the auto-login
	 * token only when stored Neo login data exists; otherwise the token field keeps its default.
	 */
	private static HSPResult requestOnlineNeo() {
		Log.d(TAG, "requestOnlineNeo");
		
		ReqNeoSetOnline reqNeoSetOnline = new ReqNeoSetOnline();
		AnsNeoSetOnline ansNeoSetOnline = new AnsNeoSetOnline();

		makeHeader(reqNeoSetOnline.header, (short) 1);
		
		reqNeoSetOnline.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqNeoSetOnline.gameNo = HSPCore.getInstance().getGameNo();
		reqNeoSetOnline.memberNo = HSPCore.getInstance().getMemberNo();
		reqNeoSetOnline.endpoint = "client";
		
		reqNeoSetOnline.clientID = LncInfoManager.getIdpClientId();
		if (AuthDataManager.loadLoginAuthDataNeo() != null) {
			reqNeoSetOnline.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
		}
		reqNeoSetOnline.biData = NeoSilosConnectorApi.getNeoSilosBiData();

		try {
			byte[] reqData = reqNeoSetOnline.Save();
			byte[] resData = sConnectionManager.syncCall(reqData, sDefaultTimeout);
			
			if (resData == null) {
				Log.e(TAG, "HSP Server timeout login failed");
				return HSPResult.getResult("MASHUP", 4098);
			}
			
			ansNeoSetOnline.Load(resData, 0);
			Log.d(TAG, "ansOnline.header.status : " + Integer.toHexString((ansNeoSetOnline.header.status)));
		} catch (Exception e) {
			Log.e(TAG, "login failed", e);
			return  HSPResult.getResult("MASHUP", 4097);
		}
		
		HSPResult hspResult = HSPResult.getResult("MASHUP", ansNeoSetOnline.header.status);
		if (hspResult.isSuccess()) {
			startHeartBeatTask();
		}
		return hspResult;
	}
	
	/**
	 * 동기 방식(Blocking)으로 요청을 전송한다. 
	 * @param reqData 요청 데이터
	 * @return 응답 데이터
	 */
	public static byte[] requestSync(byte[] reqData) throws SocketTimeoutException {
		
		// Uses the default timeout; null and exception behave as in the overload below.
		return requestSync(reqData, sDefaultTimeout);

	}

	/**
	 * 동기 방식(Blocking)으로 요청을 전송한다. 
	 * @param reqData 요청 데이터
	 * @return 응답 데이터
	 */
	public static byte[] requestSync(byte[] reqData, long timeout) throws SocketTimeoutException {
		Log.d(TAG, "requestSync");
		byte[] resData = null;
		
		try {
			resData = sConnectionManager.syncCall(reqData, timeout);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}

		Log.d(TAG,"requestSync returns: " + resData);
		
		if (resData == null) {
			throw new SocketTimeoutException();
		}
		
		return resData;
	}

	/**
	 * Sets the session online on the current transport, blocking the caller for up to the default
	 * timeout. Without a manager it returns 4101 and sends nothing.
	 */
	static HSPResult resume() {
		Log.d(TAG, "resume()");
		if (sConnectionManager == null) {
			Log.e(TAG, "connection manager is not initialized");
			return HSPResult.getResult("MASHUP", 4101);
		}

		HSPResult hspResult;
		// The order of the checks matters. Lighthouse with the Ixrorio domain outside Japan uses
		// requestOnline4, any other Lighthouse case uses requestOnlineNeo, and only the MRS
		// transport uses requestOnline2.
		if (sIsLighthouse && HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
			hspResult = requestOnline4();
		} else if (sIsLighthouse) {
			hspResult = requestOnlineNeo();
		} else {
			hspResult = requestOnline2();
		}
		return hspResult;
	}

	/**
	 * HeartBeat Timer를 시작한다.
	 */	
	public static synchronized void startHeartBeatTask() {
		if (sHeartBeatTask != null) {
			stopHeartBeatTask();
		}
		
		int heartBeatPeriod = getHeartBeatPeriod();
		Log.v(TAG, "startHeartBeatTask: "+heartBeatPeriod);
		sHeartBeatTask = new HeartBeatTimerTask();
		sHeartBeatTimer = new Timer();
		sHeartBeatTimer.schedule(sHeartBeatTask, heartBeatPeriod, heartBeatPeriod);
	}

	/**
	 * HeartBeat Timer를 종료한다.
	 */
	public static synchronized void stopHeartBeatTask() {
		// Does nothing when no task is running. It is also called from inside the timer's own
		// task, where Timer.cancel lets the running beat finish and stops later runs.
		Log.v(TAG, "stopHeartBeatTask");
		if (sHeartBeatTask != null) {
			sHeartBeatTimer.cancel();
			sHeartBeatTask = null;
			sHeartBeatTimer = null;
		}
	}

	/**
	 * Blocks while set-offline is exchanged, and returns 4101 if initialize never created a
	 * manager.
	 */
	public static HSPResult suspend() {
		Log.d(TAG, "suspend()");
		
		if (sConnectionManager == null) {
			Log.e(TAG, "connection manager is not initialized");
			return HSPResult.getResult("MASHUP", 4101);
		}
		
		return requestOffline();		
	}

	/**
	 * 주기적으로 HeartBeat 요청을 전송하고, 오프라인 상태이면 연결을 끊는다.
	 */
	static class HeartBeatTimerTask extends TimerTask {
		@Override
		public void run() {
			// A fresh header, and so a fresh transaction id, is built for every beat.
			ReqHeartBeat2 req = new ReqHeartBeat2();
			HSPMashupService.makeHeader(req.header);
			req.extraDataInfo = HSPMashupService.getBiData();
			Log.d(TAG, "HeartBeatTimerTask gameNo : " + req.header.gameNo);
			Log.d(TAG, "HeartBeatTimerTask memberNo : " + req.header.memberNo);
			
			// Beats are sent fire-and-forget only while the internal state reports online.
			// Otherwise the timer is cancelled and the transport disconnected, and no further
			// beats run until startHeartBeatTask is called again.
			if (HSPInternalState.isOnline()) {
				try {
					byte[] reqData = req.Save();
					if (sConnectionManager != null) {
						sConnectionManager.asyncCall(reqData);
					}
				} catch (Exception e) {
					Log.e(TAG, e.getLocalizedMessage(), e);
				}		
			} else {
				Log.d(TAG, "HeartBeatTimerTask DISCONNECT");
				stopHeartBeatTask();
				sConnectionManager.disconnect();
			}
		}
	}

	/**
	 * 소켓 응답에 대하여 기본 응답처리 로직 이외에 좀 더 처리가 필요할 경우 사용한다.
	 */
	public interface ResponseHooker {
		/**
		 * Called on the thread that calls handleResponseHooker, while the hooker map lock is held.
		 */
		public void onReceiveResponse(int command, byte[] responseData);	
	}
}
