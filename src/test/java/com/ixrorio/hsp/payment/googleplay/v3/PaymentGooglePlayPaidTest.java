/*
 * Runs Google Play purchases end to end under Robolectric against PaidStore, an in-memory billing
 * service that keeps each bought purchase as a JSON string until its token is consumed. Setup
 * clears ResourceUtil's static context, installs PaidStore as the stub's shared store, makes the
 * payment check accept every request, and reselects the "GG" store so the billing helper binds
 * PaidStore; teardown undoes these and rebinds the saved store. The first test goes through the
 * SDK's screen, its confirm dialog and a simulated buy-screen result, then checks the callback,
 * the consume and the delivery. The second plants an owned purchase carrying an SDK-style payload
 * and checks that restore consumes it and delivers once.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.PaymentStoreTest;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.RestoreTransactionManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.MashupStore;

/** Google Play billing set to paid: the game's purchase is consumed and its item delivered, and a purchase left unconsumed is restored after login. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGooglePlayPaidTest {
    private static final String COIN = "jp.quatenex.sjlggolf.coin100";
    private final IInAppBillingService unpaidStore = IInAppBillingService.Stub.store;
    /**
     * Purchase callbacks append here; the test polls until the first one arrives.
     */
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private Activity activity;

    /** A Play Store that sells: a bought product stays owned, with its developer payload, until it is consumed. */
    private static class PaidStore extends IInAppBillingService.Stub {
        /**
         * Purchases in buy order; each one's token is "token" plus the list size at buy time, so
         * the first purchase gets token0.
         */
        final ArrayList<String> owned = new ArrayList<String>();

        /**
         * 0 is Play's OK code, so billing counts as supported for every version and type.
         */
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        /**
         * The continuation token is ignored and every owned purchase comes back in one page; the
         * list is copied so later buys or consumes leave this bundle as it was.
         */
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned));
            // One made-up signature per purchase, at the same index as its data.
            ArrayList<String> signatures = new ArrayList<String>();
            for (String purchase : owned) {
                signatures.add("signature of " + purchase.hashCode());
            }
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return answer;
        }

        /**
         * The purchase becomes owned here, before any buy screen answers, which lets the test read
         * owned.get(0) as the returned purchase data.
         */
        public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            // The payload goes into the JSON unescaped, so it must hold no double quote or
            // backslash; a Base64 payload holds neither.
            owned.add("{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"token" + owned.size() + "\"}");
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            // PendingIntent.getActivity needs a mutability flag on newer Android, so
            // FLAG_IMMUTABLE is set.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        public synchronized int consumePurchase(int apiVersion, String packageName, String token) {
            // Removes every owned purchase whose JSON holds this token and returns 0 if any was
            // removed; an unknown token gets the non-zero code 8.
            return owned.removeIf(purchase -> purchase.contains("\"purchaseToken\":\"" + token + "\"")) ? 0 : 8;
        }
    }

    /**
     * JUnit builds a new instance for each test, so owned starts empty each time.
     */
    private final PaidStore store = new PaidStore();

    @Before
    public void paidStoreAndServer() throws Exception {
        // Robolectric gives each test a new application, and the SDK keeps the first one it saw.
        Field appContext = ResourceUtil.class.getDeclaredField("sAppContext");
        appContext.setAccessible(true);
        // A static field takes null as its target, so this clears it before initialize stores the
        // current application.
        appContext.set(null, null);
        ResourceUtil.initialize(RuntimeEnvironment.getApplication());
        // Must come before PaymentStoreTest.online so that the billing helper binds this store.
        IInAppBillingService.Stub.store = store;
        MashupStore.setPaymentCheck(request -> true);
        // Payment starts anew, so its billing helper binds the paid store.
        activity = PaymentStoreTest.online();
        PaymentStoreTest.useStore(activity, "GG");
        // Runs work posted while the store was being bound, before any test starts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void unpaid() throws Exception {
        HSPUiLauncher.getInstance().closeAllView();
        PaymentStoreTest.closeDialogs();
        // Leaves no purchase marked as in progress for the next test.
        PaymentStateManager.setProcessingPurchase(false);
        IInAppBillingService.Stub.store = unpaidStore;
        MashupStore.setPaymentCheck(null);
        // Must follow the restore at 111 so that the helper rebinds the saved store, not
        // PaidStore.
        PaymentStoreTest.useStore(HSPCore.getInstance().getGameActivity(), "GG");
        ShadowLooper.idleMainLooper();
    }

    /**
     * addAll returns true only when delivered() gave a non-empty list, so the loop ends on the
     * first batch of items and returns that batch.
     */
    private static List<ItemInfo> deliveredOnceThere() throws Exception {
        final List<ItemInfo> items = new ArrayList<ItemInfo>();
        PaymentStoreTest.idleUntil(() -> items.addAll(PaymentStoreTest.delivered()));
        return items;
    }

    @Test
    public void paidPurchaseIsConsumedAndItsItemDelivered() throws Exception {
        assertTrue(HSPPayment.purchase(activity, COIN, new HSPPayment.PurchaseCB() {
            public void onPurchase(HSPResult result, Object param) {
                results.add(result);
            }
        }));
        // The SDK opens its purchase screen by starting an activity; wait until that intent is
        // recorded.
        PaymentStoreTest.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen);
        // Builds HSPUiActivity from the SDK's own intent so the screen runs as it would on a
        // device.
        ActivityController<HSPUiActivity> screenController = Robolectric.buildActivity(HSPUiActivity.class, screen).setup();
        HSPUiActivity view = screenController.get();
        PaymentStoreTest.idleUntil(() -> PaymentStoreTest.confirmDialog() != null);
        PaymentStoreTest.confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming makes the view start the buy intent from getBuyIntent; its recorded request
        // supplies the request code used below.
        PaymentStoreTest.idleUntil(() -> shadowOf(view).getLastIntentSenderRequest() != null);

        // The Play Store's buy screen covers the view, then answers the purchase it was started for.
        screenController.pause();
        Intent bought = new Intent();
        bought.putExtra("RESPONSE_CODE", 0);
        // The data getBuyIntent stored, so its developer payload matches the purchase that was
        // started.
        bought.putExtra("INAPP_PURCHASE_DATA", store.owned.get(0));
        bought.putExtra("INAPP_DATA_SIGNATURE", "signature");
        // Returning the recorded request code lets the SDK match this result to its own request.
        shadowOf(view).callOnActivityResult(shadowOf(view).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, bought);
        screenController.resume();
        PaymentStoreTest.idleUntil(() -> !results.isEmpty());

        assertTrue(results.get(0).isSuccess());
        // Empty because the SDK consumed the purchase by its token.
        assertTrue(store.owned.isEmpty());
        assertTrue(deliveredOnceThere().toString().contains("itemId=coin, itemQuantity=100"));
    }

    @Test
    public void restoreAfterLoginConsumesAnUnfinishedPurchaseAndDeliversItsItem() throws Exception {
        // A payment header for the logged-in member and COIN with the Google store id, as an
        // unfinished purchase would carry.
        PaymentHeader unfinished = new PaymentHeader(1, 9001, System.currentTimeMillis(), System.currentTimeMillis(), HSPCore.getInstance().getMemberNo(),
                10250, COIN, StoreId.GOOGLE_CHECKOUT.getValue(), null, 0, "PaymentAndroidClient", 1);
        // NO_WRAP keeps line breaks out of the payload, which getBuyIntent writes straight into
        // JSON.
        String payload = Base64.encodeToString(
                PaymentUtil.makeJSONString(PaymentUtil.makeDeveloperPayloadMapForGoogle(unfinished)).getBytes(), Base64.NO_WRAP);
        // Called directly, so the purchase is owned with no screen or callback, as if left
        // unconsumed.
        store.getBuyIntent(3, "", COIN, "inapp", payload);

        assertTrue(RestoreTransactionManager.restoreTransaction(activity));
        List<ItemInfo> items = deliveredOnceThere();
        assertTrue(store.owned.isEmpty());
        // Exactly one item: the planted purchase is delivered only once.
        assertEquals(1, items.size());
        assertTrue(items.toString().contains("itemId=coin, itemQuantity=100"));
    }
}
