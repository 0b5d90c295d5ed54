package com.nhncorp.mrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.PlatformServers;

/** The MRS client against the mashup stand-in on 127.0.0.1:18090. */
public class MrsTransportTest {

    @BeforeClass
    public static void startServers() {
        PlatformServers.start();
    }

    @AfterClass
    public static void stopServers() {
        PlatformServers.stop();
    }

    private static MRSEnvironment connect(int port) {
        MRSConfig config = new MRSConfig();
        config.addAddress(new InetSocketAddress(PlatformServers.HOST, port));
        return new MRSEnvironment(config, "MRS4GER", Executors.newFixedThreadPool(2));
    }

    @Test
    public void requestIsAnsweredUnderItsTransactionId() throws Exception {
        MRSEnvironment env = connect(PlatformServers.MRS_PORT);
        try {
            env.setLocalAddress(new byte[] {10, 1, 2, 3});
            MRSSocket socket = env.createSocket(4321);
            final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
            socket.setCallbackHandler(new CallbackHandler() {
                public void onDeliverFail(MRSSocket source, Address address, byte[] payload) {
                }

                public void onError(MRSSocket source, Address address, MRSError error) {
                }

                public void onReceived(MRSSocket reference, Address srcAddr, Address dstAddr, byte[] data) {
                    replies.add(data);
                }
            });
            ReqGetServerGMTTime request = new ReqGetServerGMTTime();
            request.header.transactionId = 0x1234567890L;
            socket.send(AddressUtil.createAddress("A:0:1"), request.Save());

            byte[] reply = replies.poll(5, TimeUnit.SECONDS);
            assertNotNull("no answer", reply);
            AnsGetServerGMTTime answer = new AnsGetServerGMTTime();
            answer.Load(reply, 0);
            assertEquals(0x1234567890L, answer.header.transactionId);
            assertEquals(0, answer.header.status);
            assertNotNull(answer.serverGMTTime);
        } finally {
            env.deactivate();
        }
    }

    @Test(expected = IllegalMRSObjectException.class)
    public void noRouterGivesNoEnvironment() {
        connect(PlatformServers.MRS_PORT + 9);
    }
}
