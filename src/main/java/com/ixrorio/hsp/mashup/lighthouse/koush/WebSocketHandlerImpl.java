package com.ixrorio.hsp.mashup.lighthouse.koush;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.mashup.mrs.SyncCallRequest;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Passes WebSocket callbacks to the manager. Connection events release the connect latch; replies
 * complete pending sync calls.
 */
class WebSocketHandlerImpl implements WebSocketClient.Handler {
    private static final String TAG = "WebSocketConnectionManager";

    private final MutexLock connectLock;
    final WebSocketConnectionManager connectionManager;
    /** The socket this handler was made for; set by the manager before the socket connects. */
    WebSocketClient webSocket;

    WebSocketHandlerImpl(WebSocketConnectionManager connectionManager, MutexLock connectLock) {
        this.connectionManager = connectionManager;
        this.connectLock = connectLock;
    }

    @Override
    public void onConnect() {
        Log.d(TAG, "onConnect");
        try {
            connectLock.unlock();
        } catch (Exception e) {
            Log.e(TAG, "onConnect", e);
        }
    }

    @Override
    public void onDisconnect(int statusCode, String reason) {
        Log.d(TAG, "onDisconnect: " + statusCode);
        try {
            releaseSocket();
        } catch (Exception e) {
            Log.e(TAG, "onDisconnect", e);
        }
    }

    @Override
    public void onError(Exception error) {
        Log.d(TAG, "onError: " + error, error);
        try {
            // Same handling as onDisconnect.
            releaseSocket();
        } catch (Exception e) {
            Log.e(TAG, "onDisconnect", e);
        }
    }

    /**
     * Releases the latch first: a pending connect() waits on it while holding the manager's lock,
     * and so returns early instead of waiting out the timeout. Then, under that lock, clears the
     * manager's socket so isConnected() turns false, but only while it is still this handler's
     * socket: an old socket's late close leaves a newer one in place.
     */
    private void releaseSocket() {
        connectLock.unlock();
        synchronized (connectionManager.lock) {
            if (connectionManager.webSocket == webSocket) {
                connectionManager.webSocket = null;
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        Log.d(TAG, "onMessage: " + msg);
        try {
            // A text frame is taken as an error reply: a JSON array whose element 1 is a header
            // with reqUri, trId and status.
            JSONArray root = (JSONArray) JSONValue.parse(msg);
            JSONObject header = (JSONObject) root.get(1);

            String reqUri = (String) header.get("reqUri");
            long trId = (Long) header.get("trId");
            int status = ((Long) header.get("status")).intValue();

            Log.w(TAG, "onError(type=" +  root.get(0) + ",reqUri=" + reqUri + ",trId=" + trId + ",status=" + status + ")");

            root.get(2);

            // Completes the waiting call with null, which syncCall handles like a timeout. If
            // parsing fails first, the waiter is not released and waits out its timeout.
            SyncCallRequest.setResponse(trId, null);
        } catch (Exception e) {
            Log.e(TAG, "onTextMessage", e);
        }

    }

    @Override
    public void onMessage(byte[] message) {
        Log.d(TAG, "onMessage: " + message);
        try {
            // A 4-byte packet holds only a type and no transaction id, so it is dropped.
            if (message.length == 4) {
                //Invalid packet
                Log.e(TAG, "Invailed Response");
            } else {
                // Layout: 4-byte type at offset 0, then an 8-byte transaction id at offset 4.
                int type = ByteUtil.getInt(message, 0);

                long transactionId = ByteUtil.getLong(message, 4);
                Log.d(TAG, "onReceived: transactionId = " + transactionId);

                // response handler
                HSPMashupService.handleResponseHooker(type, message);
                // Runs after the hook, so the hook has seen the packet before the sync caller
                // wakes.
                SyncCallRequest.setResponse(transactionId, message);
            }
        } catch (Exception e) {
            Log.e(TAG, "onBinaryMessage", e);
        }
    }
}
