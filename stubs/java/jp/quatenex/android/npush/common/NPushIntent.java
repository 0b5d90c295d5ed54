/*
 * Stand-in for the vendor NPush library's intent names: the actions of its replies and
 * notifications, and the keys of their extras.
 */
package jp.quatenex.android.npush.common;

public final class NPushIntent {
	public static final String RESPONSE_SUBSCRIBE_INTENT = "jp.quatenex.android.npush.intent.RESPONSE_SUBSCRIBE";
	public static final String RESPONSE_UNSUBSCRIBE_INTENT = "jp.quatenex.android.npush.intent.RESPONSE_UNSUBSCRIBE";
	public static final String NOTIFICATION_RECEIVE_INTENT = "jp.quatenex.android.npush.intent.NOTIFICATION_RECEIVE";
	public static final String PARAM_MESSAGE = "message";
	public static final String EXTRA_TARGET_ID = "targetId";

	private NPushIntent() {
	}
}
