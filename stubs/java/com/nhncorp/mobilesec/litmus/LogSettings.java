/*
 * Stand-in for the Litmus vendor library's log settings: what the detection reports carry.
 */
package com.nhncorp.mobilesec.litmus;

final class LogSettings {
	static String gameVersion;
	static long gameSno;
	static long logOpt;
	static long funcLogOpt;
	static String gameUdid;

	private LogSettings() {
	}

	static void setGameVersion(String gver) {
		gameVersion = gver;
	}

	static void setGameSno(long gsno) {
		gameSno = gsno;
	}

	static void setLogOpt(long opt) {
		logOpt = opt;
	}

	static void setFuncLogOpt(long mask) {
		funcLogOpt = mask;
	}

	static void setGameUdid(String udid) {
		gameUdid = udid;
	}
}
