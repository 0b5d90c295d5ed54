package com.ixrorio.hsp;

/**
 * 사용자가 받은 징계의 종류를 구분하기 위한 열거체
 */
public enum HSPDetailedProfile$HSPPunishmentType {
    /** 오늘한마디에 대한 징계 */
    HSP_PUNISHTYPE_TODAYWORDS("todayWord"),

    /** 프로필이미지에 대한 징계 */
	HSP_PUNISHTYPE_PROFILEIMAGE("photo");
    
	/**
	 * Per-type key string, read only through the package-private getValue.
	 */
	private String value;
    HSPDetailedProfile$HSPPunishmentType(String str) {
        value = str;
    }
    final String getValue() {
    	return value;
    }
}
