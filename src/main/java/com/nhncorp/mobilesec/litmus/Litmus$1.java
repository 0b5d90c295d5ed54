package com.nhncorp.mobilesec.litmus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Litmus$1 implements Runnable {
	private final Handler handler;
	private Litmus litmus;

	Litmus$1(Litmus litmus, Handler handler) {
		this.litmus = litmus;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bundle info = new Bundle();
		boolean result = false;

		ServerReporter serverReport = new ServerReporter();
		result = serverReport.reportToServer(this.litmus.context);
		info.putBoolean(Litmus.LITMUS_KEY, result);

		Message msg = new Message();
		msg.setData(info);
		msg.what = 11006;

		this.handler.sendMessage(msg);
	}
}
