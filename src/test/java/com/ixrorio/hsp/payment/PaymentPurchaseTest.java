package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity;
import com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity;
import com.ixrorio.hsp.payment.tstore.activity.TStoreIAPActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.PlatformServers;

/** The start of a purchase (answered before login, refused while another runs) and the stores' unpaid answers. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPurchaseTest {
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private final HSPPayment.PurchaseCB callback = new HSPPayment.PurchaseCB() {
        public void onPurchase(HSPResult result, Object param) {
            results.add(result);
        }
    };

    @BeforeClass
    public static void servers() {
        PlatformServers.start();
    }

    @After
    public void closePurchaseAlert() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    private Activity startGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        if (HSPCore.getInstance() == null) {
            assertTrue(HSPCore.createInstance(activity, 10250, "SJLGGOLF", "1.0.0"));
        }
        return activity;
    }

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
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
        assertTrue(PaymentService.isInitialized());
        assertTrue(HSPPayment.purchase(activity, "coin_100", callback));
        waitForResults(1);
        assertEquals(528387, results.get(0).getCode());
        assertFalse(PaymentStateManager.isProcessingPurchase());
    }

    private void unpaidStoreEndsAsCancel(Class<? extends Activity> store, boolean confirm) throws Exception {
        Activity game = startGame();
        int answered = results.size();
        PaymentStateManager.resetState();
        PaymentStateManager.setProcessingPurchase(true);
        long clientTxNo = CallbackManager.addCallback(game, ClientApiType.PURCHASE, callback);
        PaymentStateManager.makeAndInsertPaymentHeader(game, ClientApiType.PURCHASE, clientTxNo, "coin_100", 0).setTxId(700 + answered);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(store).create();
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        waitForResults(answered + 1);
        assertEquals(524296, results.get(answered).getCode());
        assertFalse(PaymentStateManager.isProcessingPurchase());
    }

    @Test
    public void eachStoreUnpaidAnswerEndsThePurchaseAsCancelled() throws Exception {
        unpaidStoreEndsAsCancel(TStoreIAPActivity.class, false);
        unpaidStoreEndsAsCancel(OllehIAPActivity.class, true);
        unpaidStoreEndsAsCancel(NaverIAPActivity.class, true);
    }
}
