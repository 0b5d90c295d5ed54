/*
 * Bounded blocking queue of events between the logging calls and the sending thread, guarded by
 * the object's own monitor.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.util.LinkedList;

class LogQueue {
    private static int MAX_SIZE = 500;
    private LinkedList<ThriftNeloEvent> events = null;

    public LogQueue() {
        events = new LinkedList<ThriftNeloEvent>();
    }

    public final synchronized ThriftNeloEvent take() {
        ThriftNeloEvent e = events.poll();
        // Loops because a wake-up may still find the queue empty; an interrupt is printed and
        // waiting resumes, so take never returns null.
        while (e == null) {
            try {
                wait();
                e = events.poll();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        return e;
    }

    public final synchronized boolean enqueue(ThriftNeloEvent e) {
        // Null events, and any event arriving while 500 are already pending, are dropped with
        // false.
        if (events.size() >= MAX_SIZE || e == null) {
            return false;
        }
        events.offer(e);
        notifyAll();
        return true;
    }
}
