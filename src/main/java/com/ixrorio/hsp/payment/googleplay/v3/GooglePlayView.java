/*
 * Runs one Google Play in-app purchase inside a view whose layout resource is named
 * hsp_payment_translucent, from the inventory check through purchase, consumption and the item
 * grant. onCreate reads the product ID from the PaymentHeader held by PaymentStateManager and
 * queries the inventory. If the product is already owned it is consumed; if not, the user confirms
 * and the purchase flow is launched. The purchase listener records status and starts consumption,
 * and the consume listener records status and queues GooglePlayAddItemCommand. Failures go through
 * PaymentUtil.runPurchaseCallback and closeGooglePlayView, and onClose reports a cancel only when
 * no purchase result was set, then clears the shared header.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayAddItemCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 구글플레이결제연동을 위한 형식적인 레이아웃 클래스
 */
public class GooglePlayView extends ContentViewContainer {
    private static final String TAG = "GooglePlayView";

    /**
     * Copied from the current payment header in onCreate; both listeners and the inventory queries
     * look up or compare against it, so it must be set before any billing callback arrives.
     */
    String mProductId = null;

    /**
     * Taken from the GooglePlayPurchase singleton in onCreate; onActivityResult and both listeners
     * dereference it, so they rely on onCreate having run first.
     */
    IabHelper mIabHelper = null;

    /**
     * Receives the outcome of launchPurchaseFlow. On failure it closes the progress dialog and
     * reports either a user cancel or a response failure. On success it records the
     * finished-purchase status with the receipt, logs to the server off this thread, and starts
     * consumption.
     */
    IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // The header is read when the callback fires, not captured at launch, so it is
            // whatever PaymentStateManager holds now; onClose sets it to null.
            final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();

            if (result.isFailure()) {
                Log.e(TAG, "Error purchasing: " + result);
                DialogManager.closeProgressDialog();
                PaymentStateManager.setShowingProgressDialog(false);
                // -1005: purchase canceled by the user
                if (result.getResponse() == -1005) {
                    Log.d(TAG, "user canceled purchase : product ID " + currentPaymentHeader.getProductId());
                    PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.USER_CANCELED,
                            524296, "Google play user canceled.", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
                    // onClose sends its own user-canceled callback only while the result is still
                    // NONE, so marking CANCEL here keeps a canceled purchase from being reported
                    // twice.
                    PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
                } else {
                    // Any failure code other than -1005 is reported as a response failure with the
                    // generic exception message; the purchase result is left unchanged.
                    PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            528389, "Google play response fail.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
                }
                closeGooglePlayView();
                
            } else {
                Log.d(TAG, "Purchase successful.");
                
                // The receipt that GooglePlayPurchase builds from the purchase is attached to the
                // CL410 status before consumption starts, so the purchase is on record even if
                // consumption later fails.
                PaymentUtil.updateClientStatus(ResourceUtil.getContext(), currentPaymentHeader, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS,
                        GooglePlayPurchase.getInstance().getReceipt(purchase));

                // The server log write is queued on the thread pool, so the callback does not wait
                // on the network request.
                HSPThreadPoolManager.execute(new Runnable(){
                    public void run() {
                        ServerRequestManager.writeLog(new ClientStatusData(currentPaymentHeader, "Google play purchase success.", 0));
                    }
                });
               

                // Only a purchase whose SKU equals mProductId is consumed; for any other SKU
                // nothing more happens in this listener.
                if (purchase.getSku().equals(mProductId)) {
                    Log.d(TAG, "Purchase is item. Starting item consumption.");
                    mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                PaymentUtil.updateClientStatus(ResourceUtil.getContext(), currentPaymentHeader, ClientStatus.CL420_FINISH_CONSUME, ClientStatusCode.SUCCESS,
                        GooglePlayPurchase.getInstance().getReceipt(purchase));

                HSPThreadPoolManager.execute(new Runnable(){
                    public void run() {
                        ServerRequestManager.writeLog(new ClientStatusData(currentPaymentHeader, "Google consume success.", 0));
                    }
                });
                
                // item addItem 호출후 ProgressDialog를 종료 시킨다.
                PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));

