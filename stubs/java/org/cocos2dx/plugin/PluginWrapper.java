/*
 * Stand-in for the cocos2d-x plugin-x Java wrapper (org.cocos2dx.plugin), which can't be had: the
 * call ChuKongWrapper makes before it starts the native plugins, and the payment service that the
 * stand-in library "game" (stubs/native/game.c) asks for the answer to a payment.
 */
package org.cocos2dx.plugin;

import android.content.Context;

public class PluginWrapper {
	private static Context sContext;

	/** The operators' payment service: answers the plugins' result code (0 paid, 1 failed, 2 cancelled, 3 network error). */
	public interface PayService {
		int pay(int mode, String productName, String productPrice);
	}

	/** The service the native plugins ask. It answers "cancelled by the user"; only a test may put another here. */
	public static PayService store = new PayService() {
		public int pay(int mode, String productName, String productPrice) {
			return 2;
		}
	};

	public static void init(Context context) {
		sContext = context;
	}
}
