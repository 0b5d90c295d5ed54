/*
 * Stand-in for the game's in-app billing framework transaction (iab.IABTransaction), absent from
 * the tree: the members LineHelper overrides.
 */
package jp.quatenex.SJLGGOLF.iab;

import jp.quatenex.SJLGGOLF.billing.common.AServerInfo;

public abstract class IABTransaction {
	protected AServerInfo mServerInfo;

	IABTransaction(AServerInfo serverInfo) {
		mServerInfo = serverInfo;
	}

	public abstract void showDialog(int dialogType, String orderID);

	public abstract void sendConfirmation();

	public abstract boolean requestTransaction(String productId);

	public abstract boolean restoreTransactions();
}
