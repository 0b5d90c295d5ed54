/*
 * Holds the SDK's runtime settings as a lazily created singleton. Construction first reads the
 * hsp_launching_zone XML resource into a table of zones. It then parses the HSPConfiguration.xml
 * asset and routes each configuration key/value through processConfigurationItem, which updates
 * the matching field and records every pair in a raw item map. That order is required because the
 * HSP_LAUNCHING_ZONE key is resolved against the zone table and copies that zone's address, locale
 * and real-zone flag. Afterwards callers read settings through getters, and most setters change a
 * value only while HSPCore does not yet report itself initialized.
 */
package com.ixrorio.hsp;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * HSPConfiguration객체는 HSP::SingleTone객체로서 HSP 설정값들을 관리한다.<br>
 *   - 객체 생성시 assets의 HSPConfiguration.xml에 정의된 설정값들을 읽어 메모리에 로딩한다.<br>
 *   - HSP 초기화 전까지 setter를 통해 설정값을 변경할 수 있다.<br>
 *   <br>
 * Launching Zone정보는 xml 자원 hsp_launching_zone에서 읽어서 Launching작업에 활용한다.<br>
 */
public final class HSPConfiguration {
    // Market 코드
    public static final String HSP_MARKET_KG = "KG";
    public static final String HSP_MARKET_C0 = "C0";
    public static final String HSP_MARKET_C3 = "C3";
    public static final String HSP_MARKET_C8 = "C8";
    public static final String HSP_MARKET_C9 = "C9";
    public static final String HSP_MARKET_KN = "KN";
    public static final String HSP_MARKET_KS = "KS";
    public static final String HSP_MARKET_KL = "KL";
    public static final String HSP_MARKET_JG = "JG";
    public static final String HSP_MARKET_KT = "KT";

    public static final String HSP_DEBUG_NONE = "NONE";
    public static final String HSP_DEBUG_LOW = "LOW";
    public static final String HSP_DEBUG_MIDDLE = "MIDDLE";
    public static final String HSP_DEBUG_HIGH = "HIGH";

    /**
     * Resolves to the country code "KR"; the JP constant below resolves to "JP", while GLOBAL is a
     * plain string with no Locale behind it.
     */
    public static final String HSP_LOCALE_KR = Locale.KOREA.getCountry();
    public static final String HSP_LOCALE_JP = Locale.JAPAN.getCountry();
    public static final String HSP_LOCALE_GLOBAL = "GLOBAL";

    /**
     * Boolean settings are parsed by a case-insensitive comparison with this string, so "TRUE"
     * yields true and any other value, including null or "yes", yields false.
     */
    public static final String HSP_BOOLEAN_TRUE = "true";
    public static final String HSP_BOOLEAN_FALSE = "false";
    // Log용 Tag
    private static final String TAG = "HSPConfiguration";
    // hsp launching zone table
    private final Map<String, LaunchingZoneData> launchingZoneMap = new HashMap<String, LaunchingZoneData>();
    /**
     * Stays null until a construction succeeds; getInstance retries construction on every call
     * while it is null.
     */
    private static HSPConfiguration sInstance;
    /**
     * These defaults hold only until a launching zone is applied through setLaunchingZone, which
     * replaces the zone name, the launching address and the real-zone flag together.
     */
    private String mLaunchingZone = "ALPHA-KR";
    private String mAddressLaunching = "http://alpha-lnc.m.ixrorio.com:10080/hsp/lnc";
    private boolean mRealLaunchingZone = false;
    /**
     * Defaults kept unless the asset supplies HSP_HEARTBEAT_TIMEINTERVAL or
     * HSP_LAUNCHING_REFRESH_TIMEINTERVAL, or a setter changes them before initialization; values
     * are stored exactly as given, with no unit conversion.
     */
    private long mHeartBeatTimeInterval = 120;
    private long mLncRefreshTimeInterval = 300;
    /**
     * 디버그 로그 Level - default : HIGH
     */
    private String mDebugLevel = HSP_DEBUG_HIGH;
    /**
     * HSP API 호출시 사용할 Locale정보
     */
    private String mLocale = HSP_LOCALE_KR;
    /**
     * HSP API호출시 사용할 market코드
     */
    private String mMarketCode = HSP_MARKET_KG;
    /**
     * TCP timeout - default : 5
     */
    private long mTimeoutTCP = 5;
    /**
     * HTTP timeout - default : 10
     */
    private long mTimeoutHTTP = 10;
    /**
     * Welcome Message 표시여부 - default : true
     */
    private boolean mShowUiWelcomeMessage = true;
    /**
     * Update 알림창 표시여부 - default : true
     */
    private boolean mShowUiVersionCheck = true;
    /**
     * Maintenance 알림창 표시여부 - default : true
     */
    private boolean mShowUiMaintenance = true;
    /**
     * 추천 게임 UI
     */
    private boolean mShowUiRecommendGame = true;
    /**
     * 푸쉬 사용여부
     */
    private boolean mUsePush = false;
    /**
     * 실패한 데이타를 재전송 시도여부
     */
    private boolean mResendFailedData = true;
    /**
     * suspend resume delay check 타임
     */
    private long mSuspendDelayTime = 10;
    /**
     * Device login 강제 여부
     */
    private boolean mEnforcedDeviceLogin = false;
    /**
     * Guest login 강제 여부
     */
    private boolean mEnforcedGuestLogin = false;
    /**
     * Null means unset: getNeloLogLvl then falls back to LncInfoManager, isNeloUse asks
     * LncInfoManager, and getLoginIdp returns an empty string.
     */
    private String mNeloLogLvl = null;
    private String mUseNelo = null;
    private String mLoginIdp = null;
    /**
     * Raw copy of every key/value read from the asset plus those added by setConfigurationItem,
     * keyed exactly as written, so lookups here are case-sensitive even though
     * processConfigurationItem matches known keys ignoring case.
     */
    private final Map<String, String> mConfigurationItemMap = new HashMap<String, String>();

