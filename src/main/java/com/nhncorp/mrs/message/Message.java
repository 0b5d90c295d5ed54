package com.nhncorp.mrs.message;

import java.io.Serializable;
import java.util.List;

/**
 * This interface is MRS Message Type
 * 
 *
 */
public interface Message extends Serializable {
	
	/**
	 * <p>get Message header</p>
	 * 
	 * @return array of message header
	 */
	byte[] getHeader();
	
	/**
	 * <p>get Message body</p>
	 * 
	 * @return array of message body
	 */
	byte[] getBody();
	
	/**
	 * <p>get Message header and body</p>
	 * 
	 * @return List of message 
	 */
	List<byte[]> getParts();
}
