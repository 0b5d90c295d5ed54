/*
 * Immutable value that describes the outcome of an HSP call: a domain string, a code, an optional
 * detail code and an optional message. Instances come only from the static getResult and
 * getSuccessResult factories, and callers check them with isSuccess.
 */
package com.ixrorio.hsp;

/**
 * HSP API 의 결과. 도메인(예: "MASHUP", "LOGINSERVICE"), 코드, 상세 코드, 메시지를 담는다.
 * 코드 0 이 성공이다. 서버의 상태 코드는 그대로 코드가 된다.
 */
public final class HSPResult {
    public static final int CODE_SUCCESS = 0;

    private final String mDomain;
    private final int mCode;
    private final int mDetailCode;
    private final String mMessage;

    private HSPResult(String domain, int code, int detailCode, String message) {
        mDomain = domain;
        mCode = code;
        mDetailCode = detailCode;
        mMessage = message;
    }

    public static HSPResult getResult(String domain, int code) {
        return new HSPResult(domain, code, 0, null);
    }

    public static HSPResult getResult(String domain, int code, String message) {
        return new HSPResult(domain, code, 0, message);
    }

    public static HSPResult getResult(String domain, int code, int detailCode) {
        return new HSPResult(domain, code, detailCode, null);
    }

    public static HSPResult getSuccessResult(String domain) {
        return new HSPResult(domain, CODE_SUCCESS, 0, null);
    }

    public final boolean isSuccess() {
        // Only the code decides success. A detail code or a message does not change it, so
        // getResult("MASHUP", 0, 7) still counts as a success.
        return mCode == CODE_SUCCESS;
    }

    public final String getDomain() {
        return mDomain;
    }

    public final int getCode() {
        return mCode;
    }

    public final int getDetailCode() {
        return mDetailCode;
    }

    public final String getMessage() {
        return mMessage;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HSPResult [domain=").append(mDomain);
        sb.append(", code=").append(mCode);
        // A zero detail code and a null message are left out. For example, getResult("MASHUP", 3)
        // prints HSPResult [domain=MASHUP, code=3].
        if (mDetailCode != 0) {
            sb.append(", detailCode=").append(mDetailCode);
        }
        if (mMessage != null) {
            sb.append(", message=").append(mMessage);
        }
        return sb.append(']').toString();
    }
}
