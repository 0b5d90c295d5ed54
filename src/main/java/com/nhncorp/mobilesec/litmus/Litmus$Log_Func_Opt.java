package com.nhncorp.mobilesec.litmus;

/**
 * 개별 기능 로그 수집 옵션
 * 
 */
public class Litmus$Log_Func_Opt {
	public static final int OPT_NONE = 0;
	public static final int OPT_CHECK_ROOT = 1;
	public static final int OPT_CHECK_CHEAT = 2;
	public static final int OPT_CHECK_AVD = 4;
	public static final int OPT_CHECK_ADB = 8;
	public static final int OPT_CHECK_BLUESTACKS = 16;
	public static final int OPT_CHECK_MOBIZEN = 32;
	public static final int OPT_CHECK_INTEG = 64;

	public static final int OPT_ALL = 127;
}
