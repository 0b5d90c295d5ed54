/*
 * Encodes an UPDATE message that registers or unregisters a list of addresses. The message is a
 * 4-byte message id, a 1-byte operation code and a 4-byte count, followed by each address's bytes.
 * The bytes are built on the first getBytes call and cached for later calls.
 */
package com.nhncorp.mrs.controlvo;

import com.nhncorp.mrs.address.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * UPDATE 메세지.
 */
public class UpdateVO extends BaseControlVO {

    private final UPDATEOPERATION operation;
    private final List<Address> addresses;

    /** 바이트 배열 캐싱. */
    private volatile byte[] cachedBytes = null;

    /**
     * 파라미터를 가지고 {@link UpdateVO} 객체를 생성한다.
     * @param operation UPDATE 메세지의 작업 종류
     * @param addresses UPDATE 메세지에 첨부될 MRS 주소 정보
     */
    public UpdateVO(final UPDATEOPERATION operation, final List<Address> addresses) {
        this.operation = operation;
        // Copies the list, so later changes to the caller's list do not alter the encoded message.
        this.addresses = new ArrayList<Address>(addresses);
    }

    /**
     * 바이트 배열 구성.
     */
    private synchronized void buildMessage() {
        // Rechecked under the lock, so two threads that both saw null in getBytes build the array
        // only once.
        if (this.cachedBytes == null) {
            int addressSize = this.addresses.size();
            // 9 header bytes plus 16 per address; for example, two addresses give 41 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(9 + addressSize * 16);
            buffer.putInt(UPDATE_MSG_ID);
            buffer.put((byte) this.operation.getCode());
            buffer.putInt(addressSize);
            for (Address address : this.addresses) {
                buffer.put(address.getBytes());
            }
            this.cachedBytes = buffer.array();
        }
    }

    @Override
    public final byte[] getBytes() {
        if (this.cachedBytes == null) {
            this.buildMessage();
        }
        return this.cachedBytes;
    }

    /**
     * UPDATE 메세지의 작업 종류.
     */
    public enum UPDATEOPERATION {
        REGISTER(0x1), UNREGISTER(0x2);

        private final int code;

        private UPDATEOPERATION(int code) {
            this.code = code;
        }

        final int getCode() {
            return this.code;
        }
    }

}
