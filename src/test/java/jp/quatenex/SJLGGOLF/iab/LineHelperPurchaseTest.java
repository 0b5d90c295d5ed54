package jp.quatenex.SJLGGOLF.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.ixrorio.hsp.core.HSPInternalState;

import jp.quatenex.SJLGGOLF.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.PlatformServers;

/** A purchase the game asks for before login runs through HSP payment and its answer reaches the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LineHelperPurchaseTest {

    @Test
    public void purchaseFromTheGameComesBackWithTheErrorCode() throws Exception {
        PlatformServers.start();
        Robolectric.buildActivity(Game.class).create();
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);

        assertTrue(LineHelper.mThis.requestTransaction("coin_100"));
        List<ShadowLog.LogItem> answers = null;
        for (int i = 0; i < 500; i++) {
            answers = ShadowLog.getLogsForTag("billingdev");
            if (answers.size() > 1) {
                break;
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("PaymentErrorCode.IAB_BUY_FAIL 528387", answers.get(answers.size() - 1).msg);
        assertEquals("coin_100", LineHelper.GetContentId());
    }
}
