/*
 * Starts in-app purchases through HSPPayment and reports each outcome as a Bundle handed to a
 * static method found by reflection. The constructor fills shared static fields, so the most
 * recently built instance decides the device, player and server info. requestTransaction records
 * the product id in mCurrentId, which IABResultCallBack later writes into the bundle once
 * PurchaseCBImpl gets the result. The item-delivery callback separately keeps the latest item list
 * and transaction id in static fields.
 */
package jp.quatenex.SJLGGOLF.iab;

import android.os.Bundle;
import android.util.Log;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.payment.HSPPayment;

import java.lang.reflect.Method;
import java.util.List;

import jp.quatenex.SJLGGOLF.GLUtils.Device;
import jp.quatenex.SJLGGOLF.GLUtils.XPlayer;
import jp.quatenex.SJLGGOLF.Game;
import jp.quatenex.SJLGGOLF.billing.common.AServerInfo;

public class LineHelper extends IABTransaction{

	static LineHelper mThis;
	static XPlayer mXPlayer;
	private static Device mDevice;
	private static AServerInfo mServerInfo;
	private static final String TAG = "LineIAB";
	private static String mCurrentId = null;
	/**
	 * Set, with mCurrentItemInfoList, only when a delivery request succeeds with a non-empty list.
	 */
	static long mCurrentTransactionId = 0;		
	static List<ItemInfo> mCurrentItemInfoList = null;	
	
	LineHelper(AServerInfo pServerInfo){
		super(pServerInfo);
		mDevice = new Device(pServerInfo);
		mXPlayer = new XPlayer(mDevice);
		mServerInfo = pServerInfo;
		mThis = this;
	}

	@Override
	public void showDialog(int dialogType, String orderID) {
	}

	@Override
	public void sendConfirmation() {
	}

	@Override
	public boolean requestTransaction(String productId) {
		Log.d("billingdev", "requestTransaction" + " id " +productId );
		// Stored before the purchase starts so the later result callback can put this id into the
		// bundle.
		mCurrentId = productId;

		// Returns what HSPPayment.purchase returns; the actual outcome arrives later through
		// PurchaseCBImpl.
		return HSPPayment.purchase(Game.m_sInstance,
				mCurrentId,
				new PurchaseCBImpl());
	}

	@Override
	public boolean restoreTransactions() {
		Log.d("billingdev", "restoreTransactions" + " ");
		// Reports success without requesting anything.
		return true;	
	}
	
	/**
	 * A result of 0 means the purchase succeeded; any other value is the HSP error code passed
	 * through. Each string field goes in as bytes, or null when it is unset.
	 */
	public static void IABResultCallBack(int result){

		Bundle extras = new Bundle();
		extras.putInt(InAppBilling.a(0,34),2);
		// The same content id is stored under two different keys.
		extras.putByteArray(InAppBilling.a(0,39),GetContentId() != null?GetContentId().getBytes():null);		// content id
		extras.putByteArray(InAppBilling.a(0,40),GetContentId() != null?GetContentId().getBytes():null);		// content id
		extras.putByteArray(InAppBilling.a(0,43),InAppBilling.mCharRegion != null? InAppBilling.mCharRegion.getBytes():null);	// char region
		extras.putByteArray(InAppBilling.a(0,41),InAppBilling.mCharId != null? InAppBilling.mCharId.getBytes():null);		// char id
		extras.putInt(InAppBilling.a(0,36),1);
		extras.putInt(InAppBilling.a(0,35),result);			// result

		// hand the bundle to a reflectively looked-up static method; failures are ignored
		try {
			final Class<?> nativeHelper = Class.forName(InAppBilling.a(5,138));
			final Method m = nativeHelper.getMethod(InAppBilling.a(0,149), Bundle.class);
			m.invoke(null, extras);
		}
		catch (Exception e) {

		}
	}

	public static String GetContentId(){
		return mCurrentId;
	}
	
	static AServerInfo getServerInfo(){
		LineHelper thiz = (LineHelper)mThis;
		return mServerInfo;
	}

	public class PurchaseCBImpl implements HSPPayment.PurchaseCB{
		@Override
		public void onPurchase(HSPResult result, Object param) {
			// A null result is dropped, so no bundle is sent for it.
			if(result != null){
				/* 購入成功時 */
				if (result.getCode() == 0) {
					Log.d("billingdev", "PaymentErrorCode.PURCHASE_SUCCESS " );
					LineHelper.IABResultCallBack(0);
				/* 購入失敗時 */
				} else {
					Log.d("billingdev", "PaymentErrorCode.IAB_BUY_FAIL " + result.getCode());
					LineHelper.IABResultCallBack(result.getCode());
				}
			}
		}
	}

	public class RequestItemDeliveryCallbackImpl implements HSPItemDelivery.RequestItemDeliveryCallback{
		@Override
		public void onRequestItemDelivery(HSPResult pResult,
				long pTransactionId,
				List<ItemInfo> pList,
				String pPurchaseData) {
			// On failure or an empty list, the earlier stored list and transaction id are kept.
			if(pResult.isSuccess()){
				if(pList.size() > 0){
					LineHelper.mCurrentItemInfoList = pList;
					LineHelper.mCurrentTransactionId = pTransactionId;
				}
			}
		}
	}
}
