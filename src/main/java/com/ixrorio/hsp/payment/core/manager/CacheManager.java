/*
 * Process-wide static cache for payment state: callback maps and client status data keyed by
 * client transaction number, HSP cookies, store ID, billing page URL and some flags.
 * getPaymentConfiguration builds a PaymentConfiguration from LncInfoManager's payment info map on
 * first success and returns the cached object after that. When it returns null nothing is cached,
 * and the next call tries again. Maintenance detection reads getStoreId, so setStoreId must be
 * called before the configuration is first built. The maps are plain HashMaps, and
 * getPaymentConfiguration is the only synchronized method.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {
	private static PaymentConfiguration paymentConfiguration = null;

	/**
	 * Each inner map uses the integer keys set in CallbackManager.addCallback: 1 for the API type,
	 * 2 for the activity and 3 for the callback.
	 */
	private static Map<Long, Map<Integer, Object>> callbackMap = new HashMap<Long, Map<Integer, Object>>();
	private static Map<Long, ClientStatusData> clientStatusDataMap = new HashMap<Long, ClientStatusData>();
	private static Map<String, String> hspCookieMap = new HashMap<String, String>();

	private static String storeId;
	private static String billingPageUrl = null;
	
	private static boolean isGambling;
	private static String chinaTelecomName;
	
	private static boolean useConfirmPopup;
	
	private static final String TAG = "CacheManager";

	/**
	 * A second add with the same transaction number replaces the earlier entry.
	 */
	public static void addCallback(Long clientTxNo, Map<Integer, Object> value) {
		callbackMap.put(clientTxNo, value);
	}

	public static void addClientStatusData(ClientStatusData clientStatusData) {
		// The key comes from the data's header, so the header must not be null.
		long clientTxNo = clientStatusData.getHeader().getClientTxNo();
		clientStatusDataMap.put(clientTxNo, clientStatusData);
	}

	public static void addHspCookie(String key, String value) {
		hspCookieMap.put(key, value);
	}

	public static String getBillingPageUrl() {
		return billingPageUrl;
	}

	public static Map<Integer, Object> getCallback(Long clientTxNo) {
		return callbackMap.get(clientTxNo);
	}

	public static String getChinaTelecomName() {
		return chinaTelecomName;
	}

	public static ClientStatusData getClientStatusData(long clientTxNo) {
		return clientStatusDataMap.get(clientTxNo);
	}

	/**
	 * Returns the cache's own map, so changes made through it change the cache.
	 */
	public static Map<Long, ClientStatusData> getClientStatusDataMap() {
		return clientStatusDataMap;
	}

	public static String getHspCookie(String key) {
		return hspCookieMap.get(key);
	}

	public static synchronized PaymentConfiguration getPaymentConfiguration() {		
		if(paymentConfiguration != null) {
			return paymentConfiguration;
		}
		else {
			String shopServerUrl = null;
			String billingServerUrl = null;
			String storeGatewayUrl = null;
			String biLogServerUrl = null;
			// This value stays if the timeout entry is missing or not numeric. The four URLs are
			// read before the parse, so they keep their values when it throws.
			long googleCheckoutPurchaseTimeout = 60000;
			boolean maintenance = false;
			String maintenanceReason = "";
			
			Map<String, Object> paymentInfoMap = LncInfoManager.getPaymentInfoMap();
			
			if(paymentInfoMap == null) {
				Log.d(TAG, "paymentInfoMap is null.");
				return null;
			}
			
			try {
				shopServerUrl = (String) paymentInfoMap.get("shopServerUrl");
				billingServerUrl = (String) paymentInfoMap.get("billingServerUrl");
				biLogServerUrl = (String) paymentInfoMap.get("biLogServerUrl");
				storeGatewayUrl = (String) paymentInfoMap.get("storeGatewayUrl");
				googleCheckoutPurchaseTimeout = Long.parseLong((String) paymentInfoMap.get("googleCheckoutPurchaseTimeout"));
			}
			catch(NullPointerException e) {
				Log.e(TAG, "Not exists googleCheckoutPurchaseTimeout info : Set the default", e);
			}
			catch(NumberFormatException e) {
				Log.e(TAG, "googleCheckoutPurchaseTimeout is no numeric : Set the default", e);
			}
			
			List<Map<String, String>> maintenances = null;
			
			try {
				// A missing "maintenanceInfo" entry leaves maintenances null, which means no
				// maintenance.
				Map<String, Object> maintenanceInfo = (Map<String, Object>) paymentInfoMap.get("maintenanceInfo");
				if(maintenanceInfo != null) {
					maintenances = (List<Map<String, String>>) maintenanceInfo.get("maintenances");
				}
			}
			catch(NullPointerException e) {
				Log.e(TAG, "Not exists maintenances info", e);
			}
			
			try {
				if(!(maintenances != null && maintenances.size()!=0)) {
					maintenance = false;
				}
				else {
					Log.d(TAG, "Maintenance information size : " + maintenances.size());
					// If setStoreId was never called, this throws NullPointerException. The catch
					// below returns null, and nothing is cached.
					String storeId = CacheManager.getStoreId().toUpperCase();
					for(Map<String, String> maintenanceData : maintenances) {
						Log.d(TAG, "maintenanceData (type) : " + maintenanceData.get("type"));
						// This is a substring match on the upper-cased store ID. For store ID
						// "abc", a type of "ABC,XYZ" matches. When several entries match, the last
						// one's reason wins. A null type also ends in a null return.
						if(maintenanceData.get("type").contains(storeId)) {
							maintenance = true;
							maintenanceReason = maintenanceData.get("reason");
						}
					}
				}
			}
			catch(NullPointerException e) {
				Log.e(TAG, "Billing Server Info parsing error");
				return null;
			}
				
			// Cached only here, after all parsing has succeeded.
			paymentConfiguration = new PaymentConfiguration(shopServerUrl, billingServerUrl, storeGatewayUrl, biLogServerUrl, googleCheckoutPurchaseTimeout, maintenance, maintenanceReason);
			Log.d(TAG, paymentConfiguration.toString());
			
			return paymentConfiguration;
		}		
	}

	public static String getStoreId() {
		return storeId;
	}

	public static boolean isGambling() {
		return isGambling;
	}

	public static boolean isUseConfirmPopup() {
		return useConfirmPopup;
	}

	public static void removeAllCallback() {
		callbackMap.clear();
	}

	public static void removeCallback(Long clientTxNo) {
		callbackMap.remove(clientTxNo);
	}

	public static void removeClientStatusData(long clientTxNo) {
		clientStatusDataMap.remove(clientTxNo);
	}
	
	public static void setBillingPageUrl(String url) {
		billingPageUrl = url;
	}

	public static void setChinaTelecomName(String chinaTelecomName) {
		CacheManager.chinaTelecomName = chinaTelecomName;
	}

	public static void setGambling(boolean isGambling) {
		Log.w("============", "isPurchaseLimit: " + isGambling);
		CacheManager.isGambling = isGambling;
	}

	public static void setStoreId(String storeId) {
		// Any case of "TS" is stored as StoreId.T_STORE's value. The argument must be non-null.
		if (storeId.equalsIgnoreCase("TS")) {
			CacheManager.storeId = StoreId.T_STORE.getValue();
		}
		else {
			CacheManager.storeId = storeId;
		}
	}

	public static void setUseConfirmPopup(boolean useConfirmPopup) {
		CacheManager.useConfirmPopup = useConfirmPopup;
	}
}
