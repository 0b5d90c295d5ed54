/*
 * Parses a received DELIVER_FAIL control message into its source and destination addresses, status
 * and payload, keeping the original array as its wire form. Every check runs before any field is
 * set. A failed check throws IllegalMRSObjectException, which transformToControlVo turns into a
 * null result.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.ByteBuffer;

public class DeliverFailVO extends BaseControlVO {

	private final byte[] encodedVO;

	private final Address sourceAddress;

	private final Address destinationAddress;

	private final byte[] payload;

	private final ErrorCode status;

	public DeliverFailVO(byte[] data) {
		// Smallest array accepted before the id, source address, status and declared size are
		// read.
		if (data.length < 28) {
			if (LOG.isErrorEnabled()) {
				LOG.error("specified bytearray size less than required");
			}
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not DELIVERFAIL message. invalid message size");
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);

		if (buffer.getInt() != DELIVER_FAIL_MSG_ID) {
			if (LOG.isErrorEnabled()) {
				LOG
						.error("specified XDR bytearray is not DELIVERFAIL message. invalid message id");
			}
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not DELIVERFAIL message. invalid message id");
		}

		byte[] sourceAddressBytes = new byte[Address.ADDRESS_SIZE];
		buffer.get(sourceAddressBytes);
		Address tmpSourceAddress = AddressUtil.createAddress(sourceAddressBytes);

		if (tmpSourceAddress == null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("cannot create source address");
			}
			throw new IllegalMRSObjectException("cannot create source address");
		}

		ErrorCode tmpErrorCode = getErrorCode(buffer.getInt());
		// Declared length covering the skipped fields, the destination address and the payload
		// together; it is used below to size the payload.
		int totalPayloadAndEntityAddressSize = buffer.getInt();

		// Requires the 24 bytes skipped next plus 16 more before the destination address is read.
		if (buffer.remaining() < 16 + 8 + 16) {
			if (LOG.isErrorEnabled()) {
				LOG.error("specified bytearray size less than required");
			}
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not DELIVERFAIL message. invalid message size");
		}

		// skip the fields that are not used here
		buffer.position(buffer.position() + 16 + 8);

		byte[] destinationAddressBytes = new byte[Address.ADDRESS_SIZE];
		buffer.get(destinationAddressBytes);
		Address tmpDestinationAddress = AddressUtil
				.createAddress(destinationAddressBytes);

		if (tmpDestinationAddress == null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("cannot create destination address");
			}
			throw new IllegalMRSObjectException(
					"cannot create destination address");
		}

		// Subtracts the same 40 bytes required above. E.g. a declared size of 100 gives a 60-byte
		// payload, which must also fit in the bytes left. A declared size of 30 gives -10 and is
		// rejected.
		int payloadLength = totalPayloadAndEntityAddressSize - 40;

		if (payloadLength < 0 || payloadLength > buffer.remaining()) {
			if (LOG.isErrorEnabled()) {
				LOG.error("specified XDR bytearray is not DELIVERFAIL message. invalid payload size");
			}
			throw new IllegalMRSObjectException(
					"specified XDR bytearray is not DELIVERFAIL message. invalid payload size");
		}

		byte[] tmpPayload = new byte[payloadLength];
		buffer.get(tmpPayload);

		// Keeps a reference to the caller's array rather than a copy, so getBytes returns those
		// exact bytes.
		encodedVO = data;
		payload = tmpPayload;
		sourceAddress = tmpSourceAddress;
		destinationAddress = tmpDestinationAddress;
		status = tmpErrorCode;
	}

	private ErrorCode getStatus() {
		return status;
	}

	@Override
	public final byte[] getBytes() {
		return encodedVO;
	}

	public final Address getSourceAddress() {
		return sourceAddress;
	}

	public final byte[] getPayload() {
		return payload;
	}

	public final Address getDestinationAddress() {
		return destinationAddress;
	}
}
