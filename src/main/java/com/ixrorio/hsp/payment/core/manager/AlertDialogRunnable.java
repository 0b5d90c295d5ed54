/*
 * Builds and shows a non-cancelable purchase alert dialog on the given activity, and cancels any
 * alert still showing first. The dialog is kept in the static CallbackManager.alertDialog, so only
 * the latest one is tracked. It builds a dialog, so it has to run on the UI thread;
 * CallbackManager posts it with runOnUiThread.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

final class AlertDialogRunnable implements Runnable {
	final int errorCode;
	final String message;
	final Activity activity;
	
	AlertDialogRunnable(int errorCode, String message, final Activity activity) {
		this.errorCode = errorCode;
		this.message = message;
		this.activity = activity;
	}

	@Override
	public final void run() {
		StringBuffer buffer = new StringBuffer();

		// the error code is not shown for market "KN"
		if(!"KN".equals(HSPCore.getInstance().getConfiguration().getMarketCode())) {
			// Zero means no error code to show. For example, message "Failed" with errorCode 5
			// becomes "Failed(5)", and with errorCode 0 it stays "Failed".
			if(errorCode != 0) {
				buffer.append(message).append("(").append(errorCode).append(")");
			}
			else {
				buffer.append(message);
			}
		}
		else {
			buffer.append(message);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
		.setMessage(buffer.toString())
		.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"),
				new AlertDismissListener(this))
				.setCancelable(false);

		// Cancels the earlier dialog before the new one replaces it in the shared field, so the
		// earlier dialog is not left on screen and out of reach.
		if(CallbackManager.alertDialog != null && CallbackManager.alertDialog.isShowing()) {
			CallbackManager.alertDialog.cancel();
			Log.d("CallbackManager", "AlertDialog finished.");
		}

		// show() returns the created dialog, and the next run uses it to cancel this one.
		CallbackManager.alertDialog = builder.show();
	}
}
