/*
 * Stand-in for the platform's Lighthouse endpoint (part of the platform's servers, see
 * PlatformServers): a WebSocket on 127.0.0.1 that takes each binary frame as an XDR request and
 * answers it with MashupStore's XDR answer in a binary frame, as the mashup endpoint over MRS does.
 */
package standin;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class LighthouseServer extends WebSocketServer {

    private final MashupStore mStore;

    LighthouseServer(String host, int port, MashupStore store) {
        super(new InetSocketAddress(host, port));
        mStore = store;
        setReuseAddr(true);
        setDaemon(true);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] request = new byte[message.remaining()];
        message.get(request);
        byte[] answer = MashupServer.sSilent ? null : mStore.answer(request);
        if (answer != null) {
            conn.send(answer);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
