package com.ixrorio.hsp;

/**
 * hsp_launching_zone 자원파일에서 Launching zone관련 속성값 셋트에 대한 단일 데이타항목 정의(Launchzone 당 하나)
 * 
 */
class LaunchingZoneData {
	/**
	 * Raw attribute strings; any missing attribute is null.
	 */
	String name;
	String address;
	String locale;
	/**
	 * Kept as text; only a case-insensitive "true" marks a real zone.
	 */
	String isRealZone;
}
