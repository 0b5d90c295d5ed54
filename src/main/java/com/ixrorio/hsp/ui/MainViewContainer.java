/*
 * Builds and drives the screen of the UI activity from two full layouts, one per orientation, each
 * with top bar, GNB and content slots; only the layout that matches the device orientation is
 * attached. The top bar and the optional GNB are created once by reflection in the constructor.
 * showContentView swaps content in by reflecting the class named in a URI, closing the old
 * content, attaching the new one and applying the URI's underscore parameters. Lifecycle calls are
 * passed to content, top bar and GNB in that order, state changes hold the lock shared with
 * HSPUiLauncher, and visibility changes are posted to the UI thread.
 */
package com.ixrorio.hsp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** HSPUiActivity 안의 전체 Layout을 구성한다. Top bar, Main, GNB가 각각의 ViewContainer로 구성된다. */
final class MainViewContainer extends BaseViewContainer {
	private static final String TAG = "MainViewContainer";
	/**
	 * HSPUiLauncher hands out this same object, so the launcher and this container serialize on
	 * one monitor; showContentView calling onResume while holding it works because Java monitors
	 * are reentrant.
	 */
	static final Object lock = HSPUiLauncher.getLock();
	private final HSPUiActivity mActivity;

	/**
	 * Both layouts are inflated up front and kept for the container's life, so a rotation only
	 * moves child views between them instead of rebuilding anything.
	 */
	final ViewContainer mLandscapeViewContainer;
	final ViewContainer mPortraitViewContainer;

	final TopBarViewContainer mTopBarViewContainer;
	final GnbViewContainer mGnbViewContainer;

	/**
	 * The content currently shown; it is null before the first successful showContentView and
	 * after onClose.
	 */
	ContentViewContainer mContentViewContainer;

	MainViewContainer(HSPUiActivity activity) {
		Log.d(TAG, "MainViewContainer()");
		mActivity = activity;

		mLandscapeViewContainer = new ViewContainer("hsp_main_land");
		mPortraitViewContainer = new ViewContainer("hsp_main_port");

		// The top bar is required: createTopBarView throws if the class cannot be built. It is
		// attached only to the layout for the present orientation, and onRotate moves it later.
		mTopBarViewContainer = createTopBarView(HSPUiFactory.getUiUri(InternalHSPUiUri.InternalHSPUiUriAction.TOPBAR_VIEW));
		// TopBar 생성 후, 현재 View에 붙임.
		getCurrentMainViewContainer().mTopBarView.addView(mTopBarViewContainer.getView());

		HSPUiUri gnbUri = HSPUiFactory.getUiUri(InternalHSPUiUri.InternalHSPUiUriAction.GNB_VIEW);
		HSPUiUri currentView = HSPUiLauncher.getInstance().getCurrentView();
		// A GNB is built only when the factory defines one, the current view exists, and that view
		// does not set _gnbShow to "false" in any letter case; otherwise the field stays null and
		// both GNB slots are hidden.
		if (gnbUri != null && currentView != null && !"false".equalsIgnoreCase(currentView.getParameter("_gnbShow"))) {
			// GNB를 보여준다.
			Log.d(TAG, "GNB View is defined: " + gnbUri);
			mGnbViewContainer = createGnbView(gnbUri);
			getCurrentMainViewContainer().mGnbView.addView(mGnbViewContainer.getView());
		} else {
			Log.d(TAG, "GNB View is not defined");
			mGnbViewContainer = null;
			hideGnb();
		}
	}

	private void clearAllView() {
		Log.v(TAG, "clearAllView()");
		mLandscapeViewContainer.mTopBarView.removeAllViews();
		mLandscapeViewContainer.mGnbView.removeAllViews();
		mLandscapeViewContainer.mContentView.removeAllViews();
		mPortraitViewContainer.mTopBarView.removeAllViews();
		mPortraitViewContainer.mGnbView.removeAllViews();
		mPortraitViewContainer.mContentView.removeAllViews();
	}

	private void clearContentView() {
		Log.v(TAG, "clearContentView()");
		mLandscapeViewContainer.mContentView.removeAllViews();
		mPortraitViewContainer.mContentView.removeAllViews();
	}

