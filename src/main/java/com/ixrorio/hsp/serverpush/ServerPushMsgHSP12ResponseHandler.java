package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg;

/**
 * HSP 1.2 서버 푸쉬 메시지를 받은 경우 호출되는 Handler.
 */
public interface ServerPushMsgHSP12ResponseHandler {
	/**
	 * Also called when the payload failed to load, so the response fields may be only partly
	 * filled.
	 */
	public void receivePacket(AnsServerPushMsg response);
}
