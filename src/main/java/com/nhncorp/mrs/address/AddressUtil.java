package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Address와 관련된 개체를 만들기 위한 Factory
 **/
public abstract class AddressUtil {
	private static Log log = LogFactory.getLog(AddressUtil.class);
	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	AddressUtil() {}
	/**
	 * String 값을 parsing하여 {@link Address}를 생성한다. 다음 3가지 mode가 지원된다.
	 * <ul>
	 * <li>1 : Unicast - String format : "U:{IDC}:{address}:{seq id}:{instance id}"</li>
	 * <li>2 : Multicast - String format : "M:{IDC}:{groupID}"</li>
	 * <li>3 : Anycast - String format : "A:{IDC}:{groupID}"</li>
	 * </ul>
	 *
	 * @param addressStr
	 * @return {@link Address}
	 */
	public static Address createAddress(String addressStr) {
		int castingType = 0;
		// StringTokenizer skips empty tokens, so "U::..." counts as fewer fields and fails the
		// count check. An empty string makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(addressStr, ":");
		int cnt = st.countTokens();
		String type = st.nextToken();
		if (type.equals("U") || type.equals("u")) {
			// These counts are checked before any field is read, so a short string fails with
			// IllegalMRSObjectException. Tokens after the last field read, such as the unicast
			// tag, are ignored.
			if (cnt < 5) {
				if (log.isErrorEnabled())
					log.error("invalid unicast address format; string="
							+ addressStr);
				throw new IllegalMRSObjectException(
						"invalid unicast address format");
			}
			castingType = 1;
		} else if (type.equals("M") || type.equals("m")) {
			if (cnt < 3) {
				if (log.isErrorEnabled())
					log.error("invalid multicast address format=" + addressStr);
				throw new IllegalMRSObjectException(
						"invalid multicast address format");
			}
			castingType = 2;
		} else if (type.equals("A") || type.equals("a")) {
			if (cnt < 3) {
				if (log.isErrorEnabled())
					log.error("invalid anycast address format; string="
							+ addressStr);
				throw new IllegalMRSObjectException(
						"invalid anycast address format");
			}
			castingType = 3;
		} else {
			if (log.isErrorEnabled())
				log.error("invalid address format; string=" + addressStr);
			throw new IllegalMRSObjectException("invalid address format");
		}
		String tokenStr = st.nextToken();
		int idcID = 0;
		try {
			idcID = Integer.parseInt(tokenStr);
			if (idcID < 0 || idcID > 0x3fff) {
				if (log.isErrorEnabled())
					log.error("IDC ID out of range; idcID=" + idcID);
				// This range error is not a NumberFormatException, so it passes through the catch
				// below unchanged.
				throw new IllegalMRSObjectException("IDC ID out of range");
			}
		} catch (NumberFormatException ex) {
			if (log.isErrorEnabled())
				log.error("invalid IDC ID format; token=" + tokenStr);
			throw new IllegalMRSObjectException("invalid IDC ID format");
		}

		tokenStr = st.nextToken();
		if (castingType == 1) {
			InetAddress addr = null;
			try {
				// getByName also accepts host names, which may trigger a name lookup. A dotted
				// IPv4 string is parsed directly.
				addr = InetAddress.getByName(tokenStr);
			} catch (java.net.UnknownHostException ex) {
				if (log.isErrorEnabled())
					log.error("invalid host IP address format; token="
							+ addressStr);
				throw new IllegalMRSObjectException(
						"invalid address format; incorrect IP address format");
			}
			tokenStr = st.nextToken();
			int seqID = 0;
			try {
				seqID = Integer.parseInt(tokenStr);
				if (seqID < 0 || seqID > 0xffff) {
					if (log.isErrorEnabled())
						log.error("sequenceID out of range; sequenceID=" + seqID);
					throw new IllegalMRSObjectException(
							"sequenceID out of range");
				}
			} catch (NumberFormatException ex) {
				if (log.isErrorEnabled())
					log.error("invalid sequenceID format; token=" + tokenStr);
				throw new IllegalMRSObjectException("invalid sequenceID format");
			}
			tokenStr = st.nextToken();
			long instanceID = 0L;
			try {
				instanceID = Long.parseLong(tokenStr);
				if (instanceID < 0 || instanceID > 0xffffffffL) {
					if (log.isErrorEnabled())
						log.error("instanceID out of range; instanceID="
								+ instanceID);
					throw new IllegalMRSObjectException(
							"instanceID out of range");
				}
			} catch (NumberFormatException ex) {
				if (log.isErrorEnabled())
					log.error("invalid instanceID format; token=" + tokenStr);
				throw new IllegalMRSObjectException("invalid instanceID format");
			}
			// tag 무시
			return createUnicastAddress(idcID, addr, seqID, instanceID);
		} else {
			long groupID = 0;
			try {
				groupID = Long.parseLong(tokenStr);
				// Zero is rejected, which matches the range GroupAddress enforces.
				if (groupID <= 0 || groupID > 0xffffffffL) {
					if (log.isErrorEnabled())
						log.error("groupID out of range; groupID=" + groupID);
					throw new IllegalMRSObjectException("groupID out of range");
				}
			} catch (NumberFormatException ex) {
				if (log.isErrorEnabled())
					log.error("invalid groupID format; token=" + tokenStr);
				throw new IllegalMRSObjectException("invalid groupID format");
			}

			if (castingType == 2) {
				return createMulticastAddress(idcID, groupID);
			} else {
				return createAnycastAddress(idcID, groupID);
			}
		}
	}

