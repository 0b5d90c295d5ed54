/*
 * Click listener that only dismisses its dialog while holding DialogManager.lock, ignoring any
 * error that dismiss throws.
 */
package com.ixrorio.hsp.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Alert dialog 표시 시 버튼 클릭 리스너가 null일 때 대신 사용되어
 * dialog를 닫기만 하는 dummy 클래스.
 * 
 */

class DummyListener implements OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		synchronized (DialogManager.lock) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
