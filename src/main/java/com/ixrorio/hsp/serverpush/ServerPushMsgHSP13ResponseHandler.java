/*
 * Callback contract for receiving a decoded HSP 1.3 server push message.
 */
package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;

public interface ServerPushMsgHSP13ResponseHandler {
	public void receivePacket(AnsServerPushMsg response);
}
