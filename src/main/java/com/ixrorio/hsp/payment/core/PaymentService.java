package com.ixrorio.hsp.payment.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.command.PurchaseCommand;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.RestoreTransactionManager;
import com.ixrorio.hsp.payment.core.util.PaymentAndroidManifestValidator;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.view.payment.handler.CheckIdPwdHandler;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;

/**
 * The PaymentService is the interface for integrating billing in the application.
 *
 */
public class PaymentService {
    private static final String TAG = "PaymentService";

    private static PaymentService instance = null;
    private static boolean isInitialized = false;
    private static boolean isCheckedXml = false;

    private final StoreAction mStoreAction;

    private PaymentService() {
        // Get storeID
        String storeId = CacheManager.getStoreId();

        if (storeId == null || storeId.length() == 0) {
            throw new RuntimeException("Payment Initializer has not been called. Please check the HSP Core Initializer");
        }
        CacheManager.setStoreId(storeId);
        Log.d(TAG, "Store ID set : " + storeId);

        mStoreAction = StoreActionFactory.getStoreAction(storeId);
    }

    /**
     * Returns an instance of the payment service.
     *
     * @return an instance of PaymentService
     */
    public static PaymentService getInstance() {
        if (instance == null) {
            instance = new PaymentService();
        }
        return instance;
    }

    /**
     * Initializes to use payment service
     *
     *
     * @param context   context of Activity
     */
    public static void initialize(final Context context) throws Exception {
        Log.d(TAG, "Payment initialize started.");

        // Payment initialize
        // Get store ID
        String storeId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
        if (storeId == null) {
            Log.w(TAG, "Payment initializing fail because the store ID is empty. Default Store set(GG)");
            storeId = StoreId.GOOGLE_CHECKOUT.getValue();
        }
        CacheManager.setStoreId(storeId);

        // check gambling status
        String gambling = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_GAMBLING");
        if ((gambling != null) && (gambling.equalsIgnoreCase("true"))) {
            CacheManager.setGambling(true);
        } else {
            CacheManager.setGambling(false);
        }

        // check confirm popup preference
        // 1. Config Flag set : HSP_PAYMENT_USE_CONFIRM_POPUP=true 면  결제 confirm 팝업 표시하고 결제 진행
        // 2. No Config Flag : default is true
        // if flag is true then confirm poup show and go next step.
        String usePopup = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_USE_CONFIRM_POPUP");
        if ((usePopup != null) && (usePopup.equalsIgnoreCase("false"))) {
            CacheManager.setUseConfirmPopup(false);
        } else {
            CacheManager.setUseConfirmPopup(true);
        }

        HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billClose", new CloseAllViewHandler());
        HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billCancel", new CloseAllViewHandler());
        HSPWebClientHandlerManager.setWebClientHandler("HSPLSP", "ProcessCompletionCheckIDPPwd", new CheckIdPwdHandler());

        if (PaymentUtil.isAlphaHost(CacheManager.getPaymentConfiguration().getStoreGatewayServerUrl()) && !isCheckedXml) {
            Log.d(TAG, "PaymentAndroidManifestValidator Check");

            if (!PaymentAndroidManifestValidator.check(context, CacheManager.getStoreId())) {
                Log.e(TAG, "Fail to check PaymentAndroidManifestValidator.\nPlease check the AndroidManifest.xml file again.");
                throw new Exception("Fail to check PaymentAndroidManifestValidator.");
            }
            isCheckedXml = true;
        }

        if (StoreId.GOOGLE_CHECKOUT.getValue().equals(storeId)) {
            GooglePlayPurchase.getInstance();
        }

        HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
            public final void onAfterLogin() {
                Log.d(TAG, "Payment restoreTransaction started.");
                RestoreTransactionManager.restoreTransaction(context);
                Log.d(TAG, "Payment restoreTransaction ended.");
            }
        });

        Log.d(TAG, "Payment initialize ended.");

        isInitialized = true;
    }

    /**
     * check the payment service is initialized.
     *
     * @return true if the payment service is initialized
     */
    public static boolean isInitialized() {
        return isInitialized;
    }

    /**
     * close the payment service and clean up local variable
     */
    public static void unregisterPaymentService() {
        instance = null;
        TStorePurchase.releaseInstance();
        GooglePlayPurchase.releaseInstance();
        isInitialized = false;

    }

    /**
     * Close the payment service. It unregisters a receiver and releases remained resources.
     *
     * @return always true
     */
    public boolean closePaymentService() {
        if (mStoreAction != null) {
            isInitialized = false;
            mStoreAction.closePaymentService();
            instance = null;
        }
        return true;
    }

    public StoreAction getStoreAction() {
        return mStoreAction;
    }

    /**
     * Start a payment activity to send item to target user.
     *
     * @param activity
     * @param productId     product ID
     * @param targetNo        uid(memberNo) of target to send item
     * @param listener the purchase callback listener
     * @return true activity starts. false activity not starts
     */
    public boolean purchase(Activity activity, final String productId,
                            final long targetNo, final HSPPayment.PurchaseCB listener) {
        Log.i(TAG, "Start purchase for present. productId : " + productId);

        boolean result = false;
        try {
            HSPThreadPoolManager
                    .execute(new PurchaseCommand(activity, productId, targetNo, listener));
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Start a payment activity.
     *
     * @param activity
     * @param productId     product ID
     * @param listener the purchase callback listener
     * @return true activity starts. false activity not starts
     */
    public boolean purchase(Activity activity, final String productId,
                            final HSPPayment.PurchaseCB listener) {
        return purchase(activity, productId, 0, listener);
    }

}
