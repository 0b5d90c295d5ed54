/*
 * Encodes or decodes the DISCONNECT control message: id, operation byte, reason code and a
 * length-prefixed message string, 13 bytes plus the text. The two-argument constructor builds an
 * outgoing request, which getBytes encodes once on first use. The byte-array constructor parses
 * received bytes without keeping them, so its getBytes re-encodes from the parsed fields.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;

public class DisconnectVO extends BaseControlVO {

	private byte[] encodedVO = null;

	private final int operation;

	private final ErrorCode reasonCode;

	private final String message;

	public DisconnectVO(ErrorCode reasonCode, String message) {
		this.operation = OPERATION_REQUEST;
		this.reasonCode = reasonCode;
		this.message = message;
	}

	/**
	 * 전달된 바이트 형태의 데이터를 적절한 상태의 객체로 변환한다.
	 * 
	 * @param data
	 *            byte 형태로 전달된 데이터
	 */
	public DisconnectVO(byte[] data) {
		// 13 bytes hold the header with an empty message; e.g. "bye" needs 16.
		if (data.length < 13) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not DISCONNECT message. invalid message size");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		if (buffer.getInt() != DISCONNECT_MSG_ID) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not DISCONNECT message. invalid message id");
		}

		this.operation = buffer.get();
		this.reasonCode = getErrorCode(buffer.getInt());

		int messageLength = buffer.getInt();
		// Rejects a negative length, or one longer than the bytes left, before allocating the
		// array.
		if (messageLength < 0 || messageLength > buffer.remaining()) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not DISCONNECT message. invalid message length");
		}

		byte[] messageByte = new byte[messageLength];
		buffer.get(messageByte);
		// Decoded with the platform default charset, the same one encode uses through getBytes.
		this.message = new String(messageByte);
	}

	private synchronized void encode() {
		if (encodedVO == null) {
			byte[] messageByte = message.getBytes();
			ByteBuffer buffer = ByteBuffer.allocate(13 + messageByte.length);

			buffer.putInt(DISCONNECT_MSG_ID);
			buffer.put((byte) operation);
			buffer.putInt(reasonCode.getValue());

			buffer.putInt(messageByte.length);
			buffer.put(messageByte);

			encodedVO = buffer.array();
		}
	}

	private ErrorCode getReasonCode() {
		return reasonCode;
	}

	private String getMessage() {
		return message;
	}

	@Override
	public final byte[] getBytes() {
		if (encodedVO == null) {
			encode();
		}

		return encodedVO;
	}
}
