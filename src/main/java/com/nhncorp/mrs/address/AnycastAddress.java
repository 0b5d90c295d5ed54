package com.nhncorp.mrs.address;

/**
 * anycast {@link Address}
 */
public final class AnycastAddress extends GroupAddress {

	/** 계산된 hashcode값을 저장 */
	private int hash;
	/** marshall 된 address. cache용 */
	byte[] cachedBytes = null;

	/**
	 * {@link AnycastAddress} 생성자
	 * 
	 * @param idcId
	 *            anycast address가 속한 IDC ID
	 * @param groupId
	 *            group ID
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 groupId가 범위를 벗어났을 경우
	 */
	protected AnycastAddress(int idcId, long groupId) {
		super(idcId, groupId);

		// The hash is computed once here and then only updated by setIdcId.
		computeHash();
	}

	/**
	 * hasnCode값 계산
	 */
	private void computeHash() {
		// For example, IDC 1 and group 2 give (1 + 629) * 37 + 2 = 23312. MulticastAddress uses
		// the same formula, but equals still tells the two apart by class.
		hash = (int) (((long) idcId + 629) * 37 + groupId);
	}

	/**
	 * {@link AnycastAddress}의 IDC ID를 설정한다. 범위 검사는 하지 않는다.
	 * 
	 * @param idcId
	 *            IDC ID
	 */
	@Override
	public final void setIdcId(int idcId) {
		this.idcId = idcId;
		computeHash();
		synchronized (this) {
			this.cachedBytes = null;
		}
	}

	/**
	 * {@link AnycastAddress}의 marshall된 byte값을 반환한다.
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
			// Anycast encoding ignores the sequence and instance arguments.
			data = encodeAddress(ANYCAST_TYPE, groupId, 0, 0);
			// cache
			synchronized (this) {
				if (data != null)
					this.cachedBytes = data;
			}
		}
		return data;
	}

	/**
	 * IDC ID와 group ID가 같은 경우 같은 {@link AnycastAddress}라고 판단한다.
	 * 
	 * @param o
	 *            {@link AnycastAddress}
	 * @return cast type과 IDC ID, group ID가 같을 경우 <code>true</code>, 그 외의 경우는
	 *         <code>false</code>
	 */
	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		// An exact class match means a MulticastAddress with the same IDC and group is never equal
		// to this one.
		if (o != null && o.getClass() == AnycastAddress.class) {
			AnycastAddress ai = (AnycastAddress) o;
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
	 * {@link Address}정보를 "A:{IDC}:{groupid}:0:0:0" 형태의 문자열로 반환하다.
	 * 
	 * @return {@link Address}문자열
	 */
	@Override
	public final String toString() {
		// The output parses back through AddressUtil.createAddress. The trailing ":0:0:0" fields
		// are ignored there.
		StringBuilder sb = new StringBuilder(40);
		sb.append("A:");
		sb.append(this.getIdcId());
		sb.append(":");
		sb.append(this.getGroupId());
		sb.append(":0:0:0");
		return sb.toString();
	}
}
