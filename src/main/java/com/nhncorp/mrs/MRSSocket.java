/*
 * Represents one client endpoint bound to a unicast address inside an MRSEnvironment. Outgoing
 * data is wrapped in a DataMessage and handed to the proxy, while group joins, closing and the
 * closed check are delegated to the environment. Incoming messages, delivery failures and errors
 * arrive through the notify methods. Each of these submits a task to the executor, so the
 * registered CallbackHandler runs off the caller's thread; with no handler set, the event is only
 * logged.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.UnicastAddress;
import com.nhncorp.mrs.callback.MRSOnDeliverFailContext;
import com.nhncorp.mrs.callback.MRSOnErrorContext;
import com.nhncorp.mrs.callback.MRSOnReceivedContext;
import com.nhncorp.mrs.io.Proxy;
import com.nhncorp.mrs.message.DataMessage;

import java.util.List;
import java.util.concurrent.Executor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS Socket 에 대한 구조체
 */
public class MRSSocket {
	private final Log log = LogFactory.getLog(MRSSocket.class);
	private final MRSEnvironment environment;
	private final String name;
	private final UnicastAddress address;
	private final Proxy proxy;
	private final Executor executor;
	private CallbackHandler callbackHandler;
	/**
	 * Zero means not yet computed; hashCode fills it on first use.
	 */
	private volatile int cachedHashCode = 0;
	@SuppressWarnings("unused")
	private final Object finalizerGuard;

	MRSSocket(MRSEnvironment environment, String name, UnicastAddress address, Proxy proxy, Executor executor) {
		this.finalizerGuard = new FinalizerGuard(this);

		this.environment = environment;
		this.name = name;
		this.address = address;
		this.proxy = proxy;
		this.executor = executor;
	}

	private boolean leaveGroup(GroupAddress address) {
		return environment.leaveGroup(address, this);
	}

	private MRSEnvironment getEnvironment() {
		return environment;
	}

	private List<GroupAddress> getGroupAddresses() {
		return environment.getJoinedGroups(this);
	}

	public final String getName() {
		return name;
	}

