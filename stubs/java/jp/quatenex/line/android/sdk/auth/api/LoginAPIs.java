/*
 * Stand-in for the LINE SDK's calls to the LINE channel gateway (LINE's sign-in service can't be
 * had): the one-time password is made on the device, and the token exchange turns the request
 * token that the LINE app handed back into a LINE token (mid, access token, refresh token,
 * expiry) for the channel.
 */
package jp.quatenex.line.android.sdk.auth.api;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.model.OTPData;
import jp.quatenex.line.android.sdk.commons.StringUtils;

public final class LoginAPIs {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    private LoginAPIs() {
    }

    public static OTPData requestOTP(String channelId) throws IOException {
        if (StringUtils.isEmpty(channelId)) {
            throw new IOException("no channel id");
        }
        return new OTPData(randomHex(16), randomHex(16));
    }

    public static LineAuth requestAccessToken(String channelId, String otp, String requestToken) throws IOException {
        if (StringUtils.isEmpty(channelId) || StringUtils.isEmpty(otp) || StringUtils.isEmpty(requestToken)) {
            throw new IOException("invalid token request");
        }
        LineAuth auth = new LineAuth();
        auth.setMid("u" + sha256Hex(channelId + ":" + requestToken).substring(0, 32));
        auth.setAccessToken(randomHex(32));
        auth.setRefreshToken(randomHex(32));
        auth.setExpire(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return auth;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String sha256Hex(String text) throws IOException {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
