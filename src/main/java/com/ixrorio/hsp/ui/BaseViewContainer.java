/*
 * Holds one View and a ViewState lifecycle value for a UI container, with every read and write
 * synchronized on the monitor taken from HSPUiLauncher.getLock().
 */
package com.ixrorio.hsp.ui;

import android.os.Bundle;
import android.view.View;

abstract class BaseViewContainer {
	/**
	 * NOT_INIT and INIT count as neither running nor closed; isRunning covers CREATED, RESUMED and
	 * PAUSED, and isClosed covers REQUEST_CLOSE and CLOSED.
	 */
	public enum ViewState {
		NOT_INIT,
		INIT,
		CREATED,
		RESUMED,
		PAUSED,
		REQUEST_CLOSE,
		CLOSED;
	}
	
	protected final Object lock = HSPUiLauncher.getLock();
	
	protected View mView;
	protected ViewState mState = ViewState.NOT_INIT;
	
	protected BaseViewContainer() {}
	
	protected final ViewState getState() {
		synchronized (lock) {
			return mState;
		}
	}
	
	final View getView() {
		synchronized (lock) {
			return mView;
		}
	}
	
	protected final boolean isClosed() {
		synchronized (lock) {
			return (mState == ViewState.REQUEST_CLOSE) || (mState == ViewState.CLOSED);
		}
	}

	protected final boolean isRunning() {
		synchronized (lock) {
			return (mState == ViewState.CREATED) || (mState == ViewState.RESUMED) || (mState == ViewState.PAUSED);
		}
	}

	protected void onClose() {}
	protected void onCreate() {}
	protected void onPause() {}
	protected void onResume() {}
	protected void onRestoreInstanceState(Bundle pSavedInstanceState) {}
	protected void onRotate(int pOrientation) {}
	protected void onSaveInstanceState(Bundle pOutState) {}

	protected final void setState(ViewState pState) {
		synchronized (lock) {
			mState = pState;
		}
	}
	
	/**
	 * Once the state is REQUEST_CLOSE or CLOSED, the new view is ignored and the old reference is
	 * kept.
	 */
	protected void setView(View pView) {
		synchronized (lock) {
			if (isClosed() == false) {
				mView = pView;
			}
		}
	}
}
