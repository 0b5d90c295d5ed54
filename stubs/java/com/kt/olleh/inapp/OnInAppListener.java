/*
 * Stand-in for the olleh market in-app purchase library's listener (com.kt.olleh.inapp), which
 * can't be had.
 */
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnResultPurchase(String trId, String appId, String diId);
	void OnError(String errorCode, String msg);
	void OnResultAPI(String code, Response responseData);
	void OnResultOLDAPI(String code, String message);
	void OnResultFileURL(String code, String message);
}
