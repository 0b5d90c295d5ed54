/*
 * Starts a purchase for the ChuKong store through a lazily created singleton that implements
 * StoreAction. purchase moves to the UI thread, shows a processing dialog and passes the rest of
 * the flow to a ChuKongPrepareCommand on the shared thread pool, so its boolean only reports that
 * the work was posted. If the command cannot be scheduled, the purchase callback runs against the
 * current payment header with a library-exception status. closePaymentService has nothing to
 * release and reports success.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.chukong.command.ChuKongPrepareCommand;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;

public class ChuKongPurchase implements StoreAction {
    /**
     * Null until the first getInstance call, and null again after releaseInstance.
     */
    private static ChuKongPurchase instance = null;

    private ChuKongPurchase() {

    }

    /**
     * Returns the instance of this class.
     *
     * @return the instance of this class
     */
    public static synchronized ChuKongPurchase getInstance() {
        // getInstance is synchronized, so concurrent first calls still build a single instance.
        if (instance == null) {
            instance = new ChuKongPurchase();
        }
        return instance;
    }

    /**
     * Releases an instance of this class.
     */
    public static void releaseInstance() {
        instance = null;
    }

    @Override
    public boolean purchase(final Activity activity) {

        // Without an activity there is no UI thread to post to, so the purchase is refused at
        // once.
        if (activity == null) {
            return false;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The header is read when the runnable runs on the UI thread, and the failure
                // callback reports against it.
                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    // On its success path the prepare command stops the dialog opened above.
                    HSPThreadPoolManager.execute(new ChuKongPrepareCommand(activity));
                } catch (Exception e) {
                    String errMsg = "Fail to start ChuKongPrepareCommand";
                    PaymentUtil.runPurchaseCallback(
                            header,
                            header.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION,
                            528387,
                            errMsg,
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null,
                            e);
                }
            }
        });

        // True only means the runnable was posted; the real outcome arrives later through the
        // purchase callback.
        return true;
    }

    @Override
    public boolean closePaymentService() {
        // This store keeps no service resources, so closing always succeeds.
        return true;
    }

}
