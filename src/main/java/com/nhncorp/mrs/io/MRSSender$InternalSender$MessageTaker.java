/*
 * Background loop that drains an InternalSender's queue onto the stream through
 * MRSSender.sendMessage. Each message is peeked, written and only then removed, so a failed write
 * leaves it at the head to be tried again after resume. It starts paused, sleeps 1 ms when the
 * queue is empty and 100 ms while paused, and stop ends the loop after the current pass.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;

class MRSSender$InternalSender$MessageTaker implements Runnable {

    final MRSSender$InternalSender sender;
    
    private volatile boolean stopped;
    private volatile boolean paused;

    private MRSSender$InternalSender$MessageTaker(MRSSender$InternalSender sender) {
        this.sender = sender;
        this.stopped = false;
        this.paused = true;
    }

    /**
     * The byte argument is not used; it only selects this constructor.
     */
    MRSSender$InternalSender$MessageTaker(MRSSender$InternalSender sender, byte b) {
        this(sender);
    }

    public final void stop() {
        this.stopped = true;
        if (this.sender.owner.log.isDebugEnabled()) {
            this.sender.owner.log.debug("REQUEST.STOP on MessageTaker thread");
        }
    }

    public final void pause() {
        this.paused = true;
        if (this.sender.owner.log.isDebugEnabled()) {
            this.sender.owner.log.debug("REQUEST.PAUSE on MessageTaker thread");
        }
    }

    public final void resume() {
        this.paused = false;
        if (this.sender.owner.log.isDebugEnabled()) {
            this.sender.owner.log.debug("REQUEST.RESUME on MessageTaker thread");
        }
    }

    @Override
    @SuppressWarnings("synthetic-access")
    public void run() {
        while (!this.stopped) {
            try {
                if (!this.paused) {
                    try {
                        // Peeking before removing keeps the order and keeps a message whose write
                        // failed.
                        Message message = this.sender.queue.peek();
                        if (message != null) {
                            this.sender.owner.sendMessage(message);
                            this.sender.queue.remove();
                        } else {
                            Thread.sleep(1L);
                        }
                    } catch (IOException e) {
                        if (this.sender.owner.log.isErrorEnabled()) {
                            this.sender.owner.log.error(e);
                        }
                        // A write failure pauses sending so the loop does not keep retrying a
                        // broken stream; resume retries the same head message.
                        this.pause();
                    }
                } else {
                    Thread.sleep(100L);
                }
            } catch (InterruptedException ignored) {
            }
        }
        if (this.sender.owner.log.isDebugEnabled()) {
            this.sender.owner.log.debug("MessageTaker thread stopped");
        }
    }
}
