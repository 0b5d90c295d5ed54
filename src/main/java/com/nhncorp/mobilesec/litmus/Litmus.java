package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LITMUS OPEN API
 * 
 * 디바이스의 비 정상적인 환경(에뮬레이터, Root, 모비젠 등)을 체크합니다.
 * 
 */
public class Litmus {

	/**
	 * Handler msg id(what) 값
	 */
	public static final int CHECK_GAMECHEAT = 11000;
	public static final int CHECK_AVD = 11002;
	public static final int CHECK_ROOT = 11001;
	public static final int CHECK_ADB = 11003;
	public static final int CHECK_BLUESTACKS = 11004;
	public static final int CHECK_MOBIZEN = 11005;
	public static final int CHECK_INTEGRITY = 11006;

	/**
	 * 결과 Bundle 의 키. LitmusInit 에서 설정됩니다.
	 */
	public static String LITMUS_KEY = null;

	/**
	 * Mobizen 구분 정보
	 */
	public static final int MOBIZEN_USB = 1;
	public static final int MOBIZEN_OTHER = 2;

	/**
	 * CDN type 정보
	 */
	public static final int CDN_LINE = 9998;
	public static final int CDN_HSP = 9999;

	Context context;
	Checker checker;

	private static int cdnType;

	/**
	 * @return 보안 모듈 버전
	 */
	public static int getVersion() {
		return 19;
	}

	/**
	 * 게임 버전을 설정하는 함수입니다.
	 * 
	 * @param gver
	 */
	public static void setGameVersion(String gver) {
		LogSettings.setGameVersion(gver);
	}

	/**
	 * 개임 일련번호 값을 설정하는 함수입니다.
	 * 
	 * @param gsno
	 */
	public static void setGameSno(long gsno) {
		LogSettings.setGameSno(gsno);
	}

	/**
	 * Litmus 로그 수집 옵션 설정
	 * 
	 * @param logOpt
	 */
	public static void setLogOpt(long logOpt) {
		LogSettings.setLogOpt(logOpt);
	}

	/**
	 * 개별기능별 Litmus 로그 수집 옵션 설정
	 * 
	 * @param mask
	 */
	public static void setFuncLogOpt(long mask) {
		LogSettings.setFuncLogOpt(mask);
	}

	/**
	 * 게임 디바이스별 UDID 설정
	 * 
	 * @param buf
	 */
	public static void setGameUDID(String buf) {
		LogSettings.setGameUdid(buf);
	}

	/**
	 * 초기화 함수
	 * 
	 * @param context
	 *            : 게임 엑티비티의 Context
	 * @param cdnType
	 * @return 검사 모듈이 차단 상태이면 -1, 그 외에는 초기화 결과
	 */
	public int LitmusInit(Context context, int cdnType) {

		Litmus.cdnType = cdnType;
		
		StringTable.load();
		LITMUS_KEY = StringTable.get(44);
		String gver = null;
		String accesskey = null;

		this.context = context;

		checker = new Checker();

		String conf = Litmus.fetchConfig();
		Pattern pat = Pattern.compile("\\{.*\\}");
		
		if (conf != null) {
			Matcher mat = pat.matcher(conf);
			boolean found = mat.find();
			if (found) {

				String cPatt = mat.group();
				try {
					JSONObject json = new JSONObject(cPatt);

					gver = json.getString(StringTable.get(68));
					accesskey = json.getString(StringTable.get(69));
				} catch (JSONException e) {

				}
			}
		}

		// Set Default Log Opt
		setLogOpt(Log_Opt.OPT_ALL);

		if (Detector.isBlocked())
			return -1;

		return checker.init(context, accesskey, gver);
	}

	/**
	 * LitmusInit 에 전달된 CDN type 을 돌려줍니다.
	 * 
	 * @return CDN type
	 */
	public static int getCDN() {
		return cdnType;
	}

	/**************** CHECK FUNCTION START *********************/

	/**
	 * 게임 치트 실행 여부 체크 (sync)
	 * 
	 * @return 결과 Bundle
	 */
	public Bundle CheckGameCheat() {
		return Detector.checkGameCheat(context, checker.gameCheatConfig());
	}

	/**
	 * 게임 치트 실행 여부 체크 (non-blocking)
	 * 
	 * @param handler
	 *            : 결과 값을 리턴받을 핸들러
	 *            <p>
	 *            핸들러로 리턴 되는 메세지 아이디는 CHECK_GAMECHEAT (값 : 11000) 이며 결과 값은
	 *            LITMUS_KEY 로 넘어옴
	 */
	public void CheckGameCheat(final Handler handler) {

		new Thread(new GameCheatCheckTask(this, handler)).start();

	}

	/**
	 * GameCheatProcess Detect 실행 함수
	 * 
	 * @param handler
	 *            결과값 콜백 핸들러
	 * @param interval
	 *            지속적으로 Detect 할 간격
	 * @return 실행 결과
	 */
	public boolean CheckGameCheatStart(Handler handler, int interval) {
		return Detector.startGameCheatDetect(context, interval, handler,
				checker.gameCheatConfig());
	}

