/*
 * Stand-in for the game framework's device info (GLUtils.Device), absent from the tree; LineHelper
 * only constructs it.
 */
package jp.quatenex.SJLGGOLF.GLUtils;

import jp.quatenex.SJLGGOLF.billing.common.AServerInfo;

public class Device {
	private AServerInfo mServerInfo;

	public Device(AServerInfo serverInfo) {
		mServerInfo = serverInfo;
	}
}
