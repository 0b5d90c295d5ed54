/*
 * Stand-in for the cocos2d-x plugin-x Java wrapper (org.cocos2dx.plugin), which can't be had: the
 * call ChuKongWrapper makes before it starts the native plugins.
 */
package org.cocos2dx.plugin;

import android.content.Context;

public class PluginWrapper {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}
}
