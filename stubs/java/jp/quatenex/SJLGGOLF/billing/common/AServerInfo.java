/*
 * Stand-in for the game's billing framework server info (billing.common.AServerInfo), absent
 * from the tree; the code only passes it on.
 */
package jp.quatenex.SJLGGOLF.billing.common;

public class AServerInfo {
}
