/*
 * Encodes the answer to a routing query: the request id, a counted list of unicast addresses, then
 * for each group its address, member count and member addresses. The constructor copies the list
 * and the map, but the member sets are still shared with the caller. The bytes are built once, on
 * the first getBytes call.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.UnicastAddress;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QueryRoutingResVO extends BaseControlVO {

	private byte[] encodedVO = null;

	private final int requestId;

	private final List<UnicastAddress> unicastDestinations;

	private final Map<GroupAddress, Set<UnicastAddress>> groupDestinations;

	public QueryRoutingResVO(int requestId,
			List<UnicastAddress> unicastDestinations,
			Map<GroupAddress, Set<UnicastAddress>> groupDestinations) {
		this.requestId = requestId;
		this.unicastDestinations = new ArrayList<UnicastAddress>(
				unicastDestinations);
		this.groupDestinations = new HashMap<GroupAddress, Set<UnicastAddress>>(
				groupDestinations);
	}

	private synchronized void encode() {
		if (encodedVO == null) {
			int sizeOfUnicastDestination = unicastDestinations.size();
			// Accumulates the group section's byte size: 16 for the group address, 4 for the
			// member count and 16 per member.
			int sizeOfGroupDestination = 0;

			for (GroupAddress destinationGroupAddress : groupDestinations
					.keySet()) {
				sizeOfGroupDestination += groupDestinations.get(
						destinationGroupAddress).size()
						* 16 + 20;
			}

			// The fixed 16 covers the id, request id, unicast count and group field. E.g. 2
			// unicast addresses and one group of 3 give 16 + 32 + 68 = 116 bytes.
			ByteBuffer buffer = ByteBuffer
					.allocate((16 + sizeOfUnicastDestination * 16 + sizeOfGroupDestination));

			buffer.putInt(QUERY_ROUTING_RES_MSG_ID);
			buffer.putInt(requestId);
			buffer.putInt(sizeOfUnicastDestination);

			for (UnicastAddress unicastAddress : unicastDestinations) {
				buffer.put(unicastAddress.getBytes());
			}

			// Writes the group section's byte size computed above, 68 in that example, ahead of
			// the groups.
			buffer.putInt(sizeOfGroupDestination);
			// Walks the same keys as the sizing loop, so the groups fill the space reserved for
			// them.
			for (GroupAddress destinationGroupAddress : groupDestinations
					.keySet()) {
				buffer.put(destinationGroupAddress.getBytes());
				Set<UnicastAddress> unicastAddresses = groupDestinations
						.get(destinationGroupAddress);
				buffer.putInt(unicastAddresses.size());
				for (UnicastAddress unicastAddress : unicastAddresses) {
					buffer.put(unicastAddress.getBytes());
				}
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
