/*
 * Base for content screens shown inside the main view container. The handle* methods drive the
 * lifecycle, and guarded helpers forward title, top bar, GNB and activity requests to
 * HSPUiLauncher. Each helper checks the state under the shared lock and does nothing, or returns
 * an empty value, once closing has begun. Closing has two phases: closeView or closeAllView mark
 * REQUEST_CLOSE and ask the launcher, and handleCloseView later runs onClose, marks CLOSED and
 * recycles the view tree.
 */
package com.ixrorio.hsp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.ViewRecycleUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ContentViewContainer extends BaseViewContainer {
	private static final String TAG = "ContentViewContainer";
	private final HSPUiUri mUiUri;
	private final HSPUiUri mPreviousView; 
	private final String mReturnViewAction;
	private final Map<String, String> mResult = new HashMap<String, String>();
	
	/**
	 * The returnView parameter is read once and then set to null on the URI, so the value is kept
	 * only in mReturnViewAction.
	 */
	protected ContentViewContainer(HSPUiUri pUri) {
		mUiUri = pUri;
		mPreviousView = ViewHistoryManager.getPreviousView();
		mReturnViewAction = mUiUri.getParameter("returnView");
		mUiUri.setParameter("returnView", null);
	}
	
	/**
	 * Results added after closing has begun are dropped; a repeated key overwrites the earlier
	 * value.
	 */
	protected final void addResult(String pKey, String pValue) {
		synchronized (lock) {
			Log.v(TAG, "addResult()");
			if (isClosed() == false) {
				mResult.put(pKey, pValue);
			}
		}
	}
	
	/**
	 * Unlike closeView, this is allowed from NOT_INIT and INIT too; marking REQUEST_CLOSE first
	 * turns any repeat call into a no-op.
	 */
	public final void closeAllView() {
		synchronized (lock) {
			Log.v(TAG, "closeAllView()");
			if (isClosed() == false) {
				setState(ViewState.REQUEST_CLOSE);
				HSPUiLauncher.getInstance().closeAllView();
			}
		}
	}
	
	public final void closeView() {
		synchronized (lock) {
			Log.v(TAG, "closeView()");
			if (isRunning()) {
				setState(ViewState.REQUEST_CLOSE);
				HSPUiLauncher.getInstance().closeCurrentView();
			}
		}
	}
	
	public final HSPUiUri getPreviousView() {
		return mPreviousView;
	}
	
	
	
	/**
	 * Returns the live map itself, so later addResult calls show through it.
	 */
	final Map<String, String> getResult() {
		synchronized (lock) {
			return mResult;
		}
	}
	
	protected final String getReturnViewAction() {
		return mReturnViewAction;
	}
	
	protected final String getTitle() {
		synchronized (lock) {
			Log.v(TAG, "getTitle()");
			if (isClosed()) {
				return "";
			}
			
			return HSPUiLauncher.getInstance().getMainViewContainer().getTitle();
		}
	}
	
	protected final HSPUiUri getUiUri() {
		return mUiUri;
	}
	
	/**
	 * Runs at most once. After closeView the state is already REQUEST_CLOSE, so handlePauseView
	 * skips and onPause is not called; a direct close from RESUMED pauses first.
	 */
	final void handleCloseView() {
		synchronized (lock) {
			Log.v(TAG, "handleCloseView()");
			if (mState != ViewState.CLOSED) {
				handlePauseView();
				
				onClose();
				setState(ViewState.CLOSED);
				
				HSPLoginService.enableSuspend();
				
				ViewRecycleUtil.recursiveRecycle(mView);
				System.gc();
			}
			
		}
	}
	
	/**
	 * Any non-closing state other than CREATED moves to CREATED, so a call from RESUMED or PAUSED
	 * runs onCreate again.
	 */
	final void handleCreateView() {
		synchronized (lock) {
			Log.v(TAG, "handleCreateView()");
			if ((mState != ViewState.CREATED)
					&& (isClosed() == false)) {
				setState(ViewState.CREATED);
				onCreate();
			}
		}
	}
	
	final void handleInitView() {
		synchronized (lock) {
			Log.v(TAG, "handleInitView()");
			if (mState == ViewState.NOT_INIT) {
				setState(ViewState.INIT);
			}
		}
	}
	
	/**
	 * Pause and resume hooks fire only on an actual state change, so duplicate calls do not repeat
	 * them.
	 */
	final void handlePauseView() {
		synchronized (lock) {
			Log.v(TAG, "handlePauseView()");
			if ((mState != ViewState.PAUSED)
					&& (isClosed() == false)) {
				setState(ViewState.PAUSED);
				onPause();
			}
		}
	}
	
	final void handleResumeView() {
		synchronized (lock) {
			Log.v(TAG, "handleResumeView()");
			if ((mState != ViewState.RESUMED)
					&& (isClosed() == false)) {
				setState(ViewState.RESUMED);
				onResume();
			}
		}
	}
	
	/**
	 * The main container changes right away only while RESUMED; in any non-closing state the
	 * choice is also stored as _gnbShow on this view's URI.
	 */
	protected final void hideGnb() {
		synchronized (lock) {
			Log.v(TAG, "hideGnb()");
			if (isClosed() == false) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().hideGnb();
				}
				mUiUri.setParameter("_gnbShow", "false");
			}
			
		}
		
	}
	protected final void hideTopBar() {
		synchronized (lock) {
			Log.v(TAG, "hideTopBar()");
			if (isClosed() == false) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().hideTopBar();
				}
				mUiUri.setParameter("_topbarShow", "false");
			}
			
		}
	}
	
	protected final boolean isShowGnb() {
		synchronized (lock) {
			Log.v(TAG, "isShowGnb()");
			if (isClosed()) {
				return false;
			}
			
			return HSPUiLauncher.getInstance().getMainViewContainer().isShowGnb();
		}
	}
	
	protected final boolean isShowTopBar() {
		synchronized (lock) {
			Log.v(TAG, "isShowTopBar()");
			if (isClosed()) {
				return false;
			}
			
			return HSPUiLauncher.getInstance().getMainViewContainer().isShowTopBar();
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
	}
	
	/**
	 * On the first view in the history, closeView runs only from the OK button of a confirmation
	 * dialog, whose callback calls closeView later, where isRunning is checked again; Cancel gets
	 * no listener.
	 */
	protected void onBackButtonPressed() {
		synchronized (lock) {
			Log.v(TAG, "onBackButtonPressed()");
			if (ViewHistoryManager.isFirstView()) {
				DialogManager.showAlertDialogWithOkCancelButton(
						ResourceUtil.getString("hsp.common.backtogame"), 
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeView();
					}
				}, null);
			} else {
				closeView();
			}
		}
	}
	
	/**
	 * A ScrollView scrolls to 0,0 and a ListView selects position 1; for any other ViewGroup only
	 * direct children are searched, and the first ScrollView or ListView found is handled.
	 */
	protected void onTopBarPressed() {
		synchronized (lock) {
			Log.v(TAG, "onTopBarPressed()");
			// ScrollView
			if (mView instanceof ScrollView) {
				Log.v(TAG, "onTopBarPressed() 1");
				((ScrollView)mView).scrollTo(0, 0);
			// ListView
			} else if (mView instanceof ListView) {
				Log.v(TAG, "onTopBarPressed() 2");
				((ListView)mView).setSelection(1);
			} else if (mView instanceof ViewGroup) {
				Log.v(TAG, "onTopBarPressed() 3");
				ViewGroup viewGroup = (ViewGroup)mView;
				int count = viewGroup.getChildCount();
				for (int i=0; i<count; i++) {
					View view = viewGroup.getChildAt(i);
					if (view instanceof ScrollView) {
						Log.v(TAG, "onTopBarPressed() 4");
						((ScrollView)view).scrollTo(0, 0);
						break;
					} else if (view instanceof ListView) {
						Log.v(TAG, "onTopBarPressed() 5");
						((ListView)view).setSelection(1);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Unlike the GNB and top bar helpers, the title is applied only while RESUMED and is not
	 * stored on the URI.
	 */
	protected final void setTitle(String pTitle) {
		synchronized (lock) {
			Log.v(TAG, "setTitle()");
			if ((isClosed() == false)
					&& (mState == ViewState.RESUMED)) {
			
				HSPUiLauncher.getInstance().getMainViewContainer().setTitle(pTitle);
			}
		}
	}
	
	protected final void setTopBarButtonView(View pView) {
		synchronized (lock) {
			Log.v(TAG, "setTopBarButtonView()");
			if (isClosed() == false) {
				HSPUiLauncher.getInstance().getMainViewContainer().setTopBarButtonView(pView);
			}
		}
	}
	
	/**
	 * pView must be non-null. Only CLOSED is checked here, but super.setView also ignores
	 * REQUEST_CLOSE. Replacing an existing view also calls updateContentView, even when the super
	 * call kept the old one.
	 */
	@Override
	protected final void setView(View pView) {
		synchronized (lock) {
			Log.v(TAG, "setView()");
			if (mState != ViewState.CLOSED) {
				pView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				if (getView() != null) {
					super.setView(pView);
					HSPUiLauncher.getInstance().getMainViewContainer().updateContentView();
				} else {
					super.setView(pView);
				}
			}
		}
	}
	
	protected final void showGnb() {
		synchronized (lock) {
			Log.v(TAG, "showGnb()");
			if (isClosed() == false) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().showGnb();
				}
				mUiUri.setParameter("_gnbShow", "true");
			}
		}
	}
	
	protected final void showTopBar() {
		synchronized (lock) {
			Log.v(TAG, "showTopBar()");
			if (isClosed() == false) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().showTopBar();
				}
				mUiUri.setParameter("_topbarShow", "true");
			}
		}
	}
	
	/**
	 * Forwarded to HSPUiLauncher and dropped once closing has begun.
	 */
	protected final void startActivityForResult(Intent pIntent, int pRequestCode) {
		synchronized (lock) {
			Log.v(TAG, "startActivityForResult() " + pIntent);
			if (isClosed() == false) {
				HSPUiLauncher.getInstance().startActivityForResult(pIntent, pRequestCode);
			}
		}
	}
}
