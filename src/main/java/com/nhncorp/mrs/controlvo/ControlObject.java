package com.nhncorp.mrs.controlvo;

/**
 * ControlChannel을 통해 전송되는 메시지에 대한 추상화된 정보를 담고 있는 객체의 공통 interface
 * 
 */
public interface ControlObject {
	/**
	 * Returns the message in the byte form sent on the control channel.
	 */
	byte[] getBytes();
}
