/*
 * Sender that writes straight to the stream holder it is given, used by the handshake thread for
 * the connect message and by the handler to answer a REDIRECT. send only delegates to
 * AbstractSender.send, and stop, pause and resume do nothing.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.io.AbstractSender;
import com.nhncorp.mrs.io.IOStreamHolder;
import com.nhncorp.mrs.message.Message;

/**
 * Handshake와 REDIRECT 응답에 사용되는 Sender 구현체.
 */
class MRSEnvironment$MRSHandler$DirectSender extends AbstractSender {
    final MRSEnvironment$MRSHandler handler;

    public MRSEnvironment$MRSHandler$DirectSender(MRSEnvironment$MRSHandler handler, IOStreamHolder holder) {
        super(holder);
        this.handler = handler;
    }

    @Override
    public final void stop() {
        // do nothing
    }

    public final void send(Message message) {
        super.send(message);
    }

    @Override
    public final void pause() {
        // do nothing
    }

    @Override
    public final void resume() {
        // do nothing
    }
}
