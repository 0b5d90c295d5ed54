package com.ixrorio.hsp;

/**
 * 
 * 스코어 저장 이력에 대한 정보
 *
 */
final public class HSPScore {

    private final double mScore;
    private final int mGrade;
    private final int mChangeGrade;
    private final long mMemberNo;
    private final String mExtraData;

    /**
     * Every field is final and set only here, so a score never changes after construction. The
     * constructor is package-private, so only code in com.ixrorio.hsp creates scores. extraData is
     * kept as given, null included, and toString prints it as "null".
     */
    HSPScore(double score, int grade, int changeGrade, long memberNo, String extraData) {
        mScore = score;
        mGrade = grade;
        mChangeGrade = changeGrade;
        mMemberNo = memberNo;
        mExtraData = extraData;
    }
    
    /**
     * 변경된 등급을 조회한다.
     * @return 변경된 등급
     */
    public final int getChangeGrade() {
        return mChangeGrade;
    }
    /** 확장 데이터를 조회 한다.
     * @return 확장 데이터 
     */
    public final String getExtraData() {
        return mExtraData;
    }
    
    /**
     * 등급을 조회 한다.
     * @return 등급
     */
    public final int getGrade() {
        return mGrade;
    }
    
    /**
     * 멤버 번호를 조회 한다.
     * @return 멤버 번호
     */
    public final long getMemberNo() {
        return mMemberNo;
    }
    
    /**
     * 스코어를 조회 한다.
     * @return 스코어
     */
    public final double getScore() {
        return mScore;
    }
    
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HSPScore [");
        builder.append("Score=").append(mScore);
        builder.append(", Grade=").append(mGrade);
        builder.append(", ChangeGrade=").append(mChangeGrade);
        builder.append(", MemberNo=").append(mMemberNo);
        builder.append(", ExtraData=").append(mExtraData);
        builder.append("]");
        return builder.toString();
    }
}
