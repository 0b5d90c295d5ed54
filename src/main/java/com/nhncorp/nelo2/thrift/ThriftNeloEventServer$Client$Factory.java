/*
 * Creates ackedAppend service clients for generic Thrift code, from either one protocol used both
 * ways or separate input and output protocols.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

public class ThriftNeloEventServer$Client$Factory implements TServiceClientFactory {

    @Override
    public final TServiceClient getClient(TProtocol protocol) {
        return new ThriftNeloEventServer.Client(protocol);
    }

    @Override
    public final TServiceClient getClient(TProtocol iprot, TProtocol oprot) {
        return new ThriftNeloEventServer.Client(iprot, oprot);
    }
}