	private ContentViewContainer createContentView(HSPUiUri uri) {
		ContentViewContainer contentView = null;
		try {
			// Content classes need a declared constructor that takes the HSPUiUri. Any failure
			// leaves contentView null, which showContentView treats as "cannot show".
			Constructor<?> ctor = Class.forName(uri.getClassName()).getDeclaredConstructor(HSPUiUri.class);
			contentView = (ContentViewContainer)ctor.newInstance(uri);
		} catch (InvocationTargetException e) {
			// Content View 생성자에서 발생한 Exception.
			Log.e(TAG, "Exception occurred in Content View", e.getCause());
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return contentView;
	}

	private GnbViewContainer createGnbView(HSPUiUri uri) {
		try {
			// Unlike content, a GNB class that cannot be built is fatal: the error is rethrown as
			// a RuntimeException, which aborts the MainViewContainer constructor.
			Constructor<?> ctor = Class.forName(uri.getClassName()).getDeclaredConstructor();
			return (GnbViewContainer)ctor.newInstance();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			throw new RuntimeException("Invaild Gnb Class: " + HSPUiFactory.getUiUri(InternalHSPUiUri.InternalHSPUiUriAction.GNB_VIEW).getClassName(), e);
		}
	}

	private TopBarViewContainer createTopBarView(HSPUiUri uri) {
		try {
			Constructor<?> ctor = Class.forName(uri.getClassName()).getDeclaredConstructor();
			return (TopBarViewContainer)ctor.newInstance();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			throw new RuntimeException("Invaild TopBar Class: " + HSPUiFactory.getUiUri(InternalHSPUiUri.InternalHSPUiUriAction.TOPBAR_VIEW).getClassName(), e);
		}
	}

	final ViewContainer getCurrentMainViewContainer() {
		// Only the value 2 selects landscape; 1 and every other value fall back to the portrait
		// layout.
		int orientation = DeviceController.getOrientation();
		// 2: landscape
		if (orientation == DeviceController.ORIENTATION_LANDSCAPE) {
			return mLandscapeViewContainer;
		}
		return mPortraitViewContainer;
	}

	private void handleViewParameter(HSPUiUri contentUri) {
		Log.v(TAG, "handleViewParameter()");
		// A switch counts as off only for the text "false" in any letter case. A missing parameter
		// reads as null and turns the feature on, so a URI with no _topbarShow shows the top bar.
		if ("false".equalsIgnoreCase(contentUri.getParameter("_topbarShow"))) {
			hideTopBar();
		} else {
			showTopBar();
		}

		if ("false".equalsIgnoreCase(contentUri.getParameter("_topbarCloseShow"))) {
			mTopBarViewContainer.onOffCloseBtn(false);
		} else {
			mTopBarViewContainer.onOffCloseBtn(true);
		}

		if ("false".equalsIgnoreCase(contentUri.getParameter("_gnbShow"))) {
			hideGnb();
		} else {
			// showGnb does nothing when no GNB was built, so a content view without _gnbShow=false
			// cannot reveal an empty GNB slot.
			showGnb();
		}

		// "landscape" locks to 2 and "portrait" locks to 1, the same codes that
		// getCurrentMainViewContainer reads. Any other or absent value unlocks, so a lock never
		// carries over to the next content view.
		String parameter = contentUri.getParameter("_orientation");
		if ("landscape".equalsIgnoreCase(parameter)) {
			DeviceController.lockOrientation(DeviceController.ORIENTATION_LANDSCAPE);
		} else if ("portrait".equalsIgnoreCase(parameter)) {
			DeviceController.lockOrientation(DeviceController.ORIENTATION_PORTRAIT);
		} else {
			DeviceController.unlockOrientation();
		}

		if ("false".equalsIgnoreCase(contentUri.getParameter("_backbutton"))) {
			DeviceController.disableBackButton();
		} else {
			DeviceController.enableBackButton();
		}
	}

	/**
	 * Runs before each content change and on close, so the dialog, the keyboard and the top bar
	 * state of the previous screen do not carry into the next one.
	 */
	private void resetEnvironment() {
		Log.v(TAG, "resetEnvironment()");
		mTopBarViewContainer.resetView();
		DialogManager.closeDialog();
		DeviceController.hideKeyboard();
	}

	@Override
	protected final void onClose() {
		synchronized (lock) {
			Log.d(TAG, "onDestroy()");

			// The order is environment reset, content close, then top bar and GNB close, then view
			// removal. The content field is nulled so later lifecycle calls skip the closed
			// content.
			resetEnvironment();

			// close 함수 호출.
			if (mContentViewContainer != null) {
				mContentViewContainer.handleCloseView();
				mContentViewContainer = null;
			}
			mTopBarViewContainer.onClose();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onClose();
			}

			clearAllView();

			System.gc();
		}
	}

