/*
 * Blocking receiver for the handshake that reads straight from the stream holder it is given, not
 * through the handler's MRSReceiver. receive() fills a fixed-length header, derives the total
 * message length from it, reads the rest as payload in bounded chunks and builds the message with
 * MRSMessage.messageFactory. poll() always returns null and the lifecycle methods do nothing, so
 * receive() is the only way to get a message.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.io.AbstractReceiver;
import com.nhncorp.mrs.io.IOStreamHolder;
import com.nhncorp.mrs.message.MRSMessage;
import com.nhncorp.mrs.message.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * HandshakeThread 내에서 사용되는 Receiver 구현체. 스트림에서 직접 메시지를 읽는다.
 */
class MRSEnvironment$MRSHandler$DirectReceiver extends AbstractReceiver {
    final MRSEnvironment$MRSHandler handler;

    public MRSEnvironment$MRSHandler$DirectReceiver(MRSEnvironment$MRSHandler handler, IOStreamHolder holder) {
        super(holder);
        this.handler = handler;
    }

    private MRSMessage readMessage() throws IOException {
        MRSMessage answer = null;

        // read the 8-byte header -> check message size
        byte[] header = new byte[MRSMessage.HEADER_LENGTH];
        this.readFully(header, MRSMessage.HEADER_LENGTH);
        int messageLength = MRSMessage.calculateMessageLength(header);
        // The length counts the header, so anything smaller would give a negative payload size; a
        // length equal to HEADER_LENGTH gives an empty payload.
        if (messageLength < MRSMessage.HEADER_LENGTH) {
            throw new IOException("invalid message length; length=" + messageLength);
        }
        int payloadSize = messageLength - MRSMessage.HEADER_LENGTH;

        // read payload
        byte[] payload = readPayload(payloadSize);

        // create message
        answer = MRSMessage.messageFactory(header, payload);

        return answer;
    }

    private byte[] readPayload(int size) throws IOException {
        // The chunk buffer is capped at 8192 bytes and reused: a 20000-byte payload is read as
        // 8192, 8192 and 3616 bytes. For size 0 the chunk is empty, the loop is skipped and an
        // empty array is returned.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            this.readFully(chunk, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    @Override
    public final Message poll() {
        return null;
    }

    @Override
    public final void stop() {
        // do nothing
    }

    @Override
    public final void pause() {
        // do nothing
    }

    @Override
    public final void resume() {
        // do nothing
    }

    /**
     * This method returns only when complete message has been read.
     */
    @Override
    public final Message receive() throws IOException {
        // Each call consumes exactly one message; an IOException from the stream propagates to the
        // handshake thread, which then gives up.
        return readMessage();
    }
}