	/**
	 * GameCheatProcess Detect 종료(일시정지) 함수 CheckGameCheatStart() 함수로 시작된 Detect를 중지합니다.
	 * 
	 * @return 중지 결과
	 */
	public boolean CheckGameCheatStop() {
		return Detector.stopGameCheatDetect();
	}

	/**
	 * 현재 실행 환경이 AVD (android virtual device) 여부 체크
	 * 
	 * @param handler
	 *            : 결과 값을 리턴받을 핸들러
	 *            <p>
	 *            (11002 CHECK_AVD)
	 */
	public void CheckAvd(final Handler handler) {

		new Thread(new AvdCheckTask(this, handler)).start();
	}

	/**
	 * 현재 실행 환경이 AVD (android virtual device) 여부 체크
	 * 
	 * @return AVD Status
	 */
	public boolean CheckAvd() {
		return Detector.isAvd(context);
	}

	/**
	 * Root 여부 체크 (non-blocking)
	 * 
	 * @param handler
	 *            : 결과 값을 리턴받을 핸들러
	 *            <p>
	 *            (11001 CHECK_ROOT)
	 */
	public void CheckRoot(final Handler handler) {

		new Thread(new RootCheckTask(this, handler)).start();

	}

	/**
	 * Root 여부 체크 (blocking)
	 * 
	 * @return Root Status
	 */
	public boolean CheckRoot() {
		return Detector.checkRoot(context, checker.rootConfig());
	}

	/**
	 * rooting & Hooking, 공격프로세스 탐지 실행 함수
	 * 
	 * @param handler
	 *            callback message 전달시 사용
	 * @param interval
	 *            지속적으로 Detect 할 간격
	 * @return 실행 결과
	 */
	public boolean CheckRootStart(Handler handler, int interval) {

		return Detector.startRootDetect(context, interval, handler, checker.rootConfig());
	}

	/**
	 * rooting & Hooking, 공격프로세스 탐지 종료 함수
	 * 
	 * @return 성공/실패 여부 결과 리턴
	 */
	public boolean CheckRootStop() {
		return Detector.stopRootDetect();
	}

	/**
	 * 현재 실행 환경의 ADB (개발자모드) 활성화 여부 체크
	 * 
	 * @param handler
	 *            결과 값을 리턴받을 핸들러
	 *            <p>
	 *            (11003 CHECK_ADB)
	 */
	public void CheckAdb(final Handler handler) {

		new Thread(new AdbCheckTask(this, handler)).start();

	}

	/**
	 * 현재 실행 환경의 ADB (개발자모드) 활성화 여부 체크
	 * 
	 * @return Status
	 */
	public boolean CheckAdb() {
		return Detector.isAdbEnabled(context);
	}

	/**
	 * 현재 사용자 디바이스가 Blue Stacks 인지 체크 (non-blocking)
	 * 
	 * @param handler
	 *            : 결과 값을 리턴받을 핸들러
	 *            <p>
	 *            (11004 CHECK_BLUESTACKS)
	 */
	public void CheckBlueStacks(final Handler handler) {

		new Thread(new BlueStacksCheckTask(this, handler)).start();

	}

	/**
	 * 현재 사용자 디바이스가 Blue Stacks 인지 체크 (blocking)
	 * 
	 * @return Status of expose Blue-Stacks.
	 */
	public boolean CheckBlueStacks() {
		return Detector.checkBlueStacks(context, checker.blueStacksConfig());
	}

	private static String fetchConfig() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(StringTable.get(67));
		httpClient.getParams().setParameter("http.protocol.expect-continue", false);
		httpClient.getParams().setParameter("http.connection.timeout", 3000);
		httpClient.getParams().setParameter("http.socket.timeout", 3000);
		String response = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int schStatus = httpResponse.getStatusLine().getStatusCode();

