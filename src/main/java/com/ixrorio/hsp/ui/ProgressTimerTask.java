/*
 * Timeout task that clears DialogManager.progressTimer, then force-closes the progress dialog and
 * resets its count.
 */
package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	public void run() {
		synchronized (DialogManager.lock) {
			Log.d("DialogManager", "ProgressTimerTask.run(): " + DialogManager.progressDialogCount);
			DialogManager.progressTimer = null;
			DialogManager.closeAllProgressDialog();
		}
	}
}
