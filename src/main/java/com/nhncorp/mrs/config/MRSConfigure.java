package com.nhncorp.mrs.config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Router에 연결할 때 필요한 설정 정보을 가지고 있는 객체의 공통 인터페이스
 */
public interface MRSConfigure {
	/**
	 * Returns candidate router addresses minus blackList. MRSConfig treats null as an empty
	 * blacklist and shuffles the result.
	 */
	ArrayList<InetSocketAddress> selectAddresses(
			ArrayList<InetSocketAddress> blackList);

	boolean isEnabled();

	InetSocketAddress getAddress();

	List<InetSocketAddress> getAddresses();

	int[] getPortRange();

	int getRetryCount();

	int getTimeout();

	int getMaxBufferSize();

	int getMinBufferSize();

	int getConnectTimeout();
}
