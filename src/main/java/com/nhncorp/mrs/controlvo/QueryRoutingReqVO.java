/*
 * Parses an 8-byte routing query, the id followed by a request id, keeping the caller's array as
 * its wire form.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;

public class QueryRoutingReqVO extends BaseControlVO {
	private byte[] encodedVO = null;

	private int requestId;

	public QueryRoutingReqVO(byte[] data) {
		// Bytes beyond the first 8 are not read, but they stay in the array getBytes returns.
		if (data.length < 8) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not QUERYROUTINGREQ message. invalid message size");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		if (buffer.getInt() != QUERY_ROUTING_REQ_MSG_ID) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not QUERYROUTINGREQ message. invalid message id");
		}

		this.requestId = buffer.getInt();

		encodedVO = data;
	}

	@Override
	public final byte[] getBytes() {
		return encodedVO;
	}

	public final int getRequestId() {
		return requestId;
	}
}
