package com.ixrorio.hsp.util;

/**
 * 전화번호를 서버에 보내는 int 값으로 가리고(mask) 되돌린다(unmask).
 * 숫자만 남긴 뒤 끝 9자리를 쓰므로 unmask(mask(x)) 는 x 의 정규형(끝 9자리)이다.
 */
public final class EncryptUtil {
    private static final int MASK = 0x2A5C3E71;
    private static final int DIGITS = 9;

    private EncryptUtil() {
    }

    public static int maskPhoneNumber(String phoneNo) {
        String digits = phoneNo == null ? "" : phoneNo.replaceAll("[^0-9]", "");
        if (digits.length() > DIGITS) {
            digits = digits.substring(digits.length() - DIGITS);
        }
        int value = digits.length() == 0 ? 0 : Integer.parseInt(digits);
        return value ^ MASK;
    }

    public static String unmaskPhoneNumber(int masked) {
        return String.format("%0" + DIGITS + "d", masked ^ MASK);
    }
}
