package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

/**
 * group address {@link Address}
 */
public abstract class GroupAddress extends Address {

	/** group ID */
	protected final long groupId;

	/**
	 * group {@link Address} 생성자
	 * 
	 * @param idcId
	 *            group address가 속한 IDC ID
	 * @param groupId
	 *            group ID
	 * @throws IllegalMRSObjectException
	 *             idcId 또는 groupId가 범위를 벗어났을 경우
	 */
	protected GroupAddress(int idcId, long groupId) {
		// The IDC ID is checked first, so an out-of-range IDC is reported before the group id is
		// looked at.
		super(idcId);

		// The group id must fit 4 unsigned bytes, and 0 is not allowed.
		if (groupId <= 0 || groupId > 0xffffffffL) {
			if (log.isErrorEnabled())
				log.error("groupID out or range; groupID=" + groupId);
			throw new IllegalMRSObjectException("groupID out of range");
		}
		this.groupId = groupId;
	}

	/**
	 * group ID를 반환한다.
	 * 
	 * @return group ID
	 */
	public final long getGroupId() {
		return groupId;
	}
}
