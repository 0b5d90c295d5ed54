/*
 * Final class holding one public integer constant for the default layout.
 */
package com.nhncorp.mrs;

public final class R$layout {
	public static final int DEFAULT_LAYOUT = 0x7f030000;
}
