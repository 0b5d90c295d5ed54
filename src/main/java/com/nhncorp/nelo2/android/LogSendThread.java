/*
 * Drains the log queue forever on its own thread, sending each event through the transport.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

class LogSendThread extends Thread {
    private LogQueue queue = null;
    private Transport transport = null;

    public LogSendThread(LogQueue queue, Transport transport) {
        this.queue = queue;
        this.transport = transport;
    }

    @Override
    public void run() {
        while (true) {
            ThriftNeloEvent e = queue.take();
            if (e != null) {
                // A failed send is printed and that event is dropped, so the loop keeps running.
                try {
                    transport.sendEvent(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
