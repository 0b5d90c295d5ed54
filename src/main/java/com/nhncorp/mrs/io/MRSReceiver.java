/*
 * Public receiver that owns the message queue and starts its InternalReceiver's reading thread on
 * construction; reading stays paused until resume. Messages read from the stream and messages
 * handed in through forward share one queue, so poll and receive return both kinds in arrival
 * order.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MRSReceiver implements Forwadable, Receiver {

    final static Log log = LogFactory.getLog(MRSReceiver.class);
    /**
     * Package-visible so the internal receiver can fill and drain it; it has no capacity bound.
     */
    BlockingQueue<Message> queue = new LinkedBlockingQueue<Message>();
    private MRSReceiver$InternalReceiver internal;

    public MRSReceiver(IOStreamHolder holder) {
        this.internal = new MRSReceiver$InternalReceiver(this, holder);
        this.internal.start();
    }

    @Override
    public final Message poll() {
        return this.internal.poll();
    }

    @Override
    public final void forward(Message message) {
        // Locally routed messages join the same queue as messages read from the stream.
        queue.add(message);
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
    public final Message receive() throws IOException {
        return this.internal.receive();
    }
}
