/*
 * Sends client log reports to a Nelo collector through NeloLog. initialize resolves the
 * collector's host and port, starts NeloLog with an app ID built from game ID, game number and
 * launch zone, and registers account-event listeners that keep NeloLog's user ID equal to the
 * current member number. reportNeloLog attaches custom fields and sends a message only when Nelo
 * is enabled and the level reaches the configured minimum. The static initialized flag links the
 * two: reports are dropped until initialize has succeeded.
 */
package com.ixrorio.hsp.nelo;

import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPCore.HSPAfterLoginListener;
import com.ixrorio.hsp.HSPCore.HSPAfterLogoutListener;
import com.ixrorio.hsp.HSPCore.HSPAfterMappingToAccountListener;
import com.ixrorio.hsp.HSPCore.HSPAfterResetAccountListener;
import com.ixrorio.hsp.HSPCore.HSPAfterWithdrawAccountListener;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.UUID;

/**
 * Nelo 로그 서비스 초기화 및 로그 리포트
 * 
 * @see NeloLog
 *
 */
public class NeloService {
	private static final String DEFAULT_NELO_SERVER = "log-collector.example:10006";
	private static final String JP_LINEGAME_NELO_SERVER = "log-collector-jp.example:10006";
	private static final String NELO_SERVER_CONFIGURATION_KEY =  "HSP_NELO_SERVER_ADDRESS";
	private static final String STABILITY_CODE_KEY = "StabilityCode";
	private static final String HSPVersion_KEY = "HSPVersion";
	private static final String UUID_KEY = "UUID";

	private static final String TAG = "NeloService";

	/**
	 * Set only from NeloLog.init's result, so it stays false when the server string is malformed,
	 * and reportNeloLog then returns early.
	 */
	private static boolean initialized = false;
	/**
	 * Created on first use and reused for the rest of the process, so every report from one run
	 * carries the same UUID.
	 */
	private static String bipUuid = null;

	private static String getUUID(){
		if ( bipUuid == null ){
			bipUuid = UUID.randomUUID().toString();
		}

		return bipUuid;
	}

	
	/**
	 * Nelo 서비스 초기화 함수
	 *  
	 * @param context Android의 Context
	 */
	public static void initialize(Context context) {
		Log.d(TAG, "initialize()");

		HSPConfiguration config = HSPConfiguration.getInstance(context);

		// Lookup order is this configuration item, then the LNC-provided URL, then a fixed default
		// chosen by isLineGame(); a null or empty string at each step falls through to the next.
		String neloServerAddr = config.getConfigurationItem(NELO_SERVER_CONFIGURATION_KEY);
		
		if(TextUtils.isEmpty(neloServerAddr)) {
			neloServerAddr = LncInfoManager.getNeloServerUrl();
			
			if(TextUtils.isEmpty(neloServerAddr)) {
				//Line 서비스 도메인 확인
				if(HSPServiceDomain.isLineGame()) {
					neloServerAddr = JP_LINEGAME_NELO_SERVER;
				}else {
					neloServerAddr = DEFAULT_NELO_SERVER;
				}
			}
		}
		
		Log.d(TAG, "Nelo Server: " + neloServerAddr);
		
		// Expects exactly "host:port": a value with no colon or several colons lands in the error
		// branch and skips NeloLog.init, and a non-numeric port makes Integer.parseInt throw
		// NumberFormatException.
		String[] reportServerInfo = neloServerAddr.split(":");
		
		if ( reportServerInfo.length != 2 ){
			Log.e(TAG, "Invalid Nelo Server Info: " + neloServerAddr);
		} else {
			String reportServerIp = reportServerInfo[0];
			int reportServerPort = Integer.parseInt(reportServerInfo[1]);
			
			
			// For example, game ID "G" and game number 7 in the real launching zone give
			// "G_7_Real"; any other zone gives "G_7_Alpha".
			String appId = HSPCore.getInstance().getGameID() + "_" + HSPCore.getInstance().getGameNo()+"_"+(config.isRealLaunchingZone()?"Real":"Alpha");
			String appVersion = HSPCore.getInstance().getGameVersion();
			
			
			Log.d(TAG, "reportServerIp: " + reportServerIp);
			Log.d(TAG, "reportServerPort: " + reportServerPort);
			Log.d(TAG, "appId: " + appId);
			Log.d(TAG, "appVersion: " + appVersion);
	
			initialized = NeloLog.init(context, reportServerIp, reportServerPort,
					appId,
					appVersion, "");
		}
	
		// Runs even when init was skipped, so the listeners are registered on every call.
		setUserIdMonitoring();
	}
	
