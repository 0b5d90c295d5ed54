/*
 * Static entry point for payments. Purchase and close calls forward to the PaymentService
 * singleton only once it reports itself initialized, and return false otherwise. initialize,
 * uninitialize and redeem act only when the HSP_PAYMENT_STORE_ID configuration item equals
 * StoreId.CHU_KONG's value, then delegate to ChuKongWrapper. requestProductInfos sends a request
 * built from the cached store ID, game number and language, and turns the reply into
 * HSPPaymentProductInfo objects, each holding its HSPPaymentItemInfo list, delivered through
 * ProductInfosCB.
 */
package com.ixrorio.hsp.payment;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.HSPPaymentItemInfo.HSPItemProvideType;
import com.ixrorio.hsp.payment.HSPPaymentItemInfo.HSPItemUseType;
import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * HSP SDK 결제
 * 
 * @see HSPPayment.ProductInfosCB
 * @see HSPPaymentProductInfo
 * @see HSPPaymentItemInfo
 * 
 */
public class HSPPayment {
	
	private static final String TAG = "HSPPayment";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private HSPPayment() {
		
	}

	/**
	 * 결제 관련 모듈을 해제한다.
	 * 
	 * @return true : 성공, false : 실패
	 * 
	 * @see #purchase(Activity, String, HSPPayment.PurchaseCB)
	 */
	public static boolean closePaymentService() {
		// When the service is not initialized this returns false without calling into
		// PaymentService.
		if (PaymentService.isInitialized())
			return PaymentService.getInstance().closePaymentService();
		return false;
	}
	

	public static void initialize(Activity activity){
		String serviceStoreId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		// The constant sits on the left of equals, so a missing configuration item (null) counts
		// as unsupported instead of throwing, and the plugins are not loaded.
		if(!StoreId.CHU_KONG.getValue().equals(serviceStoreId) ) {
			Log.e(TAG, "Unsupported service store ID : " +CacheManager.getStoreId() );
			return;
		}
		
		ChuKongWrapper.getInstance().loadPlugins(activity);	
	}

	/**
	 * 제품을 구매할 수 있다.
	 * 
	 * @param activity
	 *            호출하는 Activity 자신을 파라메터로 넘겨주어야 한다.
	 * @param productId
	 *            구매하고자 하는 제품의 ID
	 * @param appOrderId
	 *            외부 정산을 위한 Id를 파라메터로 넘겨주어야 한다.
	 * @param cb
	 *            {@link HSPPayment.PurchaseCB}
	 * @return true : 성공, false : 실패
	 * 
	 * @see #closePaymentService()
	 */
	public static boolean purchase(Activity activity, String productId,
			long appOrderId, PurchaseCB cb) {
		// A false return here means the service was not initialized and cb is never called;
		// otherwise both the return value and the callback come from PaymentService.
		if (PaymentService.isInitialized())
			return PaymentService.getInstance().purchase(activity, productId,
					appOrderId, cb);
		return false;
	}
	
	
	
	/**
	 * Same as the overload above but without an app order ID for external settlement.
	 */
	public static boolean purchase(Activity activity, String productId,
			PurchaseCB cb) {
		if (PaymentService.isInitialized())
			return PaymentService.getInstance().purchase(activity, productId,
					cb);
		return false;
	}



	/**
	 * 코드를 사용하여 리딤한다.
	 * @param hanaCashId 리딤 코드
	 * @param cb 결과 콜백
	 */
	public static void redeem(String hanaCashId, HSPRedeemCB cb){
		
		String serviceStoreId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		if(!StoreId.CHU_KONG.getValue().equals(serviceStoreId) ) {
			// With no callback an unsupported store is dropped silently; with one, the failure is
			// reported on the UI thread as code 4106 in the PAYMENTSERVICE domain.
			if (cb != null) {
				// Final copy so the anonymous Runnable can capture the callback.
				final  HSPRedeemCB cb1 = cb;
				
				UiThreadUtil.runOnUiThread (new Runnable() {
					
					@Override
					public void run() {
						String msg = "Unsupported service store ID : " +CacheManager.getStoreId();
						Log.e(TAG, msg);
						cb1.onRedeem(HSPResult.getResult("PAYMENTSERVICE", 4106, msg));
					}
				});
			}
			
			return;
		}
		
		ChuKongWrapper.getInstance().redeemWithCode(hanaCashId, cb);
	}

