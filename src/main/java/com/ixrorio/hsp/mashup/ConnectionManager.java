/*
 * Transport for encoded command bytes: fire-and-forget or blocking sends, link status, and
 * teardown.
 */
package com.ixrorio.hsp.mashup;

public interface ConnectionManager {
	void asyncCall(byte[] commandData);
	byte[] syncCall(byte[] commandData, long timeoutMillis);
	void disconnect();
	boolean isConnected();
}
