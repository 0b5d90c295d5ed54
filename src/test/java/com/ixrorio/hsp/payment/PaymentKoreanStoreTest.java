/*
 * For each store id in STORES, buys one product through HSPPayment and then acts as the system
 * would. It takes the intent the game started, builds that activity with Robolectric, answers the
 * confirm dialog where one appears, waits for the activity to finish and destroys it, and only
 * then waits for the callback. Each store activity's answer comes from a static hook
 * (IAPActivity.store, NIAPActivity.store or KTInAppActivity.store). The paid test replaces all
 * three hooks, and the @After restores the values captured at construction, along with the GG
 * store and the payment check.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.MashupStore;

/** The Korean stores (T store, Naver, olleh), each started by its store id: unpaid ends as cancelled, paid gives the item. */
@RunWith(RobolectricTestRunner.class)
public class PaymentKoreanStoreTest {
    /**
     * buy reconfigures payment for each id in turn, so all three stores run against the same
     * signed-in HSPCore.
     */
    private static final String[] STORES = { "TS2", "NA", "OL" };
    private final Consumer<IAPLib.OnClientListener> unpaidTStore = IAPActivity.store;
    private final BiConsumer<NIAPActivity, String> unpaidNaver = NIAPActivity.store;
    private final Consumer<OnInAppListener> unpaidOlleh = KTInAppActivity.store;
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private final HSPPayment.PurchaseCB callback = new HSPPayment.PurchaseCB() {
        public void onPurchase(HSPResult result, Object param) {
            results.add(result);
        }
    };

    @After
    public void unpaidAndGoogle() throws Exception {
        MashupStore.setPaymentCheck(null);
        PaymentStoreTest.useStore(HSPCore.getInstance().getGameActivity(), "GG");
        IAPActivity.store = unpaidTStore;
        NIAPActivity.store = unpaidNaver;
        KTInAppActivity.store = unpaidOlleh;
    }

    /**
     * If no alert appears within idleUntil's limit, confirmDialog returns null and getButton
     * throws a NullPointerException, failing the test.
     */
    private static void confirm() throws Exception {
        PaymentStoreTest.idleUntil(() -> PaymentStoreTest.confirmDialog() != null);
        PaymentStoreTest.confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Buys on the store as the game does, and brings up the store's activity from the started intent as the system would. */
    private HSPResult buy(String storeId) throws Exception {
        // online logs in only when HSPCore is not yet online, so repeated calls in the loop reuse
        // the session.
        Activity game = PaymentStoreTest.online();
        PaymentStoreTest.useStore(game, storeId);
        int answered = results.size();
        assertTrue(HSPPayment.purchase(game, "jp.quatenex.sjlggolf.coin100", callback));
        // getNextStartedActivity removes the intent it returns, so the next store's peek sees only
        // the activity that store started.
        PaymentStoreTest.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The activity class comes from the intent's component, so whichever activity the store
        // started is built with that same intent. setup takes it through create, start and resume.
        ActivityController<? extends Activity> store = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        if (!storeId.equals("TS2")) {
            // Naver and olleh ask before they pay; the game's settings leave out T store's question.
            confirm();
        }
        // Waits until the store activity has called finish. The assert that follows fails if that
        // never happened within idleUntil's limit.
        PaymentStoreTest.idleUntil(() -> store.get().isFinishing());
        assertTrue(store.get().isFinishing());
        store.pause().stop().destroy();
        PaymentStoreTest.idleUntil(() -> results.size() > answered);
        // Closing leftover dialogs keeps confirmDialog in the next round from finding an alert
        // left by the previous store.
        PaymentStoreTest.closeDialogs();
        assertFalse(PaymentStateManager.isProcessingPurchase());
        return results.get(answered);
    }

    @Test
    public void unpaidStoresEndThePurchaseAsCancelled() throws Exception {
        for (String storeId : STORES) {
            // The store id is used as the assertion message, so a failure names the store.
            assertEquals(storeId, 524296, buy(storeId).getCode());
        }
    }

    @Test
    public void paidStoresCompleteThePurchaseAndDeliverTheItem() throws Exception {
        // Each hook answers paid in its store's own way: T store's listener is told the purchase
        // completed, Naver gets a receipt built from the extra plus a signature JSON, and olleh
        // gets a transaction id, the app id and the product id.
        IAPActivity.store = listener -> listener.onItemPurchaseComplete();
        NIAPActivity.store = (activity, extra) -> activity.onPaymentCompleted(new NIAPResult("receipt-" + extra, "{\"signature\":\"signed\"}"));
        KTInAppActivity.store = listener -> listener.OnResultPurchase("tr-1", "SJLGGOLF", "jp.quatenex.sjlggolf.coin100");
        // The server check accepts every request, so each paid store answer leads to a delivered
        // item.
        MashupStore.setPaymentCheck(request -> true);
        for (String storeId : STORES) {
            assertTrue(storeId, buy(storeId).isSuccess());
            assertTrue(storeId, PaymentStoreTest.delivered().toString().contains("itemId=coin, itemQuantity=100"));
        }
    }
}
