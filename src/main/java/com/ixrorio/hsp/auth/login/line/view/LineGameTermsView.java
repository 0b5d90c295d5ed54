/*
 * Shows the service terms page in a WebView with cancel and allow buttons, and on allow starts
 * either LINE app login or guest login, chosen once from the URI's authType parameter. A lock
 * object guards the mIsProcessing flag: each login path sets it before its request, and each
 * response handler clears it, so cancel and allow clicks are dropped while a request is pending.
 * The WebView client shows a progress dialog while a page loads, and the chrome client copies the
 * page title into the top bar. Rotation only changes the height of the bottom bar.
 */
package com.ixrorio.hsp.auth.login.line.view;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

public class LineGameTermsView extends ContentViewContainer {
	private static final String TAG = "LineGameTermsView";
	final static String PARAM_LINE_LOGIN = "LineLogin";
	final static String PARAM_GUEST_PLAY = "GuestPlay";
	
	/**
	 * Empty array used only as the monitor for synchronized blocks around mIsProcessing.
	 */
	final Object[] lock = {};
	/**
	 * True from the start of a login request until its response handler runs; while true, cancel
	 * and allow clicks do nothing.
	 */
	boolean mIsProcessing = false;
	
	/**
	 * True only when authType equals PARAM_LINE_LOGIN, so any other value or a missing parameter
	 * selects the guest login path.
	 */
	final boolean mIsLineLogin;
	final View mView;
	private final WebView mWebView;
	
	/**
	 * Shows a progress dialog at page start and closes all progress dialogs on finish or on error,
	 * so a failed load also removes the dialog.
	 */
	static class CustomWebViewClient extends WebViewClient {
		final LineGameTermsView owner;
		CustomWebViewClient(LineGameTermsView owner) {
			this.owner = owner;
		}
		public void onPageFinished(WebView view, String url) {
			DialogManager.closeAllProgressDialog();
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			DialogManager.showProgressDialog();
		}
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			DialogManager.closeAllProgressDialog();
		}
	}
	
	static class CustomWebChromeClient extends WebChromeClient {
		final LineGameTermsView owner;
		CustomWebChromeClient(LineGameTermsView owner) {
			this.owner = owner;
		}
		public void onReceivedTitle(WebView view, String title) {
			((TextView)owner.mView.findViewWithTag("hsp.auth.line.game.terms.topbar")).setText(title);
		}
	}
	
	public LineGameTermsView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "LineGameTermsView");
		mIsLineLogin = PARAM_LINE_LOGIN.equals(uri.getParameter("authType"));
		// layout
		mView = ResourceUtil.getLayout("hsp_auth_line_game_terms");
		// webview
		mWebView = new WebView(ResourceUtil.getContext());
		mWebView.loadUrl(HSPCore.getInstance().getServiceProperties().getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_TERMS_URL));
		mWebView.setWebViewClient(new CustomWebViewClient(this));
		mWebView.setWebChromeClient(new CustomWebChromeClient(this));
		// others
		initView(mView);
		// Sets fullscreen on the whole host activity window, not only on this view.
		ResourceUtil.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Applies the bottom bar height for the current orientation before setView shows the
		// layout.
		onRotate(DeviceController.getOrientation());
		// last.
		setView(mView);
	}

	/**
	 * Guest login path: marks processing and shows a progress dialog before the request; the
	 * handler clears the flag under the lock and then reacts to the result.
	 */
	final void deviceLogin() {
		mIsProcessing = true;
		DialogManager.showProgressDialog(false);
		HSPLoginService.guestLogin(new HSPResHandler() {
			@Override
			public void onReceive(Object statuscode, HSPResult result, byte[] payload) {
				synchronized (lock) {
					mIsProcessing = false;
				}
				if (result.isSuccess() == false) {
					Log.e(TAG, "deviceLogin failed: "+result.getCode());
					// These two result codes close every view without an alert; any other failure
					// shows the error dialog, and success sets the welcome-login flag.
					if(result.getCode() == -2130706321 
							|| result.getCode() == 1310831) {
						closeAllView();
						return ;
					}	
					HSPResultUtil.showErrorAlertDialog(result);
				} else {
					HSPLoginService.setWelcomeLogin(true);
				}
			}
		});
	}
	
	/**
	 * Must run after mWebView is created, because it adds the WebView to the content container
	 * tagged in the layout.
	 */
	private void initView(View view) {
		ViewGroup contentGroup = (ViewGroup)view.findViewWithTag("hsp.auth.line.game.terms.content");
		contentGroup.addView(mWebView);
		
		View cancelButton = view.findViewWithTag("hsp.auth.line.game.terms.button.cancel");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				synchronized (lock) {
					if(mIsProcessing == false) {
						closeView();
					}
				}
			}
		});
		
		View allowButton = view.findViewWithTag("hsp.auth.line.game.terms.button.allow");
		allowButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Picks the login path from mIsLineLogin; a click while a request is pending is
				// ignored.
				if(mIsProcessing == false) {
					if (mIsLineLogin) lineLogin();
					else deviceLogin();
				}
			}
		});
	}
	
	/**
	 * Sets _history to false on this view's URI before calling appLogin. Its handler does all of
	 * its work under the lock: a failure with a null statuscode and code 16389 closes this view,
	 * the two listed codes close every view, and any other code shows an alert whose button closes
	 * this view. A failure with a non-null statuscode only clears the flag.
	 */
	final void lineLogin() {
		mIsProcessing = true;
		DialogManager.showProgressDialog(false); 
		getUiUri().setParameter("_history", "false");
		LoginService.getLoginService().appLogin(ResourceUtil.getActivity(), new HSPResHandler() {
			@Override
			public void onReceive(Object statuscode, HSPResult result, byte[] payload) {
				synchronized (lock) {
					mIsProcessing = false;
					if (result.isSuccess() == false) {
						if(statuscode == null){
							if(result.getCode() == 16389) {
								closeView();
							}else if(result.getCode() == -2130706321 
									|| result.getCode() == 1310831) {
								closeAllView();
							}else{
								HSPResultUtil.showErrorAlertDialog(result,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface, int buttonID) {
												closeView();
											}
										});
							}
						}
					}else{
						HSPLoginService.setWelcomeLogin(true);
					}
				} // end of lock
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the internal state lock after the base pause handling.
		HSPInternalState.unlock();
	};

	@Override
	protected void onClose() {
		// Destroys the WebView when the container closes, so it must not be used afterwards.
		mWebView.destroy();
	}
	
	@Override
	protected void onRotate(int orientation) {
		int bottomHeight;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait uses 57.33dp and other orientations 48dp, converted with the display
			// density and truncated by the int cast; at density 2.0, 57.33dp gives 114.66 and then
			// 114 px.
			bottomHeight  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57.33f, ResourceUtil.getContext().getResources().getDisplayMetrics());
		} else {
			bottomHeight  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, ResourceUtil.getContext().getResources().getDisplayMetrics());
		}
		RelativeLayout bottom = (RelativeLayout) mView.findViewWithTag("hsp.auth.line.game.terms.bottom");
		// Replaces the bar's layout params with full width and the computed height.
		bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight));
	}
}
