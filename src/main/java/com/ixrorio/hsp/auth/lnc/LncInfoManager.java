/*
 * Keeps the last launching-info JSON object in one static field and exposes typed reads of its
 * keys. Each getter goes through the synchronized get, then converts the value: maps are copied,
 * numbers are narrowed to int, only a JSON true counts as true, and any other value is turned into
 * its string form.
 */
package com.ixrorio.hsp.auth.lnc;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * 런칭 서버(LNC)가 준 마지막 런칭 정보를 가진다. HSPLaunchingService 가 채운다.
 * 응답에 없는 키는 기본값(0, false, null, 빈 Map)으로 읽힌다.
 */
public final class LncInfoManager {

    /**
     * IdP 하나의 정보 (예: "line" 의 채널 ID).
     */
    public static final class IdpInfo {
        /**
         * Only the id entry of the IdP's map is kept; it is null when the IdP or its id is
         * missing.
         */
        private final String mId;

        IdpInfo(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * Starts as an empty object, so every read before the first successful load returns the
     * default.
     */
    private static JSONObject sInfo = new JSONObject();

    private LncInfoManager() {
    }

    /**
     * Replaces the whole object; maps already returned by getMap are copies and keep the old
     * contents.
     */
    static synchronized void setLaunchingInfo(JSONObject info) {
        sInfo = info;
    }

    private static synchronized Object get(String key) {
        return sInfo.get(key);
    }

    /**
     * The HashMap copy lets callers change the result without touching the stored info, though
     * nested maps inside it are shared. A missing or non-map value gives a new empty map.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> getMap(String key) {
        Object value = get(key);
        return value instanceof Map ? new HashMap<String, Object>((Map<String, Object>) value)
                : new HashMap<String, Object>();
    }

    private static String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Any Number is accepted: 1.9 gives 1, and larger values are narrowed by intValue. Strings
     * such as "5" give 0.
     */
    private static int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Only a JSON boolean true counts; the string "true" or the number 1 gives false.
     */
    private static boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public static Map<String, Object> getLaunchingInfoMap() {
        return getMap("launchingInfo");
    }

    public static Map<String, Object> getServerInfoMap() {
        return getMap("serverInfo");
    }

    public static Map<String, Object> getPaymentInfoMap() {
        return getMap("paymentInfo");
    }

    public static int getState() {
        return getInt("state");
    }

    /**
     * 없는 IdP 는 ID 가 null 인 IdpInfo.
     */
    public static IdpInfo getIdpInfo(String idpName) {
        // For {"idpInfo":{"line":{"id":"X"}}}, getIdpInfo("line") returns an IdpInfo with id "X";
        // a non-map entry also gives a null id.
        Object info = getMap("idpInfo").get(idpName);
        Object id = info instanceof Map ? ((Map<?, ?>) info).get("id") : null;
        return new IdpInfo(id == null ? null : id.toString());
    }

    public static String getIdpClientId() {
        return getString("idpClientId");
    }

    /**
     * Reads the MFS entry of a copy of serverInfo; getNomadServerUrl does the same for NOMAD.
     */
    public static String getMFSServerUrl() {
        Object value = getServerInfoMap().get("MFS");
        return value == null ? null : value.toString();
    }

    public static String getNomadServerUrl() {
        Object value = getServerInfoMap().get("NOMAD");
        return value == null ? null : value.toString();
    }

    /**
     * null 이면 MRS 를 쓴다.
     */
    public static String getLightHouseUrl() {
        return getString("lightHouseUrl");
    }

    /**
     * ms. 0 이하면 설정값을 쓴다.
     */
    public static int getHeartBeatInterval() {
        return getInt("heartBeatInterval");
    }

    public static boolean useNelo() {
        return getBoolean("useNelo");
    }

    public static String getNeloServerUrl() {
        return getString("neloServerUrl");
    }

    public static String getNeloLogLevel() {
        return getString("neloLogLevel");
    }

    public static String getPunishReasonUrl() {
        return getString("punishReasonUrl");
    }

    public static int getMaxRankingSize() {
        return getInt("maxRankingSize");
    }

    public static boolean isPlayable() {
        return getBoolean("playable");
    }

    public static boolean isEnforcedIdpLogin() {
        return getBoolean("enforcedIdpLogin");
    }

    public static boolean isHoldIdpLogin() {
        return getBoolean("holdIdpLogin");
    }

    public static boolean isToastGame() {
        return getBoolean("toastGame");
    }

    public static boolean useRootingDetection() {
        return getBoolean("rootingDetection");
    }

    public static boolean useHackingDetection() {
        return getBoolean("hackingDetection");
    }

    public static boolean useBluestackDetection() {
        return getBoolean("bluestackDetection");
    }

    public static boolean useIntegrityDetection() {
        return getBoolean("integrityDetection");
    }

    public static boolean isPlayableOnRootedPhone() {
        return getBoolean("playableOnRootedPhone");
    }

    public static boolean isPlayableOnHackedPhone() {
        return getBoolean("playableOnHackedPhone");
    }

    public static boolean isPlayableOnBluestackPhone() {
        return getBoolean("playableOnBluestackPhone");
    }

    public static boolean isPlayableOnIntegrityPhone() {
        return getBoolean("playableOnIntegrityPhone");
    }

    /**
     * Package-private reads used by HSPLaunchingService for the launch notice and the update URL.
     */
    static Map<String, Object> getNotice() {
        return getMap("notice");
    }

    static String getUpdateUrl() {
        return getString("updateUrl");
    }
}
