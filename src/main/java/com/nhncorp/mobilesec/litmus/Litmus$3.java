package com.nhncorp.mobilesec.litmus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Litmus$3 implements Runnable {
	private Litmus litmus;
	private final Handler handler;

	Litmus$3(Litmus paramLitmus, Handler paramHandler) {
		this.litmus = paramLitmus;
		this.handler = paramHandler;
	}

	@Override
	public void run() {
		Bundle localBundle = new Bundle();
		boolean bool = Detector.checkRoot(this.litmus.context, this.litmus.checker.rootConfig());
		localBundle.putBoolean(Litmus.LITMUS_KEY, bool);

		Message localMessage = new Message();
		localMessage.setData(localBundle);
		localMessage.what = 11001;

		this.handler.sendMessage(localMessage);
	}
}
