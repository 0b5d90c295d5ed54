package jp.quatenex.SJLGGOLF.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.List;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.payment.PaymentStoreTest;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;

import jp.quatenex.SJLGGOLF.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.PlatformServers;

/** A purchase the game asks for runs through HSP payment and its answer reaches the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LineHelperPurchaseTest {
    private HSPInternalState mStateBefore;

    @Before
    public void servers() throws Exception {
        PlatformServers.start();
        mStateBefore = HSPInternalState.getCurrentState();
        // Robolectric gives each test a new application, and the SDK keeps the first one it saw.
        Field appContext = ResourceUtil.class.getDeclaredField("sAppContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        ResourceUtil.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void releasePurchaseAndState() {
        HSPUiLauncher.getInstance().closeAllView();
        PaymentStoreTest.closeDialogs();
        PaymentStateManager.setProcessingPurchase(false);
        HSPInternalState.setCurrentStateWithUnlock(mStateBefore);
    }

    /** The game's billing log once it holds the given message last. */
    private static List<ShadowLog.LogItem> answered(String last) throws Exception {
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("billingdev");
        for (int i = 0; i < 500 && !answers.get(answers.size() - 1).msg.equals(last); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            answers = ShadowLog.getLogsForTag("billingdev");
        }
        assertEquals(last, answers.get(answers.size() - 1).msg);
        return answers;
    }

    @Test
    public void purchaseFromTheGameComesBackWithTheErrorCode() throws Exception {
        Robolectric.buildActivity(Game.class).create();
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);

        assertTrue(InAppBilling.requestTransaction("coin_100"));
        answered("PaymentErrorCode.IAB_BUY_FAIL 528387");
        assertEquals("coin_100", LineHelper.GetContentId());
    }

    @Test
    public void googlePlayPurchaseAfterLoginComesBackUnpaidAndReleasesThePurchase() throws Exception {
        // Payment starts anew on this test's application, as in a process of its own.
        PaymentStoreTest.useStore(PaymentStoreTest.online(), "GG");
        Robolectric.buildActivity(Game.class).create();
        assertTrue(InAppBilling.requestTransaction("jp.quatenex.sjlggolf.coin100"));
        Intent screen = null;
        for (int i = 0; i < 500 && screen == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(screen);

        // The server prepared the purchase and the Google Play screen is starting: a second one is refused.
        assertTrue(InAppBilling.requestTransaction("jp.quatenex.sjlggolf.coin100"));
        answered("PaymentErrorCode.IAB_BUY_FAIL " + 0x81006);
        assertTrue(PaymentStateManager.isProcessingPurchase());

        Robolectric.buildActivity(HSPUiActivity.class, screen).setup();
        // The screen asks to confirm once the store's inventory is read.
        PaymentStoreTest.idleUntil(() -> PaymentStoreTest.confirmDialog() != null);
        PaymentStoreTest.confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answered("PaymentErrorCode.IAB_BUY_FAIL 528389");
        assertFalse(PaymentStateManager.isProcessingPurchase());
    }
}
