/*
 * Tells whether the SDK configuration, read through ResourceUtil's context, is set to the Japanese
 * locale.
 */
package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * HSP 설정(HSPConfiguration)의 locale 을 본다.
 */
public final class HSPLocaleUtil {
    private HSPLocaleUtil() {
    }

    public static boolean isJapan() {
        HSPConfiguration configuration = HSPConfiguration.getInstance(ResourceUtil.getContext());
        // A null configuration counts as not Japan.
        return configuration != null && HSPConfiguration.HSP_LOCALE_JP.equals(configuration.getLocale());
    }
}
