/*
 * Drives purchases in the CK store, whose payments go through the hook PluginWrapper.store that
 * the tests swap out. chuKongGame logs a game in, switches it to CK, puts the plugin keys into its
 * meta-data and initializes HSPPayment. buy starts a purchase, taps dialog views by tag, and idles
 * until the callback adds a result. The results, pay modes and hook are per-test state, so
 * unpaidAndGoogle restores the hook, SIM and payment check and returns to the GG store after each
 * test.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.plugin.PluginWrapper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MashupStore;

/** The ChuKong store: its plugins (native library "game"), the pay-mode dialog, unpaid and paid purchases, redeem. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChuKongTest {
    /**
     * The hook as it was loaded, which leaves purchases unpaid; it is kept so that each test can
     * put it back.
     */
    private final PluginWrapper.PayService unpaidService = PluginWrapper.store;
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private final List<Integer> modes = new ArrayList<Integer>();
    /**
     * Records every pay mode it is called with and returns 2, and purchases using it end with code
     * 524296.
     */
    private final PluginWrapper.PayService cancelling = (mode, productName, productPrice) -> {
        modes.add(mode);
        return 2;
    };
    private final HSPPayment.PurchaseCB callback = new HSPPayment.PurchaseCB() {
        public void onPurchase(HSPResult result, Object param) {
            results.add(result);
        }
    };

    @After
    public void unpaidAndGoogle() throws Exception {
        PluginWrapper.store = unpaidService;
        useSim(null);
        MashupStore.setPaymentCheck(null);
        HSPPayment.uninitialize();
        PaymentStoreTest.closeDialogs();
        PaymentStoreTest.useStore(HSPCore.getInstance().getGameActivity(), "GG");
    }

    /** The logged-in game built for the ChuKong store (its manifest names the plugins' keys), its plugins loaded. */
    private Activity chuKongGame() throws Exception {
        Activity activity = PaymentStoreTest.online();
        PaymentStoreTest.useStore(activity, "CK");
        // The meta-data is set on the package manager's own ApplicationInfo so the app sees it,
        // with each plugin key given the value "1" before initialize runs.
        ApplicationInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        for (String key : new String[] {"punchBoxPathId", "flurryAppKey", "appArkAppKey", "punchBoxAppKey", "punchBoxSecretKey"}) {
            info.metaData.putString(key, "1");
        }
        HSPPayment.initialize(activity);
        return activity;
    }

    private static View shownView(String tag) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a visible view inside a dialog that is still showing counts, so a view from a
            // closed or hidden dialog is never clicked.
            View view = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewWithTag(tag) : null;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /** Buys the listed product and picks the dialog's views of the given tags in turn, as a user would. */
    private HSPResult buy(Activity activity, String... taps) throws Exception {
        // Results from earlier purchases are skipped: this purchase's answer is the first one
        // added after this index.
        int answered = results.size();
        assertTrue(HSPPayment.purchase(activity, "jp.quatenex.sjlggolf.coin100", callback));
        for (final String tag : taps) {
            // Each tag is waited for before it is clicked, because the next view appears only
            // after the previous tap.
            PaymentStoreTest.idleUntil(() -> shownView(tag) != null);
            shownView(tag).performClick();
        }
        PaymentStoreTest.idleUntil(() -> results.size() > answered);
        return results.get(answered);
    }

    @Test
    public void unpaidPurchaseIsCancelledAndReleased() throws Exception {
        // Besides the cancel code, the purchase lock must be released so the next purchase can
        // start.
        assertEquals(524296, buy(chuKongGame(), "alipay").getCode());
        assertFalse(PaymentStateManager.isProcessingPurchase());
    }

    @Test
    public void paidPurchaseDeliversTheItem() throws Exception {
        PluginWrapper.store = (mode, productName, productPrice) -> 0;
        // The hook returns 0 and the payment check passes, so the purchase succeeds and the coin
        // item is delivered.
        MashupStore.setPaymentCheck(request -> true);
        assertTrue(buy(chuKongGame(), "credit").isSuccess());
        assertTrue(PaymentStoreTest.delivered().toString().contains("itemId=coin, itemQuantity=100"));
    }

    @Test
    public void redeemFailsOnTheUnpaidStore() throws Exception {
        chuKongGame();
        final List<HSPResult> redeemed = new ArrayList<HSPResult>();
        // On the unpaid store, redeem answers with a failure.
        HSPPayment.redeem("GIFT-0001", result -> redeemed.add(result));
        PaymentStoreTest.idleUntil(() -> !redeemed.isEmpty());
        assertFalse(redeemed.get(0).isSuccess());
    }

    @Test
    public void uninitializedPluginsFailThePurchase() throws Exception {
        Activity activity = chuKongGame();
        // The plugins are unloaded after setup, so the purchase fails with 528387 and releases the
        // purchase lock.
        HSPPayment.uninitialize();
        assertEquals(528387, buy(activity, "alipay").getCode());
        assertFalse(PaymentStateManager.isProcessingPurchase());
    }

    @Test
    public void closingTheDialogCancelsWithoutPaying() throws Exception {
        PluginWrapper.store = cancelling;
        assertEquals(524296, buy(chuKongGame(), "close").getCode());
        // Closing the dialog gives the same code as cancelling, but the hook is never called, so
        // no mode is recorded.
        assertTrue(modes.isEmpty());
    }

    /** A SIM of the given subscriber id (its first five digits name the operator), readable by the app; null takes it out. */
    private static void useSim(String imsi) {
        // READ_PHONE_STATE is granted so the subscriber id can be read; passing null clears it.
        shadowOf((Application) ResourceUtil.getContext().getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
    }

    @Test
    public void withASimTheOperatorSmsIsOfferedFirst() throws Exception {
        Activity activity = chuKongGame();
        useSim("460010000000001");
        PluginWrapper.store = cancelling;

        // Tapping sms calls the hook with mode 3. Tapping more and then the other tag calls it
        // with mode 4, which gives [3, 4].
        assertEquals(524296, buy(activity, "sms").getCode());
        assertEquals(524296, buy(activity, "more", "alipay").getCode());
        assertEquals("[3, 4]", modes.toString());
    }

    @Test
    public void aChinaMobileSimPaysByChinaMobileSms() throws Exception {
        Activity activity = chuKongGame();
        useSim("460000000000001");
        PluginWrapper.store = cancelling;

        // This SIM differs from the previous test's SIM in its first five digits, and its sms tap
        // reaches the hook with mode 1 instead of 3.
        assertEquals(524296, buy(activity, "sms").getCode());
        assertEquals("[1]", modes.toString());
    }
}
