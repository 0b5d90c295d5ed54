/*
 * Sends request packets to one server URL over a WebSocket and matches each reply to its caller by
 * transaction id. syncCall opens the socket on demand through connect, registers a
 * SyncCallRequest, sends the packet, and blocks until WebSocketHandlerImpl passes the reply to
 * SyncCallRequest.setResponse or the timeout ends. Socket state is read and changed under the lock
 * object, which the handler also takes when it clears a closed socket.
 */
package com.ixrorio.hsp.mashup.lighthouse.koush;

import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.mashup.mrs.SyncCallRequest;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import java.net.URI;

public final class WebSocketConnectionManager implements ConnectionManager {
	private static final String TAG = "WebSocketConnectionManager";

	private final String mLightHouseUrl;

	/**
	 * Shared with WebSocketHandlerImpl, which takes it to clear webSocket; the local MutexLock in
	 * connect has the same name but is a different object.
	 */
	final Object lock = new Object();

	public WebSocketConnectionManager() {
		Log.i(TAG, "WebSocketConnectionManager");
		String lightHouseUrl = LncInfoManager.getLightHouseUrl();
		if (TextUtils.isEmpty(lightHouseUrl)) {
			Log.e(TAG, "No LightHouse Server URL");
			throw new IllegalArgumentException("No LightHouse Server URL");
		}
		Log.i(TAG, "ConnectionManager: " + lightHouseUrl);

		mLightHouseUrl = lightHouseUrl;
	}

	WebSocketClient webSocket;

	private void connect(long timeout) {
		synchronized (lock) {
			Log.d(TAG, "connect");
			if (!isConnected()) {
				Log.i(TAG, "try connect: " + mLightHouseUrl);
				disconnect();
				final MutexLock lock = MutexLock.createLock();
				try {
					WebSocketHandlerImpl handler = new WebSocketHandlerImpl(this, lock);
					webSocket = handler.webSocket = new WebSocketClient(URI.create(mLightHouseUrl), handler, null);
					webSocket.connect();
				} catch (Exception e) {
					Log.e(TAG, "connect failed", e);
				}
				// Blocks for up to timeout until the handler unlocks the latch on connect, close
				// or error, so a refused connection returns early.
				lock.lock(timeout);
				Log.i(TAG, "connected: " + webSocket);
			}
		}
	}

	@Override
	public final boolean isConnected() {
		synchronized (lock) {
			return webSocket != null && webSocket.isConnected();
		}
	}

	/**
	 * 데이터를 전송한다.
	 */
	@Override
	public final void asyncCall(byte[] message) {
		// Never opens a connection: when none is up, the message is dropped without an error.
		synchronized (lock) {
			try {
				if (isConnected()) {
					webSocket.send(message);
				}
			} catch (Exception e) {
				Log.e(TAG, "asyncCall is failed", e);
				disconnect();
			}
		}
	}

	/**
	 * 데이터를 전송한다.
	 */
	@Override
	public final byte[] syncCall(byte[] message, long timeout) {
		byte[] responseMessage;
		synchronized (lock) {
			Log.i(TAG, "syncCall");
			try {
				// Opening the connection may itself wait up to timeout, so one call can block for
				// about twice timeout.
				connect(timeout);
				if (isConnected()) {
					long transactionId = ByteUtil.getLong(message, INDEX_REQ_TRANSACTION_ID);
					Log.i(TAG, "request packet transaction id = " + transactionId);
					Log.i(TAG, "request packet length = " + message.length);

					// Registered before send so that a reply arriving at once still finds its
					// waiter.
					SyncCallRequest request = new SyncCallRequest(transactionId);
					webSocket.send(message);
					request.waitResponse(timeout);
					responseMessage = request.getResponseMessage();

					// A null result means no reply came in time or a text reply came, which the
					// handler turns into null; the socket is dropped so the next call reconnects.
					if (responseMessage != null) {
						Log.i(TAG, "response packet length = " + responseMessage.length);
					} else {
						Log.e(TAG, "Timeout is occured.");
						disconnect();
					}
					return responseMessage;
				}
			} catch (Exception e) {
				Log.e(TAG, "syncCall is failed", e);
				disconnect();
			}
			responseMessage = null;
		}
		return responseMessage;
	}

	@Override
	public final void disconnect() {
		synchronized (lock) {
			Log.i(TAG, "disconnect");
			try {
				if (this.webSocket != null) {
					this.webSocket.disconnect();
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			} finally {
				webSocket = null;
			}
		}
	}

	private static final int INDEX_REQ_TRANSACTION_ID = 16;
	private static final int INDEX_ANS_TRANSACTION_ID = 4;
}
