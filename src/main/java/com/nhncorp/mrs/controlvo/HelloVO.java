/*
 * Encodes a HELLO message listing addresses as the id, a count, then each address's bytes. It
 * works from a copy of the given list and encodes once, on the first getBytes call.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class HelloVO extends BaseControlVO {

	private byte[] encodedVO = null;

	private final List<Address> addresses;

	public HelloVO(List<Address> addresses) {
		this.addresses = new ArrayList<Address>(addresses);
	}

	private synchronized void encode() {
		if (encodedVO == null) {
			int numbersOfAddresses = addresses.size();
			// Sized for 16 bytes per address after the two ints; e.g. 3 addresses give a 56-byte
			// array.
			ByteBuffer buffer = ByteBuffer.allocate(8 + 16 * numbersOfAddresses);

			buffer.putInt(HELLO_MSG_ID);
			buffer.putInt(numbersOfAddresses);

			for (Address address : addresses) {
				buffer.put(address.getBytes());
			}

			encodedVO = buffer.array();
		}
	}

	@Override
	public final byte[] getBytes() {
		if (encodedVO == null) {
			encode();
		}

		return encodedVO;
	}
}
