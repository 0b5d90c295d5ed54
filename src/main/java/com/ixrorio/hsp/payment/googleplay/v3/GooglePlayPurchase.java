/*
 * Google Play in-app billing (version 3) store action, kept as a lazily created singleton whose
 * construction registers its purchase screen and starts the billing helper setup. The helper lives
 * in a static field shared by all callers; a failed setup clears it, and getIabHelper rebuilds it
 * on demand. purchase posts work to the UI thread, shows a progress dialog and hands the flow to a
 * prepare command on the thread pool. For a finished purchase, getPaymentHeader rebuilds the
 * payment header from the developer payload, getReceipt packs the signed data, and
 * googlePlayAddItem sends both to the server.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.app.Activity;
import android.util.Base64;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayPrepareCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayPurchase implements StoreAction
{
    private static final String TAG = "GooglePlayPurchase";
    /**
     * Cleared by releaseInstance, so the next getInstance builds a new object and runs setup
     * again.
     */
    private static GooglePlayPurchase instance  = null;
    /**
     * Null means setup has not run, failed, or was released.
     */
    static IabHelper mIabHelper = null;

    /**
     * Registers the purchase view route with the top bar and GNB hidden, then starts billing
     * setup.
     */
    private GooglePlayPurchase()
    {
        Log.d(TAG,"GooglePlayPurchase initialize!!!!!");

        HSPUiFactory.registerUiUri("payment.google.purchase" , "com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView" , "_topbarShow=false&_gnbShow=false" );

        googlePlayInitialize();
    }

    /**
     * Synchronized so concurrent first calls cannot construct two instances.
     */
    public synchronized static GooglePlayPurchase getInstance()
    {
        if ( instance == null )
        {
            instance = new  GooglePlayPurchase();
        }
        return instance;
    }

    private void googlePlayInitialize()
    {
        mIabHelper = new IabHelper(ResourceUtil.getContext() );

        Log.d(TAG, "Starting setup.");

        // Setup reports its outcome through the listener, not through a return value.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            @Override
            public void onIabSetupFinished(IabResult result)
            {
                Log.d(TAG, "Setup finished.");

                if ( result.isSuccess() == true )
                {
                    Log.d(TAG, "Setup successful");
                }
                else
                {
                    // Dropping the failed helper lets getIabHelper build and set up a new one on
                    // its next call.
                    mIabHelper = null;
                    Log.e(TAG, "Problem setting up Google Play in-app billing: " + result);
                }
            }
        });
    }

    public static void releaseInstance()
    {
        Log.d(TAG, "Destroying helper.");
        // Disposes the helper before both references are cleared, so nothing keeps the old helper
        // or singleton reachable here.
        if (mIabHelper != null)     mIabHelper.dispose();
        mIabHelper = null;
        instance = null;
    }


    private boolean verifyDeveloperPayload(Purchase p)
    {
        String payload = p.getDeveloperPayload();
        Log.d(TAG, "verifyDeveloperPayload payload : " + payload);

        //
        // Client Side Developer Payload 검증. 구현을 할 수 있으나 여기서는 하지 않음
        //
        return true;
    }

    @Override
    public boolean closePaymentService()
    {
        // Has nothing of its own to close and reports success unconditionally.
        return true;
    }

    public IabHelper getIabHelper()
    {
        // The reference is read again after startSetup returns, so it is null if the setup
        // listener has already reported failure by then.
        if ( mIabHelper == null )
        {
            Log.d(TAG, "mIabHelper is null");
            googlePlayInitialize();
        }
        return mIabHelper;
    }
    
    // Builds the payment header from the Base64-encoded JSON developer payload of a purchase.
    public PaymentHeader getPaymentHeader(Purchase purchase)
    {
        String payload_decoded = null;
        Map<String, Object> payloadMap = null ;
        PaymentHeader payloadHeader = new PaymentHeader();

        // Decoding and parsing run before the try, so any exception they throw reaches the caller
        // instead of producing a null header.
        payload_decoded = new String(Base64.decode(purchase.getDeveloperPayload().getBytes(), Base64.NO_WRAP));
        payloadMap = SimpleJsonParser.json2Map( payload_decoded );
        try
        {
            payloadHeader.setCode(ClientStatusCode.SUCCESS.getValue());
            payloadHeader.setCurrentTime(System.currentTimeMillis());
            payloadHeader.setEventNo(1);
            // "gno" is read as a Long and narrowed to int; a missing key throws
            // NullPointerException and a non-Long value throws ClassCastException, and either one
            // makes the method return null.
            payloadHeader.setGameNo( ((Long)payloadMap.get("gno")).intValue());
            payloadHeader.setMemberNo((Long)payloadMap.get("memberNo"));
            payloadHeader.setReceiverMemberNo((Long)payloadMap.get("rcv"));
            // Only the product id comes from the purchase itself; every other identifier comes
            // from the payload.
            payloadHeader.setProductId( purchase.getSku() );
            payloadHeader.setRequestTime((Long)payloadMap.get("rt"));
            payloadHeader.setRequester((String)payloadMap.get("rqr"));
            payloadHeader.setStatus(ClientStatus.CL400_PREPAY_PURCHASE.getValue());
            payloadHeader.setStoreId(StoreId.GOOGLE_CHECKOUT.getValue());
            payloadHeader.setTxId((Long)payloadMap.get("orderSeq"));
            payloadHeader.setClientTxNo( (Long) payloadMap.get("transactionId"));
            payloadHeader.setApiType(ClientApiType.PURCHASE );
            Log.d(TAG, "payloadHeader : " + payloadHeader.toString() );
        }
        catch (Exception e)
        {
            Log.e(TAG, "getPayloadHeader parsing exception", e);
            payloadHeader = null;
        }
        return payloadHeader;
    }

    public String getReceipt(Purchase purchase)
    {
        // Pairs the store's original purchase JSON with its signature under the keys signedData
        // and signature.
        Map<String, Object> receipt = new HashMap<String, Object>(3);
        receipt.put("signedData", purchase.getOriginalJson());
        receipt.put("signature", purchase.getSignature());
        String receiptJSON = PaymentUtil.makeJSONString(receipt);
        return receiptJSON;
    }

    public HSPPaymentResult googlePlayAddItem(Purchase purchase, PaymentHeader header)
    {
        String receipt = getReceipt(purchase);
        Log.d(TAG, "requestStoreAddInfo : " + receipt  );

        Map<String, Object> storeAddInfoMap = new HashMap<String, Object>();
      	storeAddInfoMap.put("inAppBillingVersion", "3");
    	// The service user id is added only when the service domain is a Kakao game.
    	if(HSPServiceDomain.isKakaoGame())
    	{
    		storeAddInfoMap.put("service_user_id", LoginService.getLoginService().getUserId());
    	}

        String storeAddInfoJSON = PaymentUtil.makeJSONString(storeAddInfoMap);
        Log.d(TAG, "storeAddInfo : " + storeAddInfoJSON );
        // The server's answer is returned unchanged as the result of adding the item.
        return ServerRequestManager.requestAddItem(header, storeAddInfoJSON, receipt);
    }

    @Override
    public boolean purchase(final Activity activity)
    {
        if ( activity == null )
        {
            Log.e(TAG, "param : activity is null!!");
            return false;
        }

        // Android dialogs must be shown on the UI thread, so the dialog is shown there and the
        // prepare work is handed to the thread pool.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The header is read when the runnable runs, not when purchase is called.
                final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try
                {
                    HSPThreadPoolManager.execute(new GooglePlayPrepareCommand(activity));
                }
                catch (Exception e)
                {
                    // If the prepare command cannot be scheduled, the failure is reported through
                    // the purchase callback as a library exception at the prepare stage.
                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION
                            , 528387, "Fail to start GooglePlayPrepareCommand"
                            , ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                }
            }
        });
        // Returns as soon as the task is posted; the purchase outcome arrives later through the
        // callback.
        return true;
    }
}
