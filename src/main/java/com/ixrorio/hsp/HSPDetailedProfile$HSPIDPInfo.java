package com.ixrorio.hsp;

/**
 * One entry of mIDPInfoMap, keyed by mCode; an unlinked IDP has none.
 */
class HSPDetailedProfile$HSPIDPInfo {
	HSPDetailedProfile$HSPIDPCode mCode; // IDP 코드 
	String mIDPID ;         // IDP Provider 에서의 ID
	boolean mExposeID ;     // IDP ID 공개 여부 
	
	HSPDetailedProfile$HSPIDPInfo() {
	}
}
