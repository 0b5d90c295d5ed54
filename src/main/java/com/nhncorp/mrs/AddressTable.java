/*
 * Keeps the routing state for local sockets: which socket owns each unicast address, which unicast
 * members belong to each group address, and which route keys cover those sockets. Adding or
 * removing sockets and group memberships updates these maps. It also records newly created or
 * emptied group and route keys in two pending lists. The drain methods empty those lists, so each
 * UPDATE message carries only the changes since the last drain. routeSockets reads the maps to
 * choose the sockets a message to a given address should reach.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.address.AnycastAddress;
import com.nhncorp.mrs.address.GroupAddress;
import com.nhncorp.mrs.address.MulticastAddress;
import com.nhncorp.mrs.address.UnicastAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS 주소 테이블 컨테이너 클래스
 */
class AddressTable {
	private final Log log = LogFactory.getLog(AddressTable.class);
	/**
	 * One socket per unicast address; addSocket uses putIfAbsent, so a second socket with an equal
	 * address is refused.
	 */
	private final ConcurrentMap<UnicastAddress, MRSSocket> socketsByAddress = new ConcurrentHashMap<UnicastAddress, MRSSocket>();
	/**
	 * Maps each group to its member unicast addresses; unsubscribeFromGroup deletes a group key
	 * once its set empties.
	 */
	private final ConcurrentMap<GroupAddress, Set<UnicastAddress>> groupMembers = new ConcurrentHashMap<GroupAddress, Set<UnicastAddress>>();
	/**
	 * Maps each route key to full socket addresses; the key is the socket address rebuilt with its
	 * last component set to 0, so sockets that differ only there share one key.
	 */
	private final ConcurrentMap<UnicastAddress, Set<UnicastAddress>> unicastRoutes = new ConcurrentHashMap<UnicastAddress, Set<UnicastAddress>>();
	private final List<Address> addedAddresses = Collections.synchronizedList(new LinkedList<Address>());
	private final List<Address> removedAddresses = Collections.synchronizedList(new LinkedList<Address>());
	/**
	 * Read-only view returned by getGroupMembers; it reflects later changes rather than being a
	 * snapshot.
	 */
	private final Map<GroupAddress, Set<UnicastAddress>> groupMembersView = Collections.unmodifiableMap(groupMembers);
	private final Random random = new Random();

	AddressTable() {
	}

	private void queueGroupRegistration(GroupAddress address) {
		addedAddresses.add(address);
	}

	private MRSSocket findSocket(UnicastAddress address) {
		return socketsByAddress.get(address);
	}

	private void queueGroupRemoval(GroupAddress address) {
		removedAddresses.add(address);
	}

