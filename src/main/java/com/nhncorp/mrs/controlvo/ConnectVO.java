/*
 * Encodes and decodes the CONNECT control message. It has a 27-byte header (id, operation byte,
 * version, flags short, sequence number, ttl, status, option count) followed by 10 bytes per
 * option: a 2-byte key and an 8-byte value. The map constructor builds an outgoing request, whose
 * bytes getBytes produces lazily through encode. The byte-array constructor validates and parses a
 * received message and keeps a copy as the encoded form. Either way the options are held in an
 * unmodifiable copy.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ControlChannel을 통해 전송되는 메시지에 대한 추상화된 정보를 담고 있는 객체
 * 
 */
public class ConnectVO extends BaseControlVO {

	/**
	 * Cached wire form; volatile so the unsynchronised null check in getBytes sees an array
	 * published by the synchronised encode.
	 */
	private volatile byte[] encodedVO = null;

	private final int operation;

	private final int flags;

	private final int sequenceNumber;

	private final int ttl;

	private final ErrorCode status;

	private final Map<Short, Long> options;

	/**
	 * ControlChannel을 통해 연결되었을 때, Router에 전달할 메시지를 encoding한다.
	 * 
	 * @param options
	 *            option 정보
	 */
	public ConnectVO(Map<Short, Long> options) {
		// Outgoing requests carry zero flags, sequence number and ttl and an ERROR_NONE status, so
		// only the options vary.
		this.operation = OPERATION_REQUEST;
		this.flags = 0;
		this.sequenceNumber = 0;
		this.ttl = 0;
		this.status = ErrorCode.ERROR_NONE;
		// Copied entry by entry so later changes to the caller's map do not alter the message.
		Map<Short, Long> tmpOptions = new HashMap<Short, Long>();

		for (Short option : options.keySet()) {
			tmpOptions.put(option, options.get(option));
		}

		this.options = Collections.unmodifiableMap(tmpOptions);
	}

	/**
	 * ControlChannel을 통해 연결되었을 때, Router에서 전달받은 메시지를 decoding한다.
	 * 
	 * @param data
	 *            Router에서 전달된 메시지
	 */
	public ConnectVO(byte[] data) {
		int length = data.length;

		// 27 is the fixed header size; e.g. a 57-byte array leaves room for three options.
		if (length < 27) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not CONNECT message. invalid message size");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		if (buffer.getInt() != CONNECT_MSG_ID) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not CONNECT message. invalid message id");
		}

		// Stored sign-extended from the byte; encode casts it back, so a round trip writes the
		// same byte.
		operation = buffer.get();

		if (buffer.getInt() != VERSION) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not CONNECT message. invalid version");
		}

		flags = buffer.getShort();
		sequenceNumber = buffer.getInt();
		ttl = buffer.getInt();
		status = getErrorCode(buffer.getInt());

		int numberOfOptions = buffer.getInt();

		// Multiplies as long so a huge option count cannot overflow past this check; e.g. 2
		// options need 20 bytes after the 27-byte header.
		if (length - buffer.position() < (numberOfOptions * 10L)) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not CONNECT message. insufficient options");
		}

		Map<Short, Long> tmpOptions = new HashMap<Short, Long>();

		// Duplicate keys in the data collapse into one map entry, but getBytes still returns the
		// received bytes unchanged.
		for (int i = 0; i < numberOfOptions; i++) {
			tmpOptions.put(Short.valueOf(buffer.getShort()), Long
					.valueOf(buffer.getLong()));
		}

		this.options = Collections.unmodifiableMap(tmpOptions);

		// Cloned so later changes to the caller's array cannot alter what getBytes returns.
		encodedVO = data.clone();
	}

	private Map<Short, Long> getOptions() {
		return options;
	}

	/**
	 * Synchronised and re-checks for null, so concurrent first calls encode only once. Options are
	 * written in HashMap iteration order; e.g. 2 options make a 47-byte array.
	 */
	private synchronized void encode() {
		if (encodedVO == null) {
			int numberOfOptions = this.options.size();
			ByteBuffer buffer = ByteBuffer.allocate(27 + numberOfOptions * 10);

			buffer.putInt(CONNECT_MSG_ID);
			buffer.put((byte) operation);
			buffer.putInt(VERSION);
			buffer.putShort((short) flags);
			buffer.putInt(sequenceNumber);
			buffer.putInt(ttl);
			buffer.putInt(status.getValue());
			buffer.putInt(numberOfOptions);

			for (Short option : options.keySet()) {
				buffer.putShort(option);
				buffer.putLong(options.get(option));
			}

			encodedVO = buffer.array();
		}
	}

	public static int getMsgId() {
		return CONNECT_MSG_ID;
	}

	@Override
	public final byte[] getBytes() {
		if (encodedVO == null) {
			encode();
		}

		return encodedVO;

	}

	public final int getFlags() {
		return flags;
	}

	public final int getTtl() {
		return ttl;
	}

	public final int getSequenceNumber() {
		return sequenceNumber;
	}

	public final ErrorCode getStatus() {
		return status;
	}
}
