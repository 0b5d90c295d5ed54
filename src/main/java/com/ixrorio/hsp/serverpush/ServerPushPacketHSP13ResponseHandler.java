/*
 * Callback contract for receiving a decoded HSP 1.3 server push packet.
 */
package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

public interface ServerPushPacketHSP13ResponseHandler {
	public void receivePacket(AnsServerPushPacket response);
}
