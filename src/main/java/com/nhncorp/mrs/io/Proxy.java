/*
 * Routes a data message to local delivery, to the outgoing sender, or to both, depending on
 * whether the environment contains its destination address. A multicast destination that is
 * contained goes to both, so the message is forwarded and still sent.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.MulticastAddress;
import com.nhncorp.mrs.message.DataMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Proxy {

    private static final Log log = LogFactory.getLog(Proxy.class);
    private final MRSEnvironment environment;
    private final Sender sender;
    private final Forwadable forwadable;

    public Proxy(MRSEnvironment environment, Sender sender, Forwadable forwadable) {
        this.environment = environment;
        this.sender = sender;
        this.forwadable = forwadable;
    }

    /**
     * Cases: destination contained and not multicast goes to forward only; contained and multicast
     * goes to forward and send; not contained goes to send only. An IllegalArgumentException from
     * the lookup, logged as a null destination, drops the message.
     */
    public final void route(DataMessage message) {
        Address destinationAddress = message.getDestination();
        boolean contained;
        try {
            contained = this.environment.containsAddress(destinationAddress);
        } catch (IllegalArgumentException e) {
            if (log.isDebugEnabled()) {
                log.debug("DestinationAddress is null. Proxy cannot put DataMessage into the send queue");
            }
            return;
        }
        if (contained) {
            forwadable.forward(message);
            if (!(destinationAddress instanceof MulticastAddress)) {
                return;
            }
        }

        sender.send(message);
    }
}
