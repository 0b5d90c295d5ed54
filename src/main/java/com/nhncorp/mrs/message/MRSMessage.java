/*
 * Defines the framed message shared by data and control messages: an 8-byte header, an optional
 * address block and a body. The static createHeader methods check their input and delegate the
 * byte layout to makeHeader. messageFactory goes the other way, choosing a subclass from the type
 * byte of a received header. Instances copy the arrays they are given and expose them as an
 * unmodifiable parts list in wire order.
 */
package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS에서 사용되는 메시지 타입.
 * 
 */
public abstract class MRSMessage implements Message {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 7188029007168702634L;

	// Protocol Fields
	// 메시지 헤더의 길이
	public static final int HEADER_LENGTH = 8;
	// 데이터 메시지 타입
	protected static final int TYPE_DATA = 1;
	// 컨트롤 메시지 타입 1
	protected static final int TYPE_CONTROL_1 = 2;
	// 컨트롤 메시지 타입 2
	protected static final int TYPE_CONTROL_2 = 3;
	// 컨트롤 메시지 타입 3
	protected static final int TYPE_CONTROL_3 = 4;
	// 최대 메시지 크기
	public static final int MAX_MESSAGE_SIZE = 10485760;
	// 프로토콜 버젼
	private static final int PROTOCOL_VERSION = 3;
	// Same Address 코드 값
	private static final int SAME_ADDRESS_CODE = 2;
	private static final int DIFFERENT_ADDRESS_CODE = 5;

	/**
	 * Logger
	 */
	protected static final Log log = LogFactory.getLog(MRSMessage.class);

	/**
	 * header
	 */
	private final byte[] header;

	/**
	 * the array of body
	 */
	private final byte[] body;

	private final byte[] addressBytes;

	private final int totalLength;

	private final List<byte[]> parts;

	/**
	 * <p>constructor</p>
	 * 
	 * @param header 전송하고자 하는 메시지의 header
	 * @param body 전송하고자 하는 메시지의 body
	 */
	protected MRSMessage(byte[] header, byte[] body) throws IllegalMRSObjectException {
		this(header, null, body);
	}

	/**
	 * <p>constructor</p>
	 * 
	 * @param header 전송하고자 하는 메시지의 header
	 * @param addressBytes
	 * @param body 전송하고자 하는 메시지의 body
	 */
	protected MRSMessage(byte[] header, byte[] addressBytes, byte[] body) throws IllegalMRSObjectException {
		// Header and body are both required; only the address block may be null, which is the
		// control-message case.
		if (header == null || body == null) {
			if (log.isErrorEnabled())
				log.error("header or body of MRSMessage is null");
			throw new IllegalMRSObjectException(
					"MSG header and Body should be created.");
		}

		// Copies are taken so later changes to the caller's arrays do not reach the stored
		// message.
		this.header = header.clone();
		this.body = body.clone();
		if (addressBytes == null) {
			this.addressBytes = null;
			this.totalLength = header.length + body.length;
		} else {
			this.addressBytes = addressBytes.clone();
			this.totalLength = header.length + body.length + addressBytes.length;
		}

		// Parts follow wire order: header, then the address block when present, then body.
		List<byte[]> parts;
		if (addressBytes == null) {
			parts = new ArrayList<byte[]>(2);
			parts.add(this.header);
			parts.add(this.body);
		} else {
			parts = new ArrayList<byte[]>(3);
			parts.add(this.header);
			parts.add(this.addressBytes);
			parts.add(this.body);
		}
		this.parts = Collections.unmodifiableList(parts);
	}

	private int getTotalLength() {
		return totalLength;
	}

	/**
	 * Reads header bytes 4 to 7 as a big-endian int of unsigned bytes, the length field makeHeader
	 * writes; bytes 00 00 01 2C give 300. The header must hold at least 8 bytes.
	 */
	public static int calculateMessageLength(byte[] header) {
		return ((int) (header[4]) & 0xFF) << 24
				| ((int) (header[5]) & 0xFF) << 16
				| ((int) (header[6]) & 0xFF) << 8
				| ((int) (header[7]) & 0xFF) << 0;
	}

	protected static byte[] createHeader(int type, Address source,
			Address destination, byte[] body) {
		byte[] header = null;
		if (type != TYPE_DATA) {
			if (log.isErrorEnabled())
				log.error("invalid message type. DATAMESSAGE type is required; messageType="
						+ type);
			return header;
		}

		if (source == null || destination == null) {
			if (log.isErrorEnabled())
				log.error("SRC or DST address is null");
			return header;
		}

		if (body == null) {
			if (log.isErrorEnabled())
				log.error("message body is null");

			return header;
		}

		// Equal idc ids on both addresses give SAME_ADDRESS_CODE; otherwise 10 is written as the
		// address type.
		int addrType = (source.getIdcId() == destination.getIdcId()) ? SAME_ADDRESS_CODE
				: 10;

		// the length counts the header and both addresses
		header = makeHeader(type, addrType, (byte) 0x00, body.length + 40);
		return header;
	}

	protected static byte[] createHeader(int messageType, byte[] body) {
		byte[] header = null;

		// Anything outside 1 to 3, or a null body, makes this return null.
		if (messageType <= 0 || messageType > TYPE_CONTROL_2) { // valid range : 1 ~ 3
			if (log.isErrorEnabled())
				log.error("invalid message type; messageType=" + messageType);
			return header;
		}

		if (body == null) {
			if (log.isErrorEnabled())
				log.error("message body is null");

			return header;
		}

		// The length covers header plus body, so a 100-byte body gives 108.
		header = makeHeader(messageType, SAME_ADDRESS_CODE, (byte) 0x00, body.length + HEADER_LENGTH);
		return header;
	}

	/**
	 * Writes version, type, address type and reserved as one byte each, then totalLength as a
	 * four-byte big-endian int (ByteBuffer's default order), for 8 bytes in all.
	 */
	private static byte[] makeHeader(int type, int addrType, byte reserved,
			int totalLength) {
		byte[] header = null;

		int headerLength = HEADER_LENGTH;

		ByteBuffer buffer = ByteBuffer.allocate(headerLength);
		buffer.put((byte) PROTOCOL_VERSION);
		buffer.put((byte) type);
		buffer.put((byte) addrType);
		buffer.put(reserved);
		buffer.putInt(totalLength);

		header = buffer.array();
		return header;
	}

	public static MRSMessage messageFactory(byte[] header, byte[] body) {
		MRSMessage msg = null;

		// message type = header's protocol type
		byte protocolType = header[1];

		try {
			switch (protocolType) {
			case 1:
				// For a data message the first 32 bytes of the received body are the address block
				// and the rest is the payload, so body must hold at least 32 bytes.
				byte[] munged = new byte[32];
				byte[] body2 = new byte[body.length - 32];
				System.arraycopy(body, 0, munged, 0, 32);
				System.arraycopy(body, 32, body2, 0, body.length - 32);
				msg = new DataMessage(header, munged, body2);
				break;
			case 2:
			case 3:
			case 4:
				msg = new ControlMessage(header, body);
				break;
			// Unknown types are thrown and caught just below, so the caller gets null instead of
			// an exception.
			default:
				throw new IllegalMRSObjectException(
						"invalid protocol type; protocolType=" + protocolType);
			}
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled())
				log.error("cannot create Message");
		}

		return msg;
	}

	@Override
	public final byte[] getHeader() {
		// Returns a copy, so callers cannot change the stored header through it.
		return header.clone();
	}

	@Override
	public final byte[] getBody() {
		return body.clone();
	}

	@Override
	public final List<byte[]> getParts() {
		return parts;
	}
}
