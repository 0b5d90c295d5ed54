/*
 * Shows one web page in a content container and routes its events. Supported links go to
 * HSPWebClient instead of loading, page loads drive the progress dialog, and the page title feeds
 * the top bar. JavaScript alert and confirm become SDK dialogs. Back walks the page history before
 * closing the screen, and closing stops and destroys the WebView.
 */
package com.ixrorio.hsp.ui.view.common;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * "webview" 화면: uri 의 weburl 페이지를 WebView 로 보여준다. 페이지가 여는 hsp:// 와 hsplsp:// 링크는
 * HSPWebClient 가 처리하고, 돌아온 "javascript:" 결과를 페이지에 넘긴다. 페이지 제목이 top bar 제목이 된다.
 */
public class HSPWebView extends ContentViewContainer {
	private static final String TAG = "HSPWebView";

	final WebView mWebView;

	class CustomWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from loading the link itself; any other URL returns
			// false and loads normally.
			if (HSPWebClient.isSupportedURI(url)) {
				HSPWebClient.process(url, new HSPWebClient.HSPWebClientCB() {
					public void onResult(String resultUrl, HSPResult result) {
						Log.d(TAG, "onResult: " + result);
						// Skipped after close, since onClose has destroyed the WebView; a null
						// resultUrl means there is nothing to load.
						if (resultUrl != null && isClosed() == false) {
							mWebView.loadUrl(resultUrl);
						}
					}
				});
				return true;
			}
			return false;
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			DialogManager.showProgressDialog();
		}
		/** 읽기에 실패한 페이지도 여기로 온다. */
		public void onPageFinished(WebView view, String url) {
			DialogManager.closeAllProgressDialog();
		}
	}

	class CustomWebChromeClient extends WebChromeClient {
		public void onReceivedTitle(WebView view, String title) {
			setTitle(title);
		}
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// Returning true tells the WebView the app shows the dialog; the page's script waits
			// until the JsResult is confirmed or cancelled, so each button calls one of them.
			DialogManager.showAlertDialogWithOkButton(message, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}, result);
			return true;
		}
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			DialogManager.showAlertDialogWithOkCancelButton(message, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			}, result);
			return true;
		}
	}

	public HSPWebView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "HSPWebView: " + uri.getParameter("weburl"));
		mWebView = new WebView(ResourceUtil.getContext());
		// The clients are set before loadUrl so that the first page's events already reach them.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setWebChromeClient(new CustomWebChromeClient());
		mWebView.loadUrl(uri.getParameter("weburl"));
		setView(mWebView);
	}

	/**
	 * 페이지 기록이 있으면 앞 페이지로, 없으면 화면을 닫는다.
	 */
	@Override
	protected void onBackButtonPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackButtonPressed();
		}
	}

	@Override
	protected void onClose() {
		// Stops the load before destroy; mWebView must not be used after this.
		mWebView.stopLoading();
		mWebView.destroy();
	}
}