    /**
     * private 생성자
     *
     * @param context
     * @throws IOException
     * @throws XmlPullParserException
     */
    private HSPConfiguration(Context context) throws IOException, XmlPullParserException {
        // Zones must be loaded first because a HSP_LAUNCHING_ZONE entry in the asset looks its
        // name up in launchingZoneMap; an exception from either method aborts construction.
        loadLaunchingZone(context);
        loadConfiguration(context);
    }

    /**
     * HSPConfiguration객체 singletone 획득
     *
     * @param context
     * @return 생성에 실패하면 null
     */
    public static synchronized HSPConfiguration getInstance(Context context) {
        // Synchronization ensures a single instance. Any exception from loading, such as a missing
        // zone resource or asset, an unknown zone name or a non-numeric interval, is logged and
        // leaves sInstance null, so this returns null and the next call tries again.
        if (sInstance == null) {
            try {
                // The application context is used so the singleton does not keep a reference to a
                // caller's Activity or other short-lived context.
                sInstance = new HSPConfiguration(context.getApplicationContext());
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
        }
        return sInstance;
    }

    /**
     * HSP가 이미 초기화되었는지 검사한다. 초기화된 뒤에는 설정값을 변경하지 않는다.
     * 
     * @return
     */
    private boolean isHSPInitialized() {
        // Every gated setter consults this; when it returns true an error is logged and the setter
        // keeps the old value instead of throwing.
        boolean result = false;
        // HSP core 단계에서 초기화된 flag를 읽는다.
        if (HSPCore.isInitialized()) {
            Log.e(TAG, "HSP is aleady initialized");
            result = true;
        }
        return result;
    }

    /**
     * 부가설정값 설정 인터페이스
     * 
     * @param key
     * @param value
     */
    public final void setConfigurationItem(String key, String value) {
        Log.i(TAG, "setConfigurationItem(key=" + key + ",value=" + value + ")");
        // Stored only before initialization; a later call is logged but leaves the map unchanged.
        if (!isHSPInitialized()) {
            mConfigurationItemMap.put(key, value);
        }
    }

    /**
     * 부가설정값 조회 인터페이스
     * 
     * @param key
     * @return
     */
    public final String getConfigurationItem(String key) {
        // Returns null for a key that was neither read from the asset nor set, and matches keys
        // case-sensitively.
        return mConfigurationItemMap.get(key);
    }

    /**
     * @return the heartbeat sync period
     */
    public final long getHeartBeatTimeInterval() {
        return mHeartBeatTimeInterval;
    }

    public final void setHeartBeatTimeInterval(long millisec) {
        Log.i(TAG, "setHeartBeatTimeInterval(" + millisec + ")");
        if (!isHSPInitialized()) {
            mHeartBeatTimeInterval = millisec;
        }
    }

    /**
     * @return the lnc refresh time interval
     */
    public final long getLncRefreshTimeInterval() {
        return mLncRefreshTimeInterval;
    }

    public final void setLncRefreshTimeInterval(long millisec) {
        Log.i(TAG, "setLncRefreshTimeInterval(" + millisec + ")");
        if (!isHSPInitialized()) {
            mLncRefreshTimeInterval = millisec;
        }
    }

    /**
     * @return the debugLevel
     */
    public final String getDebugLevel() {
        return mDebugLevel;
    }

    public final void setDebugLevel(String debugLevel) {
        Log.i(TAG, "setDebugLevel(" + debugLevel + ")");
        if (!isHSPInitialized()) {
            // The level is also pushed to DebugManager at once, so a change made here, including
            // one from the asset's HSP_DEBUG_LEVEL key, affects logging without waiting for
            // initialization.
            mDebugLevel = debugLevel;
            DebugManager.setDebugLevel(mDebugLevel);
        }
    }

    /**
     * @return the neloLogLvl
     */
    public final String getNeloLogLvl() {
        // Lazily resolves the level: an explicit HSP_NELO_DEBUG_LEVEL value wins; otherwise
        // LncInfoManager's value is cached, and if that is empty too "ERROR" is cached. Example:
        // with no asset value and LncInfoManager returning "", the first call stores and returns
        // "ERROR", and later calls return "ERROR" without asking LncInfoManager again.
        if (TextUtils.isEmpty(mNeloLogLvl)) {
            mNeloLogLvl = LncInfoManager.getNeloLogLevel();
            if (!TextUtils.isEmpty(mNeloLogLvl)) {
                return mNeloLogLvl;
            }

            mNeloLogLvl = "ERROR";
        }

        return mNeloLogLvl;
    }

    public final boolean isNeloUse() {
        // An asset value overrides the launching info and is compared ignoring case, so "TRUE"
        // gives true and "no" gives false; when unset, LncInfoManager.useNelo() is consulted on
        // every call rather than cached.
        return TextUtils.isEmpty(mUseNelo) ? LncInfoManager.useNelo() : Boolean.valueOf(mUseNelo
                .equalsIgnoreCase(HSPConfiguration.HSP_BOOLEAN_TRUE));
    }

    /**
     * @return the locale
     */
    public final String getLocale() {
        return mLocale;
    }

    /**
     * @param locale
     *            the locale to set
     */
    public final void setLocale(String locale) {
        Log.i(TAG, "setLocale(" + locale + ")");
        if (!isHSPInitialized()) {
            mLocale = locale;
        }
    }

    /**
     * @return the launchingZone
     */
    public final String getLaunchingZone() {
        return mLaunchingZone;
    }

    /**
     * @param launchingZone
     *            hsp_launching_zone에 정의된 zone 이름
     */
    public final void setLaunchingZone(String launchingZone) {
        Log.i(TAG, "setLaunchingZone(" + launchingZone + ")");
        if (!isHSPInitialized()) {
            // Only names present in the hsp_launching_zone resource are accepted; an unknown name
            // throws IllegalArgumentException, which during construction makes getInstance return
            // null. After initialization the whole call does nothing and the name is not checked.
            LaunchingZoneData lz = launchingZoneMap.get(launchingZone);
            if (lz == null) {
                String errMsg = "invalid lanching zone setting: " + launchingZone;
                Log.e(TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }

            mLaunchingZone = launchingZone;
            // LaunchingZoneData changed
            setAddressLaunching(lz.address);
            setLocale(lz.locale);
            mRealLaunchingZone = HSP_BOOLEAN_TRUE.equalsIgnoreCase(lz.isRealZone);
        }
    }

    /**
     * @return the addressLaunching
     */
    public final String getAddressLaunching() {
        return mAddressLaunching;
    }

    /**
     * @param addressLaunching
     *            the addressLaunching to set
     */
    public final void setAddressLaunching(String addressLaunching) {
        Log.i(TAG, "setAddressLaunching(" + addressLaunching + ")");
        if (!isHSPInitialized()) {
            mAddressLaunching = addressLaunching;
            // Ensures a trailing slash so paths can be appended directly: an address ending in
            // "/lnc" becomes "/lnc/", while one already ending in "/" is left unchanged.
            if (!mAddressLaunching.endsWith("/")) {
                mAddressLaunching = mAddressLaunching + "/";
            }
        }
    }

    /**
     * @return the realLaunchingZone
     */
    public final boolean isRealLaunchingZone() {
        return mRealLaunchingZone;
    }

    @Deprecated
    public final void setUseAutoSuspend(boolean isPush) {
        // The argument is only logged; no field changes, and isUseAutoSuspend returns false
        // regardless.
        Log.i(TAG, "setUseAutoSuspend(" + isPush + ")");
    }

    /**
     * @return always false
     */
    @Deprecated
    public final boolean isUseAutoSuspend() {
        return false;
    }

    public final long getSuspendDelayTime() {
        // Has no setter here; the value comes only from the asset's HSP_SUSPEND_DELAY_TIME key or
        // the default of 10.
        return mSuspendDelayTime;
    }

    /**
     * @return the usePush
     */
    public final boolean isUsePush() {
        return mUsePush;
    }

    public final void setIsUsePush(boolean isPush) {
        Log.i(TAG, "setIsUsePush(" + isPush + ")");
        if (!isHSPInitialized()) {
            mUsePush = isPush;
        }
    }

    /**
     * @return the timeoutTCP
     */
    public final long getTimeoutTCP() {
        return mTimeoutTCP;
    }

    /**
     * @param timeoutTCP
     *            the timeoutTCP to set
     */
    public final void setTimeoutTCP(long timeoutTCP) {
        Log.i(TAG, "setTimeoutTCP(" + timeoutTCP + ")");
        if (!isHSPInitialized()) {
            mTimeoutTCP = timeoutTCP;
        }
    }

    /**
     * @return the timeoutHTTP
     */
    public final long getTimeoutHTTP() {
        return mTimeoutHTTP;
    }

    /**
     * @param timeoutHTTP
     *            the timeoutHTTP to set
     */
    public final void setTimeoutHTTP(long timeoutHTTP) {
        Log.i(TAG, "setTimeoutHTTP(" + timeoutHTTP + ")");
        if (!isHSPInitialized()) {
            mTimeoutHTTP = timeoutHTTP;
        }
    }

    /**
     * @return the showUiWelcomeMessage
     */
    public final boolean isShowUiWelcomeMessage() {
        return mShowUiWelcomeMessage;
    }

    public final void setUiWelcomeMessage(boolean mode) {
        Log.i(TAG, "setUiWelcomeMessage(" + mode + ")");
        if (!isHSPInitialized()) {
            mShowUiWelcomeMessage = mode;
        }
    }

    /**
     * @return the showUiVersionCheck
     */
    public final boolean isShowUiVersionCheck() {
        return mShowUiVersionCheck;
    }

    public final void setShowUiVersionCheck(boolean mode) {
        Log.i(TAG, "setShowUiVersionCheck(" + mode + ")");
        if (!isHSPInitialized()) {
            mShowUiVersionCheck = mode;
        }
    }

    /**
     * @return the showUiMaintenance
     */
    public final boolean isShowUiMaintenance() {
        return mShowUiMaintenance;
    }

    public final void setShowUiMaintenance(boolean mode) {
        Log.i(TAG, "setShowUiMaintenance(" + mode + ")");
        if (!isHSPInitialized()) {
            mShowUiMaintenance = mode;
        }
    }

    /**
     * @return the showUiRecommendGame
     */
    private boolean isShowUiRecommendGame() {
        return mShowUiRecommendGame;
    }

    private void setShowUiRecommendGame(boolean mode) {
        Log.i(TAG, "setShowUiRecommendGame(" + mode + ")");
        if (!isHSPInitialized()) {
            mShowUiRecommendGame = mode;
        }
    }

    /**
     * @return the resendFailedData
     */
    public final boolean isResendFailedData() {
        return mResendFailedData;
    }

    public final void setResendFailedData(boolean mode) {
        Log.i(TAG, "setResendFailedData(" + mode + ")");
        if (!isHSPInitialized()) {
            mResendFailedData = mode;
        }
    }

    /**
     * @return the marketCode
     */
    public final String getMarketCode() {
        return mMarketCode;
    }

    /**
     * @param marketCode
     *            the marketCode to set
     */
    public final void setMarketCode(String marketCode) {
        Log.i(TAG, "setMarketCode(" + marketCode + ")");
        if (!isHSPInitialized()) {
            mMarketCode = marketCode;
        }
    }

    /**
     * @return the enforcedDeviceLogin
     */
    public final boolean isEnforcedDeviceLogin() {
        return mEnforcedDeviceLogin;
    }

    /**
     * @param enforcedDeviceLogin
     *            the enforcedDeviceLogin to set
     */
    public final void setEnforcedDeviceLogin(boolean enforcedDeviceLogin) {
        // Unlike most setters, this one assigns without consulting isHSPInitialized, so it also
        // takes effect after initialization.
        this.mEnforcedDeviceLogin = enforcedDeviceLogin;
    }

    /**
     * @return the enforcedGuestLogin
     */
    public final boolean isEnforcedGuestLogin() {
        // Has no setter here; the value is set only from the asset's HSP_ENFORCED_GUEST_LOGIN key.
        return mEnforcedGuestLogin;
    }

    /**
     * @return the loginIdp
     */
    public final String getLoginIdp() {
        // Never returns null: an unset or empty HSP_LOGIN_IDP yields "".
        return StringUtil.isEmpty(mLoginIdp) == true ? "" : mLoginIdp;
    }

    /**
     * LaunchingZone 설정데이타를 관리한다. xml 자원 hsp_launching_zone에서 Zone별 설정값을 읽어서 지정된 Zone에
     * 대한 설정작업을 수행할 때 설정값 셋트의 일괄적인 반영을 위해 설정값을 미리 로딩한다.
     * 
     * @param context
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void loadLaunchingZone(Context context) throws IOException, XmlPullParserException {
        // Clearing first means the table reflects only the zones in the current resource.
        launchingZoneMap.clear();
        Resources rs = context.getResources();
        // getIdentifier returns 0 when no XML resource of that name exists in the app package, and
        // that case becomes a FileNotFoundException that aborts construction.
        int setResId = rs.getIdentifier("hsp_launching_zone", "xml", context.getPackageName());

        if (setResId == 0) {
            throw new FileNotFoundException("hsp_launching_zone file is not exist");
        }

        XmlResourceParser xml = rs.getXml(setResId);

        try {
            int eventType = xml.getEventType();

            // parse config set;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Each launchingZone start tag, with the name compared ignoring case, becomes one
                // entry keyed by its name attribute; other tags are skipped, and a later zone with
                // the same name replaces an earlier one. Attributes missing from the tag are
                // stored as null.
                if (eventType == XmlPullParser.START_TAG) {
                    // find zone
                    if (xml.getName().equalsIgnoreCase("launchingZone")) {
                        LaunchingZoneData lz = new LaunchingZoneData();
                        lz.name = xml.getAttributeValue(null, "name");
                        lz.address = xml.getAttributeValue(null, "address");
                        lz.locale = xml.getAttributeValue(null, "locale");
                        lz.isRealZone = xml.getAttributeValue(null, "isRealZone");
                        launchingZoneMap.put(lz.name, lz);
                    }
                }
                eventType = xml.next();
            }

        } finally {
            if (xml != null) {
                // The resource parser is closed even when parsing throws.
                xml.close();
            }
        }
    }

    /**
     * assets의 HSPConfiguration.xml에 저장된 설정값으로 부터 HSPConfiguration객체의 속성을 초기화한다.
     * 
     * @param context
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void loadConfiguration(Context context) throws IOException, XmlPullParserException {
        InputStream in = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            in = context.getAssets().open("HSPConfiguration.xml", AssetManager.ACCESS_BUFFER);
            // The whole asset is read into memory at once, with the buffer sized by available(),
            // and decoded with the platform default charset before being handed to the pull
            // parser.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            String data = new String(buffer);
            xpp.setInput(new StringReader(data));

            // parse config set;
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only configuration elements are used; each supplies a key and a value
                    // attribute, and a missing attribute reaches processConfigurationItem as null.
                    // Elements are handled in document order, so for a repeated key the last one
                    // wins.
                    if (xpp.getName().equalsIgnoreCase("configuration")) {
                        String key = xpp.getAttributeValue(null, "key");
                        String value = xpp.getAttributeValue(null, "value");
                        processConfigurationItem(key, value);
                    }
                }
                eventType = xpp.next();
            }
        } finally {
            if (in != null) {
                try {
                    // A failure while closing is only logged, so it cannot replace an exception
                    // thrown during parsing.
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
    }

    /**
     * 각각의 설정값 항목에 대한 개별 파라미터 처리 handler<br>
     * 알려진 key는 해당 속성에 반영하고, 모든 key/value는 부가설정값으로 저장한다.
     * 
     * @param key
     * @param value
     */
    private void processConfigurationItem(String key, String value) {
        // parse property list;
        // 1. interval property
        if ("HSP_LAUNCHING_ZONE".equalsIgnoreCase(key)) { // Launching Zone
            // Goes through setLaunchingZone, so an unknown zone name throws and aborts
            // construction, and a valid zone also overwrites the address and locale.
            setLaunchingZone(value);
        } else if ("HSP_MARKET".equalsIgnoreCase(key)) { // 마켓 코드
            // This key and most others are assigned straight to fields, bypassing the setters'
            // initialization check; the debug level and launching zone are the exceptions and go
            // through setters.
            mMarketCode = value;
        } else if ("HSP_USE_PUSH".equalsIgnoreCase(key)) { // 푸쉬 사용
            mUsePush = (HSP_BOOLEAN_TRUE.equalsIgnoreCase(value));
        } else if ("HSP_DEBUG_LEVEL".equalsIgnoreCase(key)) { // 디버깅 레벨
            setDebugLevel(value);
        } else if ("HSP_TIMEOUT_TCP".equalsIgnoreCase(key)) { // tcp timeout
            // Long.parseLong throws NumberFormatException for a non-numeric or missing value,
            // which aborts construction so getInstance returns null; a value of "30" gives 30.
            mTimeoutTCP = Long.parseLong(value);
        } else if ("HSP_TIMEOUT_HTTP".equalsIgnoreCase(key)) { // http timeout
            mTimeoutHTTP = Long.parseLong(value);
        } else if ("HSP_LAUNCHING_REFRESH_TIMEINTERVAL".equalsIgnoreCase(key)) {
            mLncRefreshTimeInterval = Long.parseLong(value);
        } else if ("HSP_HEARTBEAT_TIMEINTERVAL".equalsIgnoreCase(key)) {
            mHeartBeatTimeInterval = Long.parseLong(value);
        }
        // 2. ui control property
        else if ("HSP_SHOW_UI_WELCOMEMESSAGE".equalsIgnoreCase(key)) {
            mShowUiWelcomeMessage = (HSP_BOOLEAN_TRUE.equalsIgnoreCase(value));
        } else if ("HSP_SHOW_UI_VERSIONCHECK".equalsIgnoreCase(key)) {
            mShowUiVersionCheck = (HSP_BOOLEAN_TRUE.equalsIgnoreCase(value));
        } else if ("HSP_SHOW_UI_MAINTENANCE".equalsIgnoreCase(key)) {
            mShowUiMaintenance = (HSP_BOOLEAN_TRUE.equalsIgnoreCase(value));
        } else if ("HSP_SHOW_UI_RECOMMENDGAME".equalsIgnoreCase(key)) {
            mShowUiRecommendGame = (HSP_BOOLEAN_TRUE.equalsIgnoreCase(value));
        }
        // 3. devel option property
        else if ("HSP_RESEND_FAILED_DATA".equalsIgnoreCase(key)) {
            mResendFailedData = (HSP_BOOLEAN_TRUE.equalsIgnoreCase(value));
        } else if ("HSP_SUSPEND_DELAY_TIME".equalsIgnoreCase(key)) {
            mSuspendDelayTime = Long.parseLong(value);
        }
        // 4. For device login
        else if ("HSP_ENFORCED_DEVICE_LOGIN".equalsIgnoreCase(key)) {
            mEnforcedDeviceLogin = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        }
        // 5. guest login
        else if ("HSP_ENFORCED_GUEST_LOGIN".equalsIgnoreCase(key)) {
            mEnforcedGuestLogin = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        }
        // 6. nelo debug level
        else if ("HSP_NELO_DEBUG_LEVEL".equalsIgnoreCase(key)) {
            mNeloLogLvl = value;
        }
        // 7. nelo use
        else if ("HSP_USE_NELO".equalsIgnoreCase(key)) {
            mUseNelo = value;
        }
        // 8. login idp
        else if ("HSP_LOGIN_IDP".equalsIgnoreCase(key)) {
            mLoginIdp = value;
        }
        // Every pair, known or not, is recorded after the field update, so unknown keys stay
        // readable through getConfigurationItem; an exception thrown above skips this step.
        mConfigurationItemMap.put(key, value);
    }

    @Override
    public final String toString() {
        // Only the raw item map is printed, so values changed later through typed setters such as
        // setTimeoutTCP, or the address derived from a zone, do not appear.
        StringBuilder buff = new StringBuilder();
        buff.append("HSPConfiguration: ");
        buff.append(mConfigurationItemMap.toString());
        return buff.toString();
    }
}
