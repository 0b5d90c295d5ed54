/*
 * Abstract base whose subclasses share four item keys and switch screens by clearing
 * ViewHistoryManager history before launching an HSPUiUri.
 */
package com.ixrorio.hsp.ui;

/**
 * GNB ViewContainer의 부모 클래스
 * 
 */

public abstract class GnbViewContainer extends BaseViewContainer {
	protected static final String[] GNB_ITEMS = {
		"gameplus",
		"social",
		"myprofile",
		"more"
	};
	
	protected GnbViewContainer() {
		
	}
	
	protected final void changeGnb(HSPUiUri uri) {
		ViewHistoryManager.clearHistory();
		HSPUiLauncher.getInstance().launch(uri);
	}
}
