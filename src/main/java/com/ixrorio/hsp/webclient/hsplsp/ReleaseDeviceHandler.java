/*
 * Handles a web-client request to release this device's registration. It shows a progress dialog
 * and asks the login service to release the device. When the response arrives, it closes the
 * dialog, shows an error alert if the call failed, and passes the result to the web-client
 * callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * deviceKey 등록해지.
 */
public final class ReleaseDeviceHandler implements HSPWebClientHandler {

	private static final String TAG = "ReleaseDeviceHandler";
	
	@Override
	public final void process(String url, final HSPWebClientCB callback) {
		DialogManager.showProgressDialog(false);
		HSPLoginService.releaseDevice(new HSPResHandler() {
			@Override
			public void onReceive(Object context, final HSPResult result,
					byte[] data) {
				// The dialog is closed first, before the result is checked, so it goes away on
				// success and on failure alike.
				DialogManager.closeProgressDialog();
				Log.d(TAG, "ReleaseDeviceHandler: releaseDevice() " + result.getCode());
				if (!result.isSuccess()) {
					HSPResultUtil.showErrorAlertDialog(result);
				}
				// The callback is posted in both outcomes, so the web page always receives the
				// result, including the failed one whose alert was already shown.
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "ReleaseDeviceHandler: releaseDevice() callback call");
						callback.onResult(new WebClientHandlerUtil(Uri.parse(url)).getJavascriptResult(result.getCode()), result);
					}
				});
			}
		});
	}
}
