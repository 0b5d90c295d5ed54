/*
 * Turns raw server push payloads into typed callbacks. Each overload of
 * registerServerPushResponseHandler installs a HSPMashupService.ResponseHooker under one response
 * class's message ID. That hooker decodes the payload into a fresh response object and passes it
 * to the given handler. The overloads cover message and packet pushes for both the HSP 1.2 and 1.3
 * response classes.
 */
package com.ixrorio.hsp.serverpush;

import XDR.XdrException;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;

import java.io.IOException;

/**
 * HSP 서버 -> 클라이언트간의 푸쉬 메시지 처리 핸들러를 등록 함.
 */
public class ServerPushService {

	private final static String TAG = "ServerPushService";
	private ServerPushService() {}
	
	/**
	 * 
	 * ServerPushMsgHSP12ResponseHandler 등록.
	 * 
	 * @param handler 해당 요청에 대한 응답을 처리할 handler.
	 */
	public static void registerServerPushResponseHandler(final ServerPushMsgHSP12ResponseHandler handler) {
		// The hooker is keyed by the static nMsgID of the HSP 1.2 AnsServerPushMsg, so only
		// payloads carrying that ID reach this decoder.
		HSPMashupService.putResponseHooker(com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg.nMsgID, new HSPMashupService.ResponseHooker() {
			@Override
			public final void onReceiveResponse(int pResultCode, byte[] pPayload) {
				com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg response = new com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg();
				// If Load throws IOException or XdrException, the error is only logged and control
				// falls through, so the handler still gets the object in whatever state the failed
				// load left it.
				try {
					response.Load(pPayload, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				} catch (XdrException e) {
					Log.e(TAG, e.toString(), e);
				}
				
				// A null handler is accepted at registration; the hooker is still installed but
				// only decodes each payload and drops it.
				if (handler != null) {
					handler.receivePacket(response);
				}
			}
		});
	}
	
	/**
	 * 
	 * ServerPushMsgHSP13ResponseHandler 등록.
	 * 
	 * @param handler 해당 요청에 대한 응답을 처리할 handler.
	 */
	public static void registerServerPushResponseHandler(final ServerPushMsgHSP13ResponseHandler handler) {
		// Same decode-and-dispatch flow as the HSP 1.2 message overload, keyed by and decoding
		// into the serverpush-package AnsServerPushMsg.
		HSPMashupService.putResponseHooker(com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg.nMsgID, new HSPMashupService.ResponseHooker() {
			@Override
			public final void onReceiveResponse(int pResultCode, byte[] pPayload) {
				com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg response = new com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg();
				try {
					response.Load(pPayload, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				} catch (XdrException e) {
					Log.e(TAG, e.toString(), e);
				}
				
				if (handler != null) {
					handler.receivePacket(response);
				}
			}
		});
	}
	
	/**
	 * 
	 * ServerPushPacketHSP12ResponseHandler 등록.
	 * 
	 * @param handler 해당 요청에 대한 응답을 처리할 handler.
	 */
	public static void registerServerPushResponseHandler(final ServerPushPacketHSP12ResponseHandler handler) {
		// Packet variant for HSP 1.2, with the same logging-only error handling before dispatch.
		HSPMashupService.putResponseHooker(com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket.nMsgID, new HSPMashupService.ResponseHooker() {
			@Override
			public final void onReceiveResponse(int pResultCode, byte[] pPayload) {
				com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket response = new com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket();
				try {
					response.Load(pPayload, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				} catch (XdrException e) {
					Log.e(TAG, e.toString(), e);
				}
				
				if (handler != null) {
					handler.receivePacket(response);
				}
			}
		});
	}
	
	/**
	 * 
	 * ServerPushPacketHSP13ResponseHandler 등록.
	 * 
	 * @param handler 해당 요청에 대한 응답을 처리할 handler.
	 */
	public static void registerServerPushResponseHandler(final ServerPushPacketHSP13ResponseHandler handler) {
		// HSP 1.3 packet variant; as in the others, a failed Load still reaches
		// handler.receivePacket.
		HSPMashupService.putResponseHooker(com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket.nMsgID, new HSPMashupService.ResponseHooker() {
			@Override
			public final void onReceiveResponse(int pResultCode, byte[] pPayload) {
				com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket response = new com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket();
				try {
					response.Load(pPayload, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				} catch (XdrException e) {
					Log.e(TAG, e.toString(), e);
				}
				
				if (handler != null) {
					handler.receivePacket(response);
				}
			}
		});
	}
}
