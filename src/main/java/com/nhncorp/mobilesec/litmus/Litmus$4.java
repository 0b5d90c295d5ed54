package com.nhncorp.mobilesec.litmus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Litmus$4 implements Runnable {
	private Litmus litmus;
	private final Handler handler;

	Litmus$4(Litmus paramLitmus, Handler paramHandler) {
		this.litmus = paramLitmus;
		this.handler = paramHandler;
	}

	@Override
	public void run() {
		Bundle localBundle = new Bundle();
		boolean bool = Detector.isAdbEnabled(this.litmus.context);
		localBundle.putBoolean(Litmus.LITMUS_KEY, bool);

		Message localMessage = new Message();
		localMessage.setData(localBundle);
		localMessage.what = 11003;

		this.handler.sendMessage(localMessage);
	}
}
