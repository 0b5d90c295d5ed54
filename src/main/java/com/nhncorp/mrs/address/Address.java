package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>Address</code>는 MRS에서 message 전송의 source/destination을 식별하기 위한 Identifier이다.
 * Address는 3가지 형태의 subclass로 구성된다.
 * <ul>
 * <li> <b>UnicastAddress</b> - 하나의 컴포넌트와 1:1로 전송하기 위한 address</li>
 * <li> <b>AnycastAddress</b> - 하나의 Group에 속한 컴포넌트 중 하나에게 전송하기 위한 address</li>
 * <li> <b>MulticastAddress</b> - 하나의 Group에 속한 컴포넌트 모두에게 전송하기 위한 address</li>
 * </ul>
 *
 * <pre>
 * 문자열 표현식
 * U:{IDC_ID}:{IP}:{sequence}:{instance_id}:{tag}
 * M:{IDC_ID}:{group_id}
 * A:{IDC_ID}:{group_id}
 *
 * byte 표현은 16 bytes (little endian)
 *  - 2 bytes : 상위 14 bits IDC ID, 하위 2 bits network cast type(1: Unicast, 2: Multicast, 3: Anycast)
 *  - 4 bytes : IP address 또는 group id
 *  - 2 bytes : sequence id (UnicastAddress만 사용)
 *  - 4 bytes : instance id (UnicastAddress만 사용)
 * </pre>
 */
public abstract class Address {

	/** byte array로 address를 표현하는 경우 그 size, 16 bytes */
	public static final int ADDRESS_SIZE = 16;

	/** unicast address type을 지정하기 위한 flag */
	protected static final int UNICAST_TYPE = 0x01;
	/** multicast address type을 지정하기 위한 flag */
	protected static final int MULTICAST_TYPE = 0x02;
	/** anycast address type을 지정하기 위한 flag */
	protected static final int ANYCAST_TYPE = 0x03;

	/** Log */
	protected static final Log log = LogFactory.getLog(Address.class);

	/** address가 속한 IDC의 ID */
	protected int idcId;

	/**
	 * addres 생성자, IDC ID를 받는다.
	 */
	protected Address(int idcId) {

		// IDC ID는 14 bit를 넘어선 안됨
		if (idcId < 0 || idcId > 0x00003fff) {
			// The IDC ID takes the upper 14 bits of the 2-byte head, so 0..0x3fff is the only
			// range that survives encoding.
			if (log.isErrorEnabled())
				log.error("cannot create Address. idcID is out of range; idcID="
						+ idcId);
			throw new IllegalMRSObjectException(
					"cannot create Address. idcID out of range");
		}
		this.idcId = idcId;
	}

	/**
	 * Address의 IDC ID를 반환
	 *
	 * @return IDC ID
	 */
	public final int getIdcId() {
		return idcId;
	}

	/**
	 * Address의 IDC ID를 설정
	 */
	public abstract void setIdcId(int idcId);

	/**
	 * Address표현을 위한 byte를 만든다.
	 *
	 * @param casingType
	 *            casting type
	 * @param address
	 *            IP address or group id(32bit unsiged 값)
	 * @param seqId
	 *            sequence id(16bit unsiged 값). multicast or anycast일 경우는 무시됨
	 * @param instanceId
	 *            instances id(32bit unsiged 값). multicast or anycast일 경우는 무시됨
	 * @return address bytes or nul if parameter에 오류 있을 경우.
	 */
	protected final byte[] encodeAddress(int casingType, long address, int seqId, long instanceId) {

		byte[] data = null;
		// parameter 점검
		if (casingType <= 0 || casingType > 3) {
			if (log.isErrorEnabled())
				log.error("incorrent catingType; castingType="
						+ casingType);
			return data;
		}

		// ADDRESS_SIZE(16 byte) 만큼 buffer를 만들고, little endian으로 지정
		ByteBuffer bb = ByteBuffer.allocate(ADDRESS_SIZE);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		// IDC goes in the upper 14 bits and the type in the lower 2. For example, IDC 5 unicast
		// gives (5 << 2) | 1 = 21 = 0x0015.
		int addressHead = (idcId << 2 | casingType) & 0x0000ffff;
		bb.putShort((short) addressHead);
		// Only the low 32 bits are kept. A value such as 0xFFFFFFFF becomes -1 as an int but gives
		// the same four bytes.
		bb.putInt((int) (address & 0x0ffffffffL));

		// Group addresses leave bytes 6..15 zero. Unicast fills bytes 6..11. Bytes 12..15 always
		// stay zero.
		if (casingType == UNICAST_TYPE) {
			bb.putShort((short) (seqId & 0x0000ffff));
			bb.putInt((int) (instanceId));
		}

		data = bb.array();

		return data;
	}

	/**
	 * address의 byte값을 반환한다. address가 변경되지 않는다면 같은 값을 반환해야 한다.
	 *
	 * @return address byte값
	 */
	public abstract byte[] getBytes();
}
