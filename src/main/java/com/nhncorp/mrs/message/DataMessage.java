/*
 * Builds data messages that carry a source and a destination address between the common header and
 * the body. createInstance validates its input through createHeader and packs both addresses into
 * a 32-byte block. The package constructor instead reads the two addresses back out of a received
 * block, so both paths keep the Address objects as fields alongside the raw bytes.
 */
package com.nhncorp.mrs.message;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 전송용 MRS Message Type Data Message
 * 
 */
public class DataMessage extends MRSMessage {
	
	/**
	 * serial version UUID
	 */
	private static final long serialVersionUID2 = 2854746444045998430L;

	private static final Log log2 = LogFactory.getLog(DataMessage.class);

	private final Address source;
	private final Address destination;

	/**
	 * Used when the Address objects are already at hand, so they are stored as given rather than
	 * parsed back from the address block.
	 */
	private DataMessage(Address source, Address destination, byte[] header,
			byte[] munged, byte[] body) throws IllegalMRSObjectException {
		super(header, munged, body);
		this.source = source;
		this.destination = destination;
	}

	DataMessage(byte[] header, byte[] munged, byte[] body) throws IllegalMRSObjectException {
		super(header, munged, body);

		// The block holds the source in its first ADDRESS_SIZE bytes and the destination right
		// after it, the same order createInstance writes them.
		byte[] bsSrcAddr = new byte[Address.ADDRESS_SIZE];
		byte[] bsDstAddr = new byte[Address.ADDRESS_SIZE];

		System.arraycopy(munged, 0, bsSrcAddr, 0, Address.ADDRESS_SIZE);
		System.arraycopy(munged, Address.ADDRESS_SIZE, bsDstAddr, 0, Address.ADDRESS_SIZE);

		source = AddressUtil.createAddress(bsSrcAddr);
		destination = AddressUtil.createAddress(bsDstAddr);
	}

	public static DataMessage createInstance(Address source,
			Address destination, byte[] body) {
		DataMessage dataMessage = null;
		byte[] header = createHeader(TYPE_DATA, source, destination, body);

		// createHeader returns null for a null address or body, so this path returns null rather
		// than throwing.
		if (header == null) {
			if (log2.isErrorEnabled())
				log2.error("MRSHeader is null. returns null DataMessage");
		} else {
			byte[] munged = null;
			ByteBuffer bb = ByteBuffer.allocate(32);

			bb.put(source.getBytes());
			bb.put(destination.getBytes());
			munged = bb.array();

			try {
				dataMessage = new DataMessage(source, destination, header,
						munged, body);
			} catch (IllegalMRSObjectException e) {
				if (log2.isErrorEnabled())
					log2.error("cannot create DataMessage");
			}
		}

		return dataMessage;
	}

	public final Address getSource() {
		return source;
	}

	public final void updateSource(int idcId) {
		this.source.setIdcId(idcId);
	}

	public final Address getDestination() {
		return destination;
	}

	public final void updateDestination(int idcId) {
		this.destination.setIdcId(idcId);
	}
}
