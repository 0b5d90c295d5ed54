/*
 * Base for receivers that pull raw message bytes from a shared IOStreamHolder; subclasses
 * implement the queue-facing methods, and readFully gives them an exact-length read. End of stream
 * is treated as a lost connection: the holder's streams are cleared and a SocketException is
 * raised, which callers can tell apart from other IOExceptions.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

public abstract class AbstractReceiver implements Receiver {

    private final IOStreamHolder holder;

    protected AbstractReceiver(IOStreamHolder holder) {
        this.holder = holder;
    }

    @Override
    abstract public Message poll();

    /**
     * Loops because InputStream.read may return fewer bytes than asked for; e.g. a size of 8 may
     * arrive as reads of 5 and then 3. A size of zero returns at once without asking the holder
     * for a stream, since getInputStream waits while no input stream is set.
     */
    protected final void readFully(final byte[] buf, final int size) throws IOException {
        if (size != 0) {
            int currentCount = 0;
            InputStream iStream = this.holder.getInputStream();
            do {
                int i = iStream.read(buf, currentCount, size - currentCount);
                if (i < 0) {
                    holder.replaceStreams(null, null);
                    throw new SocketException("cannot read message. TCP connection may be lost");
                }
                currentCount += i;
            } while (currentCount < size);
        }
    }

    @Override
    abstract public void stop();

    @Override
    abstract public void pause();

    @Override
    abstract public void resume();

    @Override
    abstract public Message receive() throws IOException;

}
