package com.ixrorio.hsp;

/**
 * IDP 코드들을 구분하기 위한 열거체
 */
public enum HSPDetailedProfile$HSPIDPCode {
    /** Me2day 를 지칭함 */
    HSP_IDP_ME2DAY("me2day"),
    
    /** Twitter 를 지칭함*/
    HSP_IDP_TWITTER("twitter"),
    
    /** Facebook 를 지칭함*/		
    HSP_IDP_FACEBOOK("facebook");
    
    /**
     * Lowercase key used as the label in toString, e.g. IdpID(twitter)=.
     */
    private String value;
    HSPDetailedProfile$HSPIDPCode(String str) {
        value = str;
    }
    /** 
     * IDP 코드를 반환한다.
     * @return IDP 코드
     */
    public final String getName() {
        return value;
    }
}
