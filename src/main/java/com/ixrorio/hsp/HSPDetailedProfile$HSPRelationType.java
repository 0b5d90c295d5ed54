package com.ixrorio.hsp;

/**
 * 사용자들 간의 관계 유형을 구분하기 위한 열거체
 */
public enum HSPDetailedProfile$HSPRelationType {
	/** 팔로우 관계가 없음을 나타냄 */
	HSP_RELATIONTYPE_NONE((byte)0),

    /**
     * 팔로우 관계가 형성됨을 나타냄
     */
	HSP_RELATIONTYPE_FOLLOW((byte)1),

	/**
	 * 블록 관계가 형성됨을 나타냄
	 */
	HSP_RELATIONTYPE_BLOCK((byte)2);

	/**
	 * Written to the relation columns of the cache; renumbering misreads rows already stored.
	 */
	private byte value;
	
	HSPDetailedProfile$HSPRelationType(byte aValue){
		value = aValue;
	}
	
	final byte getValue() {
		return value;
	}
}
