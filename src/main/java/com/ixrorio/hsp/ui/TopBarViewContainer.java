/*
 * Abstract base for the top bar's view; subclasses supply title, close-button and button-view
 * handling, while topBarPressed forwards a press to the main container's current content view.
 */
package com.ixrorio.hsp.ui;

import android.view.View;

public abstract class TopBarViewContainer extends BaseViewContainer{

	protected TopBarViewContainer() {
	}

	protected abstract void resetView();
	protected abstract void setTitle(String title);
	protected abstract String getTitle();
	protected abstract void onOffCloseBtn(Boolean on);
	protected abstract void setTopBarButtonView(View view);
	public final void topBarPressed() {
		HSPUiLauncher.getInstance().getMainViewContainer().getContentView().onTopBarPressed();
	}
}
