/*
 * Pairs an unbounded outgoing queue with the MessageTaker that drains it on its own thread;
 * enqueue only adds to the queue, and writing happens on that thread once it is started and
 * resumed. stop asks the taker to end and drops the reference to it.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.util.concurrent.LinkedBlockingQueue;

class MRSSender$InternalSender {

    final MRSSender owner;
    LinkedBlockingQueue<Message> queue;
    MRSSender$InternalSender$MessageTaker taker;

    MRSSender$InternalSender(MRSSender owner) {
        this.owner = owner;
        this.queue = new LinkedBlockingQueue<Message>();
        this.taker = new MRSSender$InternalSender$MessageTaker(this, (byte) 0);
    }

    public final void start() {
        new Thread(this.taker).start();
    }

    public final void enqueue(Message message) {
        this.queue.offer(message);
    }

    public final void stop() {
        this.taker.stop();
        this.taker = null;
    }

    public final void pause() {
        this.taker.pause();
    }

    public final void resume() {
        this.taker.resume();
    }
}
