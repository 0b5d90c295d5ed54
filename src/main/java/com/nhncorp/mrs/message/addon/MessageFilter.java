package com.nhncorp.mrs.message.addon;

/**
 * 메시지의 Accept 여부 결정.
 * 
 */
public interface MessageFilter {
	
	/**
	 * Accept 여부 결정.
	 * @return 
	 * 	true / false 
	 */
	public boolean accept();
}
