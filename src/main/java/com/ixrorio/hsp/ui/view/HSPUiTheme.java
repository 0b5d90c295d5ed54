package com.ixrorio.hsp.ui.view;

import android.widget.ImageView.ScaleType;

import java.util.Locale;

import com.ixrorio.hsp.HSPCore;

/**
 * HSP 화면의 테마 항목. 게임이 HSPConfiguration 에 둔 항목(예: LINE_WELCOME_VIEW_BACKGROUND_COLOR_PORT)을 읽는다.
 */
public class HSPUiTheme {

	/** 항목이 없으면 null. */
	public String getUiThemeItem(String key) {
		HSPCore core = HSPCore.getInstance();
		return core == null ? null : core.getConfiguration().getConfigurationItem(key);
	}

	/** "CENTER_CROP", "fit_xy" 처럼 ScaleType 이름. 모르는 이름이면 null. */
	public static ScaleType getScaleType(String name) {
		if (name == null) {
			return null;
		}
		try {
			return ScaleType.valueOf(name.trim().toUpperCase(Locale.US));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
