/*
 * Stand-in for the Litmus vendor library's string table. The vendor keeps its strings (result
 * key, config URL, JSON keys) hidden; they are not recovered here. Each index answers an opaque
 * token, and decode answers nothing, so the paths that need those strings end through their own
 * error handling.
 */
package com.nhncorp.mobilesec.litmus;

final class StringTable {

	private StringTable() {
	}

	static void load() {
	}

	/**
	 * An opaque token per index. It is a usable Bundle or JSON key and names no host.
	 */
	static String get(int index) {
		return "st:" + index;
	}

	/**
	 * Nothing is decoded: the caller gets no configuration.
	 */
	static String decode(String text) {
		return null;
	}
}
