/*
 * Stand-in for the T store in-app purchase library's activity (com.feelingk.iap), which can't be
 * had. Only the members TStoreIAPActivity calls. It answers unpaid: the purchase dialog is
 * answered as cancelled by the user. Only a test may put another answer in store.
 */
package com.feelingk.iap;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

public class IAPActivity extends Activity {
	/** The store's answer to a purchase dialog, given to the library's listener. */
	public static Consumer<IAPLib.OnClientListener> store = IAPLib.OnClientListener::onDlgPurchaseCancel;

	private IAPLibSetting mSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void goIAPLibProcess() {
	}

	protected void IAPLibInit(IAPLibSetting setting) {
		mSetting = setting;
	}

	protected void popPurchaseDlg(String productId, String productName, String tid, String bpInfo) {
		store.accept(mSetting.ClientListener);
	}

	public void popupJoinDlg() {
	}

	public void popupYesNoDlg(String msgSequence) {
	}
}
