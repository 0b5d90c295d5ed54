/*
 * Stand-in for the platform's mashup endpoint behind its MRS router (part of the platform's servers,
 * see PlatformServers): TCP on 127.0.0.1, speaking the MRS framing and control messages that
 * com.nhncorp.mrs implements (8-byte frame header; CONNECT handshake; DATA frames carrying
 * 16-byte source and destination addresses and an XDR payload). Each XDR request is answered by
 * MashupStore; the answer goes back with source and destination swapped, and server pushes for a
 * member go the same way to the connection that member last spoke over. HELLO and UPDATE are taken
 * without reply, an ECHO or other control answer from the client is ignored.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MashupServer {

    private static final int TYPE_DATA = 1;
    private static final int TYPE_CONTROL = 2;
    private static final int CONNECT_MSG_ID = 0x0596052A;
    private static final int DISCONNECT_MSG_ID = 0x0564CF6A;
    private static final int ADDRESS_LENGTH = 16;
    /** The IDC this router assigns to its clients. */
    private static final int IDC = 1;
    /** Seconds between the client's HELLO messages. */
    private static final int HELLO_INTERVAL = 30;

    /** While set, requests are read and dropped, so that the client's wait runs out. */
    static volatile boolean sSilent;

    private final ServerSocket mServerSocket;
    private final MashupStore mStore;
    private final Set<Socket> mClients = ConcurrentHashMap.newKeySet();

    MashupServer(String host, int port, MashupStore store) throws IOException {
        mStore = store;
        mServerSocket = new ServerSocket();
        mServerSocket.setReuseAddress(true);
        mServerSocket.bind(new InetSocketAddress(host, port));
        daemon("mrs-accept", this::accept);
    }

    private static void daemon(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!mServerSocket.isClosed()) {
            try {
                Socket client = mServerSocket.accept();
                mClients.add(client);
                daemon("mrs-client", () -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                in.readByte(); // version
                int type = in.readByte();
                in.readShort(); // address code, reserved
                int total = in.readInt();
                byte[] body = new byte[total - 8];
                in.readFully(body);
                if (type == TYPE_DATA) {
                    onData(out, body);
                } else if (body.length >= 4) {
                    int id = ByteBuffer.wrap(body).getInt();
                    if (id == CONNECT_MSG_ID) {
                        ByteBuffer answer = ByteBuffer.allocate(27);
                        answer.putInt(CONNECT_MSG_ID).put((byte) 2).putInt(1).putShort((short) IDC)
                                .putInt(HELLO_INTERVAL).putInt(0).putInt(0).putInt(0);
                        write(out, TYPE_CONTROL, answer.array());
                    } else if (id == DISCONNECT_MSG_ID) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            mClients.remove(client);
            try {
                client.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private void onData(DataOutputStream out, byte[] body) throws IOException {
        byte[] source = Arrays.copyOfRange(body, 0, ADDRESS_LENGTH);
        byte[] destination = Arrays.copyOfRange(body, ADDRESS_LENGTH, 2 * ADDRESS_LENGTH);
        if (sSilent) {
            return;
        }
        if (body.length >= 2 * ADDRESS_LENGTH + 32) {
            // Requests carry the member number at offset 24 of the XDR payload.
            mStore.online(ByteBuffer.wrap(body).getLong(2 * ADDRESS_LENGTH + 24), push -> {
                try {
                    writeData(out, destination, source, push);
                } catch (IOException e) {
                    // the client went away; its next request registers it again
                }
            });
        }
        byte[] answer = mStore.answer(Arrays.copyOfRange(body, 2 * ADDRESS_LENGTH, body.length));
        if (answer != null) {
            writeData(out, destination, source, answer);
        }
    }

    private static void writeData(DataOutputStream out, byte[] from, byte[] to, byte[] payload) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(2 * ADDRESS_LENGTH + payload.length);
        frame.put(from).put(to).put(payload);
        write(out, TYPE_DATA, frame.array());
    }

    private static void write(DataOutputStream out, int type, byte[] body) throws IOException {
        synchronized (out) {
            out.writeByte(3);
            out.writeByte(type);
            out.writeByte(2);
            out.writeByte(0);
            out.writeInt(body.length + 8);
            out.write(body);
            out.flush();
        }
    }

    void close() {
        try {
            mServerSocket.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Socket client : mClients) {
            try {
                client.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }
}
