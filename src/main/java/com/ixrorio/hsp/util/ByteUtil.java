/*
 * Reads big-endian 32-bit and 64-bit integers from a byte array starting at a given offset.
 */
package com.ixrorio.hsp.util;

/**
 * big-endian 으로 바이트 배열에서 정수를 읽는다 (XDR 헤더 형식).
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static int getInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    public static long getLong(byte[] data, int offset) {
        // The low word is masked with 0xffffffffL so that its sign bit does not fill the high 32
        // bits.
        return ((long) getInt(data, offset) << 32) | (getInt(data, offset + 4) & 0xffffffffL);
    }
}
