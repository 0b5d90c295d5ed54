/*
 * Buys one product through HSPPayment on the GR and CT stores and checks what the purchase
 * callback reports. Each store is set up in order: PaymentStoreTest.online signs in first, then GR
 * gets a GreeSignIn installed as the login service and CT gets an access token written by
 * reflection into the login connector, and only then does useStore re-initialize payment for that
 * store id. The vendor's answer comes from the static hooks Payment.wallet and Matrix.answer,
 * while MashupStore's payment check decides whether the server accepts the purchase. The @After
 * puts all of this back, ending with the GG store, so later classes sharing the one HSPCore
 * instance start clean.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.qihoopay.insdk.matrix.Matrix;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.gree.asdk.api.wallet.Payment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MashupStore;

/** GREE (GR) and Qihoo 360 (CT) purchases: the vendor's unpaid answer comes back as a cancel; a paid one gives the item. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGreeQihooTest {
    /**
     * buyPaidAndGetTheItem expects a paid purchase of this product to deliver itemId=coin with
     * itemQuantity=100.
     */
    private static final String PRODUCT = "jp.quatenex.sjlggolf.coin100";
    private final Payment.Wallet unpaidWallet = Payment.wallet;
    private final String unpaidAnswer = Matrix.answer;
    /**
     * Answers pile up across several buys in one test; buy reads only the entry at the index it
     * took before purchasing.
     */
    private final List<HSPResult> results = new ArrayList<HSPResult>();
    private final HSPPayment.PurchaseCB callback = new HSPPayment.PurchaseCB() {
        public void onPurchase(HSPResult result, Object param) {
            results.add(result);
        }
    };

    /** What a GREE sign-in leaves where the program keeps an IdP's data: its consumer token pair. */
    private static class GreeSignIn extends LoginService {
        private final LoginService line = getLoginService();

        static void use(LoginService service) {
            setLoginService(service);
        }

        /**
         * Builds a new IdpData on every call, holding the two consumer token entries and result
         * code 0.
         */
        public IdpData getIdpData() {
            IdpData data = new IdpData(this);
            data.putIdpDataMap("ConsumerToken", "gree-consumer-token");
            data.putIdpDataMap("ConsumerTokenSecret", "gree-consumer-secret");
            data.setResultCode(0);
            return data;
        }

        /**
         * Login passes through to the earlier service, so only the IdP data and user id differ
         * from the signed-in setup.
         */
        public HSPResult login(Activity activity, boolean manual) {
            return line.login(activity, manual);
        }

        public void appLogin(Activity activity, HSPAuthType authType, HSPResHandler handler) {
            line.appLogin(activity, authType, handler);
        }

        public String getUserId() {
            return "gree-user";
        }
    }

    /**
     * Restores the vendor hooks, the login service, the token, the payment check and the dialogs,
     * and re-initializes payment with GG last.
     */
    @After
    public void unpaidAndLine() throws Exception {
        Payment.wallet = unpaidWallet;
        Matrix.answer = unpaidAnswer;
        // Unwraps only when a GreeSignIn is installed. A CT-only test never installs one, and
        // unwrapping would otherwise replace a service that is not the wrapper.
        if (LoginService.getLoginService() instanceof GreeSignIn) {
            GreeSignIn.use(((GreeSignIn) LoginService.getLoginService()).line);
        }
        holdAccessToken(null);
        MashupStore.setPaymentCheck(null);
        PaymentStoreTest.closeDialogs();
        PaymentStoreTest.useStore(HSPCore.getInstance().getGameActivity(), "GG");
    }

    /** The access token a 360 sign-in leaves with the login connector (null: none). */
    private static void holdAccessToken(String token) throws Exception {
        // The connector is read as a static field (get with null), then the token field is looked
        // up on its runtime class. getDeclaredField sees only that class's own fields, so a
        // missing field throws and fails the test.
        Field connector = HSPSilosService.class.getDeclaredField("mSilosConnectorApi");
        connector.setAccessible(true);
        Object api = connector.get(null);
        Field held = api.getClass().getDeclaredField("mOAuthAccessToken");
        held.setAccessible(true);
        held.set(api, token);
    }

    /**
     * online runs first so that GreeSignIn wraps the already signed-in service, and useStore runs
     * last so that payment initializes with GR configured.
     */
    private Activity onGree() throws Exception {
        Activity activity = PaymentStoreTest.online();
        GreeSignIn.use(new GreeSignIn());
        PaymentStoreTest.useStore(activity, "GR");
        return activity;
    }

    /**
     * The token is set before useStore, so it is already in place when payment initializes for CT.
     */
    private Activity onQihoo() throws Exception {
        Activity activity = PaymentStoreTest.online();
        holdAccessToken("{\"360\":\"qihoo-access-token\"}");
        PaymentStoreTest.useStore(activity, "CT");
        return activity;
    }

    /**
     * Fails if purchase refuses the request. If no answer arrives within idleUntil's limit,
     * results.get throws. It also checks that no purchase is left marked as processing.
     */
    private HSPResult buy(Activity activity) throws Exception {
        int answered = results.size();
        assertTrue(HSPPayment.purchase(activity, PRODUCT, callback));
        PaymentStoreTest.idleUntil(() -> results.size() > answered);
        assertFalse(PaymentStateManager.isProcessingPurchase());
        return results.get(answered);
    }

    private void buyPaidAndGetTheItem(Activity activity) throws Exception {
        // The server-side check accepts every request, so only the vendor's answer decides the
        // outcome.
        MashupStore.setPaymentCheck(request -> true);
        assertTrue(buy(activity).isSuccess());
        assertTrue(PaymentStoreTest.delivered().toString().contains("itemId=coin, itemQuantity=100"));
    }

    @Test
    public void greePurchaseReachesTheWalletAndComesBackCancelled() throws Exception {
        // With the unpaid wallet captured at construction, the answer is 524296, the same code
        // that the CT test and the Korean unpaid stores expect.
        assertEquals(524296, buy(onGree()).getCode());
    }

    @Test
    public void greePurchasePaidGivesTheItem() throws Exception {
        Activity activity = onGree();
        // The wallet calls onSuccess straight away with status 200 and a payment id.
        Payment.wallet = (payingActivity, listener) -> listener.onSuccess(200, null, "gree-payment-1");
        buyPaidAndGetTheItem(activity);
    }

    @Test
    public void qihooPurchaseReachesThePayScreenAndComesBackCancelled() throws Exception {
        assertEquals(524296, buy(onQihoo()).getCode());
    }

    @Test
    public void qihooPurchasePaidGivesTheItem() throws Exception {
        Activity activity = onQihoo();
        Matrix.answer = "{\"error_code\":0,\"error_msg\":\"ok\"}";
        buyPaidAndGetTheItem(activity);
    }

    @Test
    public void vendorFailuresAndAMissing360TokenEndThePurchaseAsFailed() throws Exception {
        // One test buys three times, so results holds 1, 2 and then 3 answers, and buy picks each
        // new one by index.
        Activity activity = onGree();
        final List<String> declined = new ArrayList<String>();
        // Records each wallet call. The later size check of 1 shows that a declined payment is not
        // sent to the wallet again.
        Payment.wallet = (payingActivity, listener) -> {
            declined.add("gree-payment-2");
            listener.onFailure(500, null, "gree-payment-2", "declined");
        };
        // 528387 is the code that PaymentPurchaseTest also expects for a purchase made before
        // login.
        assertEquals(528387, buy(activity).getCode());
        assertEquals(1, declined.size());

        // GreeSignIn stays installed while CT is used. The @After removes it.
        activity = onQihoo();
        Matrix.answer = "{\"error_code\":1,\"error_msg\":\"failed\"}";
        HSPResult failed = buy(activity);
        assertEquals(528387, failed.getCode());
        // The vendor's error_code and error_msg come back in the result message.
        assertEquals("360 Error code : 1, msg : failed", failed.getMessage());

        // Without the 360 token the pay screen is not opened, even when it would answer paid.
        holdAccessToken(null);
        Matrix.answer = "{\"error_code\":0,\"error_msg\":\"ok\"}";
        // The server would accept, yet the purchase still fails, so the missing token alone
        // decides the outcome.
        MashupStore.setPaymentCheck(request -> true);
        assertEquals(528387, buy(activity).getCode());
    }
}
