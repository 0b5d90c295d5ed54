/*
 * Drives IabHelper against IInAppBillingService.Stub.store, a static hook the test swaps for its
 * own stub. setUpHelper starts setup, idles the main looper until the setup listener has run, and
 * requires success. purchaseListener appends each result and purchase in pairs, so index n of both
 * lists belongs to the n-th answered flow. With the unpaid store, the purchase flow fails as soon
 * as it is launched and the inventory is empty. With the paid stub, a launch yields a buy intent
 * and the purchase is answered only through handleActivityResult with the matching request code.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Google Play billing v3 through IabHelper: the unpaid store never yields a purchase; a paid one does. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGooglePlayBillingTest {
    private final IInAppBillingService unpaidStore = IInAppBillingService.Stub.store;
    private final List<IabResult> results = new ArrayList<IabResult>();
    private final List<Purchase> purchases = new ArrayList<Purchase>();

    @After
    public void restoreStore() {
        IInAppBillingService.Stub.store = unpaidStore;
    }

    /**
     * Setup runs on the main looper, so it is idled once before the check. remove(0) takes the
     * setup result out, so purchase results start at index 0.
     */
    private IabHelper setUpHelper() {
        IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication());
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                results.add(result);
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(results.remove(0).isSuccess());
        return helper;
    }

    private final IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            results.add(result);
            purchases.add(info);
        }
    };

    @Test
    public void unpaidStoreAnswersNoPurchase() throws Exception {
        IabHelper helper = setUpHelper();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        // The failure is reported during the launch call itself, which is why the next lines check
        // the results without idling.
        helper.launchPurchaseFlow(activity, "coin_100", 7, purchaseListener, "payload");
        assertTrue(results.get(0).isFailure());
        assertNull(purchases.get(0));
        // After the failed launch no flow is pending, so request code 7 is not handled.
        assertFalse(helper.handleActivityResult(7, Activity.RESULT_OK, new Intent()));
        // The unpaid store owns nothing, so the inventory queried with no extra details is empty.
        assertTrue(helper.queryInventory(false, null, null).getAllPurchases().isEmpty());
    }

    @Test
    public void buyFlowResultsMapToPurchaseOrCancel() throws Exception {
        // Billing is supported, no purchases are owned, consuming succeeds, and every buy request
        // returns RESPONSE_CODE 0 with a PendingIntent. FLAG_IMMUTABLE is set because recent
        // Android versions require a mutability flag.
        IInAppBillingService.Stub.store = new IInAppBillingService.Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                return null;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle paid = new Bundle();
                paid.putInt("RESPONSE_CODE", 0);
                paid.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                        new Intent(), PendingIntent.FLAG_IMMUTABLE));
                return paid;
            }

            public int consumePurchase(int apiVersion, String packageName, String token) {
                return 0;
            }
        };
        IabHelper helper = setUpHelper();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        helper.launchPurchaseFlow(activity, "coin_100", 7, purchaseListener, "payload");
        // The launch only opens the buy intent. Nothing is answered until an activity result comes
        // back.
        assertTrue(results.isEmpty());
        Intent data = new Intent();
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coin_100\",\"developerPayload\":\"payload\",\"purchaseToken\":\"t1\"}");
        data.putExtra("INAPP_DATA_SIGNATURE", "sig");
        // Request code 8 does not match the pending flow's 7, so the result is ignored and the
        // listener is not called.
        assertFalse(helper.handleActivityResult(8, Activity.RESULT_OK, data));
        // With the matching code, the purchase is read from the INAPP_PURCHASE_DATA JSON:
        // productId becomes the sku, and purchaseToken becomes the token.
        assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, data));
        assertTrue(results.get(0).isSuccess());
        assertEquals("coin_100", purchases.get(0).getSku());
        assertEquals("payload", purchases.get(0).getDeveloperPayload());
        assertEquals("t1", purchases.get(0).getToken());

        // A second flow with code 9 and a cancelled result is handled but yields response -1005
        // and a null purchase, at index 1 of both lists.
        helper.launchPurchaseFlow(activity, "coin_100", 9, purchaseListener, "payload");
        assertTrue(helper.handleActivityResult(9, Activity.RESULT_CANCELED, new Intent()));
        assertEquals(-1005, results.get(1).getResponse());
        assertNull(purchases.get(1));
    }
}
