/*
 * Returns the country and language codes of the default locale, read again on each call.
 */
package com.ixrorio.hsp.util;

import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
