/*
 * Holds the current service domain as one uppercase string and answers domain checks against the
 * constants. HSPServiceDomainPermission turns those checks into feature flags.
 */
package com.ixrorio.hsp.core;

/**
 * 게임이 서비스되는 도메인 (IXRORIO, LINEGAME, KAKAOGAME, GREEGAME, GLOBALGAME(_SG, _CN), GBGAME).
 * HSPInitializer 가 설정 항목 HSP_SERVICE_DOMAIN 에서 정한다. 이 게임은 LINEGAME 이다.
 */
public final class HSPServiceDomain {
    public static final String IXRORIO = "IXRORIO";
    public static final String LINEGAME = "LINEGAME";
    public static final String KAKAOGAME = "KAKAOGAME";
    public static final String GREEGAME = "GREEGAME";
    public static final String GLOBALGAME = "GLOBALGAME";
    public static final String GLOBALGAME_SG = "GLOBALGAME_SG";
    public static final String GLOBALGAME_CN = "GLOBALGAME_CN";
    public static final String GBGAME = "GBGAME";

    /**
     * Volatile, so a value set during initialization is seen by every thread; until then the
     * domain reads as IXRORIO.
     */
    private static volatile String sServiceDomain = IXRORIO;

    private HSPServiceDomain() {
    }

    static void setServiceDomain(String serviceDomain) {
        // A null setting falls back to IXRORIO and other values are uppercased, so "linegame"
        // makes isLineGame true. An unknown name is stored as is and matches none of the exact
        // checks.
        sServiceDomain = serviceDomain == null ? IXRORIO : serviceDomain.toUpperCase();
    }

    public static String getServiceDomain() {
        return sServiceDomain;
    }

    public static boolean isIxrorio() {
        return IXRORIO.equals(sServiceDomain);
    }

    public static boolean isLineGame() {
        return LINEGAME.equals(sServiceDomain);
    }

    public static boolean isKakaoGame() {
        return KAKAOGAME.equals(sServiceDomain);
    }

    public static boolean isGreeGame() {
        return GREEGAME.equals(sServiceDomain);
    }

    /**
     * A prefix test, so GLOBALGAME, GLOBALGAME_SG and GLOBALGAME_CN all count, as would any other
     * value starting with GLOBALGAME.
     */
    public static boolean isGlobalGame() {
        return sServiceDomain.startsWith(GLOBALGAME);
    }

    public static boolean isGlobalGameSG() {
        return GLOBALGAME_SG.equals(sServiceDomain);
    }

    public static boolean isGlobalGameCN() {
        return GLOBALGAME_CN.equals(sServiceDomain);
    }

    public static boolean isGBGame() {
        return GBGAME.equals(sServiceDomain);
    }

    /**
     * 도메인이 허락하는 기능. 프로필, 소셜 관계, 주소록, 프로필 이미지는 HSP 자체 도메인(IXRORIO)만 다루고,
     * 다른 도메인은 그것을 제휴 플랫폼에 맡긴다.
     */
    public static final class HSPServiceDomainPermission {
        private HSPServiceDomainPermission() {
        }

        public static boolean editProfile() {
            return isIxrorio();
        }

        public static boolean editSocial() {
            return isIxrorio();
        }

        public static boolean readContacts() {
            return isIxrorio();
        }

        public static boolean useIxrorioProfileImage() {
            return isIxrorio();
        }

        /**
         * These four flags return true for every domain, unlike the IXRORIO-only ones above.
         */
        public static boolean sendNeloBi() {
            return true;
        }

        public static boolean supportMapping() {
            return true;
        }

        public static boolean supportResetAccount() {
            return true;
        }

        public static boolean supportWithdrawAccount() {
            return true;
        }
    }
}
