/*
 * Static access point for keyboard, back button, orientation and clipboard actions on the
 * HSPUiActivity registered by setActivity. Activity-dependent calls take the class lock and do
 * nothing, or return 0, while no activity is registered.
 */
package com.ixrorio.hsp.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DeviceController {
	private static final Object lock = new Object[0];
	/**
	 * These match Configuration's portrait (1) and landscape (2) values, which getOrientation
	 * returns.
	 */
	public static final int ORIENTATION_LANDSCAPE = 2;
	public static final int ORIENTATION_PORTRAIT = 1;
	private static InputMethodManager sImm;
	private static HSPUiActivity sHSPUiActivity;
	
	/**
	 * Not locked and independent of the registered activity; it uses ResourceUtil's context.
	 */
	public static void copyToClipboard(String pText) {
		ClipboardManager clipboardManager = (ClipboardManager)ResourceUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(pText);
	}
	
	public static void disableBackButton() {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.disableBackButton();
			}
		}
	}

	public static void enableBackButton() {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.enableBackButton();
			}
		}
	}
	
	public static int getOrientation() {
		synchronized (lock) {
			if (sHSPUiActivity == null) {
				return 0;
			}
			
			return sHSPUiActivity.getResources().getConfiguration().orientation;
		}
	}
	
	public static void hideKeyboard() {
		synchronized (lock) {
			if ((sHSPUiActivity != null) && (sHSPUiActivity.getCurrentFocus() != null)) {
				sImm.hideSoftInputFromWindow(sHSPUiActivity.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}
	
	public static void lockOrientation(int pOrientation) {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.lockOrientation(pOrientation);
			}
		}
	}
	

	/**
	 * Back button and orientation are restored before the reference is cleared, since both calls
	 * do nothing once it is null; the reentrant lock lets the nested calls proceed.
	 */
	static void removeActivity() {
		synchronized (lock) {
			enableBackButton();
			unlockOrientation();
			
			sHSPUiActivity = null;
		}
	}
	
	/**
	 * Also caches the input method manager used by the keyboard methods; a null argument throws.
	 */
	static void setActivity(HSPUiActivity pHSPUiActivity) {
		synchronized (lock) {
			sHSPUiActivity = pHSPUiActivity;
			sImm = (InputMethodManager)sHSPUiActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}
	
	public static void showKeyboard(View pView) {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sImm.showSoftInput(pView, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	public static void unlockOrientation() {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.unlockOrientation();
			}
		}
	}
}
