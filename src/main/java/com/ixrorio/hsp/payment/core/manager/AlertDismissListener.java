/*
 * Handles the positive button of the dialog built by AlertDialogRunnable, and clicking it only
 * dismisses that dialog.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable owner;

	AlertDismissListener(AlertDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