	public static void reportNeloLog(HSPBip.HSPNeloLogLevel logLevel, String stabilityCode, String muid, String reproFlow, String scene){
		Log.d(TAG, "reportNeloLog uuid:" + getUUID() + ", stabilityCode:" + stabilityCode + ", message:" + muid + ", errorCode:" + reproFlow + ", location:" + scene);
		if(!initialized) {
			Log.e(TAG, "reportNeloLog: Nelo is not intialized");
			return;
		}
		
		Log.v(TAG, "reportNeloLog: " + logLevel + " : " + stabilityCode + " : " + muid + " : " + reproFlow + " : " + scene);
		// These fields are written before the enable and level checks, so they change even when no
		// message is sent.
		NeloLog.putCustomMessage(STABILITY_CODE_KEY, stabilityCode);
		NeloLog.putCustomMessage(HSPVersion_KEY, HSPUtil.getHSPVersion());
		NeloLog.putCustomMessage(UUID_KEY, getUUID());
		
		String configNeloLogLvl = HSPCore.getInstance().getConfiguration().getNeloLogLvl();

		boolean isUseNelo =  HSPCore.getInstance().getConfiguration().isNeloUse();

		if(isUseNelo){
			// DEBUG through FATAL become 1 through 5 so they can be compared with the configured
			// threshold below.
			int reportLevel  = 0;
			switch ( logLevel ){
				case HSP_NELOLOGLEVEL_DEBUG:
					reportLevel = 1;
					break;
				case HSP_NELOLOGLEVEL_INFO:
					reportLevel = 2;
					break;
				case HSP_NELOLOGLEVEL_WARN:
					reportLevel = 3;
					break;
				case HSP_NELOLOGLEVEL_ERROR:
					reportLevel = 4;
					break;
				case HSP_NELOLOGLEVEL_FATAL:
					reportLevel = 5;
					break;
			}

			// 설정된 로그 레벨 미만은 리포트하지 않는다
			int criteriaLevel = 0;

			// Names match ignoring case; a null or unrecognized setting leaves the threshold at 0
			// so every level passes, while "NONE" sets 9, above any report level, so nothing is
			// sent.
			if("DEBUG".equalsIgnoreCase(configNeloLogLvl) ) {
				criteriaLevel = 1;
			}
			else if( "INFO".equalsIgnoreCase(configNeloLogLvl)) {
				criteriaLevel = 2;
			}
			else if ("WARN".equalsIgnoreCase(configNeloLogLvl)) {
				criteriaLevel = 3;
			}
			else if ( "ERROR".equalsIgnoreCase(configNeloLogLvl) ) {
				criteriaLevel = 4;
			}
			else if ( "FATAL".equalsIgnoreCase(configNeloLogLvl) ) {
				criteriaLevel = 5;
			}
			else if("NONE".equalsIgnoreCase(configNeloLogLvl)) {
				criteriaLevel = 9;
			}

			// Example: setting "WARN" gives 3, so an INFO report (2) is dropped and an ERROR
			// report (4) is sent.
			if ( reportLevel >= criteriaLevel ){
				switch ( logLevel ){
					case HSP_NELOLOGLEVEL_DEBUG:
						Log.d(TAG, "debug");
						NeloLog.debug(reproFlow, muid, scene);
						break;
					case HSP_NELOLOGLEVEL_INFO:
						Log.d(TAG, "info");
						NeloLog.info(reproFlow, muid, scene);
						break;
					case HSP_NELOLOGLEVEL_WARN:
						Log.d(TAG, "warm");
						NeloLog.warn(reproFlow, muid, scene);
						break;
					case HSP_NELOLOGLEVEL_ERROR:
						Log.d(TAG, "error");
						NeloLog.error(reproFlow, muid, scene);
						break;
					case HSP_NELOLOGLEVEL_FATAL:
						Log.d(TAG, "fatal");
						NeloLog.fatal(reproFlow, muid, scene);
						break;
				}
			}
			
		}
	}
	
	/**
	 * 사용자 UID를 설정한다.
	 */
	static void setUerId() {
		// The member number becomes a decimal string; after logout, reset or withdrawal it is
		// whatever getMemberNo returns at that moment.
		String uid = Long.toString(HSPCore.getInstance().getMemberNo());
		Log.d(TAG, "setUerId: " + uid );
		NeloLog.setUserID(uid);
	}
	
	/**
	 * Login, account mapping, logout, reset and withdrawal all call setUerId, so the Nelo user ID
	 * follows the active member.
	 */
	private static void setUserIdMonitoring() {
		HSPCore.getInstance().addAfterLoginListener(new HSPAfterLoginListener() {
			
			@Override
			public void onAfterLogin() {
				setUerId();
			}
			
		});
		

		HSPCore.getInstance().addAfterMappingToAccountListener(new HSPAfterMappingToAccountListener() {
		
			@Override
			public void onAfterMappingToAccount() {
				setUerId();
			}
		
		});


		 HSPCore.getInstance().addAfterLogoutListener(new HSPAfterLogoutListener(){

			 
			 @Override
			 public void onAfterLogout() {
				 setUerId();
			 }
		
		 });
		 
		 HSPCore.getInstance().addAfterResetAccountListener(new HSPAfterResetAccountListener(){
		
			@Override
			public void onAfterResetAccount() {
				setUerId();
			}
		
		});

		 
		 HSPCore.getInstance().addAfterWithdrawAccountListener(new HSPAfterWithdrawAccountListener(){
		
			@Override
			public void onAfterWithdrawAccount() {
				setUerId();	
			}
		
		});
	}

}
