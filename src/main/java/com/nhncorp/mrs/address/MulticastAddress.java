package com.nhncorp.mrs.address;

/**
 * multicast {@link Address}.
 */
public final class MulticastAddress extends GroupAddress {

	/** 계산된 hashcode값 저장 */
	private int hash;
	/** marshall 된 address. cache용 */
	byte[] cachedBytes = null;

	/**
	 * {@link MulticastAddress} 생성자
	 * 
	 * @param idcId
	 *            multicast address가 속한 IDC ID
	 * @param groupId
	 *            group ID
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 groupId가 범위를 벗어났을 경우
	 */
	protected MulticastAddress(int idcId, long groupId) {
		super(idcId, groupId);

		// The hash is fixed at construction and is recomputed only by setIdcId.
		computeHash();
	}

	/**
	 * hasnCode값 계산
	 */
	private void computeHash() {
		// For example, IDC 3 and group 10 give (3 + 629) * 37 + 10 = 23394. This matches
		// AnycastAddress, but equals compares classes.
		hash = (int) (((long) idcId + 629) * 37 + groupId);
	}

	/**
	 * {@link MulticastAddress}의 IDC ID를 설정한다. 범위 검사는 하지 않는다.
	 * 
	 * @param idcId
	 *            IDC Id
	 */
	@Override
	public final void setIdcId(int idcId) {
		this.idcId = idcId;
		this.cachedBytes = null;
		computeHash();
	}

	/**
	 * {@link MulticastAddress}의 marshall된 byte값을 반환한다.
	 * 
	 * 포멧은 cast type과 IDC ID(2bytes) 다음에 group id(4bytes)가 나온다.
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
			// Multicast encoding writes only the head and group id. Bytes 6..15 stay zero.
			data = encodeAddress(MULTICAST_TYPE, groupId, 0, 0L);
			// cache
			synchronized (this) {
				if (data != null)
					this.cachedBytes = data;
			}
		}
		return data;
	}

	/**
	 * IDC ID와 group ID가 같은 경우 같은 {@link MulticastAddress}라고 판단한다.
	 * 
	 * @param o
	 *            {@link MulticastAddress}
	 * @return cast type과 IDC ID, group ID가 같을 경우 <code>true</code>, 그 외의 경우는
	 *         <code>false</code>
	 */
	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		// Requires the exact class, so an AnycastAddress with the same fields compares unequal.
		if (o != null && o.getClass() == MulticastAddress.class) {
			MulticastAddress ai = (MulticastAddress) o;
			if (ai.getIdcId() == this.getIdcId()
					&& ai.getGroupId() == this.getGroupId())
				result = true;
		}
		return result;
	}

	/**
	 * 계산된 hashcode값을 알려준다.
	 * 
	 * @return hashcode
	 */
	@Override
	public final int hashCode() {
		return hash;
	}

	/**
	 * {@link Address}정보를 "M:{idc ID}:{group ID}:0:0:0" 형태의 문자열로 반환하다.
	 * 
	 * @return {@link Address}문자열
	 */
	@Override
	public final String toString() {
		// The output parses back through AddressUtil.createAddress, which ignores fields after the
		// group id.
		StringBuilder sb = new StringBuilder(40);
		sb.append("M:");
		sb.append(this.getIdcId());
		sb.append(":");
		sb.append(this.getGroupId());
		sb.append(":0:0:0");
		return sb.toString();
	}

}
