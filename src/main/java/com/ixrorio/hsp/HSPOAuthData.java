/*
 * Holds OAuth credentials and signing values as plain mutable fields, with a getter and setter for
 * each. It can be built empty and filled through setters, or built in one step with the
 * thirteen-argument constructor. toString renders a subset of the fields as name=value pairs
 * joined by '&'.
 */
package com.ixrorio.hsp;

/**
 * OAuth 저장 데이터 모델
 */
public final class HSPOAuthData {
    /**
     * Leaves every String field null, version at 0 and tokenExpireTime at 0 until the setters are
     * called.
     */
    public HSPOAuthData() {
    }

    /**
     * @param version
     *            OAuth 버전
     * @param verifier
     *            OAuth Verifier
     * @param consumerKey
     *            Consumer Key
     * @param consumerSecret
     *            Consumer Secret
     * @param nonce
     * @param signatureMethod
     * @param timestamp
     * @param accessToken
     *            Access Token
     * @param accessTokenSecret
     *            Access Token Secret
     * @param tokenExpiretime
     *            인증 유효시간
     * @param extra
     *            추가 인증 정보
     */
    public HSPOAuthData(final int version, final String verifier, final String consumerKey,
            final String consumerSecret, final String nonce, final String signatureMethod, final String signature,
            final String accessToken, final String accessTokenSecret, final String timestamp,
            final String refreshToken, final long tokenExpiretime, final String extra) {
        // Arguments are stored in declaration order, which differs from the order in the doc
        // comment above. signature comes right after signatureMethod, timestamp comes after
        // accessTokenSecret, and refreshToken sits just before tokenExpiretime. Callers matching
        // arguments by position must follow the real parameter list.
        this.version = version;
        this.verifier = verifier;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.nonce = nonce;
        this.signatureMethod = signatureMethod;
        this.signature = signature;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.timestamp = timestamp;
        this.refreshToken = refreshToken;
        this.tokenExpireTime = tokenExpiretime;
        this.extra = extra;
    }

    /** OAuth 버전 */
    private int version;

    /** OAuth Verifier */
    private String verifier;

    /** Consumer Key */
    private String consumerKey;

    /** Consumer Secret */
    private String consumerSecret;

    private String nonce;

    private String signatureMethod;

    private String signature;

    /** Access Token */
    private String accessToken;

    private String accessTokenSecret;

    private String timestamp;

    private String refreshToken;

    private long tokenExpireTime;

    /** 추가 인증 정보 **/
    private String extra;

    /**
     * Access Token
     */
    public final String getAccessToken() {
        return accessToken;
    }

    public final String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    /**
     * Consumer Key
     */
    public final String getConsumerKey() {
        return consumerKey;
    }

    public final String getConsumerSecret() {
        return consumerSecret;
    }

    /**
     * 추가 인증 정보
     */
    public final String getExtra() {
        return extra;
    }

    public final String getNonce() {
        return nonce;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final String getSignature() {
        return signature;
    }

    public final String getSignatureMethod() {
        return signatureMethod;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    /**
     * @return tokenExpiretime 인증 유효시간
     */
    public final long getTokenExpireTime() {
        return tokenExpireTime;
    }

    /**
     * Verifier
     */
    public final String getVerifier() {
        return verifier;
    }

    /**
     * OAuth 버전
     */
    public final int getVersion() {
        return version;
    }

    public final void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setAccessTokenSecret(final String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public final void setConsumerKey(final String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public final void setConsumerSecret(final String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public final void setExtra(final String extra) {
        this.extra = extra;
    }

    public final void setNonce(final String nonce) {
        this.nonce = nonce;
    }

    public final void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setSignature(final String signature) {
        this.signature = signature;
    }

    public final void setSignatureMethod(final String signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    public final void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 인증 유효시간 설정
     * 
     * @param tokenExpiretime
     *            인증 유효시간
     */
    public final void setTokenExpireTime(final long tokenExpiretime) {
        this.tokenExpireTime = tokenExpiretime;
    }

    public final void setVerifier(final String verifier) {
        this.verifier = verifier;
    }

    public final void setVersion(final int version) {
        this.version = version;
    }

    @Override
    public final String toString() {
        // Emits only version, verifier, consumerKey, consumerSecret, accessToken,
        // accessTokenSecret, tokenExpireTime and extra. It leaves out nonce, signatureMethod,
        // signature, timestamp and refreshToken. Values are concatenated without encoding, and
        // null fields print as the text "null". For example, version 1 with everything else unset
        // gives
        // "version=1&verifier=null&consumerKey=null&consumerSecret=null&accessToken=null&accessTokenSecret=null&tokenExpireTime=0&extra=null".
        return new StringBuffer().append("version=" + version).append("&verifier=" + verifier)
                .append("&consumerKey=" + consumerKey).append("&consumerSecret=" + consumerSecret)
                .append("&accessToken=" + accessToken).append("&accessTokenSecret=" + accessTokenSecret)
                .append("&tokenExpireTime=" + tokenExpireTime).append("&extra=" + extra).toString();
    }
}
