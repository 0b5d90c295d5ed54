package com.ixrorio.hsp;

/**
 * OAuth 인증 프로바이더 리스트
 */
public enum HSPOAuthProvider {
    /** twitter OAuth **/
    TWITTER("twitter"),
    /** mixi OAuth **/
    MIXI("mixi"),
    /** facebook OAuth **/
    FACEBOOK("facebook"),
    /** yahoo OAuth **/
    YAHOO("yahoo"),
    /** google OAuth **/
    GOOGLE("google"),
    /** ixrorio OAuth **/
    IXRORIO("ixrorio"),
    /** naver OAuth **/
    NAVER("naver"),
    /** line OAuth **/
    LINE("line"),
    /**kakao OAuth**/
    KAKAO("kakao"),
    /**gree OAuth**/
    GREE("gree"),
    /** ixrorioEx OAuth **/
    IXRORIO_EX("ixrorioEx"),
    /** Poketroket OAuth **/
    POKETROKET("poketroket"),
    /** Japan Ixrorio **/
    HANGAMEJP("hangamejp"),
    HANGAMEJP_EMAIL("hangamejp_email"),
    EMAIL("email"),
    GSQUARE("gsquare");

    /** provider명 **/
    String mName;
    
    /**
     * 생성자
     * 
     * @param name
     *            provider명
     */
    HSPOAuthProvider(final String name) {
        mName = name;
    }

    /**
     * Returns the string given at declaration, which is not the same as name(). IXRORIO_EX gives
     * "ixrorioEx" and HANGAMEJP_EMAIL gives "hangamejp_email".
     */
    public final String getName() {
        return mName;
    }
}
