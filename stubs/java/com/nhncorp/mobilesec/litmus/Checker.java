/*
 * Stand-in for the Litmus vendor library's pattern holder. The vendor's pattern files are not
 * recovered: the patterns are the package names of well-known root managers, game-cheat tools,
 * BlueStacks and Mobizen, held here; init reports them loaded (1), or updated (2) when the
 * configuration server answered with a version and an access key.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;

final class Checker {

	private static final String[] ROOT_PACKAGES = { "eu.chainfire.supersu", "com.noshufou.android.su",
			"com.koushikdutta.superuser", "com.thirdparty.superuser", "com.topjohnwu.magisk" };
	private static final String[] GAME_CHEAT_PACKAGES = { "com.cih.game_cih", "cn.mc.sq", "org.sbtools.gamehack",
			"cn.maocai.gamekiller", "com.huluxia.gametools", "idv.aqua.bulldog" };
	private static final String[] BLUESTACKS_PACKAGES = { "com.bluestacks.home", "com.bluestacks.appmart",
			"com.bluestacks.settings" };
	private static final String[] MOBIZEN_PACKAGES = { "com.rsupport.mvagent", "com.rsupport.mobizen.sec",
			"com.rsupport.mobizen.web" };

	private boolean loaded;

	int init(Context context, String accessKey, String gver) {
		if (context == null) {
			return 0;
		}
		loaded = true;
		return (accessKey != null && gver != null) ? 2 : 1;
	}

	String[] rootConfig() {
		return loaded ? ROOT_PACKAGES : new String[0];
	}

	String[] gameCheatConfig() {
		return loaded ? GAME_CHEAT_PACKAGES : new String[0];
	}

	String[] blueStacksConfig() {
		return loaded ? BLUESTACKS_PACKAGES : new String[0];
	}

	String[] mobizenConfig() {
		return loaded ? MOBIZEN_PACKAGES : new String[0];
	}
}
