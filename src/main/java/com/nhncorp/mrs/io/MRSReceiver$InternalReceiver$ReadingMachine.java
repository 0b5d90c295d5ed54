/*
 * Background loop for an InternalReceiver: while not stopped, it reads one message per pass when
 * running and sleeps 100 ms per pass when paused. Since the receiver starts paused, nothing is
 * read until resume is called.
 */
package com.nhncorp.mrs.io;

import static com.nhncorp.mrs.io.MRSReceiver.log;

class MRSReceiver$InternalReceiver$ReadingMachine implements Runnable {

    final MRSReceiver$InternalReceiver receiver;
    
    private MRSReceiver$InternalReceiver$ReadingMachine(MRSReceiver$InternalReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * The byte argument is not used; it only selects this constructor.
     */
    MRSReceiver$InternalReceiver$ReadingMachine(MRSReceiver$InternalReceiver receiver, byte b) {
        this(receiver);
    }

    @Override
    public void run() {
        // Stop is checked only between passes, so a read waiting on the stream delays the exit.
        while (!receiver.stopped) {
            if (!receiver.paused) {
                receiver.readMessage();
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("IO message loop of ReadingMachine thread stopped");
        }
    }
}
