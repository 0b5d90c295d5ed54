/*
 * Reads framed messages from the stream on a ReadingMachine thread and adds them to the owning
 * MRSReceiver's queue, which consumers drain through poll or receive. The reading thread does not
 * throw: readMessage stores any failure in the error reference, and receive rethrows it to the
 * consumer when no message arrived within its one-second wait. The stopped and paused flags are
 * volatile because the reading thread checks them while other threads set them; the receiver
 * starts paused, so resume must follow start before reading begins.
 */
package com.nhncorp.mrs.io;

import static com.nhncorp.mrs.io.MRSReceiver.log;

import com.nhncorp.mrs.message.MRSMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class MRSReceiver$InternalReceiver extends AbstractReceiver {

    final MRSReceiver owner;
    volatile boolean stopped = false;
    /**
     * Starts true so the reading thread idles until resume.
     */
    volatile boolean paused = true;
    /**
     * Holds the latest reading failure; a newer failure overwrites one not yet reported.
     */
    AtomicReference<Exception> error = new AtomicReference<Exception>();
    /**
     * Created with the receiver but run only once start is called.
     */
    Thread thread = new Thread(new MRSReceiver$InternalReceiver$ReadingMachine(this, (byte) 0), "ReadingMachine");

    MRSReceiver$InternalReceiver(MRSReceiver owner, IOStreamHolder holder) {
        super(holder);
        this.owner = owner;
        this.error.set(null);
    }

    @Override
    public final Message poll() {
        return this.owner.queue.poll();
    }

    @Override
    public final void stop() {
        this.stopped = true;
        this.thread = null;
        this.owner.queue = null; // 강제로 할당해제
        if (log.isDebugEnabled()) {
            log.debug("REQUEST.STOP on InternalReceiver");
        }
    }

    @Override
    public final void pause() {
        this.paused = true;
        if (log.isDebugEnabled()) {
            log.debug("REQUEST.PAUSE on InternalReceiver");
        }
    }

    @Override
    public final void resume() {
        this.paused = false;
        if (log.isDebugEnabled()) {
            log.debug("REQUEST.RESUME on InternalReceiver");
        }
    }

    @Override
    public final Message receive() throws IOException {
        Message message = null;
        try {
            // Waits up to one second; null means nothing arrived, and an interrupt also leaves
            // null.
            message = this.owner.queue.poll(1, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        Exception exception = this.error.get();
        // A stored error is reported only when the wait gave no message, so queued messages are
        // delivered before the failure, and it is cleared so it is thrown once. SocketException
        // and other IOExceptions are rethrown as they are, a RuntimeException is rethrown
        // directly, and any other exception is wrapped in IllegalStateException.
        if (exception != null && message == null) {
            this.error.set(null);
            if (exception instanceof SocketException) {
                if (log.isErrorEnabled()) {
                    log.error("SocketException occurred while get incoming message");
                }
                throw (SocketException) exception;
            } else if (exception instanceof IOException) {
                if (log.isErrorEnabled()) {
                    log.error("IOException occurred while get incoming message");
                }
                throw (IOException) exception;
            } else {
                if (log.isFatalEnabled()) {
                    log.fatal("IllegalStateException occurred while get incoming message. receiver queue is FULL. cannot receive message");
                }
                if (exception instanceof RuntimeException) {
                    throw (RuntimeException) exception;
                }
                throw new IllegalStateException(exception);
            }
        }
        return message;
    }

    public final void start() {
        this.thread.start();
        if (log.isDebugEnabled()) {
            log.debug("ReadingMachine thread of InternalReceiver started");
        }
    }

    /**
     * Reads one framed message: a fixed-size header, then a body whose length is the header's
     * total length minus the header size; e.g. a total of the header size plus 100 reads a
     * 100-byte body. The parsed message is queued only when messageFactory returns non-null.
     */
    public final void readMessage() {
        byte[] header = null;
        byte[] body = null;

        int size = 0;
        try {
            header = new byte[MRSMessage.HEADER_LENGTH];
            readFully(header, header.length);

            size = MRSMessage.calculateMessageLength(header);
            // accept only lengths from the 8-byte header size up to 10 MiB; any other is stored as
            // an IOException for receive
            if (MRSMessage.HEADER_LENGTH <= size && size <= MRSMessage.MAX_MESSAGE_SIZE) {
                size -= MRSMessage.HEADER_LENGTH;
                body = new byte[size];
                this.readFully(body, body.length);

                MRSMessage message = MRSMessage.messageFactory(header, body);
                if (message != null) {
                    this.owner.queue.add(message);
                }
            } else {
                throw new IOException("invalid message length; length=" + size);
            }
        } catch (SocketException e) {
            if (log.isFatalEnabled()) {
                log.fatal("cannot get incoming message. TCP connection may be lost");
            }
            // A lost connection pauses reading so the thread stops retrying the stream until
            // resumed, and the error is kept for receive.
            this.pause();
            this.error.set(e);
        } catch (IOException e) {
            this.error.set(e);
        } catch (IllegalStateException e) {
            this.error.set(e);
        } catch (Exception e) {
            this.error.set(e);
        }
    }

}
