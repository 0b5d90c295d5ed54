/*
 * Inflates the top bar layout and finds its title, button slot and close button by tag, then
 * exposes them through the TopBarViewContainer overrides. A title tap calls topBarPressed, and the
 * close button calls HSPUiLauncher.closeAllView.
 */
package com.ixrorio.hsp.ui.view.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.TopBarViewContainer;

/**
 * HSPUiActivity 의 top bar. 제목, 화면이 넣는 버튼 자리, 닫기 버튼(모든 화면을 닫는다)으로 되어 있다.
 * 제목을 누르면 지금 화면에 top bar 눌림을 알린다.
 */
public class TopBarView extends TopBarViewContainer {
	private final TextView mTitle;
	private final ViewGroup mButtonSlot;
	private final View mCloseButton;

	public TopBarView() {
		View view = ResourceUtil.getLayout("hsp_main_topbar");
		mTitle = (TextView)view.findViewWithTag("hsp.main.topbar.title");
		mButtonSlot = (ViewGroup)view.findViewWithTag("hsp.main.topbar.button");
		mCloseButton = view.findViewWithTag("hsp.main.topbar.close");
		mTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				topBarPressed();
			}
		});
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HSPUiLauncher.getInstance().closeAllView();
			}
		});
		setView(view);
	}

	@Override
	protected void resetView() {
		// Clears what the previous screen put in: the title and its button.
		mTitle.setText("");
		mButtonSlot.removeAllViews();
	}

	@Override
	protected void setTitle(String title) {
		mTitle.setText(title);
	}

	@Override
	protected String getTitle() {
		return mTitle.getText().toString();
	}

	@Override
	protected void onOffCloseBtn(Boolean on) {
		// GONE also frees the button's space; on must not be null, since it is unboxed.
		mCloseButton.setVisibility(on.booleanValue() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setTopBarButtonView(View view) {
		// The slot holds at most one view; null just empties it.
		mButtonSlot.removeAllViews();
		if (view != null) {
			mButtonSlot.addView(view);
		}
	}
}
