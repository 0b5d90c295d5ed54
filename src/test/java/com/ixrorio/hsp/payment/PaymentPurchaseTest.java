/*
 * Checks that a purchase asked for while HSP is only initialized, not logged in, still answers the
 * callback and releases the purchase lock. startGame creates the shared HSPCore instance only when
 * none exists yet, and the test then sets the internal state directly, so no login ever runs.
 * waitForResults drives the main looper until the expected number of answers has arrived.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.PlatformServers;

/** The start of a purchase (answered before login, refused while another runs). */
@RunWith(RobolectricTestRunner.class)
public class PaymentPurchaseTest {
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private final HSPPayment.PurchaseCB callback = new HSPPayment.PurchaseCB() {
        public void onPurchase(HSPResult result, Object param) {
            results.add(result);
        }
    };

    /**
     * Starts the server endpoints once, before any test in the class runs.
     */
    @BeforeClass
    public static void servers() {
        PlatformServers.start();
    }

    /**
     * Dismisses the dialog the purchase may have shown, so it is not left showing when the next
     * test runs.
     */
    @After
    public void closePurchaseAlert() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /**
     * Reuses the existing HSPCore when another test has already created it, because createInstance
     * is called only when getInstance returns null.
     */
    private Activity startGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        if (HSPCore.getInstance() == null) {
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        return activity;
    }

    /**
     * Polls up to 500 times at 10 ms each, about 5 s. The final equality also fails when more
     * answers arrive than expected.
     */
    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void purchaseBeforeLoginIsAnsweredAndReleased() throws Exception {
        Activity activity = startGame();
        // Puts HSP in the initialized state without logging in, which is the case under test.
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
        assertTrue(PaymentService.isInitialized());
        assertTrue(HSPPayment.purchase(activity, "coin_100", callback));
        waitForResults(1);
        // 528387 is the same code that PaymentGreeQihooTest expects for failed purchases.
        assertEquals(528387, results.get(0).getCode());
        assertFalse(PaymentStateManager.isProcessingPurchase());
    }
}
