package jp.quatenex.SJLGGOLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.PlatformServers;

/** The game's coin bridge: a coin action that fails waits in the queue, and a resend that fails again queues it again. */
@RunWith(RobolectricTestRunner.class)
public class CoinSysTest {

    @BeforeClass
    public static void engineAndServers() {
        System.loadLibrary("LetGolfLine");
        PlatformServers.start();
    }

    private static void waitForQueue(int size) throws InterruptedException {
        for (int i = 0; i < 500 && CoinSys.mFailCoinList.size() != size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(size, CoinSys.mFailCoinList.size());
    }

    @Test
    public void failedCoinActionIsQueuedAndQueuedAgainWhenTheResendFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        if (HSPCore.getInstance() == null) {
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        CoinSys.mFailCoinList.clear();

        CoinSys.requestAddCoin("order-1", 100);
        waitForQueue(1);

        CoinSys.requestFailAllSend();
        assertTrue(CoinSys.mFailCoinList.isEmpty());
        waitForQueue(1);
        assertEquals(100L, CoinSys.mFailCoinList.get(0).getCoinDataMap().get("amount"));
    }
}
