/*
 * Sender that queues outgoing messages and writes them from a background thread rather than on the
 * caller's thread. Construction starts that thread paused, so resume must be called before
 * anything is written; send ignores null messages and any sent after stop.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.ControlMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MRSSender extends AbstractSender {

    final Log log = LogFactory.getLog(MRSSender.class);
    
    MRSSender$InternalSender internal = new MRSSender$InternalSender(this);

    public MRSSender(IOStreamHolder holder) {
        super(holder);
        this.internal.start();
    }

    /**
     * Called from the taker thread; it logs the message kind, then writes all parts, letting
     * IOException reach the taker so it can pause and keep the message.
     */
    void sendMessage(Message message) throws IOException {
        if (log.isDebugEnabled()) {
            if (message instanceof ControlMessage) {
                log.debug("sending ControlMessage");
            } else {
                log.debug("sending DataMessage");
            }
        }

        writeMessage(message);
    }

    @Override
    public final void stop() {
        this.internal.stop();
        this.internal = null;
    }

    @Override
    public final void pause() {
        this.internal.pause();
    }

    @Override
    public final void resume() {
        this.internal.resume();
    }

    @Override
    public final void send(Message message) {
        // The check on internal turns send into a no-op once stop has cleared it.
        if (message != null && this.internal != null) {
            this.internal.enqueue(message);
        }
    }

}
