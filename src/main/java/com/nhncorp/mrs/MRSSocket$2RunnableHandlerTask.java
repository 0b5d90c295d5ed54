package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.callback.MRSOnDeliverFailContext;

/**
 * 전달 실패를 콜백 핸들러로 비동기 통지하는 작업.
 */
class MRSSocket$2RunnableHandlerTask implements MRSOnDeliverFailContext, Runnable {
	@Override
	public void run() {
		this.handler.onDeliverFail(owner, this.address, this.data);
	}

	/**
	 * Captures the handler, destination and payload at dispatch. run passes the owning socket so
	 * the handler knows which socket failed.
	 */
	public MRSSocket$2RunnableHandlerTask(MRSSocket socket,
			CallbackHandler handler,
			Address address, byte[] data) {
		owner = socket;
		this.address = address;
		this.data = data;
		this.handler = null;
		this.handler = handler;
	}

	final MRSSocket owner;

	private final Address address;

	private final byte[] data;

	private CallbackHandler handler;

	@Override
	public final byte[] getPayload() {
		return this.data;
	}

	@Override
	public final Address getSourceAddress() {
		return this.address;
	}

}
