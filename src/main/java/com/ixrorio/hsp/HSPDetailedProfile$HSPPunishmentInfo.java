package com.ixrorio.hsp;

import java.util.Date;

/**
 * With no entry for a type, the getters return 0 and null.
 */
class HSPDetailedProfile$HSPPunishmentInfo {
	HSPDetailedProfile$HSPPunishmentType mType ; // 징계 종류 
	int mCount ; // 징계 누적횟수
	Date mReleaseDate ; // 해지 날짜

	HSPDetailedProfile$HSPPunishmentInfo() {
	}
}
