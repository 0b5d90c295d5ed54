/*
 * Connects the app's payment flow to a native plugin layer and back. loadPlugins reads
 * configuration and manifest meta-data, picks a carrier type and passes them to nativeInitPlugins.
 * purchase picks a pay mode from the SIM's IMSI prefix and the configured carrier, then shows a
 * themed choice dialog whose buttons send the chosen mode to nativePaybyMode. Native code reports
 * back through static onResult: payment results update client status and either start item
 * granting or run the purchase callback with an error, while redeem results go to the server or
 * straight to the stored callback. Fields on the singleton (activity, theme, carrier type, pending
 * redemption key and callback) are shared by these paths, so loadPlugins must run before purchase,
 * and redeemWithCode must be called before native reports a redeem result.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment.HSPRedeemCB;
import com.ixrorio.hsp.payment.chukong.command.ChuKongAddItemCommand;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentCustomUiTheme;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SecurityUtil;

import org.cocos2dx.plugin.PluginWrapper;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * ChuKong Pay 제어를 위한 래퍼이다.
 */
public class ChuKongWrapper {
    
	static{
    	// Runs once when the class is first initialized, before any static method, so the native
    	// methods declared below can resolve against this library.
    	System.loadLibrary("game");
    }
	/**
	 * Monitor for getInstance; any object can be locked, and a zero-length array is used here.
	 */
	private static final Object sInstanceLock = new Object[0];
    /**
     * The one instance; onResult is static and reaches the activity and the pending redemption
     * fields only through this reference.
     */
    static ChuKongWrapper sInstance = null;
    
    /**
     * Result comes straight from AppUtil.isNewInstall and is logged before it is returned.
     */
    public static boolean isFirstBegin(){
    	boolean isFirstBegin = AppUtil.isNewInstall();
    	Log.d(TAG, "Is first begin : "+isFirstBegin);
    	return isFirstBegin;
    }
    
    /**
     * telecomType receives ChinaTelecomType.ordinal(), so the order of that enum's constants is
     * part of the contract with native code.
     */
    private native static void nativeInitPlugins(boolean detailLog, String gameName, String punchBoxPathId, String flurryAppKey, String appArkAppId, String punchBoxAppKey, String punchBoxSecretKey, int telecomType);
    private native static void nativeUnLoadPlugins();
    /**
     * mode is a ChuKongPayMode value; the string arguments come from the map keys read in
     * paybyMode, in this order.
     */
    static native void nativePaybyMode( int mode, String productName,
    				String productPrice, String productDesc, String cmgcSmsKey, String cmgcRepeated,
    				String telecomSmsKey, String unicomSmsKey, String productPBID, String productPBCoin);
    /**
     * Returns no result here; the outcome arrives later through onResult as REDEEM_SUCCESS or
     * REDEEM_FAIL.
     */
    private native static void nativeRedeemWithCode(String redemptionKey);
    
    private static final String TAG = "ChuKongWrapper";
    
