/*
 * Maps each supported app store to the short code returned by getValue; most codes are two
 * letters, except TS2 for T_STORE and TEST.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum StoreId {
    
    CHU_KONG( "CK" ),
    /** Jiuhao 스토어 */
    JIUHAO( "CN" ), 
    /** Qihoo 스토어 */
    QIHOO( "CT" ),
    /** Google checkout 스토어 */
	GOOGLE_CHECKOUT( "GG" ),
	T_STORE ("TS2"),
	NAVER_APPS ("NA"),
	OLLEH_MARKET("OL"),
	OZ_STORE("OZ"),
	SAMSUNG_APPS("SS"),
	GREE("GR"),
	TEST_STORE("TEST");

	private String value;
	StoreId( String value ){
		this.value = value;
	}
	public final String getValue(){
		return value;
	}
}