	/**
	 * 16 bytes의 byte array를 해석하여 {@link Address}를 생성한다.
	 *
	 * @param data
	 *            {@link Address#getBytes()} 형식의 byte array
	 * @return {@link Address}
	 */
	public static Address createAddress(byte[] data) {
		// data의 길이는 ADDRESS_SIZE(16 byte)이어야 함
		if (data == null || data.length != Address.ADDRESS_SIZE) {
			if (log.isErrorEnabled())
				log.error("address bytearray is null or has wrong size.");
			throw new IllegalMRSObjectException("invalid address bytearray");
		}

		ByteBuffer bb = ByteBuffer.wrap(data);

		bb.order(ByteOrder.LITTLE_ENDIAN);
		// Masking keeps the head unsigned. For example, 0x0015 decodes to cast type 1 and IDC 5.
		int head = bb.getShort() & 0xffff;

		int castingType = head & 0x3;
		int idcId = head >>> 2;
		// For group types this holds the group id as a signed int. The masks below turn it back
		// into an unsigned long.
		int address = bb.getInt();

		switch (castingType) {
		case Address.UNICAST_TYPE: // unicast
			InetAddress hostAddr;
			try {
				// This reverses UnicastAddress.getBytes, which puts the first octet in the low
				// byte. For example, 0x0100000A restores 10.0.0.1.
				byte[] b = new byte[4];
				b[3] = (byte) (address >>> 24);
				b[2] = (byte) (address >>> 16);
				b[1] = (byte) (address >>> 8);
				b[0] = (byte) address;
				hostAddr = InetAddress.getByAddress(b);
			} catch (java.net.UnknownHostException ex) {
				if (log.isErrorEnabled())
					log.error("bytearray should contain ip address format");
				throw new IllegalMRSObjectException("invalid address format");
			}
			int seqId = bb.getShort() & 0xffff;
			// Masked so that instance ids above 0x7fffffff come back positive.
			long instanceId = bb.getInt() & 0xffffffffL;

			// tag 무시
			return createUnicastAddress(idcId, hostAddr, seqId, instanceId);
			// multicast와 anycast의 경우
		case Address.MULTICAST_TYPE:
			return createMulticastAddress(idcId, address & 0xffffffffL);
		case Address.ANYCAST_TYPE:
			return createAnycastAddress(idcId, address & 0xffffffffL);
		default:
			// Cast type 0, as in an all-zero array, ends up here.
			if (log.isErrorEnabled())
				log.error("unexpected network cast type; castType="
						+ castingType);
			throw new IllegalMRSObjectException("invalid address format");
		}
    }

	/**
	 * Anycast {@link Address}를 생성한다.
	 *
	 * @param idcId
	 *            address가 속한 IDC의 ID
	 * @param groupId
	 *            group ID
	 * @return {@link AnycastAddress}
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 groupId가 범위를 벗어났을 경우 발생
	 */
	public static AnycastAddress createAnycastAddress(int idcId, long groupId) {
		return new AnycastAddress(idcId, groupId);
	}

	/**
	 * Multicast {@link Address}를 생성한다.
	 *
	 * @param idcId
	 *            address가 속한 IDC ID
	 * @param groupId
	 *            group ID
	 * @return {@link MulticastAddress}
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 groupId가 범위를 벗어났을 경우 발생
	 */
	public static MulticastAddress createMulticastAddress(int idcId,
			long groupId) {
		return new MulticastAddress(idcId, groupId);
	}

	/**
	 * Unicast {@link Address}를 생성한다.
	 *
	 * @param idcId
	 *            address가 속한 IDC ID
	 * @param address
	 *            ip {@link InetAddress}
	 * @param seqId
	 *            sequence ID
	 * @param instanceId
	 *            instance ID
	 * @return {@link UnicastAddress}
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 sequence id, instance id가 범위를 벗어났을 경우 발생
	 */
	public static UnicastAddress createUnicastAddress(int idcId,
			InetAddress address, int seqId, long instanceId) {
		return new UnicastAddress(idcId, address, seqId, instanceId);
	}
}
