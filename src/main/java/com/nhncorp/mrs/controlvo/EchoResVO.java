/*
 * Builds the 13-byte echo response at construction from the echo id, a RESPONSE operation byte,
 * the given request id and the current time in whole seconds.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Date;

public class EchoResVO extends BaseControlVO {

	private final int responseId;

	private final Date timestamp;

	private final byte[] encodedVO;

	public EchoResVO(int echoReqId) {
		this.responseId = echoReqId;
		this.timestamp = new Date();

		ByteBuffer buffer = ByteBuffer.allocate(13);
		buffer.putInt(ECHO_REQ_MSG_ID);
		buffer.put((byte) OPERATION_RESPONSE);
		buffer.putInt(this.responseId);
		// Dividing milliseconds by 1000 drops the fraction of a second.
		buffer.putInt((int) (timestamp.getTime() / 1000));

		this.encodedVO = buffer.array();
	}

	private int getResponseId() {
		return responseId;
	}

	private Date getTimestamp() {
		return timestamp;
	}

	@Override
	public final byte[] getBytes() {
		return encodedVO;
	}
}
