/*
 * Opens the user-profile screen for the member number carried in the "sno" query parameter of the
 * request URL. It then reports success to the web-client callback on the UI thread at once,
 * without waiting for the screen to finish.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * 사용자 프로파일 팝업
 */
public final class ShowUserProfileHandler implements HSPWebClientHandler {
	private static final String KEY_SNO = "sno";
	@Override
	public final void process(String url, final HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		HSPUiUri uiUri = HSPUiFactory.getUiUri("profile.userprofile");
		// If the URL has no "sno" parameter, getQueryParameter returns null, and that null is
		// passed on as memberNo.
		uiUri.setParameter("memberNo", uri.getQueryParameter(KEY_SNO));
		HSPUiLauncher.getInstance().launch(uiUri);

		// The result is always success, because nothing after the launch is checked.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(new WebClientHandlerUtil(Uri.parse(url)).getJavascriptResult(result.getCode()), result);
			}
		});
	}

}
