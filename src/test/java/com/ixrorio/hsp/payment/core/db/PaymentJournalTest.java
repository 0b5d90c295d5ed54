/*
 * Exercises PaymentDBManager's client-status and retry-target tables through the application
 * context. The @Before empties both tables, so each test counts only the rows it inserts itself.
 * row builds a ClientStatusData for one member, transaction id, client transaction number, status
 * and code, with fixed product, store and client fields. The first test follows a start row as its
 * transaction id is assigned, and the second checks that a transaction has at most one retry row
 * until that row is deleted.
 */
package com.ixrorio.hsp.payment.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local purchase journal: the start row adopted by its transaction, and one retry target a transaction. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJournalTest {
    private static final String[] RTRY = {"RTRY"};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyJournal() {
        PaymentDBManager.deleteAllClientStatus(context);
        PaymentDBManager.deleteAllRetryTarget(context);
    }

    /**
     * Both timestamps are the current time, so rows differ only in the fields passed in.
     */
    private static ClientStatusData row(long memberNo, long txId, long clientTxNo, String status, int code) {
        long now = System.currentTimeMillis();
        return new ClientStatusData(new PaymentHeader(1, txId, now, now, memberNo, 10250, "coin_100", "GG", status, code,
                "PaymentAndroidClient", clientTxNo), "detail", 0);
    }

    @Test
    public void startRowIsAdoptedByItsClientTransaction() {
        // The start row is inserted under transaction id 0 with client transaction number 7.
        assertTrue(PaymentDBManager.insertClientStatus(context, row(11L, 0L, 7L, "CL100", 0)));
        // The row is matched by client transaction number 7 and member 11, then given transaction
        // id 501 and status CL200.
        assertTrue(PaymentDBManager.updateClientStatusByClientTxNo(context, 501L, 7L, 11L, "CL200", 0));

        // Once updated, nothing remains under id 0; the row under 501 keeps client transaction
        // number 7.
        assertNull(PaymentDBManager.selectClientStatus(context, 0L));
        ClientStatusData adopted = PaymentDBManager.selectClientStatus(context, 501L);
        assertEquals("CL200", adopted.getHeader().getStatus());
        assertEquals(7L, adopted.getHeader().getClientTxNo());
    }

    @Test
    public void retryTargetIsOneRowPerTransactionUntilDeleted() {
        assertTrue(PaymentDBManager.insertRetryTarget(context, row(12L, 601L, 8L, "RTRY", 0)));
        // Bumps the retry count of transaction 601 for member 12 from its starting value.
        assertTrue(PaymentDBManager.updateRetryTargetRetryCount(context, 601L, 12L, "RTRY"));
        // A second insert for the same transaction carries code 2. The asserts below show the row
        // is replaced rather than duplicated, with the new code and a retry count of 1.
        assertTrue(PaymentDBManager.insertRetryTarget(context, row(12L, 601L, 8L, "RTRY", 2)));
        // A different member and transaction, used to show that the selects and the delete stay
        // within one member and one transaction.
        assertTrue(PaymentDBManager.insertRetryTarget(context, row(13L, 602L, 9L, "RTRY", 0)));

        List<ClientStatusData> targets = PaymentDBManager.selectRetryTargetList(context, 12L, RTRY);
        assertEquals(1, targets.size());
        assertEquals(2, targets.get(0).getHeader().getCode());
        assertEquals(1, targets.get(0).getRetry());

        // Deleting by transaction id and status removes only 601, leaving member 13's row in
        // place.
        assertTrue(PaymentDBManager.deleteRetryTarget(context, 601L, "RTRY"));
        assertTrue(PaymentDBManager.selectRetryTargetList(context, 12L, RTRY).isEmpty());
        assertEquals(1, PaymentDBManager.selectRetryTargetList(context, 13L, RTRY).size());
    }
}
