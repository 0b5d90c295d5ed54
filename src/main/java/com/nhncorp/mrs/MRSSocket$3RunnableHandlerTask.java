package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.callback.MRSOnErrorContext;

/**
 * MRS 오류를 콜백 핸들러로 비동기 통지하는 작업.
 */
class MRSSocket$3RunnableHandlerTask implements MRSOnErrorContext, Runnable {
	@Override
	public void run() {
		this.handler.onError(owner, this.address, this.error);
	}

	/**
	 * Captures the handler, destination and error at dispatch. run passes the owning socket so the
	 * handler knows which socket reported it.
	 */
	public MRSSocket$3RunnableHandlerTask(MRSSocket socket,
			CallbackHandler handler,
			Address address, MRSError error) {
		owner = socket;
		this.address = address;
		this.error = error;
		this.handler = null;
		this.handler = handler;
	}

	final MRSSocket owner;

	private final Address address;

	private final MRSError error;

	private CallbackHandler handler;

	@Override
	public final MRSError getError() {
		return this.error;
	}

	@Override
	public final Address getAddress() {
		return this.address;
	}

}
