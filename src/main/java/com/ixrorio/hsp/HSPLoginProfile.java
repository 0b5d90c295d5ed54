/*
 * Immutable pair of the logged-in member's number and ID, set once by the package-private
 * constructor and only read afterwards.
 */
package com.ixrorio.hsp;

/**
 * 로그인한 회원의 정보 (HSPCore.HSPSetLoginProfileCB 로 전달된다).
 */
public final class HSPLoginProfile {
    private final long mMemberNo;
    private final String mMemberID;

    HSPLoginProfile(long memberNo, String memberID) {
        mMemberNo = memberNo;
        mMemberID = memberID;
    }

    public final long getMemberNo() {
        return mMemberNo;
    }

    public final String getMemberID() {
        return mMemberID;
    }
}
