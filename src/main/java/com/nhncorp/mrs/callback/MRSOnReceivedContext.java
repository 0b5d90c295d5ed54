package com.nhncorp.mrs.callback;

import com.nhncorp.mrs.address.Address;

/**
 * 메시지를 수신했을 때 해당 메시지의 정보를 담고 있는 context
 * 
 */
public interface MRSOnReceivedContext {
	/**
	 * 메시지를 보낸 대상을 가져온다.
	 * 
	 * @return Message를 보낸 대상
	 */
	Address getSourceAddress();

	/**
	 * 메시지를 받을 대상을 가져온다.
	 * 
	 * @return Message를 받을 대상
	 */
	Address getDestinationAddress();

	/**
	 * 페이로드를 가져온다.
	 * 
	 * @return 페이로드
	 */
	byte[] getPayload();
}
