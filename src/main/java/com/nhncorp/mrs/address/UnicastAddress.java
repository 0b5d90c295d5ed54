package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

import java.net.InetAddress;

/**
 * unicast {@link Address}
 */
public final class UnicastAddress extends Address {
	/** marshall된 address, cache용 */
	byte[] cachedBytes = null;

	/** internet address */
	private final InetAddress inetAddress;

	/** sequence ID */
	private final int sequenceId;

	/** instance ID */
	private final long instanceId;

	/**
	 * 계산된 hashcode값을 저장
	 */
	private volatile int hash = 0;

	/**
	 * {@link UnicastAddress} 생성자. {@link AddressUtil#createAddress(String)} 또는
	 * {@link AddressUtil#createUnicastAddress(int, InetAddress, int, long)}를 이용하여
	 * {@link UnicastAddress}를 생성해야 한다.
	 * 
	 * @param idcId
	 *            unicast address가 속한 IDC ID
	 * @param inetAddress
	 *            ip {@link InetAddress}
	 * @param sequenceId
	 *            sequence ID
	 * @param instanceId
	 *            instance ID
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 sequence id, instance id가 범위를 벗어났을 경우 발생
	 */
	UnicastAddress(int idcId, InetAddress inetAddress, int sequenceId,
			long instanceId) {
		// The superclass validates the IDC ID before the sequence and instance ranges are checked.
		super(idcId);

		// sequence number의 범위 : 2byte unsigned value (0 ~ 0x0000FFFF)
		if (sequenceId < 0 || sequenceId > 0x0000ffff) {
			if (log.isErrorEnabled())
				log.error("sequenceID out of range; sequenceID=" + sequenceId);
			throw new IllegalMRSObjectException("sequenceID out of range");
		}

		// instance number의 범위 : 4byte unsigned value (0 ~ 0xFFFFFFFF)
		if (instanceId < 0 || instanceId > 0xFFFFFFFFL) {
			if (log.isErrorEnabled())
				log.error("instanceID out of range; instanceiD=" + instanceId);
			throw new IllegalMRSObjectException("instanceID out of range");
		}

		this.inetAddress = inetAddress;
		this.sequenceId = sequenceId;
		this.instanceId = instanceId;
	}

	/**
	 * Instance Id를 가지고 온다.
	 * 
	 * @return Instance Id
	 */
	private long getInstanceId() {
		return instanceId;
	}

	/**
	 * hashCode값 계산
	 */
	private void computeHash() {
		// Computed in long arithmetic and truncated to int. The InetAddress hash, the
		// sequence id and the instance id all feed in, matching equals.
		hash = (int) (((629L * 37 + inetAddress.hashCode())
				* 37 + sequenceId) * 37 + instanceId);
	}

	/**
	 * IDC ID 설정. 범위 검사는 하지 않는다.
	 *  
	 * @param idcId
	 *            IDC ID
	 */
	@Override
	public final void setIdcId(int idcId) {
		this.idcId = idcId;
		synchronized (this) {
			this.cachedBytes = null;
		}
		computeHash();
	}

	/**
	 * {@link UnicastAddress}의 marshall된 byte값을 반환한다.
	 * 
	 * 포멧은 cast type과 IDC ID 다음에 IP, sequence id, instance id가 나온다.
	 * 
	 * @return address byte값
	 */
	@Override
	public final byte[] getBytes() {
		byte[] data = null;
		// 한번 만들어진 byte값은 cache해둠.
		if (this.cachedBytes != null)
			data = cachedBytes;
		else {
			byte[] address = inetAddress.getAddress();
			int iAddress = ((int) address[3] & 0x000000ff) << 24
					| ((int) address[2] & 0x000000ff) << 16
					| ((int) address[1] & 0x000000ff) << 8;
			iAddress |= ((int) address[0]) & 0x000000ff;
			data = encodeAddress(UNICAST_TYPE, iAddress,
					sequenceId, this.getInstanceId());

			// cache
			synchronized (this) {
				if (data != null)
					this.cachedBytes = data;
			}
		}

		return data;
	}

	/**
	 * sequence Id를 반환한다.
	 * 
	 * @return sequence ID
	 */
	public final int getSequenceId() {
		return sequenceId;
	}

	/**
	 * {@link InetAddress}를 반환한다.
	 * 
	 * @return {@link InetAddress}
	 */
	public final InetAddress getInetAddress() {
		return inetAddress;
	}

	/**
	 * 같은 ip와 sequence id, instance id에 대해 같은 {@link UnicastAddress}로 간주한다.
	 * 
	 * @param o
	 *            {@link UnicastAddress}
	 * @return ip, sequence id, instnace id가 같을 경우
	 *         <code>true</code>, 그 외의 경우는 <code>false</code>
	 */
	@Override
	public final boolean equals(Object o) {
		boolean result = false;

		// Exact class comparison, so only UnicastAddress instances can be equal.
		if (o == null || o.getClass() != this.getClass())
			return false;

		UnicastAddress oaddr = (UnicastAddress) o;

		// sequence ID와 instance ID 비교 후
		if (oaddr.sequenceId == this.sequenceId
				&& oaddr.instanceId == this.instanceId) {
			// inet address 비교
			result = oaddr.inetAddress.equals(this.inetAddress);
		}

		return result;
	}

	/**
	 * {@link InetAddress}, sequence id, instance id값을 이용하여 hash 값으로 반환한다.
	 */
	@Override
	public final int hashCode() {
		// Zero means not yet computed, so the hash is filled in lazily. If the hash itself is 0,
		// it is recomputed on every call, with the same result.
		if (hash == 0)
			computeHash();
		return hash;
	}

	/**
	 * {@link Address}정보를 "U:{IDC}:{IP}:{sequence id}:{instance id}:0" 형태의
	 * 문자열로 반환하다.
	 * 
	 * @return {@link Address}문자열
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("U:");
		sb.append(this.getIdcId());
		sb.append(":");
		// getHostAddress gives numeric text, so this string parses back through
		// AddressUtil.createAddress. The trailing ":0" is the tag, which the parser ignores.
		sb.append(inetAddress.getHostAddress());
		sb.append(":");
		sb.append(sequenceId);
		sb.append(":");
		sb.append(instanceId);
		sb.append(":0");
		return sb.toString();
	}
}
