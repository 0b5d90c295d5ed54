/*
 * Starts a Gree purchase through the shared `StoreAction` contract, as a lazily created singleton.
 * `purchase` posts work to the activity's UI thread. That work shows a progress dialog and hands a
 * `GreePrepareCommand` to the HSP thread pool, so the server prepare step runs off the UI thread.
 * Failure to start the command is reported through the purchase callback, using the current
 * payment header.
 */
package com.ixrorio.hsp.payment.gree;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.gree.command.GreePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Gree Purchase Class.<br/>
 * 
 * 그리 Purchase Class. 싱글톤으로 구현된다.
 */
public class GreePurchase implements StoreAction {

    /**
     * The instance is created on first `getInstance` and dropped by `releaseInstance`.
     */
    private static GreePurchase instance = null;

    /**
     * getInstance.<br/>
     * 
     * 인스턴스 리턴.
     */
    public static synchronized GreePurchase getInstance() {
        // Because the method is synchronized, concurrent first calls create only one instance.
        if (instance == null) {
            instance = new GreePurchase();
        }
        return instance;
    }

    /**
     * After this, the next `getInstance` call builds a fresh instance.
     */
    public static void releaseInstance() {
        instance = null;
    }

    private GreePurchase() {}

    @Override
    public boolean purchase(final Activity activity) {
        // A null activity returns false, and no work is scheduled.
        if (activity == null) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The header is read when the runnable runs on the UI thread, not when `purchase`
                // is called.
                PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                // 프로그레스바 보여주기
                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

                try {
                    final GreePrepareCommand prepare = new GreePrepareCommand(activity);
                    HSPThreadPoolManager.execute(prepare);
                } catch (Exception e) {
                    PaymentUtil.runPurchaseCallback(paymentHeader,
                            paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start Olleh View.",
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                }
            }
        });
        // True only means the work was posted. The purchase outcome arrives later through the
        // callback.
        return true;
    }

    @Override
    public boolean closePaymentService ()
    {
    	// There is nothing to tear down, so closing always reports success.
    	return true;
    }
}
