/*
 * Exercises the MRS client's socket layer against fake routers on loopback. The environment tests
 * build an MRSEnvironment and expect IllegalMRSObjectException when it cannot connect or is
 * refused. The echo test goes through MRSControlMessageManager without a socket, and the last test
 * reads a malformed frame through MRSReceiver and expects an IOException.
 */
package com.nhncorp.mrs;

import static org.junit.Assert.assertEquals;

import com.nhncorp.mrs.config.MRSConfig;
import com.nhncorp.mrs.controlvo.EchoReqVO;
import com.nhncorp.mrs.io.IOStreamHolder;
import com.nhncorp.mrs.io.MRSReceiver;
import com.nhncorp.mrs.message.ControlMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MRS client's answer to a router's ECHO, and its error paths when no router listens, the router refuses or sends a frame of impossible length (requests over MRS: MashupRequestTest). */
@RunWith(RobolectricTestRunner.class)
public class MrsTransportTest {

    @Test(expected = IllegalMRSObjectException.class)
    public void noRouterGivesNoEnvironment() {
        MRSConfig config = new MRSConfig();
        // Nothing in this test listens on this port, so the constructor has no router to reach.
        config.addAddress(new InetSocketAddress("127.0.0.1", 18099));
        new MRSEnvironment(config, "MRS4GER", Executors.newFixedThreadPool(2));
    }

    @Test
    public void anEchoRequestIsAnsweredWithItsRequestId() {
        // A 13-byte request: a four-byte value, a byte 1, the request id 42 and a fourth int 1000.
        // The answer must repeat the first four-byte value, carry 2 in the next byte and echo the
        // id 42.
        byte[] request = ByteBuffer.allocate(13).putInt(0x097DEB1A).put((byte) 1).putInt(42).putInt(1000).array();
        EchoReqVO echo = (EchoReqVO) MRSControlMessageManager.identify(ControlMessage.createInstance(request));
        ByteBuffer answer = ByteBuffer.wrap(MRSControlMessageManager.makeEchoResponse(echo).getBody());
        assertEquals(0x097DEB1A, answer.getInt());
        assertEquals(2, answer.get());
        assertEquals(42, answer.getInt());
    }

    @Test(expected = IllegalMRSObjectException.class)
    public void refusedHandshakeGivesNoEnvironment() throws IOException {
        // Port 0 takes a free port on loopback, and backlog 1 admits the single client. The thread
        // plays the router: the second int of the client's frame is its total length, and 8 bytes
        // are already read, so the rest is that length minus 8.
        try (ServerSocket router = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket client = router.accept()) {
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    in.readInt();
                    in.readFully(new byte[in.readInt() - 8]);
                    // The CONNECT answer with status 1, the router being overloaded.
                    ByteBuffer answer = ByteBuffer.allocate(35);
                    // The length field matches the buffer: four single bytes, seven ints, one more
                    // byte and a short give 4 + 28 + 1 + 2 = 35.
                    answer.put((byte) 3).put((byte) 2).put((byte) 2).put((byte) 0).putInt(35)
                            .putInt(0x0596052A).put((byte) 2).putInt(1).putShort((short) 1)
                            .putInt(30).putInt(0).putInt(1).putInt(0);
                    client.getOutputStream().write(answer.array());
                    // Blocks until the client closes or sends more, keeping the connection open
                    // while the client handles the answer.
                    in.read();
                } catch (IOException e) {
                    // the client went away
                }
            }).start();
            MRSConfig config = new MRSConfig();
            config.addAddress(new InetSocketAddress("127.0.0.1", router.getLocalPort()));
            new MRSEnvironment(config, "MRS4GER", Executors.newFixedThreadPool(2));
        }
    }

    @Test(expected = IOException.class)
    public void aFrameShorterThanItsHeaderIsReported() throws IOException {
        try (ServerSocket router = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket client = router.accept()) {
                    // A CONTROL header whose total length, 4, is less than the header itself.
                    client.getOutputStream().write(new byte[] {3, 2, 2, 0, 0, 0, 0, 4});
                    client.getInputStream().read();
                } catch (IOException e) {
                    // the client went away
                }
            }).start();
            // The receiver runs over a plain socket without an environment; stop sits in finally
            // so it runs even though receive is expected to throw.
            try (Socket socket = new Socket(router.getInetAddress(), router.getLocalPort())) {
                MRSReceiver receiver = new MRSReceiver(new IOStreamHolder(socket.getInputStream(), socket.getOutputStream()));
                receiver.resume();
                try {
                    receiver.receive();
                } finally {
                    receiver.stop();
                }
            }
        }
    }
}
