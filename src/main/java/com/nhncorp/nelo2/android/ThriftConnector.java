/*
 * Wraps one framed binary Thrift connection to an event server, sends events over it, and closes
 * it on a daemon timer after a period of disuse. The constructor builds the socket, framed
 * transport, binary protocol and generated client in that order, so the client writes through the
 * framing layer. A caller sends and then calls scheduleClose. A later caller that wants to reuse
 * the connection calls cancelScheduledClose first. The scheduled and closed flags, together with
 * the shared timer, decide whether the connection can still be used.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ThriftConnector {
	TTransport transport;
	TBinaryProtocol protocol;
	ThriftNeloEventServer.Client client;
	AtomicBoolean scheduled;
	private AtomicBoolean closed;
	private Timer timer;
	private TimerTask timerTask;
	private boolean keepAlive;
	private long timeoutMillis;

	public ThriftConnector(String host, int port, long timeout, boolean keepAlive) throws TTransportException {
		super();
		this.transport = null;
		this.protocol = null;
		this.client = null;
		this.scheduled = new AtomicBoolean(false);
		this.closed = new AtomicBoolean(false);
		this.timer = null;
		this.timerTask = null;
		this.keepAlive = false;
		this.timeoutMillis = 2000L;
		this.keepAlive = keepAlive;
		this.transport = new TFramedTransport(new TSocket(host, port));
		this.protocol = new TBinaryProtocol(this.transport);
		this.client = new ThriftNeloEventServer.Client(protocol);
		this.transport.open();
		// The idle timeout starts at 2000 ms and is raised to three times the given timeout when
		// that is larger: a timeout of 1000 gives 3000 ms, while 500 leaves 2000 ms.
		if (this.timeoutMillis < timeout * 3L) {
			this.timeoutMillis = timeout * 3L;
		}
		// A daemon timer means a pending close never keeps the process alive; close() cancels it
		// for good.
		this.timer = new Timer(true);
	}

	private ThriftConnector(final String host, final int port, final Charset charset, final long timeout)
			throws TTransportException {
		this(host, port, timeout, false);
	}

	private boolean isOpen() {
		return !this.closed.get();
	}

	public final synchronized void close() {
		transport.close();
		// Marking closed here makes isOpen return false, so a later cancelScheduledClose reports
		// the connector as unusable. Cancelling the timer also drops any close task still pending.
		this.closed.set(true);
		this.timer.cancel();
	}

	public final void send(ThriftNeloEvent thriftEvent) {
		System.out.println("send log");
		try {
			// ackedAppend waits for the server's status. A status other than OK is only printed,
			// and exceptions are caught, so send never throws to its caller.
			EventStatus eventStatus = client.ackedAppend(thriftEvent);
			if (eventStatus == EventStatus.OK) {
				System.out.println("[NELO] send succeed.. \r\n" + thriftEvent);
			} else {
				System.out.println("[NELO] send failed..  returnValue :  " + eventStatus.toString()
						+ "\r\n thriftClient : " + client.toString() + "\r\n" + thriftEvent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[NELO] send failed..  Error : " + e.getMessage() + "\r\n" + thriftEvent);
		}

	}
	
	
	// Cancels a pending scheduled close and reports whether the connection is still open.
	public final synchronized boolean cancelScheduledClose() {
		// getAndSet clears the flag atomically, so a queued task that has not yet checked the flag
		// sees false and skips close.
		if (this.scheduled.getAndSet(false)) {
			this.timerTask.cancel();
		}
		// Returns false when an earlier timer run already closed the connector, which makes the
		// factory build a new one.
		return isOpen();
	}

	// Closes the connection once timeoutMillis has passed, unless it is reused before then.
	public final synchronized void scheduleClose() {
		// compareAndSet ensures repeated calls queue only one task until the pending close is
		// cancelled or runs.
		if (this.scheduled.compareAndSet(false, true)) {
			this.timerTask = new TimerTask() {
				public void run() {
					try {
						// The flag is checked again because cancelScheduledClose may have cleared
						// it after this task was queued.
						synchronized (ThriftConnector.this) {
							if (scheduled.get()) {
								close();
							}
						}
					} catch (Exception ex) {
						System.out.println(ex.getMessage());
					}
				}
			};
			this.timer.schedule(this.timerTask, new Date(System.currentTimeMillis() + this.timeoutMillis));
		}
	}
}
