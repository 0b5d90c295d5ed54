/*
 * Stand-in for the Naver App Store in-app purchase library's result
 * (com.nhn.android.appstore.iap.result), which can't be had: the result text and the extra value
 * given with the request.
 */
package com.nhn.android.appstore.iap.result;

public class NIAPResult {
	private String result;
	private String extraValue;

	public NIAPResult(String result, String extraValue) {
		this.result = result;
		this.extraValue = extraValue;
	}

	public String getResult() {
		return result;
	}

	public String getExtraValue() {
		return extraValue;
	}
}
