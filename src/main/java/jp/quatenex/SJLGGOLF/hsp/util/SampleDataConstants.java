package jp.quatenex.SJLGGOLF.hsp.util;

/**
 * サンプルアプリで使用する定数を格納する
 *
 */
public class SampleDataConstants {
	/** 定数 Intent：HSPバージョン */
	public static final String HSP_INTENT_PARAM_HSP_VERSION = "hspVersion";
	/** 定数 Intent：ゲームバージョン */
	public static final String HSP_INTENT_PARAM_GAME_VERSION = "gameVersion";
	/** 定数 Intent：言語コード */
	public static final String HSP_INTENT_PARAM_LANGUAGE = "language";
	/** 定数 Intent：ロケール */
	public static final String HSP_INTENT_PARAM_LOCALE = "locale";
	/** 定数 Intent：マーケットタイプ */
	public static final String HSP_INTENT_PARAM_MARKET_TYPE = "marketType";
	/** 定数 Intent：ゲーム番号 */
	public static final String HSP_INTENT_PARAM_GAME_NO = "gameNo";
	/** 定数 Intent：LNCサーバーアドレス */
	public static final String HSP_INTENT_PARAM_LNC_ADDRESS = "lncAddress";
	/** 定数 Intent：PUSH使用フラグ */
	public static final String HSP_INTENT_PARAM_USE_PUSH = "usePush";
	/** 定数 Intent：LNCゾーン */
	public static final String HSP_INTENT_PARAM_LNC_ZONE = "LncZone";
	/** 定数 Intent：LNC更新間隔 */
	public static final String HSP_INTENT_PARAM_LNC_REFRESH_TIME = "LncRefreshTime";
	/** 定数 Intent：失敗データの再送 */
	public static final String HSP_INTENT_PARAM_IS_RESEND_FAILED_DATA	= "IsResendFailedData";
	/** 定数 Intent：重複ログインの際の強制ログイン */
	public static final String HSP_INTENT_PARAM_ENFORCED_DEVICE_LOGIN = "EnforcedDeviceLogin";
	/** 定数 Intent：バージョン表示 */
	public static final String HSP_INTENT_PARAM_IS_SHOW_VERSION = "IsShowVersion";
	/** 定数 Intent：ようこそ表示 */
	public static final String HSP_INTENT_PARAM_IS_SHOW_WELCOME = "IsShowWelcome";
	/** 定数 Intent：メンテナンス表示 */
	public static final String HSP_INTENT_PARAM_IS_SHOW_MAINTENANCE = "IsShowMaintenance";
	/** 定数 Intent：サスペンド遅延時間 */
	public static final String HSP_INTENT_PARAM_SUSPEND_DELAY_TIME = "SuspendDelayTime";
	/** 定数 Intent：Heartbeatインターバル */
	public static final String HSP_INTENT_PARAM_HEARTBEAT_INTERVAL = "HeartbeatInterval";
	/** 定数 Intent：TCPタイムアウト時間 */
	public static final String HSP_INTENT_PARAM_TIMEOUT_TCP = "TimeoutTCP";
	/** 定数 Intent：HTTPタイムアウト時間 */
	public static final String HSP_INTENT_PARAM_TIMEOUT_HTTP = "TimeoutHTTP";
	/** 定数 Intent：ゲームID */
	public static final String HSP_INTENT_PARAM_GAME_ID = "gameId";
	/** 定数 Intent：ストアID */
	public static final String HSP_INTENT_PARAM_STORE_ID = "storeId";
	/** 定数 Intent：product id */
	public static final String HSP_INTENT_PARAM_PRODUCT_ID = "productId";
	/** 定数 Intent：UDID */
	public static final String HSP_INTENT_PARAM_UDID = "udid";
	/** 定数 Litmusログ同意確認用キー */
	public static final String HSP_LITMUS_LOG_AGREEMENT_CHECK_KEY = "HSP_LITMUS_LOG_AGREEMENT_CHECK";
	/** 定数 E-mailログインの利用設定 */
	public static final String HSP_ENABLE_EMAIL_LOGIN_KEY = "HSP_LINE_ENABLE_EMAIL_LOGIN";
}
