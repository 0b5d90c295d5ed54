package com.nhncorp.mobilesec.litmus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Litmus$5 implements Runnable {
	private Litmus litmus;
	private final Handler handler;

	Litmus$5(Litmus paramLitmus, Handler paramHandler) {
		this.litmus = paramLitmus;
		this.handler = paramHandler;
	}

	@Override
	public void run() {
		Bundle localBundle = new Bundle();
		boolean bool = Detector.isAvd(this.litmus.context);
		localBundle.putBoolean(Litmus.LITMUS_KEY, bool);

		Message localMessage = new Message();
		localMessage.setData(localBundle);
		localMessage.what = 11002;

		this.handler.sendMessage(localMessage);
	}
}
