/*
 * Holds the settings used to connect to a router, starting from the DefaultConfigValue defaults.
 * Router addresses build up in one list through addAddress or the private loader. selectAddresses
 * hands out a shuffled copy of that list that skips blacklisted entries. The numeric settings have
 * only private setters, so they keep their defaults unless set inside this class.
 */
package com.nhncorp.mrs.config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Router에 연결할 때 필요한 설정 정보를 저장하는 객체이다.
 * 
 */

public class MRSConfig implements MRSConfigure {
	private InetSocketAddress address = null;

	private int defaultPort = DefaultConfigValue.defaultPort;

	/**
	 * Router endpoints in insertion order; getAddresses returns this list itself, so a caller's
	 * changes show up in later selectAddresses calls.
	 */
	private ArrayList<InetSocketAddress> addresses;

	/**
	 * Index 0 starts at minPort (10000) and index 1 at maxPort (65535); getPortRange returns this
	 * array itself rather than a copy.
	 */
	private int[] portRange;

	private int retryCount = DefaultConfigValue.retryCount;

	private int timeout = DefaultConfigValue.timeout;

	private int minBufferSize = DefaultConfigValue.minBufferSize;

	private int maxBufferSize = DefaultConfigValue.maxBufferSize;

	private int connectTimeout = DefaultConfigValue.connectTimeout;

	public MRSConfig() {
		this.addresses = new ArrayList<InetSocketAddress>();
		portRange = new int[2];
		portRange[0] = DefaultConfigValue.minPort;
		portRange[1] = DefaultConfigValue.maxPort;
	}

	private void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * Replaces the whole list with entries of the form "host" or "host:port", split on colons. For
	 * "hostA:8080" the port is 8080, and for "hostA" it is defaultPort (1010). Tokens after the
	 * second are ignored. An empty or colon-only entry throws MRSConfigureException, and a
	 * non-numeric port throws NumberFormatException. Entries parsed before a failing one stay in
	 * the list, because it was cleared first.
	 */
	@SuppressWarnings("unused")
	private void loadAddresses(List<String> addressList)
			throws MRSConfigureException {
		addresses.clear();

		for (String address : addressList) {
			StringTokenizer tokenizer = new StringTokenizer(address, ":");
			if (tokenizer.hasMoreTokens() == false) {
				throw new MRSConfigureException("Invalid address format");
			}

			String host = tokenizer.nextToken();

			int port = defaultPort;
			if (tokenizer.hasMoreTokens()) {
				port = Integer.valueOf(tokenizer.nextToken());
			}

			addresses.add(new InetSocketAddress(host, port));
		}
	}

	private void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	private void setAddress(InetSocketAddress address) {
		this.address = address;
	}

	private void setMinBufferSize(int minBufferSize) {
		this.minBufferSize = minBufferSize;
	}

	private void setMaxBufferSize(int maxBufferSize) {
		this.maxBufferSize = maxBufferSize;
	}

	private void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	@SuppressWarnings("unused")
	private void clearAddresses() {
		addresses.clear();
	}

	@SuppressWarnings("unused")
	private static void setSocketAddresses(List<InetSocketAddress> socketAddress) {
		socketAddress.clear();
		for (InetSocketAddress address : socketAddress) {
			socketAddress.add(address);
		}
	}

	/**
	 * Builds a new list so the stored order is untouched, then shuffles it. With addresses A, B, C
	 * and blackList [B], the result is A and C in random order. A null blackList keeps every
	 * address, and an empty address list gives an empty result.
	 */
	@Override
	public final ArrayList<InetSocketAddress> selectAddresses(
			ArrayList<InetSocketAddress> blackList) {
		ArrayList<InetSocketAddress> result = new ArrayList<InetSocketAddress>();

		for (InetSocketAddress address : addresses) {
			if (blackList == null) {
				result.add(address);
			} else {
				if (!blackList.contains(address)) {
					result.add(address);
				}
			}
		}

		Collections.shuffle(result);

		return result;
	}

	public final void addAddress(InetSocketAddress address) {
		addresses.add(address);
	}

	/**
	 * Fixed to true; no field controls it.
	 */
	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public final List<InetSocketAddress> getAddresses() {
		return addresses;
	}

	@Override
	public final int[] getPortRange() {
		return portRange;
	}

	@Override
	public final int getRetryCount() {
		return retryCount;
	}

	@Override
	public final int getTimeout() {
		return timeout;
	}

	@Override
	public final int getMaxBufferSize() {
		return maxBufferSize;
	}

	@Override
	public final int getMinBufferSize() {
		return minBufferSize;
	}

	@Override
	public final int getConnectTimeout() {
		return connectTimeout;
	}
}
