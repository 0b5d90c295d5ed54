package com.ixrorio.hsp;

/**
 * 사용자의 성별을 구분하기 위한 열거체
 */
public enum HSPDetailedProfile$HSPGender {
    /**  성별 미공개 */
    HSP_GENDER_UNKNOWN(""),
    /** 남성 */
    HSP_GENDER_MALE("M"),
    /** 여성 */
    HSP_GENDER_FEMALE("F");

    /**
     * The cache stores this string; UNKNOWN writes an empty string.
     */
    private String value;

    HSPDetailedProfile$HSPGender(String option){
        value=option;
    }

    final String getValue() {
        return value;
    }
}
