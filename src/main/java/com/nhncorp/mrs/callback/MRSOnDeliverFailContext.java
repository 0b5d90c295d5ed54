/*
 * Read-only view of a failed delivery: its source address and payload bytes.
 */
package com.nhncorp.mrs.callback;

import com.nhncorp.mrs.address.Address;

public interface MRSOnDeliverFailContext {
	Address getSourceAddress();

	byte[] getPayload();
}
