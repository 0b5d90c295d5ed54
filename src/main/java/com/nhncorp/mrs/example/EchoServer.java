/*
 * Runs an echo service on two MRS sockets, each with a callback that prints every received message
 * and sends the same bytes back to the sender. main parses an area and two ids, builds the server
 * from the static configuration set by setConfig, and creates a multicast address and an anycast
 * address. It then has both sockets join both addresses. setConfig therefore has to be called
 * before main, and both create methods have to run before bindAddresses reads the address fields.
 */
package com.nhncorp.mrs.example;

import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.address.AnycastAddress;
import com.nhncorp.mrs.address.MulticastAddress;
import com.nhncorp.mrs.config.MRSConfigure;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EchoServer {
	final private Log log = LogFactory.getLog(MRSSocket.class);
	private MRSSocket socket1 = null;
	private MRSSocket socket2 = null;
	private MulticastAddress multicastAddress = null;
	private AnycastAddress anycastAddress = null;
	/**
	 * Read by the constructor call in main and by getDefaultEnvironment; it is set only through
	 * setConfig.
	 */
	static MRSConfigure configuration = null;

	/**
	 * A failed socket creation is logged and then rethrown.
	 */
	private EchoServer(final MRSConfigure configuration) {
		MRSEnvironment env = new MRSEnvironment(configuration);
		try {
			// Both sockets come from one environment and get separately labelled callbacks, so the
			// output shows which socket received a message.
			socket1 = env.createSocket();
			socket1.setCallbackHandler(new EchoServerCallback("SOCKET1"));
			socket2 = env.createSocket();
			socket2.setCallbackHandler(new EchoServerCallback("SOCKET2"));
			System.out.println("Socket1 : " + socket1.getAddress());
			System.out.println("Socket2 : " + socket2.getAddress());
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled()) {
				log.error("Can't create MRSSocket");
			}
			throw e;
		}
	}

	/**
	 * Both addresses must have been created first. A failed create throws, so joinGroup is not
	 * reached.
	 */
	private void bindAddresses() {
		this.socket1.joinGroup(this.multicastAddress);
		this.socket1.joinGroup(this.anycastAddress);
		this.socket2.joinGroup(this.multicastAddress);
		this.socket2.joinGroup(this.anycastAddress);
	}

	/**
	 * Failure is logged and then rethrown.
	 */
	private void createMulticast(int area, int id) {
		try {
			this.multicastAddress = AddressUtil.createMulticastAddress(area,
					id);
			if (log.isDebugEnabled()) {
				log.debug("MUTLTICAST Address : " + this.multicastAddress);
			}
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled()) {
				log.error("Can't make Multicast address");
			}
			throw e;
		}
	}

	private void createAnycast(int area, int id) {
		try {
			this.anycastAddress = AddressUtil.createAnycastAddress(area, id);
			if (log.isDebugEnabled()) {
				log.debug("ANYCAST Address : " + this.anycastAddress);
			}
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled()) {
				log.error("Can't make Anycast address");
			}
			throw e;
		}
	}

	private boolean isEnvironmentActive() {
		return this.getDefaultEnvironment().isActivated();
	}

	/**
	 * Logs and returns null when no default environment can be obtained for the current
	 * configuration.
	 */
	private MRSEnvironment getDefaultEnvironment() {
		MRSEnvironment env = null;
		try {
			env = MRSEnvironment.getDefaultEnvironment(configuration);
		} catch (IllegalMRSObjectException e) {
			if (log.isFatalEnabled()) {
				log.fatal("Can't activate default environment.");
			}
		}
		return env;
	}

	public static void main(String[] args) {
		// With fewer than three arguments, only the usage line is printed and nothing is created;
		// extra arguments are ignored.
		if (args.length < 3) {
			System.out
					.println("Usage: java com.nhncorp.mrs.EchoServer <area> <multicast id> <anycast id>");
		} else {
			// Integer.parseInt throws NumberFormatException on a non-numeric argument before any
			// socket is created.
			int area = Integer.parseInt(args[0]);
			int multicastId = Integer.parseInt(args[1]);
			int anycastId = Integer.parseInt(args[2]);
			EchoServer echoServer = new EchoServer(configuration);
			echoServer.createMulticast(area, multicastId);
			echoServer.createAnycast(area, anycastId);
			echoServer.bindAddresses();
		}
	}

	public static void setConfig(MRSConfigure config) {
		EchoServer.configuration = config;
	}

	class EchoServerCallback implements CallbackHandler {
		private final String label;

		public EchoServerCallback(String label) {
			this.label = label;
		}

		@Override
		public void onDeliverFail(final MRSSocket source,
				final Address destination, final byte[] message) {
			// Decodes the bytes with the platform default charset, only for printing.
			String s = new String(message);
			System.out.println("[DeliverFail] Destination : " + destination
					+ "  Message : " + s);
		}

		@Override
		public void onError(final MRSSocket source, final Address unused,
				final MRSError errorCode) {
			System.out.println("[Error] Destination : " + unused + "  MRSError : "
					+ errorCode);
		}

		@Override
		public void onReceived(final MRSSocket socket, final Address source,
				final Address destination, final byte[] message) {
			System.out.println(label + " received '" + new String(message) + "' from "
					+ source.toString());
			// Replies through the socket that received the message, to the sender's address, with
			// the unchanged byte array.
			socket.send(source, message);
		}
	}
}
