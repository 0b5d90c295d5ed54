package com.ixrorio.hsp;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

/**
 * HSP 가 실행할 수 있는 URI를 웹에서 실행하기 위한 클래스
 * 
 */
public final class HSPWebClient {

	private static final String TAG = "HSPWebClient";

	private HSPWebClient() {
	}

	/**
	 * 웹 URL에 대해 실행 가능한 URI 인지 여부를 반환
	 * 
	 * @param url
	 *            URL
	 * @return URI 실행 가능한 URI인지 여부
	 */
	public static boolean isSupportedURI(String url) {
		Log.i(TAG, "isSupportedURI(url=" + url + ")");

		// This only delegates, and whether a URL is supported is decided entirely by
		// HSPWebClientHandlerManager.
		boolean ret = HSPWebClientHandlerManager.isSupportedURI(url);
		Log.v(TAG, "isSupportedURI(" + url + "): " + ret);

		return ret;
	}

	/**
	 * URI 실행
	 * 
	 * @param url
	 *            요청 URL
	 * @param callback
	 *            요청 URL 응답을 수신하기 위한 콜백 객체
	 */
	public static void process(String url, HSPWebClientCB callback) {
		Log.v(TAG, "process(url=" + url + ")");

		// The callback is passed on as given, and when and on which thread onResult runs is left
		// to the handler manager.
		HSPWebClientHandlerManager.process(url, callback);
	}

	/**
	 * 웹 URL 응답을 수신하기 위한 콜백 인터페이스
	 */
	public interface HSPWebClientCB {
		/**
		 * 웹 URL 응답 수신을 위해 호출되는 콜백
		 *         
		 * @param url
		 *            - 실행할 URL
		 * @param result
		 *            - url 요청에 대한 결과 값
		 */
		void onResult(String url, HSPResult result);
	}
}
