package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * Builds ackedAppend clients, either over one protocol for both directions or over separate input
 * and output protocols.
 */
public class ThriftNeloEventServer$Client$Factory implements TServiceClientFactory {

    private static ThriftNeloEventServer$Client getClient(TProtocol protocol) {
        return new ThriftNeloEventServer$Client(protocol);
    }

    private static ThriftNeloEventServer$Client getClient(TProtocol iprot, TProtocol oprot) {
        return new ThriftNeloEventServer$Client(iprot, oprot);
    }

    @Override
    public final TServiceClient a(TProtocol protocol) {
        return new ThriftNeloEventServer$Client(protocol);
    }

    @Override
    public final TServiceClient a(TProtocol iprot, TProtocol oprot) {
        return new ThriftNeloEventServer$Client(iprot, oprot);
    }
}