                try {
                    // If queuing the command throws, the catch reports a CL500 library exception
                    // with the give-item message and closes the view.
                    HSPThreadPoolManager.execute(new GooglePlayAddItemCommand(purchase));
                } catch (Exception e) {
                    PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                            528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, e);
                    closeGooglePlayView();
                }
            } else {
                Log.e(TAG, "Error while consuming: " + result);
                // The detail text carries the helper's message and response code, e.g. a message
                // "Item not owned" with response 8 gives "Error while consumingm => Item not
                // owned(8)".
                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.UNKNOWN,
                        528387, 
                        "Error while consumingm => " + result.getMessage() + "(" + result.getResponse() + ")", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
                // initiate query inventory
                try {
                    // This re-query only decides what to log; in every outcome of the listener the
                    // view is closed afterwards.
                    mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            if (result.isFailure()) {
                                // Written directly on the callback thread, unlike the other log
                                // writes in this class, which go through the thread pool.
                                ServerRequestManager.writeLog(new ClientStatusData(PaymentStateManager.getCurrentPaymentHeader(), "Failed to query inventory: " + result, 0));
                            }
                            Purchase mItemPurchase = inventory.getPurchase(mProductId);
                            // A missing purchase, or one that verifyDeveloperPayload rejects, is
                            // logged as not present; otherwise it is logged as still owned after
                            // the failed consume.
                            if (mItemPurchase == null || !verifyDeveloperPayload(mItemPurchase)) {
                                ServerRequestManager.writeLog(new ClientStatusData(PaymentStateManager.getCurrentPaymentHeader(), "getPurchase exist but consume product not exist: " + mItemPurchase, 0));
                            } else {
                                ServerRequestManager.writeLog(new ClientStatusData(PaymentStateManager.getCurrentPaymentHeader(), "getPurchase exist before consume product exist: " + mItemPurchase, 0));
                            }
                            closeGooglePlayView();
                        }
                    });
                } catch (Exception e) {
                    // If the query cannot be started, the view closes without writing a log.
                    closeGooglePlayView();
                }
            }
        }
    };

    /**
     * GooglePlayView class 생성자
     * @param openUri
     */
    public GooglePlayView(HSPUiUri openUri) {
        super(openUri);
        // The layout is set once here, before onCreate; the view itself shows nothing and only
        // hosts the dialogs and the Google Play flow.
        setView(ResourceUtil.getLayout("hsp_payment_translucent"));
    }

    /**
     *  GooglePlayView를 close 한다.
     *  GooglePlayView를 보여주면서 띄운 ProgressDialog를 close하고, GooglePlayView를 close 한다.
     */
    public static void closeGooglePlayView() {
        // Static so the listeners can call it. It closes every view through HSPUiLauncher, not
        // only this one, and any exception from these steps is logged and swallowed.
        try {
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
            HSPUiLauncher.getInstance().closeAllView();
        } catch (Exception e) {
            Log.e(TAG, "onPurchaseStateChange error", e);
        }
    }

    /** Verifies the developer payload of a purchase; currently accepts every payload. */
    final boolean verifyDeveloperPayload(Purchase p) {
        // Callers check for null before calling, since getDeveloperPayload is invoked on p
        // directly.
        Log.d(TAG, "verifyDeveloperPayload payload : " + p.getDeveloperPayload());

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the helper reports the result as handled, nothing else happens here; any other
        // request goes on to the base container.
        if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onClose() {
        // Captured before the finally block clears the shared header, so the cancel callback below
        // still has it.
        final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        
        try {
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
        } catch (Exception e) {
            Log.e(TAG, "onDestroy Fail.", e);
        } finally {
            // A result still NONE at close means no outcome was recorded, so the close itself is
            // reported as user cancellation, using the client status the header currently holds.
            if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), 
                        ClientStatus.getClientStatus(currentPaymentHeader.getStatus()), ClientStatusCode.USER_CANCELED, 524296,
                        "Google play User Canceled.", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
            }
            // Cleared whether or not closing the dialog threw, so later code that reads the
            // current header gets null.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
        super.onClose();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        try {
            // Any exception while setting up here, including from queryInventoryAsync, reaches the
            // catch at the end, which reports CL200 with a library exception and closes the view.
            mProductId = currentPaymentHeader.getProductId();
            Log.d(TAG, "product ID : " + mProductId);

            mIabHelper = GooglePlayPurchase.getInstance().getIabHelper();
            mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(final IabResult result, Inventory inventory) {
                    Log.d(TAG, "Query inventory finished.");
                    // A failed inventory query is only logged; no dialog is shown and no purchase
                    // callback runs from this branch.
                    if (result.isFailure()) {
                        Log.e(TAG, "Failed to query inventory: " + result);
                        
                        HSPThreadPoolManager.execute(new Runnable() {
                            public void run() {
                                ServerRequestManager.writeLog(new ClientStatusData(PaymentStateManager.getCurrentPaymentHeader(), "Failed to query inventory: " + result + "("+result.getResponse()+")", 0));
                            }
                        });
                    } else {
                        Purchase mItemPurchase = inventory.getPurchase(mProductId);
                        // An owned purchase of this product is consumed instead of being bought
                        // again, and the consume listener then grants the item.
                        if (mItemPurchase != null && verifyDeveloperPayload(mItemPurchase)) {
                            Log.d(TAG, "We have [" + mProductId + "] Consuming it.");
                            mIabHelper.consumeAsync(inventory.getPurchase(mProductId), mConsumeFinishedListener);
                        } else {
                            Log.d(TAG, "launchPurchaseFlow.");

                            // Yes logs the start, builds the payload and launches the purchase
                            // flow; No logs the cancel and closes the view.
                            DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"),
                                    ResourceUtil.getString("hsp.payment.btn.yes"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                                            try {
                                                HSPThreadPoolManager.execute(new Runnable(){
                                                    public void run() {
                                                        ServerRequestManager.writeLog(new ClientStatusData(currentPaymentHeader, "Start google payments.", 0));
                                                    }
                                                });

                                                dialog.dismiss();
                                               
                                                // The payload is a map built from the header, turned
                                                // into JSON and then Base64 with NO_WRAP so the
                                                // encoded string has no line breaks; getBytes uses
                                                // the platform default charset.
                                                String developerPayLoad = PaymentUtil.makeJSONString(PaymentUtil.makeDeveloperPayloadMapForGoogle(currentPaymentHeader)); 
                                                
                                                String devPayloadBase64 = new String(Base64.encode(developerPayLoad.getBytes(), Base64.NO_WRAP));
                                                
                                                Log.d(TAG, "developerPayload: " + developerPayLoad + "byte: " + devPayloadBase64 + "len: " + devPayloadBase64.length());
                                                
                                                // The transaction ID is cast to int for the request
                                                // code, so a value above Integer.MAX_VALUE keeps
                                                // only its low 32 bits, e.g. 4294967297 becomes 1.
                                                // The payload argument is the same Base64 string as
                                                // devPayloadBase64.
                                                mIabHelper.launchPurchaseFlow(ResourceUtil.getActivity(), mProductId, (int) currentPaymentHeader.getTxId(), 
                                                        mIabPurchaseFinishedListener, new String(Base64.encode(developerPayLoad.getBytes(), Base64.NO_WRAP)));
                                            } catch (Exception e) {
                                                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                                                        ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                                                        "Fail to start google play view.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                                                closeGooglePlayView();
                                                // After reporting, the transaction's request code
                                                // with result code -1 and null data is passed to
                                                // onActivityResult, which first offers it to the
                                                // helper.
                                                onActivityResult((int) currentPaymentHeader.getTxId(), -1, null);
                                            }
                                        }
                                    }
                                    , ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            HSPThreadPoolManager.execute(new Runnable(){
                                                public void run() {
                                                    ServerRequestManager.writeLog(new ClientStatusData(PaymentStateManager.getCurrentPaymentHeader(), "Cancel payment before the start of google play.", 0));
                                                }
                                            });
                                            // No purchase callback is sent here; onClose reports
                                            // the user cancellation if the purchase result is
                                            // still NONE.
                                            closeGooglePlayView();
                                        }
                                   }
                            );
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Setup failures are reported under CL200_PREPARE_PURCHASE, the same status the
            // confirm dialog's catch uses.
            PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, "GooglePlayView exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
            closeGooglePlayView();
        }

    }

    /**
     * Stops the payment timer while this view is paused.
     **/
    @Override
    public void onPause() {
        Log.d(TAG, "onPause Called.");
        PaymentStateManager.cancelTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // An exception from the base onResume is logged and swallowed, so resuming never passes a
        // failure on to the caller.
        try {
            Log.d(TAG, "onResume called.");
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "onResume exception : ", e);
        }
    }
}
