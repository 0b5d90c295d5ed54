package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MashupStore;
import standin.PlatformServers;

/** The payment server's add-item answer: a busy code (from 0xAF000 up) is tried again, a lower failure is not. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRetryTest {
    private static final String ADD_ITEM = "PaymentAddItemByMashup";

    /** The refused purchase's retry row goes, so no later class counts it. */
    @After
    public void unpaidAndGoogle() throws Exception {
        new PaymentStoreTest().unpaidAndGoogle();
        PaymentDBManager.deleteAllRetryTarget(HSPCore.getInstance().getGameActivity());
    }

    /** A paid test-store purchase whose first add-item requests the server answers with the given status. */
    private static HSPResult paidPurchaseFirstAnswered(Activity activity, int status, int times) throws Exception {
        final List<HSPResult> results = new ArrayList<HSPResult>();
        // Let the restore after login and the last purchase's reports end first, so that the fault
        // meets this purchase's add-item.
        long memberNo = HSPCore.getInstance().getMemberNo();
        PaymentStoreTest.idleUntil(() -> PaymentDBManager.selectClientStatusList(activity, 0, null).isEmpty()
                && PaymentDBManager.selectRetryTargetList(activity, memberNo, new String[] {"RTRY"}).isEmpty());
        PlatformServers.store().setFault(ADD_ITEM, status, times);
        assertTrue(HSPPayment.purchase(activity, "jp.quatenex.sjlggolf.coin100", (result, info) -> results.add(result)));
        PaymentStoreTest.idleUntil(() -> PaymentStoreTest.confirmDialog() != null);
        PaymentStoreTest.confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each retry code answered backs off a while longer: 2, 4, then 6 s.
        for (int i = 0; i < times && results.isEmpty(); i++) {
            PaymentStoreTest.idleUntil(() -> !results.isEmpty());
        }
        return results.get(0);
    }

    @Test
    public void addItemIsTriedAgainOnlyWhileTheServerAnswersARetryCode() throws Exception {
        Activity activity = PaymentStoreTest.online();
        PaymentStoreTest.useStore(activity, "TEST");
        MashupStore.setPaymentCheck(request -> true);
        MashupStore store = PlatformServers.store();

        int seen = store.requestCount(ADD_ITEM);
        assertTrue(paidPurchaseFirstAnswered(activity, 0xAF000, 1).isSuccess());
        assertEquals(seen + 2, store.requestCount(ADD_ITEM));
        assertTrue(PaymentStoreTest.delivered().toString().contains("itemId=coin, itemQuantity=100"));

        seen = store.requestCount(ADD_ITEM);
        assertEquals(0xAF000 - 1, paidPurchaseFirstAnswered(activity, 0xAF000 - 1, 1).getCode());
        assertEquals(seen + 1, store.requestCount(ADD_ITEM));

        // At most three tries: a server that keeps answering the retry code ends the purchase with it.
        PaymentDBManager.deleteAllRetryTarget(activity);
        PaymentStoreTest.closeDialogs();
        seen = store.requestCount(ADD_ITEM);
        assertEquals(0xAF000, paidPurchaseFirstAnswered(activity, 0xAF000, 3).getCode());
        assertEquals(seen + 3, store.requestCount(ADD_ITEM));
    }
}
