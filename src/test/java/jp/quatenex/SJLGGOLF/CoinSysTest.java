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

import com.ixrorio.hsp.payment.PaymentStoreTest;

import standin.PlatformServers;

/** The game's coin bridge: balance and spend through HSPCoin, and the queue of coin actions that failed. */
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

    @Test
    public void balanceReachesTheGameAndASpendLowersIt() throws Exception {
        PaymentStoreTest.online();
        CoinSys.mTotalCoinBalance = -1;
        CoinSys.requestQueryCoinBalance();
        PaymentStoreTest.idleUntil(() -> CoinSys.getTotalCoinBalance() >= 0);
        long total = CoinSys.getTotalCoinBalance();
        assertEquals(total, CoinSys.getFreeCoinBalance() + CoinSys.getPaidCoinBalance());
        assertTrue(total >= 100);

        CoinSys.requestRemoveCoin("shop-1", "club_1", 100);
        PaymentStoreTest.idleUntil(() -> CoinSys.getTotalCoinBalance() != total);
        assertEquals(total - 100, CoinSys.getTotalCoinBalance());
    }
}
