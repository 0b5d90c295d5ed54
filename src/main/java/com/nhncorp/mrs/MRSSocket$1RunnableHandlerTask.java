package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.callback.MRSOnReceivedContext;

/**
 * 수신된 메시지를 콜백 핸들러로 비동기 전달하는 작업.
 */
class MRSSocket$1RunnableHandlerTask implements MRSOnReceivedContext, Runnable {
	@Override
	public void run() {
		this.handler.onReceived(owner, this.source, this.destination,
				this.data);
	}

	/**
	 * Captures the handler and arguments at dispatch. The data array is stored as given, so
	 * changes made to it before run are visible to the handler.
	 */
	public MRSSocket$1RunnableHandlerTask(MRSSocket socket,
			CallbackHandler handler,
			Address source, Address destination, byte[] data) {
		owner = socket;
		this.source = source;
		this.destination = destination;
		this.data = data;
		this.handler = null;
		this.handler = handler;
	}

	final MRSSocket owner;

	private final Address destination;

	private final byte[] data;

	private final Address source;

	private CallbackHandler handler;

	@Override
	public final byte[] getPayload() {
		return this.data;
	}

	@Override
	public final Address getDestinationAddress() {
		return this.destination;
	}

	@Override
	public final Address getSourceAddress() {
		return this.source;
	}

}
