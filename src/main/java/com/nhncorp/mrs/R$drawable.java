/*
 * Final class holding one public integer constant for the default drawable.
 */
package com.nhncorp.mrs;

public final class R$drawable {
	public static final int DEFAULT_DRAWABLE = 0x7f020000;
}
