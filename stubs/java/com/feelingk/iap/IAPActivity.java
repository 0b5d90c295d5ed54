/*
 * Stand-in for the T store in-app purchase library's activity (com.feelingk.iap), which can't be
 * had. Only the members TStoreIAPActivity calls. It answers unpaid: the purchase dialog is
 * answered as cancelled by the user.
 */
package com.feelingk.iap;

import android.app.Activity;
import android.os.Bundle;

public class IAPActivity extends Activity {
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
		mSetting.ClientListener.onDlgPurchaseCancel();
	}

	public void popupJoinDlg() {
	}

	public void popupYesNoDlg(String msgSequence) {
	}
}
