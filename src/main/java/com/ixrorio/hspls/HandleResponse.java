/*
 * Immutable result of a login-server request: status code, message, and an optional payload that
 * the two-argument constructor leaves null.
 */
package com.ixrorio.hspls;

/**
 * 로그인 서버(silos) 요청의 결과: 응답 헤더의 status, 응답 메시지, 요청별 결과 데이터.
 */
public class HandleResponse {

	private final int resultCode;
	private final String resultString;
	private final Object resultData;

	/**
	 * Used when a request has no result data.
	 */
	public HandleResponse(int resultCode, String resultString) {
		this(resultCode, resultString, null);
	}

	public HandleResponse(int resultCode, String resultString, Object resultData) {
		this.resultCode = resultCode;
		this.resultString = resultString;
		this.resultData = resultData;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultString() {
		return resultString;
	}

	public Object getResultData() {
		return resultData;
	}
}
