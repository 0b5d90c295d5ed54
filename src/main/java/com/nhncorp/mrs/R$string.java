/*
 * Final class holding two public integer string constants, default and alternate.
 */
package com.nhncorp.mrs;

public final class R$string {
	public static final int DEFAULT_STRING = 0x7f040001;
	public static final int ALTERNATE_STRING = 0x7f040000;
}
