/*
 * Checks phone number strings by their digits alone, ignoring dashes, spaces and other non-digit
 * characters.
 */
package com.ixrorio.hsp.util;

public final class PhoneNumberUtil {
    private PhoneNumberUtil() {
    }

    /**
     * 숫자만 세어 10~11자리인지 본다.
     */
    public static boolean checkPhoneNumberLength(String phoneNo) {
        // Example: a string with 9 digits fails and one with 10 or 11 digits passes. null counts
        // as 0 digits and fails.
        int length = phoneNo == null ? 0 : phoneNo.replaceAll("[^0-9]", "").length();
        return length >= 10 && length <= 11;
    }

    /**
     * 0 으로 시작하는 국내 번호인지 본다.
     */
    public static boolean checkExchangeNumber(String phoneNo) {
        return phoneNo != null && phoneNo.replaceAll("[^0-9]", "").startsWith("0");
    }
}
