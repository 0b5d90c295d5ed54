/*
 * Stand-in for the Qihoo 360 payment SDK's entry (com.qihoopay.insdk.matrix), which can't be had.
 * It answers unpaid: every payment is answered as cancelled (error_code -1). Only a test may put
 * another answer in Matrix.answer.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	/** The pay screen's answer to every payment. */
	public static String answer = "{\"error_code\":-1,\"error_msg\":\"cancel\"}";

	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		callback.onFinished(answer);
	}
}