	/**
	 * 상품 및 아이템에 대한 상세 정보를 얻을 수 있다.
	 * 
	 * @param cb
	 *            {@link HSPPayment.ProductInfosCB}
	 */
	public static void requestProductInfos(final ProductInfosCB cb) {
		ReqPaymentProductInfo request = new ReqPaymentProductInfo();
		MashupMessageUtil.makeHeader(request.header);
		// The store ID here comes from CacheManager, not from the configuration item the other
		// methods check.
		request.storeId = CacheManager.getStoreId();
		request.gameNo = HSPCore.getInstance().getGameNo();
		request.language = LocaleUtil.getLanguage();
		MashupMessageUtil.request(request, new HSPUiResHandler() {

			@Override
			public void onReceive(Object userTag, final HSPResult result,
					byte[] data) {
				// Three outcomes reach cb: a transport failure passes the original result with a
				// null list, a nonzero header status passes a null list with a MASHUP result built
				// from that status, and status 0 passes the mapped list with the original result.
				if (result.isSuccess()) {
					AnsPaymentProductInfo ans = new AnsPaymentProductInfo();
					MashupMessageUtil.load(ans, data);

					if (ans.header.status == 0) {
						List<HSPPaymentProductInfo> list = new ArrayList<HSPPaymentProductInfo>();
						// The reply's lists are cast to Vector of the expected element type;
						// products and their items keep the order the server sent.
						for (ProductInfo pi : (Vector<ProductInfo>) ans.productInfoResult.productInfoList) {
							HSPPaymentProductInfo info = new HSPPaymentProductInfo();
							info.mProductID = pi.productId;
							info.mProductName = pi.productName;
							info.mProductDescription = pi.productDescription;
							info.mPoductInformation = pi.productInformation;
							info.mCurrency = pi.currency;
							info.mPrice = pi.price;
							info.mValidStartDate = new Date(pi.validStartDate);
							info.mValidEndDate = new Date(pi.validEndDate);
							info.mItemInfos = new ArrayList<HSPPaymentItemInfo>();

							for (ItemInfo ii : (Vector<ItemInfo>) pi.itemInfoList) {
								HSPPaymentItemInfo item = new HSPPaymentItemInfo();
								item.mItemID = ii.itemId;
								item.mItemName = ii.itemName;
								// Any itemType other than "COIN" (case ignored), including null,
								// becomes ITEM.
								if ("COIN".equalsIgnoreCase(ii.itemType)) {
									item.mItemProvideType = HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN;
								} else {
									item.mItemProvideType = HSPItemProvideType.HSP_ITEMPROVIDETYPE_ITEM;
								}
								// Only "Single" (case ignored) means one-time use; every other
								// value, including null, becomes FOREVER.
								if ("Single".equalsIgnoreCase(ii.itemEverlastingType)) {
									item.mItemUseType = HSPItemUseType.HSP_ITEMUSETYPE_ONCE;
								} else {
									item.mItemUseType = HSPItemUseType.HSP_ITEMUSETYPE_FOREVER;
								}
								item.mItemDescription = ii.itemDescription;
								item.mItemInfomation = ii.itemInformation;
								item.mItemQuantity = ii.itemQuantity;
								info.mItemInfos.add(item);
							}
							list.add(info);
						}
						// Every branch checks cb for null, so passing null just discards the
						// reply.
						if (cb != null)
							cb.onProductInfos(list, result);
					} else {
						if (cb != null)
							cb.onProductInfos(
									null,
									HSPResult
											.getResult(
													"MASHUP",
													ans.header.status));
					}
				} else {
					if (cb != null)
						cb.onProductInfos(null, result);
				}
			}
		});
	}

	public static void uninitialize(){
		String serviceStoreId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		if(!StoreId.CHU_KONG.getValue().equals(serviceStoreId) ) {
			Log.e(TAG, "Unsupported service store ID : " +CacheManager.getStoreId() );
			return;
		}
		
		// Reached only for the same store ID that initialize accepts.
		ChuKongWrapper.getInstance().unLoadPlugins();
	}
	
	/**
	 * Receives either the full product list or null together with a failure result.
	 */
	public static interface ProductInfosCB {
		void onProductInfos(List<HSPPaymentProductInfo> productInfoList, HSPResult result);
	}
	
	public static interface PurchaseCB {
		void onPurchase(HSPResult result, Object purchaseInfo );
	}

	public static interface HSPRedeemCB {
		void onRedeem(HSPResult result );
	}
}
