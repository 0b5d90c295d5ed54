package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket;

/**
 * HSP 서버 > 클라이언트 메시지 이벤트를 받은 경우 호출되는 Handler.
 */
public interface ServerPushPacketHSP12ResponseHandler {
	/**
	 * Also called when the payload failed to load, so the response fields may be only partly
	 * filled.
	 */
	public void receivePacket(AnsServerPushPacket response);
}
