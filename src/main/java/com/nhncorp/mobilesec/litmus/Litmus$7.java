package com.nhncorp.mobilesec.litmus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Litmus$7 implements Runnable {
	private Litmus litmus;
	private final Handler handler;

	Litmus$7(Litmus paramLitmus, Handler paramHandler) {
		this.litmus = paramLitmus;
		this.handler = paramHandler;
	}

	@Override
	public void run() {
		Bundle localBundle = new Bundle();
		int final_mobizen_state = 0;

		int is_mobizen_enabled_state = Detector.checkMobizen(this.litmus.context,
				this.litmus.checker.mobizenConfig());
		final_mobizen_state = is_mobizen_enabled_state;

		localBundle.putInt(Litmus.LITMUS_KEY, final_mobizen_state);

		Message localMessage = new Message();
		localMessage.setData(localBundle);
		localMessage.what = 11005;

		this.handler.sendMessage(localMessage);
	}
}