	private void registerUnicastRoute(UnicastAddress address) {
		// Builds the route key with the last component zeroed, so (idc, host, seq, 5) and (idc,
		// host, seq, 9) both map to (idc, host, seq, 0); if the key cannot be built, the address
		// is logged and not routed.
		UnicastAddress castedAddress = null;
		try {
			castedAddress = AddressUtil.createUnicastAddress(address.getIdcId(), address.getInetAddress(), address
					.getSequenceId(), 0L);
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled())
				log.error("incorrect UnicastAddress: " + address);
			return;
		}
		if (unicastRoutes.containsKey(castedAddress)) {
			Set<UnicastAddress> handler = unicastRoutes.get(castedAddress);
			handler.add(address);
		} else {
			Set<UnicastAddress> componentList = Collections.synchronizedSet(new HashSet<UnicastAddress>());
			// Only the thread whose putIfAbsent creates the set queues the key for registration; a
			// thread that loses the race adds its address to the winner's set, so each newly
			// created key is queued once.
			Set<UnicastAddress> resultSet = unicastRoutes.putIfAbsent(castedAddress, componentList);
			if (resultSet == null) {
				componentList.add(address);
				addedAddresses.add(castedAddress);
			} else {
				resultSet.add(address);
			}
		}
	}

	private void unregisterUnicastRoute(UnicastAddress address) {

		// Rebuilds the same zeroed key as registerUnicastRoute, so the lookup finds the set the
		// address was added to.
		UnicastAddress undernetAddress = null;
		try {
			undernetAddress = AddressUtil.createUnicastAddress(address.getIdcId(), address.getInetAddress(), address
					.getSequenceId(), 0L);
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled())
				log.error("Incorrect UnicastAddress: " + address);
		}

		Set<UnicastAddress> subTable = unicastRoutes.get(undernetAddress);
		if (subTable != null) {
			subTable.remove(address);
			// Removing the last address drops the key and queues it for an UNREGISTER update.
			if (subTable.size() == 0) {
				unicastRoutes.remove(undernetAddress);
				removedAddresses.add(undernetAddress);
			}
		} else {
			if (log.isErrorEnabled())
				log.error("oops, unregisterToReport seems to have some bug. -.-");
		}
	}

	final MRSSocket getSocket(UnicastAddress address) {
		return socketsByAddress.get(address);
	}

	/**
	 * addressType 에 따라 주소 유형을 구분한 MRSSocket 인스턴스 리스트 반환
	 * 
	 * @param address
	 *            목적지 Address 인스턴스 레퍼런스
	 * @return 지정한 주소와 일치하는 MRSSocket 리스트 인스턴스
	 */
	final List<MRSSocket> routeSockets(Address address) {
		// An exact socket match wins, so a unicast destination yields at most that one socket; a
		// non-group address with no socket yields an empty list.
		List<MRSSocket> routed = new ArrayList<MRSSocket>();

		/* address can be AnycastAddress, MulticastAddress, UnicastAddress */
		MRSSocket direct = socketsByAddress.get(address);
		if (direct != null) {
			routed.add(direct);
		} else {
			/* cannot find appropriate destination socket from the socketsByAddress */
			Set<UnicastAddress> members = (address instanceof GroupAddress) ? groupMembers.get(address) : null;
			List<UnicastAddress> candidates = new ArrayList<UnicastAddress>();
			if (members != null) {
				// The member set is a synchronized set, so copying it must hold its lock to keep
				// concurrent changes out of the iteration.
				synchronized (members) {
					candidates.addAll(members);
				}
			}
			if (!candidates.isEmpty()) {
				// Anycast picks one index in [0, size): with three candidates and seq 1, only the
				// second candidate in snapshot order is used, and if that member has no socket the
				// result is empty; multicast takes every member that has a socket.
				int seq = random.nextInt(candidates.size());
				int i = 0;
				for (UnicastAddress candidate : candidates) {
					MRSSocket sock = socketsByAddress.get(candidate);
					if (address instanceof MulticastAddress && sock != null) {
						routed.add(sock);
					}
					if (address instanceof AnycastAddress) {
						if (i == seq && sock != null) {
							routed.add(sock);
						}
					}
					i++;
				}

			}
		}
		return Collections.unmodifiableList(routed);
	}

	/**
	 * 모든 소켓 주소를 제거한다.
	 */
	final void removeAllSockets() {
		// The values view of a ConcurrentHashMap tolerates removeSocket deleting entries during
		// this loop; the debug count is taken before any removal.
		Collection<MRSSocket> sockets = socketsByAddress.values();
		if (log.isDebugEnabled())
			log.debug(sockets.size() + " MRSSockets to delete");
		for (MRSSocket sock : sockets) {
			removeSocket(sock);
		}
		if (log.isDebugEnabled())
			log.debug("All MRSSockets DELETED");
	}

	/**
	 * 신규 소켓을 주소테이블에 추가한다.
	 * 
	 * @param newSocket
	 *            추가할 MRSSocket 인스턴스
	 * @return 동일한 주소의 소켓이 없어 추가되었다면 true
	 */
	final boolean addSocket(MRSSocket newSocket) {
		boolean result = false;
		UnicastAddress dstAddress = newSocket.getAddress();
		// The route is registered only when this call inserted the socket, so a refused duplicate
		// leaves the routes untouched.
		MRSSocket checker = socketsByAddress.putIfAbsent(dstAddress, newSocket);
		if (checker == null) {
			registerUnicastRoute(dstAddress);
			result = true;
		} else {
			if (log.isErrorEnabled())
				log.error("equivalent UNICAST address exists in the routing table");
			result = false;
		}
		return result;
	}

	/**
	 * Group Address 에 참여한다.
	 * 
	 * @param groupAddress
	 *            참여하고자 하는 Group Address 인스턴스 레퍼런스
	 * @param socket
	 *            참여하는 MRSSocket 인스턴스
	 * @return 성공여부
	 */
	final synchronized boolean subscribeToGroup(GroupAddress groupAddress, MRSSocket socket) {
		Set<UnicastAddress> handler = null;
		boolean result = false;

		if (groupAddress != null && socket != null) {

			// Synchronizing with unsubscribeFromGroup keeps a group from being deleted as empty
			// between fetching its set and adding the member; the first subscriber queues the
			// group for REGISTER, and a repeat subscribe still returns true.
			if (groupMembers.containsKey(groupAddress)) {
				handler = groupMembers.get(groupAddress);
			} else {

				Set<UnicastAddress> newTable = Collections.synchronizedSet(new HashSet<UnicastAddress>());
				handler = groupMembers.putIfAbsent(groupAddress, newTable);
				if (handler == null) {
					handler = newTable;
					addedAddresses.add(groupAddress);
				}
			}
			handler.add(socket.getAddress());

			result = true;
		} else {
			if (log.isErrorEnabled())
				log.error("null arguments provided for subscribeToGroup()");
			result = false;
		}
		return result;
	}

	/**
	 * 등록된 모든 그룹 주소와 유니캐스트 라우트 주소의 목록을 반환한다.
	 */
	final List<Address> getAllAddresses() {
		// Returns a fresh list with group keys first, then route keys.
		List<Address> result = new LinkedList<Address>();

		/* get all groups */
		result.addAll(groupMembers.keySet());

		result.addAll(unicastRoutes.keySet());
		return result;
	}

	final void removeSocket(MRSSocket sockestoDelete) {
		UnicastAddress dstAddress = sockestoDelete.getAddress();
		/* remove all of the related groups before unregisterToReport the dstAddress natively */
		for (GroupAddress group : groupMembers.keySet()) {
			Set<UnicastAddress> members = groupMembers.get(group);
			if (members != null && members.contains(dstAddress)) {
				if (!unsubscribeFromGroup(group, sockestoDelete)) {
					if (log.isErrorEnabled())
						log.error("unsubscribe from Group(" + group + ") Failed.");
				}
			}
		}
		socketsByAddress.remove(dstAddress);
		unregisterUnicastRoute(dstAddress);
	}

	/**
	 * 지정한 Address 가 테이블에 존재하는지 확인한다.
	 * 
	 * @param address
	 *            지정 address
	 * @return address 가 소켓 테이블 또는 그룹 테이블에 존재한다면 true
	 */
	public final boolean containsAddress(Address address) {
		boolean result = false;
		// A null address is logged and rejected with IllegalArgumentException instead of returning
		// false.
		if (address == null) {
			if (log.isErrorEnabled())
				log.error("passed address reference is NULL.");
			throw new IllegalArgumentException("Address instance is not created.");
		}
		// Group keys are checked only for GroupAddress instances; route keys in unicastRoutes are
		// not consulted.
		result = (socketsByAddress.containsKey(address)) || (address instanceof GroupAddress && groupMembers.containsKey(address));
		return result;
	}

	/**
	 * 지정 Group 에서 탈퇴한다.
	 * 
	 * @param groupAddress
	 *            탈퇴하고자 하는 Group Address 인스턴스
	 * @param socket
	 *            탈퇴 요청 소켓
	 * @return 성공여부
	 */
	final synchronized boolean unsubscribeFromGroup(GroupAddress groupAddress, MRSSocket socket) {
		Set<UnicastAddress> handler = null;
		boolean result = false;

		if (groupAddress != null && socket != null) {

			// Leaving an unknown group returns false; removing an address that is not a member
			// still returns true.
			if (groupMembers.containsKey(groupAddress)) {
				handler = groupMembers.get(groupAddress);
				handler.remove(socket.getAddress());
				// When the last member leaves, the group key is deleted and queued for UNREGISTER.
				if (handler.size() == 0) {
					groupMembers.remove(groupAddress);
					removedAddresses.add(groupAddress);
				}
				result = true;
			} else {
				if (log.isErrorEnabled())
					log.error("try to leave from the unregistered group (" + groupAddress + ")");
			}
		} else {
			if (log.isErrorEnabled())
				log.error("[unsubscribeToGroup] Some passed arguments are null");
			result = false;
		}
		return result;
	}

	final List<UnicastAddress> getSocketAddresses() {
		return Collections.unmodifiableList(new ArrayList<UnicastAddress>(socketsByAddress.keySet()));
	}

	final Map<GroupAddress, Set<UnicastAddress>> getGroupMembers() {
		return groupMembersView;
	}

	final synchronized List<Address> drainAddedAddresses() {
		ArrayList<Address> copied;
		// Copy and clear run under the list's own lock, so an address added concurrently lands in
		// this batch or the next and cannot be lost between them.
		synchronized (addedAddresses) {
			copied = new ArrayList<Address>(addedAddresses);
			addedAddresses.clear();
		}
		return Collections.unmodifiableList(copied);
	}

	final synchronized List<Address> drainRemovedAddresses() {
		ArrayList<Address> copied;
		synchronized (removedAddresses) {
			copied = new ArrayList<Address>(removedAddresses);
			removedAddresses.clear();
		}
		return Collections.unmodifiableList(copied);
	}
}
