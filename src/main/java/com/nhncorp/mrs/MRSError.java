/*
 * Wraps an integer MRS error code that reaches CallbackHandler.onError; only this package can
 * create instances, and the constants list the codes grouped by category.
 */
package com.nhncorp.mrs;

/**
 * MRS 수행 중 발생하는 에러에 대한 구조체.
 */
public class MRSError {
	private int errorCode = 0;
	/*
	 * 에러 코드의 상위 16비트는 에러 분류, 하위 16비트는 분류 내 세부 코드를 나타낸다.
	 */
	static final int ERROR_70_00_ALIAS = 0x700000;
	/**
	 * Has the same value as ERROR_70_00 and ERROR_70_00_ALIAS, so a comparison against any of the
	 * three matches the same code.
	 */
	static final int ERROR_70_00_ALT = 0x700000;
	static final int ERROR_73_00 = 0x730000;
	static final int ERROR_72_00 = 0x720000;
	static final int ERROR_71_00 = 0x710000;
	public static final int ERROR_70_00 = 0x700000;

	public static final int ERROR_70_04 = 0x700004;
	public static final int ERROR_70_03 = 0x700003;
	static final int ERROR_70_02 = 0x700002;
	public static final int ERROR_70_01 = 0x700001;

	public static final int ERROR_71_06 = 0x710006;
	public static final int ERROR_71_05 = 0x710005;
	public static final int ERROR_71_04 = 0x710004;
	public static final int ERROR_71_03 = 0x710003;
	public static final int ERROR_71_02 = 0x710002;
	public static final int ERROR_71_01 = 0x710001;

	public static final int ERROR_72_09 = 0x720009;
	public static final int ERROR_72_08 = 0x720008;
	public static final int ERROR_72_07 = 0x720007;
	public static final int ERROR_72_06 = 0x720006;
	public static final int ERROR_72_05 = 0x720005;
	public static final int ERROR_72_04 = 0x720004;
	public static final int ERROR_72_03 = 0x720003;
	public static final int ERROR_72_02 = 0x720002;
	public static final int ERROR_72_01 = 0x720001;

	public static final int ERROR_73_01 = 0x730001;

	/**
	 * The code is stored as given; any int is accepted, not only the listed constants.
	 */
	MRSError(int errorCode) {
		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}

}