	@Override
	protected final void onCreate() {
		synchronized (lock) {
			Log.d(TAG, "onCreate() : " + ViewHistoryManager.getCurrentView());
			mTopBarViewContainer.onCreate();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onCreate();
			}
		}
	}

	@Override
	protected final void onPause() {
		synchronized (lock) {
			Log.d(TAG, "onPause()");
			if (mContentViewContainer != null) {
				mContentViewContainer.handlePauseView();
			}
			mTopBarViewContainer.onPause();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onPause();
			}
		}
	}

	@Override
	protected final void onRestoreInstanceState(Bundle savedInstanceState) {
		synchronized (lock) {
			Log.d(TAG, "onRestoreInstanceState()");
			if (mContentViewContainer != null) {
				mContentViewContainer.onRestoreInstanceState(savedInstanceState);
			}
		}
	}

	@Override
	protected final void onResume() {
		synchronized (lock) {
			Log.d(TAG, "onResume() : " + ViewHistoryManager.getCurrentView());
			if (mContentViewContainer != null) {
				mContentViewContainer.handleResumeView();
			}
			mTopBarViewContainer.onResume();
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onResume();
			}
			// Sets the current orientation's layout as the activity's content view on every
			// resume, which is how showContentView makes a newly added view appear.
			mActivity.setContentView(getMainView());
		}
	}

	@Override
	protected final void onRotate(int orientationMode) {
		synchronized (lock) {
			Log.d(TAG, "onRotate() : " + orientationMode);

			// Removes every child from both layouts and re-adds content, top bar and GNB to the
			// layout for the new orientation before setContentView. Only after that are the
			// children told about the rotation, so their new parent is already in place.
			clearAllView();

			if (mContentViewContainer != null) {
				getCurrentMainViewContainer().mContentView.addView(mContentViewContainer.getView());
			}
			getCurrentMainViewContainer().mTopBarView.addView(mTopBarViewContainer.getView());
			if (mGnbViewContainer != null) {
				getCurrentMainViewContainer().mGnbView.addView(mGnbViewContainer.getView());
			}

			mActivity.setContentView(getMainView());

			if (mContentViewContainer != null) {
				mContentViewContainer.onRotate(orientationMode);
			}
			mTopBarViewContainer.onRotate(orientationMode);
			if (mGnbViewContainer != null) {
				mGnbViewContainer.onRotate(orientationMode);
			}
		}
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		synchronized (lock) {
			Log.d(TAG, "onSaveInstanceState()");
			if (mContentViewContainer != null) {
				mContentViewContainer.onSaveInstanceState(outState);
			}
		}
	}

	final ContentViewContainer getContentView() {
		synchronized (lock) {
			return mContentViewContainer;
		}
	}

	final ViewGroup getMainView() {
		synchronized (lock) {
			return getCurrentMainViewContainer().mMainView;
		}
	}

	final String getTitle() {
		synchronized (lock) {
			return mTopBarViewContainer.getTitle();
		}
	}

	final void hideGnb() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "hideGnb()");
					// Both orientation slots change together, so the visibility survives a
					// rotation; the work is posted through UiThreadUtil, so callers off the UI
					// thread can use it.
					mLandscapeViewContainer.mGnbView.setVisibility(View.GONE);
					mPortraitViewContainer.mGnbView.setVisibility(View.GONE);
				}
			}
		});
	}

	final void hideTopBar() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "hideTopBar()");
					mLandscapeViewContainer.mTopBarView.setVisibility(View.GONE);
					mPortraitViewContainer.mTopBarView.setVisibility(View.GONE);
				}
			}
		});
	}

	final boolean isShowGnb() {
		synchronized (lock) {
			// Reads only the current orientation's slot; this is enough because the show and hide
			// methods always set both slots the same.
			return getCurrentMainViewContainer().mGnbView.getVisibility() == View.VISIBLE;
		}
	}

	final boolean isShowTopBar() {
		synchronized (lock) {
			return getCurrentMainViewContainer().mTopBarView.getVisibility() == View.VISIBLE;
		}
	}

	final void notifyActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "notifyActivityResult: " + requestCode + ", " + resultCode + ", " + data);

		synchronized (lock) {
			// Expects a content view to be showing, since getContentView returns null before the
			// first successful showContentView.
			ContentViewContainer content = getContentView();
			content.onActivityResult(requestCode, resultCode, data);
		}
	}

	final void setTitle(final String title) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "setTitle() : " + title);
					mTopBarViewContainer.setTitle(title);
				}
			}
		});
	}

	final void setTopBarButtonView(final View customButtonView) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "setTopBarButtonView() : ");
					mTopBarViewContainer.setTopBarButtonView(customButtonView);
				}
			}
		});
	}

	final boolean showContentView(HSPUiUri uri) {
		synchronized (lock) {
			Log.v(TAG, "showContentView(): " + uri);
			// update environment
			resetEnvironment();

			// content view 생성
			ContentViewContainer content = createContentView(uri);
			// When the new content cannot be created, the old content stays attached and the top
			// entry of ViewHistoryManager is popped; the environment has already been reset at
			// this point.
			if (content != null) {
				// 기존 content view close
				if (mContentViewContainer != null) {
					// The old content is closed and both orientation slots are cleared before the
					// new view is added, so only one content view is attached at a time.
					mContentViewContainer.handleCloseView();
					mContentViewContainer = null;
				}
				// content view 제거
				clearContentView();
				// content view 변경
				mContentViewContainer = content;

				getCurrentMainViewContainer().mContentView.addView(mContentViewContainer.getView());

				// content view 처리
				handleViewParameter(uri);
				// Parameters are applied before handleCreateView, and onResume runs last to resume
				// the new content and set the current layout as the activity's content view.
				content.handleCreateView();

				onResume();

				return true;
			}
			ViewHistoryManager.pop();
			return false;
		}
	}

	final void showGnb() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "showGnb()");
					if (mGnbViewContainer != null) {
						mLandscapeViewContainer.mGnbView.setVisibility(View.VISIBLE);
						mPortraitViewContainer.mGnbView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	final void showTopBar() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "showTopBar()");
					mLandscapeViewContainer.mTopBarView.setVisibility(View.VISIBLE);
					mPortraitViewContainer.mTopBarView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	final void updateContentView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Log.v(TAG, "updateContentView()");
					if (mContentViewContainer != null) {
						// Adds without clearing first, so the content view must have no parent at
						// that moment; Android's ViewGroup.addView rejects a child that already
						// has one.
						getCurrentMainViewContainer().mContentView.addView(mContentViewContainer.getView());
					}
				}
			}
		});
	}

	class ViewContainer {
		ViewGroup mMainView;
		ViewGroup mTopBarView;
		ViewGroup mGnbView;
		ViewGroup mContentView;

		ViewContainer(String layoutTag) {
			// A missing layout fails at once with IllegalArgumentException. The three slots are
			// found by their view tags, and findViewWithTag returns null for a tag the layout
			// lacks.
			mMainView = (ViewGroup)ResourceUtil.getLayout(layoutTag);
			if (mMainView == null) {
				throw new IllegalArgumentException("layout: " + layoutTag);
			}
			mTopBarView = (ViewGroup)mMainView.findViewWithTag("hsp.main.topbar");
			mGnbView = (ViewGroup)mMainView.findViewWithTag("hsp.main.gnb");
			mContentView = (ViewGroup)mMainView.findViewWithTag("hsp.main.content");
		}
	}
}
