package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;

/**
 * 전송용 MRS Message Type Control Message
 * 
 */
public class ControlMessage extends MRSMessage {
	
	/**
	 * serial version UUID
	 */
	private static final long serialVersionUID = -1057655445854481917L;
	
	/**
	 * <p>constructor</p>
	 * 
	 * @param header 전송하고자 하는 메시지의 header
	 * @param body 전송하고자 하는 메시지의 body
	 */
	ControlMessage(byte[] header, byte[] body) throws IllegalMRSObjectException {
		// Package-private: other code builds instances through createInstance, or through
		// MRSMessage.messageFactory for header types 2 to 4.
		super(header, body);
	}

	/**
	 * <p>Control Message 객체를 생성한다.</p>
	 * 
	 * @param body Control Message의 Body
	 * @return Control Message 객체
	 */
	public static ControlMessage createInstance(byte[] body) {
		// Returns null instead of throwing when body is null or construction fails, so callers
		// must check the result.
		ControlMessage controlMessage = null;
		// Always uses TYPE_CONTROL_1, so the header's length field is body.length + 8.
		byte[] header = createHeader(MRSMessage.TYPE_CONTROL_1, body);
		if (header == null) {
			if (log.isErrorEnabled())
				log.error("cannot create ControlMesssage");
		} else {
			try {
				controlMessage = new ControlMessage(header, body);
			} catch (IllegalMRSObjectException e) {
				if (log.isErrorEnabled())
					log.error("cannot create ControlMessage");
			}
		}

		return controlMessage;
	}
}
