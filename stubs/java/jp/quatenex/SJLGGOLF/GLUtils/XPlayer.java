/*
 * Stand-in for the game framework's player (GLUtils.XPlayer), absent from the tree; LineHelper
 * only constructs it.
 */
package jp.quatenex.SJLGGOLF.GLUtils;

public class XPlayer {
	private Device mDevice;

	public XPlayer(Device device) {
		mDevice = device;
	}
}
