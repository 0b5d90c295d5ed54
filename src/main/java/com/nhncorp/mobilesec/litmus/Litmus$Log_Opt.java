package com.nhncorp.mobilesec.litmus;

/**
 * 로그 수집 옵션
 * 
 */
public class Litmus$Log_Opt {
	public static final int OPT_NONE = 0;
	public static final int OPT_APPNAME = 4;
	public static final int OPT_PACKAGENAME = 16;
	public static final int OPT_OSVER = 32;
	public static final int OPT_COUNTRYCODE = 64;
	public static final int OPT_DEVICEMODEL = 128;

	public static final int OPT_ALL = 244;
}
