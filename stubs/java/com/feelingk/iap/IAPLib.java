/*
 * Stand-in for the T store in-app purchase library (com.feelingk.iap), which can't be had: the
 * listener interface TStoreIAPOnClientListener implements.
 */
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	public interface OnClientListener {
		void onDlgAutoPurchaseInfoCancel();
		void onDlgError();
		void onDlgPurchaseCancel();
		void onError(int mode, int value);
		void onItemAuthInfo(ItemAuthInfo itemAuthInfo);
		void onItemPurchaseComplete();
		Boolean onItemQueryComplete();
		void onItemUseQuery(ItemUse itemUse);
		void onJoinDialogCancel();
		void onPurchaseDismiss();
		void onWholeQuery(ItemAuth[] itemAuth);
	}
}
