/*
 * Represents a REDIRECT control message as a fixed 15-byte big-endian buffer: a 4-byte message id,
 * a 1-byte operation, a 4-byte token, a 2-byte status and a 4-byte error code. One constructor
 * builds an outgoing message from an error code, with operation 2 and a zero token and status. The
 * other parses received bytes, accepts only operation 1, and keeps the given array as the message.
 * getToken maps an all-zero token to null and getStatus maps a zero status to -1.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;

/**
 * REDIRECT 메세지.
 */
public class RedirectVO extends BaseControlVO {
    /** 토큰. */
    private final byte[] token = new byte[4];
    /** 상태값. */
    private final int status;
    /** 에러 코드. */
    private final ErrorCode errorCode;
    /** 원본 REDIRECT 메세지. */
    private final byte[] message;

    /**
     * 파라미터를 가지고 {@link RedirectVO} 객체를 생성한다.
     * @param errorCode 에러코드
     */
    public RedirectVO(final ErrorCode errorCode) {
        // Keeps the token all zero, so getToken on a message built here returns null and getStatus
        // returns -1.
        for (int i = 0; i < this.token.length; i++) {
            this.token[i] = 0;
        }
        this.status = 0;
        this.errorCode = errorCode;
        ByteBuffer buffer = ByteBuffer.allocate(15);
        buffer.putInt(REDIRECT_MSG_ID);
        buffer.put((byte) 2); // operation
        buffer.putInt(0); // token
        buffer.putShort((short) 0); // status
        buffer.putInt(errorCode.getValue());
        this.message = buffer.array();
    }

    /**
     * 바이트 배열을 가지고 {@link RedirectVO} 객체를 생성한다.
     * @param bytes REDIRECT 메세지
     */
    public RedirectVO(final byte[] bytes) {
        // 15 is the sum of the field sizes 4+1+4+2+4, so a shorter array would underflow the reads
        // below; extra trailing bytes are accepted and kept in message.
        if (bytes.length < 15) {
            throw new IllegalArgumentException("specified XDR bytearray is not REDIRECT message. invalid message size");
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        int messageId = buffer.getInt();
        if (messageId != REDIRECT_MSG_ID) {
            throw new IllegalArgumentException("specified XDR bytearray is not REDIRECT message. invalid message id");
        }
        int operation = buffer.get();
        if (operation != 1) {
            throw new IllegalArgumentException("specified XDR bytearray is not REDIRECT message. operation is not REQUEST");
        }
        int intsToken = buffer.getInt();
        // Stores the token bytes in reverse of wire order: for the int 0x0A0B0C0D, token[3]=0x0A,
        // token[2]=0x0B, token[1]=0x0C and token[0]=0x0D.
        this.token[3] = (byte) (intsToken >>> (Integer.SIZE - Byte.SIZE * 1));
        this.token[2] = (byte) (intsToken >>> (Integer.SIZE - Byte.SIZE * 2));
        this.token[1] = (byte) (intsToken >>> (Integer.SIZE - Byte.SIZE * 3));
        this.token[0] = (byte) intsToken;
        // getShort is signed, so a wire status above 0x7FFF is stored as a negative value.
        this.status = buffer.getShort();
        this.errorCode = BaseControlVO.getErrorCode(buffer.getInt());
        this.message = bytes;
    }

    /**
     * 에러 코드를 반환한다.
     * @return 에러코드.
     */
    private ErrorCode getStoredErrorCode() {
        return this.errorCode;
    }

    /**
     * 토큰이 있는지.
     * @return 있는 경우 true
     */
    private boolean hasToken() {
        boolean hasToken = false;
        for (byte token : this.token) {
            if (token != 0) {
                hasToken = true;
                break;
            }
        }
        return hasToken;
    }

    @Override
    public final byte[] getBytes() {
        return this.message;
    }

    /**
     * 토큰을 반환한다.
     * @return TOKEN. 0 이면 null을 반환
     */
    public final byte[] getToken() {
        boolean noTokenValue = true;
        for (byte token : this.token) {
            if (token != 0) {
                noTokenValue = false;
                break;
            }
        }
        return noTokenValue ? null : this.token;
    }

    /**
     * 상태값을 반환한다.
     * @return 상태값. 0 이면 -1을 반환
     */
    public final int getStatus() {
        return this.status == 0 ? -1 : this.status;
    }

}
