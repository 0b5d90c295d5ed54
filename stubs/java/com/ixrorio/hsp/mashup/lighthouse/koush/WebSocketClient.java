package com.ixrorio.hsp.mashup.lighthouse.koush;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Stand-in for the koush WebSocket client that the Lighthouse transport was built on: it hands
 * the work to Java-WebSocket (org.java-websocket:Java-WebSocket) and passes its events to the
 * caller's Handler. Extra headers are not used (the only caller passes null).
 */
public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

	public interface Handler {
		void onConnect();

		void onMessage(String message);

		void onMessage(byte[] data);

		void onDisconnect(int code, String reason);

		void onError(Exception error);
	}

	private final Handler mHandler;

	public WebSocketClient(URI uri, Handler handler, List<?> extraHeaders) {
		super(uri);
		mHandler = handler;
	}

	public boolean isConnected() {
		return isOpen();
	}

	public void disconnect() {
		close();
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		mHandler.onConnect();
	}

	@Override
	public void onMessage(String message) {
		mHandler.onMessage(message);
	}

	@Override
	public void onMessage(ByteBuffer bytes) {
		byte[] data = new byte[bytes.remaining()];
		bytes.get(data);
		mHandler.onMessage(data);
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		mHandler.onDisconnect(code, reason);
	}

	@Override
	public void onError(Exception error) {
		mHandler.onError(error);
	}
}
