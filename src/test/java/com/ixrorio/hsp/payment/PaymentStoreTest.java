/*
 * Holds the payment helpers that the other payment test classes call, plus tests of its own.
 * idleUntil polls the main looper; online creates HSPCore and logs in once; useStore rewrites the
 * store id in the configuration and re-initializes payment; confirmDialog and closeDialogs handle
 * the purchase prompt; delivered asks the server for the items waiting for the member. The
 * TEST-store test buys twice: unpaid, the purchase is refused with MashupStore.STATUS_REFUSED and
 * leaves one RTRY retry row; paid, the item is delivered and that row is still there, until a
 * restore removes it. The last test checks the product list and an empty delivery.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.RestoreTransactionManager;
import com.ixrorio.hspls.api.AuthDataManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.MashupStore;
import standin.PlatformServers;

/** Payment against the stand-in servers: test-store purchase refused while unpaid and given once paid, its restore, products, item delivery. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStoreTest {
    /**
     * Collects every purchase answer. buyOnTheTestStore reads only the first entry added after its
     * own call.
     */
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private final HSPPayment.PurchaseCB callback = new HSPPayment.PurchaseCB() {
        public void onPurchase(HSPResult result, Object param) {
            results.add(result);
        }
    };

    /**
     * Checks the condition before every round, so a condition that is already true returns without
     * idling. It gives up silently after 1500 rounds of 10 ms, about 15 s, so callers must assert
     * or index afterwards to notice a timeout.
     */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The game logged in to the stand-in servers with a stored LINE auto-login token. */
    public static Activity online() throws Exception {
        PlatformServers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        if (HSPCore.getInstance() == null) {
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
            AuthDataManager.saveLoginAuthDataNeo("line-auto-login", "line");
            final List<HSPResult> login = new ArrayList<HSPResult>();
            HSPCore.getInstance().login(activity, false, new HSPCore.HSPLoginCB() {
                public void onLogin(HSPResult result, boolean playable) {
                    login.add(result);
                }
            });
            // If no login answer arrives within idleUntil's limit, login.get(0) throws and the
            // caller fails.
            idleUntil(() -> !login.isEmpty());
            assertTrue(login.get(0).isSuccess());
        }
        return activity;
    }

    @After
    public void unpaidAndGoogle() throws Exception {
        MashupStore.setPaymentCheck(null);
        closeDialogs();
        useStore(HSPCore.getInstance().getGameActivity(), "GG");
    }

    /** Starts payment as a game configured for the given store (the settings are fixed once HSP runs). */
    @SuppressWarnings("unchecked")
    public static void useStore(Activity activity, String storeId) throws Exception {
        // Writes into the private configuration map by reflection, since the configuration offers
        // no setter for the store id.
        Field items = HSPConfiguration.class.getDeclaredField("mConfigurationItemMap");
        items.setAccessible(true);
        ((Map<String, String>) items.get(HSPCore.getInstance().getConfiguration())).put("HSP_PAYMENT_STORE_ID", storeId);
        // Unregisters before initializing, so the service is built again with the store id just
        // written.
        PaymentService.unregisterPaymentService();
        PaymentService.initialize(activity);
    }

    /** Dismisses every dialog still shown. */
    public static void closeDialogs() {
        // Dismisses every shown dialog, then idles the main looper so that work posted by the
        // dismissals runs before the next step.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shown question that a purchase asks (an alert, not a progress dialog), or null. */
    public static AlertDialog confirmDialog() {
        // ProgressDialog is itself an AlertDialog, hence the exclusion. Returns the first match in
        // getShownDialogs order.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Accepts the confirm prompt, waits for a new answer, closes any leftover dialogs and returns
     * that answer. results.get throws when no answer arrived in time.
     */
    private HSPResult buyOnTheTestStore(Activity activity) throws Exception {
        int answered = results.size();
        assertTrue(HSPPayment.purchase(activity, "jp.quatenex.sjlggolf.coin100", callback));
        idleUntil(() -> confirmDialog() != null);
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> results.size() > answered);
        closeDialogs();
        return results.get(answered);
    }

    @Test
    public void testStorePurchaseGivesTheItemOnlyWhenPaid() throws Exception {
        Activity activity = online();
        useStore(activity, "TEST");
        long memberNo = HSPCore.getInstance().getMemberNo();

        // Unpaid, the server refuses the purchase, and the refusal is kept as one RTRY retry row
        // for this member.
        assertEquals(MashupStore.STATUS_REFUSED, buyOnTheTestStore(activity).getCode());
        assertEquals(1, PaymentDBManager.selectRetryTargetList(activity, memberNo, new String[] {"RTRY"}).size());

        MashupStore.setPaymentCheck(request -> true);
        assertTrue(buyOnTheTestStore(activity).isSuccess());
        assertTrue(delivered().toString().contains("itemId=coin, itemQuantity=100"));
        // Still one row: the paid purchase adds no retry row, and the refused one is still there.
        assertEquals(1, PaymentDBManager.selectRetryTargetList(activity, memberNo, new String[] {"RTRY"}).size());

        // Once paid, the restore after login gives the item of the purchase left unfinished.
        assertTrue(RestoreTransactionManager.restoreTransaction(activity));
        // Waits until the restore has removed the row; the assert that follows fails if that never
        // happened within idleUntil's limit.
        idleUntil(() -> PaymentDBManager.selectRetryTargetList(activity, memberNo, new String[] {"RTRY"}).isEmpty());
        assertTrue(PaymentDBManager.selectRetryTargetList(activity, memberNo, new String[] {"RTRY"}).isEmpty());
    }

    /** The items that the server delivers to the member now. */
    public static List<ItemInfo> delivered() throws Exception {
        final List<ItemInfo> items = new ArrayList<ItemInfo>();
        final List<HSPResult> answers = new ArrayList<HSPResult>();
        HSPItemDelivery.requestItemDelivery(new HSPItemDelivery.RequestItemDeliveryCallback() {
            public void onRequestItemDelivery(HSPResult result, long transactionId, List<ItemInfo> itemInfos, String purchaseData) {
                items.addAll(itemInfos);
                answers.add(result);
            }
        });
        idleUntil(() -> !answers.isEmpty());
        assertTrue(answers.get(0).isSuccess());
        return items;
    }

    /**
     * Needs only a logged-in session; no store is set up.
     */
    @Test
    public void productInfosAndItemDeliveryAnswerFromTheServer() throws Exception {
        online();
        final List<HSPPaymentProductInfo> products = new ArrayList<HSPPaymentProductInfo>();
        final List<HSPResult> answers = new ArrayList<HSPResult>();
        HSPPayment.requestProductInfos(new HSPPayment.ProductInfosCB() {
            public void onProductInfos(List<HSPPaymentProductInfo> productInfos, HSPResult result) {
                products.addAll(productInfos);
                answers.add(result);
            }
        });
        // Waits for the single product answer, then checks the first product's id and its price of
        // 120.0 with zero tolerance.
        idleUntil(() -> answers.size() == 1);
        assertTrue(answers.get(0).isSuccess());
        assertEquals("jp.quatenex.sjlggolf.coin100", products.get(0).getProductID());
        assertEquals(120.0, products.get(0).getPrice(), 0.0);

        // Nothing is bought in this test, and the check expects no item waiting for the member.
        assertTrue(delivered().isEmpty());
    }
}
