/*
 * Runs the CONNECT exchange with the server on a new socket's streams, on its own thread, while
 * performHandshake polls the handler's state. It sends a connect control message through a
 * DirectSender, reads with a DirectReceiver until the first control message arrives, and hands its
 * decoded object to the handler, which applies the CONNECT.RESPONSE and starts HELLO. It then
 * sends the register-all message through the handler's shared sender and sets the owner to
 * HANDSHAKED. Every failure path returns before that last step, so the caller sees its wait run
 * out and reports the handshake as failed.
 */
package com.nhncorp.mrs;

import com.nhncorp.mrs.controlvo.ControlObject;
import com.nhncorp.mrs.io.IOStreamHolder;
import com.nhncorp.mrs.io.Receiver;
import com.nhncorp.mrs.message.ControlMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;

/**
 * MRSServer와의 Handshake를 별도의 쓰레드에서 수행한다. 성공하면 owner의 상태를 HANDSHAKED로
 * 설정한다.
 */
class MRSEnvironment$MRSHandler$1HandshakeThread implements Runnable {
    final MRSEnvironment$MRSHandler handler;
    private final IOStreamHolder holder;
    /**
     * Receives the final HANDSHAKED state; performHandshake passes the same handler object as both
     * handler and owner.
     */
    private final MRSEnvironment$MRSHandler owner;

    public MRSEnvironment$MRSHandler$1HandshakeThread(MRSEnvironment$MRSHandler handler, IOStreamHolder holder,
            MRSEnvironment$MRSHandler owner) {
        this.handler = handler;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void run()
    {
        final MRSEnvironment$MRSHandler$DirectSender sender = new MRSEnvironment$MRSHandler$DirectSender(handler, holder);
        final Receiver receiver = new MRSEnvironment$MRSHandler$DirectReceiver(handler, holder);
        final ControlMessage msg = handler.controlMessageManager.createConnectMessage();
        Message response = null;

        try {
            sender.send(msg);
            for (;;) {
                response = receiver.receive();
                // Anything other than a control message, such as a data message arriving first, is
                // dropped and the loop sleeps 1 ms before reading again.
                if (response instanceof ControlMessage) {
                    ControlObject responseVO
                            = handler.controlMessageManager.identify((ControlMessage) response);
                    // identify returns null for a malformed control message; returning leaves the
                    // state unset, so performHandshake's wait runs out.
                    if (null == responseVO) {
                        if (MRSEnvironment.log.isErrorEnabled()) {
                            MRSEnvironment.log.error("[HandshakeThread] received control message with wrong format");
                        }
                        return;
                    }

                    // With ERROR_NONE this stores the connect fields and schedules HELLO; with an
                    // error status it throws MRSRuntimeException, caught below.
                    MRSEnvironment$MRSHandler.dispatchControlObject(handler, responseVO);
                    break;
                }

                try {
                    Thread.sleep(1L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        } catch (IOException ioe) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("[IOException: " + ioe.getMessage()
                        + "] handshake process terminated.");
                ioe.printStackTrace();
            }

            return;
        } catch (MRSRuntimeException ex) {
            if (MRSEnvironment.log.isErrorEnabled()) {
                MRSEnvironment.log.error("MRSRuntimeException occured while waiting for Handshake response.");
                ex.printStackTrace();
            }

            return;
        }

        // Skipped when the manager returns null.
        final ControlMessage registerMsg = handler.controlMessageManager.createRegisterAllMessage();
        if (registerMsg != null) {
            handler.sender.send(registerMsg);
        }

        owner.state = MRSEnvironment$HandlerState.HANDSHAKED;
        if (MRSEnvironment.log.isInfoEnabled()) {
            MRSEnvironment.log.info("MRSHandler state set; state=HANDSHAKED");
        }
    }

}