	public final synchronized void setCallbackHandler(CallbackHandler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	final void notifyError(Address destination, MRSError error) {
		// The handler is read once into a local, so the null check and the task use the same
		// reference even if setCallbackHandler replaces it meanwhile.
		CallbackHandler handler = callbackHandler;
		if (handler == null) {
			if (log.isErrorEnabled())
				log.error("CallbackHandler not set.");
		} else {
			executor.execute(new ErrorTask(this, handler, destination, error));
			if (log.isErrorEnabled())
				log.error("MRS error occurred; destination=" + destination + ", errorCode=" + error.getErrorCode());
		}

	}

	final void notifyReceived(Address source, Address destination, byte[] data) {
		CallbackHandler handler = callbackHandler;
		if (handler == null) {
			if (log.isErrorEnabled())
				log.error("CallbackHandler not set");
		} else {
			executor.execute(new ReceivedTask(this, handler, source, destination, data));
			if (log.isDebugEnabled())
				log.debug("received a message; src=" + source + ", dest=" + destination);
		}
	}

	/**
	 * 지정한 Address 로 데이터를 전송한다.
	 * 
	 * @param destination
	 *            목적지 주소
	 * @param data
	 *            byte array to send
	 */
	public final void send(Address destination, byte[] data) {
		// The caller's destination object is changed in place: an IDC id of 0 becomes the
		// environment's id, and that id stays on the Address if it is reused later.
		if (destination.getIdcId() == 0) {
			/* when IDCID of destination is 0, use the IDCID of the environment */
			destination.setIdcId(environment.getIdcId());
		}
		DataMessage message = DataMessage.createInstance(address, destination, data);
		// If DataMessage.createInstance returns null, the data is dropped with only a debug log
		// and no delivery-fail callback.
		if (message != null) {
			proxy.route(message);
		} else {
			if (log.isDebugEnabled())
				log.debug("cannot create DataMessage. message discarded.");
		}
	}

	public final boolean joinGroup(GroupAddress address) {
		boolean result = false;

		// A group in another IDC is rejected; an id of 0 is filled in place with the environment's
		// id before joining, which modifies the caller's GroupAddress.
		if (address.getIdcId() != 0 && address.getIdcId() != environment.getIdcId()) {
			if (log.isErrorEnabled())
				log.error("cannot join to group address. wrong AreaID; groupAddress=" + address.toString());
			result = false;
		} else {
			if (address.getIdcId() == 0)
				address.setIdcId(environment.getIdcId());
			result = environment.joinGroup(address, this);
		}
		return result;
	}

	public final UnicastAddress getAddress() {
		return address;
	}

	final void notifyDeliverFail(Address destination, byte[] data) {
		CallbackHandler handler = callbackHandler;
		if (handler == null) {
			if (log.isErrorEnabled())
				log.error("CallbackHandler not set");
		} else {
			executor.execute(new DeliverFailTask(this, handler, destination, data));
			if (log.isErrorEnabled())
				log.error("delivery failed; dest=" + destination);
		}
	}

	public final void close() {
		environment.removeSocket(this);
		if (log.isDebugEnabled())
			log.debug("MRS Socket is closed; address=" + address);
	}

	public final boolean isClosed() {
		// Open or closed is read from the environment's registration state, not from a flag kept
		// in this object.
		return !environment.isAddressRegistered(this);
	}

	/**
	 * MRSSocket 인스턴스가 동일 개체인지 여부를 확인
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof MRSSocket) {
			MRSSocket compared = (MRSSocket) obj;
			// Equality needs both name and address to match, the same two fields that hashCode
			// combines, so equal sockets hash alike.
			if (compared.name.equals(this.name)) {
				if (compared.address.equals(this.address)) {
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	protected void finalize() throws Throwable {
		if (log.isDebugEnabled())
			log.debug("MRS Socket is finalized; MRSEnvironment=" + environment + ", name=" + name);
		super.finalize();
	}

	@Override
	public int hashCode() {
		// Computes (17*37 + name hash) * 37 + address hash; for name hash 1 and address hash 2
		// that is 630 * 37 + 2 = 23312. A result of 0 is recomputed on every call, because 0 marks
		// the empty cache.
		if (cachedHashCode == 0) {
			int phase2 = (629 + name.hashCode());
			phase2 *= 37;
			phase2 += address.hashCode();
			cachedHashCode = phase2;
		}
		return cachedHashCode;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("env=" + environment.getName());
		sb.append(", socket=" + name);
		sb.append(", address=" + address.toString());
		return sb.toString();
	}

	/**
	 * Holds a strong reference to its owning socket; its finalize only defers to the superclass.
	 */
	static class FinalizerGuard {

		FinalizerGuard(MRSSocket socket) {
			this.owner = socket;
		}

		final MRSSocket owner;

		@Override
		protected void finalize() throws Throwable {
			super.finalize();
		}
	}

	/**
	 * 수신된 메시지를 콜백 핸들러로 비동기 전달하는 작업.
	 */
	static class ReceivedTask implements MRSOnReceivedContext, Runnable {
		/**
		 * Runs on the executor and passes the socket, source, destination and payload to
		 * onReceived; the getters expose the same values through MRSOnReceivedContext.
		 */
		@Override
		public void run() {
			this.handler.onReceived(owner, this.source, this.destination,
					this.data);
		}

		public ReceivedTask(MRSSocket socket,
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

	/**
	 * 전달 실패를 콜백 핸들러로 비동기 통지하는 작업.
	 */
	static class DeliverFailTask implements MRSOnDeliverFailContext, Runnable {
		/**
		 * Runs on the executor and passes the socket, the failed destination and the payload to
		 * onDeliverFail; getSourceAddress returns that failed destination.
		 */
		@Override
		public void run() {
			this.handler.onDeliverFail(owner, this.address, this.data);
		}

		public DeliverFailTask(MRSSocket socket,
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

	/**
	 * MRS 오류를 콜백 핸들러로 비동기 통지하는 작업.
	 */
	static class ErrorTask implements MRSOnErrorContext, Runnable {
		/**
		 * Runs on the executor and passes the socket, the destination and the MRSError to onError;
		 * the getters return those same values.
		 */
		@Override
		public void run() {
			this.handler.onError(owner, this.address, this.error);
		}

		public ErrorTask(MRSSocket socket,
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
}
