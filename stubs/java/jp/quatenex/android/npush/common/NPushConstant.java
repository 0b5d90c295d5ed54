/*
 * Stand-in for the vendor NPush library's constants class; the broker only checks that it is
 * there.
 */
package jp.quatenex.android.npush.common;

public final class NPushConstant {
	private NPushConstant() {
	}
}
