/*
 * Client stub for the ackedAppend service. It wraps the event in an args struct and sends it under
 * the method name, then blocks while reading a result struct and returns its status. A reply that
 * carries no status becomes a MISSING_RESULT application error. The Factory, Iface, Processor and
 * struct classes it uses sit beside it in this package.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;

/**
 * Outer type of the service: it holds the Client; the other pieces are the sibling classes that
 * share its name as a prefix.
 */
public class ThriftNeloEventServer {

    /**
     * Sends and receives on the protocols it is given, so calls from several threads at once would
     * interleave their messages.
     */
    public static class Client extends TServiceClient implements ThriftNeloEventServer$Iface {

        public Client(TProtocol protocol) {
            // Uses one protocol for both directions.
            super(protocol, protocol);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /**
         * Receive half of a call: it reads the reply into a result struct and throws
         * MISSING_RESULT if no status came back.
         */
        private EventStatus receiveAckedAppend() throws TException {
            ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
            // receiveBase reads the message, throws any TApplicationException the server sent and
            // checks that the reply matches the call before decoding the struct.
            receiveBase(result, "ackedAppend");
            if (result.isSetSuccess()) {
                return result.success;
            }
            throw new TApplicationException(TApplicationException.MISSING_RESULT, "ackedAppend failed: unknown result");
        }

        /**
         * Send half of a call: it wraps the event and writes the request under the method name.
         */
        private void sendAckedAppend(ThriftNeloEvent evt) throws TException {
            ThriftNeloEventServer$ackedAppend_args args = new ThriftNeloEventServer$ackedAppend_args();
            args.setEvt(evt);
            sendBase("ackedAppend", args);
        }

        @Override
        public final EventStatus ackedAppend(ThriftNeloEvent evt) throws TException {
            ThriftNeloEventServer$ackedAppend_args args = new ThriftNeloEventServer$ackedAppend_args();
            args.setEvt(evt);
            // The method name must match the key registered in the server's processor map.
            sendBase("ackedAppend", args);
            ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
            receiveBase(result, "ackedAppend");
            // A status is present only if the server wrote field 0 as an i32.
            if (result.isSetSuccess()) {
                return result.success;
            }
            // Reached when the reply had no usable field 0, for example when the server left
            // success null.
            throw new TApplicationException(TApplicationException.MISSING_RESULT, "ackedAppend failed: unknown result");
        }
    }
}
