/*
 * Shows a LINE connect button in a portrait and a landscape layout, both built once, and onRotate
 * swaps which one is shown. A click starts an account mapping request unless one is pending, which
 * the lock and mIsProcessing enforce. If LINE email login is off and the app cannot authorize, the
 * user is asked about the store instead. onResume takes the internal state lock and onPause
 * releases it.
 */
package com.ixrorio.hsp.auth.login.line.view;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

public class LineMappingView extends ContentViewContainer {

	private static final String TAG = "LineMappingView";
	/**
	 * Both layouts are inflated and wired in the constructor, so rotation only swaps views and
	 * never re-creates listeners.
	 */
	private final View mPortView;
	private final View mLandView;

	final Object[] lock = {};
	boolean mIsProcessing = false;
	
	public LineMappingView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "LineMappingView");
		mPortView = ResourceUtil.getLayout("hsp_auth_line_mapping_port");
		mLandView = ResourceUtil.getLayout("hsp_auth_line_mapping_land");
		
		initView(mPortView);
		initView(mLandView);
		// Selects the initial layout; the constructor calls setView only through this call.
		onRotate(DeviceController.getOrientation());
	}
	
	private void initView(View targetView) {
		targetView.findViewWithTag("hsp.auth.line.mapping.line.connect.button").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				Log.d(TAG, "Line Connect");
				synchronized (lock) {
					if(mIsProcessing == false) {
						lineLogin();
					}
				}
			}
		});
	}

	final void lineLogin() {
		mIsProcessing = true;
		// Without email login and without the ability to authorize, asks whether to open the store
		// instead; both buttons clear the flag, so the connect button works again.
		if (LineLoginService.isEnableEmailLogin() == false && LineLoginService.canAuthorize() == false) {
			DialogManager.showAlertDialogWithOkCancelButton(
					ResourceUtil.getString("hsp.auth.line.notinstalled.app.alert"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							synchronized (lock) {
								mIsProcessing = false; 
								LineLoginService.launchStore();
							}
						}
					},
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							synchronized (lock) {
								mIsProcessing = false; 
								dialog.dismiss();
							}
						}
					});
		} else {
			DialogManager.showProgressDialog(false);
			LoginService.getLoginService().appMapping(ResourceUtil.getActivity(), new HSPResHandler() {
				@Override
				public void onReceive(Object statuscode, HSPResult result, byte[] payload) {
					synchronized (lock) {
						mIsProcessing = false;
						// A failure with a null statuscode either only closes the progress dialog
						// (code 16389) or shows an error alert; every other outcome closes the
						// current view.
						if (result.isSuccess() == false && statuscode == null) {
							if(result.getCode() == 16389) {
								DialogManager.closeProgressDialog();
							} else {
								HSPResultUtil.showErrorAlertDialog(result);
							}
						}else{
							HSPUiLauncher.getInstance().closeCurrentView();
						}
					}
				}
			});
		}
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "LineMappingView onPause => "+HSPInternalState.isLock());
		super.onPause();
		HSPInternalState.unlock();
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume => "+HSPInternalState.isLock());
		// Shows the progress dialog again if a login that started before the pause is still
		// running.
		if (LoginService.getLoginService().isLoginProcessing()) {
			DialogManager.showProgressDialog(false);
		}
		// Takes the internal state lock only when it is not already held; onPause releases it.
		if(HSPInternalState.isLock() == false){
			HSPInternalState.lock();
		}
	}
	
	@Override 
	protected void onRotate(int rotation) {
		// Any orientation other than portrait, including undefined, gets the landscape layout.
		if (rotation == Configuration.ORIENTATION_PORTRAIT) {
			setView(mPortView);
		}else{
			setView(mLandView);
		}
	}
}
