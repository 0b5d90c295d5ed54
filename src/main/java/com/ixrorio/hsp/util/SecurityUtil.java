/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns 32 lowercase hex characters.
 */
package com.ixrorio.hsp.util;

import java.security.MessageDigest;

public final class SecurityUtil {
    private SecurityUtil() {
    }

    /**
     * 문자열의 MD5 값을 소문자 16진수로 돌려준다.
     */
    public static String makeMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from printing sign-extended, and %02x
                // pads each byte to two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("SecurityUtil", "makeMD5", e);
            return null;
        }
    }
}
