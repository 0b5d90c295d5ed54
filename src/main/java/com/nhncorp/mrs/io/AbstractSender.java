/*
 * Base for senders that write whole messages to the output stream held by an IOStreamHolder.
 * writeMessage joins a message's parts into one array and writes it in one call; send wraps it,
 * logging IOExceptions instead of throwing them, and subclasses may override send to queue
 * instead.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractSender implements Sender {

    private final Log log = LogFactory.getLog(AbstractSender.class);
    private final IOStreamHolder holder;

    protected AbstractSender(IOStreamHolder holder) {
        this.holder = holder;
    }

    abstract public void stop();

    abstract public void pause();

    /**
     * Parts are concatenated in list order; e.g. parts of 8 and 20 bytes give a 28-byte array with
     * the second part at offset 8, written with a single write call. A null output stream, as
     * after the holder's streams are cleared, is reported as an IOException.
     */
    protected final void writeMessage(Message msg) throws IOException {

        List<byte[]> parts = msg.getParts();
        int totalSize = 0;
        for (byte[] part : parts) {
            totalSize += part.length;
        }
        byte[] sendByte = new byte[totalSize];
        int copySize = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, sendByte, copySize, part.length);
            copySize += part.length;
        }
        OutputStream oStream = this.holder.getOutputStream();
        if (oStream != null) {
            oStream.write(sendByte);
        } else {
            throw new IOException("cannot get OutputStream; oStream=null");
        }
    }

    abstract public void resume();

    /**
     * Failures are only logged, so the caller gets no sign that the write did not happen.
     */
    public void send(Message message) {
        try {
            writeMessage(message);
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
        }
    }
}
