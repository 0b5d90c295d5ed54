/*
 * Drives CoinSys against the servers that PlatformServers starts, with the native engine library
 * loaded once for the class. Most tests switch the store online through PaymentStoreTest, issue a
 * CoinSys request and then wait for the balance fields or the mFailCoinList queue to change. They
 * wait by polling and idling the main looper. The queue and the balance are static state shared
 * across tests, so several tests clear the queue or set mTotalCoinBalance to -1 before they start.
 */
package jp.quatenex.SJLGGOLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.coin.HSPCoin;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.ixrorio.hsp.payment.PaymentStoreTest;

import standin.MashupStore;
import standin.PlatformServers;

/** The game's coin bridge: balance, spend, send, history, migrate, unpaid add and reset through HSPCoin, and the queue of coin actions that failed with the codes it keeps or drops. */
@RunWith(RobolectricTestRunner.class)
public class CoinSysTest {

    @BeforeClass
    public static void engineAndServers() {
        System.loadLibrary("LetGolfLine");
        PlatformServers.start();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper so posted callbacks run, until
     * the queue holds the given count; the final assert fails if it never does.
     */
    private static void waitForQueue(int size) throws InterruptedException {
        for (int i = 0; i < 500 && CoinSys.mFailCoinList.size() != size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(size, CoinSys.mFailCoinList.size());
    }

    /** The engine asks for the products: each is handed to it (logged after its native call), then the end. */
    @Test
    public void productInfosReachTheEngine() throws Exception {
        PaymentStoreTest.online();
        ShadowLog.clear();
        CoinSys.getProductInfos();
        // Waits for more than one coindebug log line before checking that both products were
        // logged.
        PaymentStoreTest.idleUntil(() -> ShadowLog.getLogsForTag("coindebug").size() > 1);
        String logged = ShadowLog.getLogsForTag("coindebug").toString();
        assertTrue(logged.contains("getProductID jp.quatenex.sjlggolf.coin100"));
        assertTrue(logged.contains("getProductID jp.quatenex.sjlggolf.coin500"));
    }

    @Test
    public void failedCoinActionIsQueuedAndQueuedAgainWhenTheResendFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // HSPCore keeps a single instance across tests, so it is created only when no earlier test
        // has made it.
        if (HSPCore.getInstance() == null) {
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        CoinSys.mFailCoinList.clear();

        CoinSys.requestAddCoin("order-1", 100);
        waitForQueue(1);

        CoinSys.requestFailAllSend();
        // requestFailAllSend empties the queue at once; the failed resend then puts the coin back,
        // still holding the amount as a Long 100.
        assertTrue(CoinSys.mFailCoinList.isEmpty());
        waitForQueue(1);
        assertEquals(100L, CoinSys.mFailCoinList.get(0).getCoinDataMap().get("amount"));
    }

    @Test
    public void resendDropsACoinAnswered130018AndQueuesOtherFailuresAgain() throws Exception {
        PaymentStoreTest.online();
        CoinSys.mFailCoinList.clear();
        CoinSys.requestAddCoin("order-a", 10);
        CoinSys.requestAddCoin("order-b", 20);
        waitForQueue(2);
        // Memo of the second coin, compared after the resend to tell which entry remained.
        Object second = CoinSys.mFailCoinList.get(1).getCoinDataMap().get("memo");

        // the first resent coin is answered 0x130018
        PlatformServers.store().setFault("AddCoin", 0x130018, 1);
        CoinSys.requestFailAllSend();
        // One entry is left and it is the second coin, so the coin answered with the fault code
        // was dropped and the other was queued again.
        waitForQueue(1);
        assertEquals(second, CoinSys.mFailCoinList.get(0).getCoinDataMap().get("memo"));
        CoinSys.mFailCoinList.clear();
    }

    @Test
    public void spendRefusedWith13001aIsNotQueuedButOtherRefusalsAre() throws Exception {
        PaymentStoreTest.online();
        CoinSys.mFailCoinList.clear();
        CoinSys.mTotalCoinBalance = -1;
        // The spend goes out as an AddCoin request, so this count shows when the first spend has
        // reached the store without waiting on the queue.
        int seen = PlatformServers.store().requestCount("AddCoin");
        // more coins than the member has: answered 0x13001A
        CoinSys.requestRemoveCoin("shop-a", "club_a", 1000000000L);
        PaymentStoreTest.idleUntil(() -> PlatformServers.store().requestCount("AddCoin") > seen);
        PlatformServers.store().setFault("AddCoin", MashupStore.STATUS_REFUSED, 1);
        CoinSys.requestRemoveCoin("shop-b", "club_b", 1);
        waitForQueue(1);
        // Only the second refusal is queued, and its memo is the second argument of
        // requestRemoveCoin; the balance stays -1 because neither refusal set it.
        assertEquals("club_b", CoinSys.mFailCoinList.get(0).getCoinDataMap().get("memo"));
        assertEquals(-1, CoinSys.getTotalCoinBalance());
        CoinSys.mFailCoinList.clear();
    }

    @Test
    public void migrationMovesTheGamesOwnBalanceToTheServerOnce() throws Exception {
        PaymentStoreTest.online();
        final List<Long> totals = new ArrayList<Long>();
        // Each callback adds one total, or -1 for a failed migration, so the list size shows how
        // many answers have arrived.
        HSPCoin.HSPMigrateCoinCB answer = (free, paid, sum, result) -> totals.add(result.isSuccess() ? sum : -1);
        HSPCoin.queryCoinBalance(CoinSys.mDataCoinTypeCode, (free, paid, sum, result) -> totals.add(sum));
        PaymentStoreTest.idleUntil(() -> totals.size() == 1);
        HSPCoin.migrateCoin(CoinSys.mDataCoinTypeCode, 300, answer);
        PaymentStoreTest.idleUntil(() -> totals.size() == 2);
        HSPCoin.migrateCoin(CoinSys.mDataCoinTypeCode, 300, answer);
        PaymentStoreTest.idleUntil(() -> totals.size() == 3);
        // The first migration raises the queried total by 300 and the second leaves it unchanged.
        // The cast makes assertEquals compare longs, not objects.
        assertEquals(totals.get(0) + 300, (long) totals.get(1));
        assertEquals(totals.get(1), totals.get(2));
    }

    /** Asks for the balance as the game does, until the answer reads the expected total. */
    private static void balanceReads(long expected) throws Exception {
        // Always queries at least once, then again while the answer differs from the expected
        // total, up to 50 times. Each round sets the balance to -1 first, so the wait ends only on
        // a new answer.
        for (int i = 0; i < 50 && (i == 0 || CoinSys.getTotalCoinBalance() != expected); i++) {
            CoinSys.mTotalCoinBalance = -1;
            CoinSys.requestQueryCoinBalance();
            PaymentStoreTest.idleUntil(() -> CoinSys.getTotalCoinBalance() >= 0);
        }
        assertEquals(expected, CoinSys.getTotalCoinBalance());
    }

    @Test
    public void balanceSpendSendHistoryMigrateUnpaidAddAndResetReachTheGame() throws Exception {
        PaymentStoreTest.online();
        CoinSys.mFailCoinList.clear();
        CoinSys.mTotalCoinBalance = -1;
        CoinSys.requestQueryCoinBalance();
        PaymentStoreTest.idleUntil(() -> CoinSys.getTotalCoinBalance() >= 0);
        long total = CoinSys.getTotalCoinBalance();
        assertEquals(total, CoinSys.getFreeCoinBalance() + CoinSys.getPaidCoinBalance());
        // At least 110 coins are needed for the spend of 100 and the send of 10 below.
        assertTrue(total >= 110);

        CoinSys.requestRemoveCoin("shop-1", "club_1", 100);
        PaymentStoreTest.idleUntil(() -> CoinSys.getTotalCoinBalance() != total);
        assertEquals(total - 100, CoinSys.getTotalCoinBalance());

        // a send to no member is refused and queued; a send to a friend lowers the balance
        CoinSys.mDataSendAmount = 10;
        CoinSys.requestSendCoin(999);
        waitForQueue(1);
        long me = HSPCore.getInstance().getMemberNo();
        // Sends to whichever of members 100002 and 100003 is not the current member.
        CoinSys.requestSendCoin(me == 100002 ? 100003 : 100002);
        balanceReads(total - 110);
        CoinSys.mDataSendAmount = 0;

        final List<HSPCoin.HSPCoinHistory> history = new ArrayList<HSPCoin.HSPCoinHistory>();
        final long[] migrated = { -1 };
        HSPCoin.queryCoinHistory(CoinSys.mDataCoinTypeCode, CoinSys.mDataHistoryTypeCode, -1, 100,
                (histories, free, paid, sum, result) -> history.addAll(histories));
        HSPCoin.migrateCoin(CoinSys.mDataCoinTypeCode, CoinSys.mDataMigrateAmount,
                (free, paid, sum, result) -> migrated[0] = result.isSuccess() ? sum : -2);
        PaymentStoreTest.idleUntil(() -> !history.isEmpty() && migrated[0] != -1);
        HSPCoin.HSPCoinHistory last = history.get(history.size() - 1);
        // The last history entry is the send of 10. Its balance, like the migration's answer, is
        // the total after the spend and the send.
        assertEquals(-10L, last.getAmount());
        assertEquals(total - 110, last.getTotalCoinBalance());
        assertEquals(total - 110, migrated[0]);

        // coins added after a purchase that was never paid are refused and queued
        CoinSys.requestAddCoin("order-2", 50);
        // Two entries are now queued, the refused send and this add, and the balance is unchanged.
        waitForQueue(2);
        balanceReads(total - 110);
        CoinSys.mFailCoinList.clear();

        CoinSys.requestResetCoin();
        // After the reset the balance must read 0.
        balanceReads(0);
    }
}
