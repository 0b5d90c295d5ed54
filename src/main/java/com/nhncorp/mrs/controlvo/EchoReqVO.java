/*
 * Parses a received 13-byte ECHO request: id, operation byte, request id and a timestamp in
 * seconds. The original array is kept as its wire form.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Date;

public class EchoReqVO extends BaseControlVO {
	private byte[] encodedVO = null;

	private final int requestId;

	private final Date timestamp;

	public EchoReqVO(byte[] data) {
		if (data.length < 13) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not ECHO.REQUEST message. invalid message size");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		if (buffer.getInt() != ECHO_REQ_MSG_ID) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not ECHO.REQUEST message. invalid message id");
		}

		// Echo responses share this id, so a RESPONSE operation byte is rejected here.
		if (buffer.get() != OPERATION_REQUEST) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not ECHO.REQUEST message. operation is not REQUEST");
		}

		this.requestId = buffer.getInt();
		// Widened to long before multiplying, so large second counts do not overflow int; e.g. 60
		// becomes 60000 ms.
		this.timestamp = new Date(((long) buffer.getInt()) * 1000);

		encodedVO = data;
	}

	private Date getTimestamp() {
		return timestamp;
	}

	@Override
	public final byte[] getBytes() {
		return encodedVO;
	}

	public final int getRequestId() {
		return requestId;
	}

}