    /**
     * Entry point called from native code. type is compared with ResultType ordinals, so
     * reordering that enum changes the dispatch. For PAYMENT, ret 0 is success, 1 an error, 2 a
     * user cancel, 3 a network error, and any other value an unknown error. Example: type 0 with
     * ret 2 runs the USER_CANCELED callback and marks the purchase CANCEL. Types not handled
     * below, FEEDBACK included, are only logged.
     */
    public static void onResult(int type, int ret, String title, String msg) {
    	Log.d(TAG, "onResult type:" + type +", ret:"+ret+", title:"+title+", msg:"+msg);
    	if (type == ResultType.PAYMENT.ordinal()) {
    		Log.d(TAG, "PAYMENT");
    		// Header of the purchase in progress, read once and captured by the runnables below.
    		final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
    		if (ret == 0) {
    			// 성공
    			try{
    				// Finish-purchase status is recorded before item granting starts.
    				PaymentUtil.updateClientStatus( ResourceUtil.getContext(), 
    												currentPaymentHeader, 
    												ClientStatus.CL410_FINISH_PURCHASE, 
    												ClientStatusCode.SUCCESS, 
    												"ChuKong purchase success." );
    				
    				// The server log call runs on a pool thread, so the native callback thread
    				// does not wait on the network.
    				HSPThreadPoolManager.execute(new Runnable() {
						@Override
						public void run() {
							ClientStatusData clientStatusData = new ClientStatusData(currentPaymentHeader, "ChuKong purchase success.", 0);
							ServerRequestManager.writeLog(clientStatusData);									
						}
					});
    				
    				// The progress dialog is shown before the add-item command is queued, so the
    				// user sees processing while it runs.
    				PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));
    				HSPThreadPoolManager.execute(new ChuKongAddItemCommand(ResourceUtil.getActivity()));
    			}catch(Exception e){
    				// If any step above throws, the purchase is reported as an add-item failure.
    				// The signature is an MD5 of member number, a fixed string and transaction id,
    				// and it is passed to the callback with the exception.
    				String signature = SecurityUtil.makeMD5(currentPaymentHeader.getMemberNo() + "YOUR_SIGNATURE_SALT" + currentPaymentHeader.getTxId()); 
    				PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
							currentPaymentHeader.getProductId(), 
							ClientStatus.CL500_ADD_ITEM, 
							ClientStatusCode.LIBRARY_EXCEPTION, 
							528387, 
							"Cannot start addItem", 
							ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
							signature,
							e); 
    			}
    		} else if (ret == 1) {
    			//에러발생
    			PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
								    	currentPaymentHeader.getProductId(), 
								    	ClientStatus.CL400_PREPAY_PURCHASE, 
								    	ClientStatusCode.RESPONSE_FAIL, 
								    	528387, 
								    	"ChuKong Error code : " +ret+", msg : "+msg, 
								    	ResourceUtil.getString("hsp.payment.err.msg.exception"), 
								    	null, 
								    	null); 
    		} else if (ret == 2) {
    			//유저취소
    			PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
								    	currentPaymentHeader.getProductId(), 
								    	ClientStatus.getClientStatus(currentPaymentHeader.getStatus()), 
								    	ClientStatusCode.USER_CANCELED, 
								    	524296, 
								    	"User cancel action", 
								    	ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), 
								    	null, 
								    	null);    
    			// Setting CANCEL here keeps onDialogClose, which reports only while the result is
    			// still NONE, from sending a second cancel callback.
    			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
    		} else if (ret == 3) {
    			//네트워크 에러
    			PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
								    	currentPaymentHeader.getProductId(), 
								    	ClientStatus.CL400_PREPAY_PURCHASE, 
								    	ClientStatusCode.NO_RESPONSE, 
								    	528384, 
								    	"Server has responded incorrectly." + " msg : "+msg,
								    	ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), 
								    	null, 
								    	null); 
				// Only this failure branch also finishes the payment activity; the other branches
				// leave it open.
				PaymentUtil.finishActivity(ResourceUtil.getActivity());
    		}else {
    			// Any ret outside 0 to 3 is reported as a response failure, with the raw code and
    			// message in the log text.
    			PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
				    					currentPaymentHeader.getProductId(), 
				    					ClientStatus.CL400_PREPAY_PURCHASE, 
				    					ClientStatusCode.RESPONSE_FAIL, 
				    					528387, 
				    					"ChuKong Unknown Error code : " +ret+", msg : "+msg, 
				    					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
				    					null, 
				    					null);
    		}
    	} else if (type == ResultType.REDEEM_SUCCESS.ordinal()) {
    		Log.d(TAG, "REDEEM_SUCCESS");
    		// The redemption request runs on a pool thread, with the stored key and ret as a
    		// string. Its result is then moved to the UI thread for the Toast and the callback.
    		HSPThreadPoolManager.execute(new Runnable(){
				@Override
				public void run() {
					final HSPPaymentResult result = ServerRequestManager.requestRedemption(sInstance.mRedemptionKey, String.valueOf(ret));
					
					UiThreadUtil.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Code 0 is success; any other code is passed to the callback together
							// with the server message.
							if(result.getCode() == 0) {
								Toast.makeText(sInstance.mActivity, "아이템지급 성공", Toast.LENGTH_SHORT).show();
								
								if(sInstance.mRedeemCallback != null) {
									sInstance.mRedeemCallback.onRedeem(HSPResult.getSuccessResult("PAYMENTSERVICE"));
								}
							} else {
								Toast.makeText(sInstance.mActivity, "아이템지급 실패:"+result.getMessage(), Toast.LENGTH_SHORT).show();
								
								if(sInstance.mRedeemCallback != null) {
									sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("PAYMENTSERVICE", result.getCode(), result.getMessage()));
								}
							}
							
							// Pending state is cleared after the callback has run, so a later
							// redeemWithCode starts with a fresh key and callback.
							sInstance.mRedemptionKey = null;
							sInstance.mRedeemCallback = null;
						}
					});
				}
    		});
    	} else if (type == ResultType.REDEEM_FAIL.ordinal()) {
    		Log.d(TAG, "REDEEM_FAIL");
    		// On native failure there is no server request; ret and msg from native go straight
    		// into an "ETC" result.
    		UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(sInstance.mActivity, "兑换失败", Toast.LENGTH_SHORT).show();
					
					if(sInstance.mRedeemCallback != null) {
						sInstance.mRedeemCallback.onRedeem(HSPResult.getResult("ETC", ret, msg));
					}
					
					sInstance.mRedemptionKey = null;
					sInstance.mRedeemCallback = null;
				}
			});
    	} else {
    		Log.d(TAG, "Type is Wrong!!! :: "+type);
    	}
    }
    
    /**
     * Lazy creation under sInstanceLock ensures only one instance is made even when threads race;
     * the constructor is private.
     */
    public static ChuKongWrapper getInstance()
	{
		synchronized( sInstanceLock ) {
			if(sInstance == null) {
				sInstance = new ChuKongWrapper();
			}
			return sInstance;
		}
	}
    
    /**
     * Set by loadPlugins and used as the context for Toasts and dialogs; null until loadPlugins
     * has run.
     */
    Activity mActivity = null;
    /**
     * Set by redeemWithCode and cleared on either redeem result.
     */
    String mRedemptionKey = null;
    HSPRedeemCB mRedeemCallback = null;
    
    /**
     * Constants are matched against the type from native code by ordinal, so their order must stay
     * fixed.
     */
    enum ResultType {
    	PAYMENT,
    	FEEDBACK,
    	REDEEM_SUCCESS,
    	REDEEM_FAIL
    }
    private ChuKongWrapper() {
    }
    
	/**
	 * Built in loadPlugins from ChuKongDialogUITheme.xml; showPurchaseDialog styles every dialog
	 * view through it.
	 */
	PaymentCustomUiTheme mTheme = null;    
	
	/**
	 * value is the mode number sent to native code. NONE means no supported SIM was detected and
	 * leads to the payment-gateway dialog; the PG_ modes are chosen from that dialog.
	 */
	enum ChuKongPayMode {
        
        NONE            (0),
        CHINA_MOBILE    (1),
        CHINA_TELECOM   (2),
        CHINA_UNICOM    (3),
        PG_ALIPAY       (4),
        PG_PREPARE      (5),
        PG_PREPARE_ETC  (6),
        PG_CREDIT       (7);
        
        final int value;
        
        private ChuKongPayMode(int value) {
            this.value = value;
        }
    }
	
    /**
     * Chosen from the HSP_PAYMENT_CHINA_TELECOM configuration item in loadPlugins; its ordinal is
     * sent to nativeInitPlugins.
     */
    enum ChinaTelecomType{
    	CHUKONG, CHINA_MOBILE, CHINA_TELECOM, CHINA_UNICOM
    }
    
    ChinaTelecomType mTelecomType = null;
    /**
     * Drawable name for the logo in the SMS dialog; null means no logo is set.
     */
    String mTelecomImageName = null;
    
    /**
     * Maps the IMSI prefix to a mode: the listed prefixes give CHINA_MOBILE, CHINA_UNICOM or
     * CHINA_TELECOM, and a null or unmatched IMSI keeps NONE. Only the mobile and unicom branches
     * set mTelecomImageName, and nothing resets it, so an earlier value stays. Example: an IMSI
     * starting "46001" returns 3 and sets "logo_02".
     */
    private int payBySMS(){
    	
    	String simSerialNo = NetworkUtil.getIMSI();
    	ChuKongPayMode thirdPartyPayMode = ChuKongPayMode.NONE;
    	if(simSerialNo != null) {
    		if(simSerialNo.startsWith("46000") || simSerialNo.startsWith("46002") || simSerialNo.startsWith("46007")) {
    			thirdPartyPayMode = ChuKongPayMode.CHINA_MOBILE;
    			mTelecomImageName = "logo_01";
    		} else if(simSerialNo.startsWith("46001") || simSerialNo.startsWith("46006")) {
    			thirdPartyPayMode = ChuKongPayMode.CHINA_UNICOM;
    			mTelecomImageName = "logo_02";
    		} else if(simSerialNo.startsWith("46003") || simSerialNo.startsWith("46005") || simSerialNo.startsWith("46011")) {
    			thirdPartyPayMode = ChuKongPayMode.CHINA_TELECOM;
    		}
    	}
    	
    	// A configured CHINA_MOBILE carrier always shows "logo_01" whatever the SIM, matching
    	// purchase, which always uses the CHINA_MOBILE mode for that configuration.
    	if(mTelecomType == ChinaTelecomType.CHINA_MOBILE){
    		mTelecomImageName = "logo_01";
    	}

        	return thirdPartyPayMode.value;
    	
    }
    
    public void loadPlugins(Activity activity) {
		Log.d(TAG, "initPlugins !!!");
		mActivity = activity;
		// PluginWrapper.init is handed to UiThreadUtil, while the rest of this method keeps
		// running on the caller's thread.
		UiThreadUtil.runOnUiThread(new Runnable(){
			public void run(){
				PluginWrapper.init(mActivity);
			}
		});
		mTheme = new PaymentCustomUiTheme(activity, "ChuKongDialogUITheme.xml");
		
		// An empty or missing configuration value falls back to "chuKong", which is stored in
		// CacheManager. The comparison below ignores case, and any unrecognized name selects
		// CHUKONG.
		final String telecomName = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_CHINA_TELECOM");
		String chinaTelecomName = null;
		if(TextUtils.isEmpty(telecomName) == false){
			chinaTelecomName = telecomName;
		}else {
			chinaTelecomName = "chuKong";
		}
		CacheManager.setChinaTelecomName(chinaTelecomName);
		Log.d(TAG, "Payment ChuKong. set telecom name : "+chinaTelecomName);
		
		Log.d(TAG, "ChinaTelecomName::"+chinaTelecomName);
		if("chinaMobile".equalsIgnoreCase(chinaTelecomName)){
			mTelecomType = ChinaTelecomType.CHINA_MOBILE;
		} else if("chinaTelecom".equalsIgnoreCase(chinaTelecomName)){
			mTelecomType = ChinaTelecomType.CHINA_TELECOM;
		} else if("chinaUnicom".equalsIgnoreCase(chinaTelecomName)){
			mTelecomType = ChinaTelecomType.CHINA_UNICOM;
		} else {
			mTelecomType = ChinaTelecomType.CHUKONG;
		}
		
		// ChuKong 게임정보
		String gameName = AppUtil.getDefaultAppName(ResourceUtil.getContext());
		
		// Pads the numeric id to six digits, so "42" becomes "000042". A non-numeric value, null
		// included, is logged and leaves the id null, and the checks below then stop
		// initialization.
		DecimalFormat formatter = new DecimalFormat("000000");
		String punchBoxPathId = null;
		try {
			punchBoxPathId = formatter.format(Integer.parseInt(AndroidManifestUtil.getMetaData("punchBoxPathId")));
		} catch (NumberFormatException e) {
			Log.e(TAG, "punchBoxPathId is not numeric.", e);
		}
					
		String flurryAppKey = AndroidManifestUtil.getMetaData("flurryAppKey");
		String appArkAppId = AndroidManifestUtil.getMetaData("appArkAppKey");
		// Both keys stay empty unless the carrier type is CHUKONG, so carrier-specific setups pass
		// empty strings to native code.
		String punchBoxAppKey = "";
		String punchBoxSecretKey = "";

		Log.d(TAG, "initPlugins gameName:"+gameName+", punchBoxPathId:"+punchBoxPathId+", flurryAppKey:"+flurryAppKey+", appArkAppId:"+appArkAppId);
		
		// Any missing required value ends initialization without calling native code; the caller
		// gets no error, only a log line.
		if (TextUtils.isEmpty(gameName)) {
			Log.d(TAG, "gameName is empty!!");
			return;
		} else if (TextUtils.isEmpty(punchBoxPathId)) {
			Log.d(TAG, "punchBoxPathId is empty!!");
			return;
		} else if (TextUtils.isEmpty(flurryAppKey)) {
			Log.d(TAG, "flurryAppKey is empty!!");
			return;
		} else if (TextUtils.isEmpty(appArkAppId)) {
			Log.d(TAG, "appArkAppId is empty!!");
			return;
		}
		
		if (ChinaTelecomType.CHUKONG == mTelecomType ) {
			punchBoxAppKey = AndroidManifestUtil.getMetaData("punchBoxAppKey");
			punchBoxSecretKey = AndroidManifestUtil.getMetaData("punchBoxSecretKey");
			if (TextUtils.isEmpty(punchBoxAppKey)) {
				Log.d(TAG, "punchBoxAppKey is empty!!");
				return;
			} else if (TextUtils.isEmpty(punchBoxSecretKey)) {
				Log.d(TAG, "punchBoxSecretKey is empty!!");
				return;
			} else {
				Log.d(TAG, "punchBoxAppKey:"+punchBoxAppKey+", punchBoxSecretKey is set");
			}
		}
		// Detailed native logging is on unless the debug level is "NONE", ignoring case.
		nativeInitPlugins(!"NONE".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getDebugLevel()), gameName, punchBoxPathId, flurryAppKey, appArkAppId, punchBoxAppKey, punchBoxSecretKey, mTelecomType.ordinal());
	}

    /**
     * Closes the progress dialog. Then, in finally, even if closing threw, it reports a user
     * cancel and marks the result CANCEL, but only while no purchase result has been recorded yet,
     * so repeated closes report once.
     */
    public void onDialogClose(){
    	

		Log.d(TAG, "onDialogClose chukong");
		final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		try{
			DialogManager.closeProgressDialog();
			PaymentStateManager.setShowingProgressDialog(false);
			
		}catch(Exception e){
			Log.e(TAG, "onDestroy Fail.", e);
		}finally{
			if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE){
				PaymentUtil.runPurchaseCallback(currentPaymentHeader, 
						currentPaymentHeader.getProductId(), 
						ClientStatus.getClientStatus(currentPaymentHeader.getStatus()), 
						ClientStatusCode.USER_CANCELED, 
						524296, 
						"User Canceled.", 
						ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), 
						null, 
						null);
				PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
			}
		}
    	
    }
    /**
     * Reads product fields by fixed, case-sensitive keys such as "CMGCSmskey". A missing key
     * passes null to native code, and a non-String value throws ClassCastException.
     */
    public void paybyMode(int mode, Map< String, Object > params) {
    	String productName = (String) params.get("productName");
    	String productPrice =  (String) params.get("productPrice");
    	String productDesc =   (String) params.get("productDesc");
    	String cmgcSmsKey =    (String) params.get("CMGCSmskey");
    	String cmgcRepeatedSmsKey = (String) params.get("CMGCRepeated");
    	String telecomSmsKey =  (String) params.get("TelecomSmsKey");
    	String unicomSmsKey =  (String) params.get("UnicomSmsKey");
    	String productPBId =  (String) params.get("productPBID");
    	String productPBCoin =  (String) params.get("productPBCoin");
    	
    	nativePaybyMode( mode, productName, productPrice, productDesc,
    			cmgcSmsKey, cmgcRepeatedSmsKey, telecomSmsKey, unicomSmsKey, productPBId, productPBCoin);
    }
    
    /**
     * payBySMS runs first so the logo name is current. A configured CHINA_MOBILE always gets the
     * SMS dialog. A configured TELECOM or UNICOM whose SIM does not match gets an error Toast and
     * a payment-state reset. Otherwise the detected mode is used, and NONE opens the gateway
     * dialog. Example: with config chinaUnicom and an IMSI starting "46000", mode is 1, not 3, so
     * the Toast is shown.
     */
    public void purchase(final Map< String, Object > params) {
    	Log.d(TAG, "params!!!!!!!!!!!!!!!!!!"+params.toString());
    	int chuKongMode = this.payBySMS();
    	if( mTelecomType == ChinaTelecomType.CHINA_MOBILE ){
    		showPurchaseDialog(ChuKongPayMode.CHINA_MOBILE.value, params);
    	} else if(chuKongMode != ChuKongPayMode.CHINA_TELECOM.value && mTelecomType ==  ChinaTelecomType.CHINA_TELECOM){
    		UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(
							mActivity,
							ResourceUtil.getString("chukong.payment.dialog.purchase.chinatelecom.error.message"),
							Toast.LENGTH_LONG).show();
					PaymentStateManager.resetState();
				}
			});
    	} else if(chuKongMode != ChuKongPayMode.CHINA_UNICOM.value && mTelecomType ==  ChinaTelecomType.CHINA_UNICOM){
    		UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(
							mActivity,
							ResourceUtil.getString("chukong.payment.dialog.purchase.chinaunicom.error.message"),
							Toast.LENGTH_LONG).show();
					PaymentStateManager.resetState();
				}
			});
    	} else {
    		showPurchaseDialog(chuKongMode, params);
    	}
    	
    }
    
    /**
     * Key and callback are stored before the native call because onResult reads them through
     * sInstance. Only one redemption can be pending; a second call replaces the first.
     */
    public void redeemWithCode(String redemptionKey, HSPRedeemCB callback) {
    	mRedeemCallback = callback;
    	mRedemptionKey = redemptionKey;
      	nativeRedeemWithCode(redemptionKey);
    }
    
    /**
     * Builds and shows the dialog on the UI thread. NONE uses the selection layout with four
     * gateway buttons; any other mode uses the SMS layout with price and product text. Each option
     * button dismisses the dialog and calls paybyMode.
     */
    final void showPurchaseDialog(final int paymode, final Map<String, Object> data) {
    	UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(mActivity);
				View layout = null;	    				
				if (paymode == ChuKongPayMode.NONE.value) {    			
					Log.d(TAG, "Not supported sim card");
					layout = ResourceUtil.getLayout("chukong_paymode_select_dialog");
					TextView title = (TextView) layout.findViewWithTag("title");
					TextView notice = (TextView) layout.findViewWithTag("notice");
					TextView prepare = (TextView) layout.findViewWithTag("prepare");
					TextView prepareEtc = (TextView) layout.findViewWithTag("prepare_etc");
					TextView credit = (TextView) layout.findViewWithTag("credit");
					TextView alipay = (TextView) layout.findViewWithTag("alipay");
					TextView line = (TextView) layout.findViewWithTag("line");
					TextView close = (TextView) layout.findViewWithTag("close");	    					
					
					mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", layout);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", title);    					
					mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", prepare, prepareEtc, credit, alipay);
					mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", close);    					
					
					mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", title);    	
					mTheme.setTextColor("CHUKONG_DIALOG_NOTICE_TEXT_COLOR", notice);
					mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", prepare, prepareEtc, credit, alipay);
					mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", close);
					
					mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1.0f, prepare, prepareEtc, credit, alipay);
					mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1.0f, close);
					
					mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", line);
					// The notice string is formatted with the price first, then the product name.
					notice.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.notice", (String) data.get("productPrice"), (String) data.get("productName")));
					
					prepare.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_PREPARE.value, data);
						}
					});
					
					prepareEtc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_PREPARE_ETC.value, data);
						}
					});
					
					credit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_CREDIT.value, data);
						}
					});
					
					alipay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							paybyMode(ChuKongPayMode.PG_ALIPAY.value, data);
						}
					});
    			} else {
    				
    			layout = ResourceUtil.getLayout("chukong_sms_select_dialog");
				TextView title = (TextView) layout.findViewWithTag("title");
				TextView price = (TextView) layout.findViewWithTag("price");
				TextView product = (TextView) layout.findViewWithTag("product");
				TextView sms = (TextView) layout.findViewWithTag("sms");
				TextView more = (TextView) layout.findViewWithTag("more");
				TextView purchaseInfo = (TextView) layout.findViewWithTag("purchase_info");
				TextView line = (TextView) layout.findViewWithTag("line");
				TextView close = (TextView) layout.findViewWithTag("close");    				
				
				price.setText(ResourceUtil.getString("chukong.payment.dialog.price", (String) data.get("productPrice")));
				product.setText(ResourceUtil.getString("chukong.payment.dialog.product", (String) data.get("productName")));
				purchaseInfo.setText(ResourceUtil.getString("chukong.payment.dialog.purchase.info", (String) data.get("productPrice")));
				
				// The logo view is changed only when payBySMS or the CHINA_MOBILE setting chose a
				// name; otherwise the layout's own image stays.
				if (mTelecomImageName != null) {
					ImageView telecomImage = (ImageView) layout.findViewWithTag("telecom_logo");
					telecomImage.setImageDrawable(ResourceUtil.getDrawable(mTelecomImageName));    					
					Log.d(TAG, "telecom_logo image name : "+mTelecomImageName);
				}				

				mTheme.setBackgroundImage("CHUKONG_DIALOG_BACKGROUND_IMAGE", layout);
				mTheme.setBackgroundImage("CHUKONG_DIALOG_TITLE_BOX_IMAGE", title);
				mTheme.setBackgroundImage("CHUKONG_DIALOG_ITEM_BUTTON_IMAGE", sms, more);
				mTheme.setBackgroundImage("CHUKONG_DIALOG_CLOSE_BUTTON_IMAGE", close);    					
				
				mTheme.setTextColor("CHUKONG_DIALOG_TITLE_TEXT_COLOR", title);    					
				mTheme.setTextColor("CHUKONG_DIALOG_PURCHASE_TEXT_COLOR", price, product, purchaseInfo);    					
				mTheme.setTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_COLOR", sms, more);
				mTheme.setTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_COLOR", close);
				
				mTheme.setShadowTextColor("CHUKONG_DIALOG_ITEM_BUTTON_TEXT_SHADOW_COLOR", -1.0f, sms, more);
				mTheme.setShadowTextColor("CHUKONG_DIALOG_CLOSE_BUTTON_TEXT_SHADOW_COLOR", 1.0f, close);
				
				mTheme.setBackgroundColor("CHUKONG_DIALOG_LINE_COLOR", line);

				sms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						paybyMode(paymode, data);
					}
				});

				// Only the CHUKONG configuration offers other methods; "more" reopens this dialog
				// in NONE mode. Carrier-specific configurations hide the button.
				if (mTelecomType == ChinaTelecomType.CHUKONG) {
					more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							showPurchaseDialog(ChuKongPayMode.NONE.value, data);
						}
					});
				} else {
					more.setVisibility(View.GONE);
				}
    			}
    			
    			// The close button and cancel both lead to onDialogClose. Option buttons call
    			// dismiss, which does not fire the cancel listener, so choosing a mode sends no
    			// cancel callback.
    			View close = layout.findViewWithTag("close");
    			close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						onDialogClose();
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface canceledDialog) {
						canceledDialog.dismiss();
						onDialogClose();
					}
				});
    			// Android requires requestWindowFeature before setContentView. The transparent
    			// window background lets the themed layout background show.
    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			dialog.setContentView(layout);
    			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    			dialog.show();
			}
    	});
    }
    /**
     * Releases the native plugins set up by nativeInitPlugins.
     */
    public void unLoadPlugins() {
    	nativeUnLoadPlugins();
    }
}
