package com.ixrorio.hsp.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * seed 에서 만든 128bit 키로 AES 암복호화한다. 결과는 Base64 문자열.
 * 같은 seed 와 입력은 늘 같은 결과를 준다 (FailedDataCacheManager 가 그것을 키로 쓴다).
 */
public final class AES128 {
    private AES128() {
    }

    private static SecretKeySpec makeKey(String seed) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }

    public static String encrypt(String seed, String clearText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, makeKey(seed));
        return Base64.encodeToString(cipher.doFinal(clearText.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, makeKey(seed));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }
}
