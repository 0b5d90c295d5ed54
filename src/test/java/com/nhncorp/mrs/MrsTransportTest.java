package com.nhncorp.mrs;

import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MRS client's error path when no router listens (requests over MRS: MashupRequestTest). */
@RunWith(RobolectricTestRunner.class)
public class MrsTransportTest {

    @Test(expected = IllegalMRSObjectException.class)
    public void noRouterGivesNoEnvironment() {
        MRSConfig config = new MRSConfig();
        config.addAddress(new InetSocketAddress("127.0.0.1", 18099));
        new MRSEnvironment(config, "MRS4GER", Executors.newFixedThreadPool(2));
    }
}
