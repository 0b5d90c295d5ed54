/*
 * Stand-in for the Qihoo 360 game SDK's callback (com.qihoo.gamecenter.sdk.common), which can't
 * be had.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
