/*
 * A lazily created singleton StoreAction that starts a purchase. It posts to the activity's UI
 * thread, shows a processing dialog and submits a NaverPrepareCommand to the thread pool. The
 * current payment header from PaymentStateManager is read only to report a failure to start.
 * Closing the payment service does nothing and reports true.
 */
package com.ixrorio.hsp.payment.naver;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.command.NaverPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class NaverPurchase implements StoreAction {

    // Instance
    private static NaverPurchase instance = null;

    private NaverPurchase() {

    }

    public static synchronized NaverPurchase getInstance() {

        if (instance == null) {
            instance = new NaverPurchase();
        }

        return instance;
    }

    public static void releaseInstance() {

        instance = null;
    }

    /**
     * Naver closePaymentService
     *
     * @return always true
     */
    public boolean closePaymentService() {

        return true;
    }

    /**
     * Naver Purchase
     *
     * @param activity : Activity
     * @return false if activity is null, otherwise true
     */
    public boolean purchase(final Activity activity) {

        // A null activity returns false without invoking any purchase callback.
        if (activity == null) {
            return false;
        }

        // The method returns true once this Runnable is posted, before prepare has run, so true
        // means only that the flow was started.
        activity.runOnUiThread(new Runnable() {
            @Override
			public void run() {

                // The header is read before the try so the catch can report against it.
                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity,
                        ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    NaverPrepareCommand prepareCommand = new NaverPrepareCommand(activity);
                    HSPThreadPoolManager.execute(prepareCommand);
                } catch (Exception e) {

                    PaymentUtil.runPurchaseCallback(header, header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION,
                            528387,
                            "Fail to start Naver View.",
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null,
                            e);
                }
            }
        });

        return true;
    }

}
