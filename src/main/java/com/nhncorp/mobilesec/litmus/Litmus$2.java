package com.nhncorp.mobilesec.litmus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Litmus$2 implements Runnable {
	private Litmus litmus;
	private final Handler handler;

	Litmus$2(Litmus paramLitmus, Handler paramHandler) {
		this.litmus = paramLitmus;
		this.handler = paramHandler;
	}

	@Override
	public void run() {
		Bundle localBundle = new Bundle();
		localBundle.putBundle(Litmus.LITMUS_KEY, Detector.checkGameCheat(this.litmus.context,this.litmus.checker.gameCheatConfig()));

		Message localMessage = new Message();
		localMessage.setData(localBundle);
		localMessage.what = 11000;

		this.handler.sendMessage(localMessage);
	}
}
