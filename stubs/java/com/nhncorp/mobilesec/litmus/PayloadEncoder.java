/*
 * Stand-in for the Litmus vendor library's payload encoder. The vendor's obfuscation is not
 * rebuilt: the payload goes out as it is (the caller Base64-encodes it).
 */
package com.nhncorp.mobilesec.litmus;

final class PayloadEncoder {

	private PayloadEncoder() {
	}

	static byte[] encode(byte[] data) {
		return data;
	}
}