			if (schStatus != 200) {
				// 통신 장애 처리 필요 없음. 여기로 들어오면 null return이 정상.
			} else {
				response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				if (response != null)
					response = StringTable.decode(response);
			}

		} catch (Exception e) {
			response = null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return response;
	}

	public final static String reg_lit= "\\{.*\\}";

	/**
	 * Mobizen 실행 여부 확인 (non-blocking)
	 * 
	 * @param handler : 결과값을 받아 올 핸들러
	 *        (11005 CHECK_MOBIZEN)
	 */	
	public void CheckMobizen(final Handler handler) {

		new Thread(new MobizenCheckTask(this, handler)).start();

	}

	/**
	 * Mobizen 실행 여부 확인 (blocking)
	 * 
	 * @return 결과값을 통해 Mobizen 의 구분을 할 수 있다 (MOBIZEN_USB, MOBIZEN_OTHER).
	 */	
	public int CheckMobizen() {
		return Detector.checkMobizen(context, checker.mobizenConfig());
	}
	
	/**
	 * 게임 무결성 검증
	 * 
	 * @param handler : 결과값을 받아 올 핸들러
	 * (11006 CHECK_INTEGRITY)
	 * (결과값은 LITMUS_KEY 로 get 하세요) 
	 */
	public void CheckIntegrity(final Handler handler) {
		new Thread(new IntegrityReportTask(this, handler)).start();
	}
	
	/**
	 * 게임 무결성 검증
	 * 
	 * @return 결과값
	 */
	public boolean CheckIntegrity() {
		boolean result = false;
		ServerReporter serverReport = new ServerReporter();
		result = serverReport.reportToServer(context);
		return result;
	}

	private static class IntegrityReportTask implements Runnable {
		private final Handler handler;
		private Litmus litmus;

		IntegrityReportTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle info = new Bundle();
			boolean result = false;

			ServerReporter serverReport = new ServerReporter();
			result = serverReport.reportToServer(this.litmus.context);
			info.putBoolean(Litmus.LITMUS_KEY, result);

			Message msg = new Message();
			msg.setData(info);
			msg.what = Litmus.CHECK_INTEGRITY;

			this.handler.sendMessage(msg);
		}
	}

	private static class GameCheatCheckTask implements Runnable {
		private Litmus litmus;
		private final Handler handler;

		GameCheatCheckTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			bundle.putBundle(Litmus.LITMUS_KEY, Detector.checkGameCheat(this.litmus.context,this.litmus.checker.gameCheatConfig()));

			Message message = new Message();
			message.setData(bundle);
			message.what = Litmus.CHECK_GAMECHEAT;

			this.handler.sendMessage(message);
		}
	}

	private static class RootCheckTask implements Runnable {
		private Litmus litmus;
		private final Handler handler;

		RootCheckTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			boolean result = Detector.checkRoot(this.litmus.context, this.litmus.checker.rootConfig());
			bundle.putBoolean(Litmus.LITMUS_KEY, result);

			Message message = new Message();
			message.setData(bundle);
			message.what = Litmus.CHECK_ROOT;

			this.handler.sendMessage(message);
		}
	}

	private static class AdbCheckTask implements Runnable {
		private Litmus litmus;
		private final Handler handler;

		AdbCheckTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			boolean result = Detector.isAdbEnabled(this.litmus.context);
			bundle.putBoolean(Litmus.LITMUS_KEY, result);

			Message message = new Message();
			message.setData(bundle);
			message.what = Litmus.CHECK_ADB;

			this.handler.sendMessage(message);
		}
	}

	private static class AvdCheckTask implements Runnable {
		private Litmus litmus;
		private final Handler handler;

		AvdCheckTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			boolean result = Detector.isAvd(this.litmus.context);
			bundle.putBoolean(Litmus.LITMUS_KEY, result);

			Message message = new Message();
			message.setData(bundle);
			message.what = Litmus.CHECK_AVD;

			this.handler.sendMessage(message);
		}
	}

	private static class BlueStacksCheckTask implements Runnable {
		private Litmus litmus;
		private final Handler handler;

		BlueStacksCheckTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			boolean result = Detector.checkBlueStacks(this.litmus.context,this.litmus.checker.blueStacksConfig());
			bundle.putBoolean(Litmus.LITMUS_KEY, result);

			Message message = new Message();
			message.setData(bundle);
			message.what = Litmus.CHECK_BLUESTACKS;

			this.handler.sendMessage(message);
		}
	}

	private static class MobizenCheckTask implements Runnable {
		private Litmus litmus;
		private final Handler handler;

		MobizenCheckTask(Litmus litmus, Handler handler) {
			this.litmus = litmus;
			this.handler = handler;
		}

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			int mobizenState = Detector.checkMobizen(this.litmus.context,
					this.litmus.checker.mobizenConfig());

			bundle.putInt(Litmus.LITMUS_KEY, mobizenState);

			Message message = new Message();
			message.setData(bundle);
			message.what = Litmus.CHECK_MOBIZEN;

			this.handler.sendMessage(message);
		}
	}

	/**
	 * 로그 수집 옵션
	 * 
	 */
	public static class Log_Opt {
		public static final int OPT_NONE = 0;
		public static final int OPT_APPNAME = 4;
		public static final int OPT_PACKAGENAME = 16;
		public static final int OPT_OSVER = 32;
		public static final int OPT_COUNTRYCODE = 64;
		public static final int OPT_DEVICEMODEL = 128;

		public static final int OPT_ALL = 244;
	}

	/**
	 * 개별 기능 로그 수집 옵션
	 * 
	 */
	public static class Log_Func_Opt {
		public static final int OPT_NONE = 0;
		public static final int OPT_CHECK_ROOT = 1;
		public static final int OPT_CHECK_CHEAT = 2;
		public static final int OPT_CHECK_AVD = 4;
		public static final int OPT_CHECK_ADB = 8;
		public static final int OPT_CHECK_BLUESTACKS = 16;
		public static final int OPT_CHECK_MOBIZEN = 32;
		public static final int OPT_CHECK_INTEG = 64;

		public static final int OPT_ALL = 127;
	}
}
