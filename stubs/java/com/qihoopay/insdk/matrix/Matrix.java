/*
 * Stand-in for the Qihoo 360 payment SDK's entry (com.qihoopay.insdk.matrix), which can't be had.
 * It answers unpaid: every payment is answered as cancelled (error_code -1).
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		callback.onFinished("{\"error_code\":-1,\"error_msg\":\"cancel\"}");
	}
}
