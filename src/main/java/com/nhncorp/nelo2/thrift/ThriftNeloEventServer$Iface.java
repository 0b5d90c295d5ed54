/*
 * Declares the single service call, which takes a ThriftNeloEvent and returns an EventStatus.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TException;

public interface ThriftNeloEventServer$Iface {
    EventStatus ackedAppend(ThriftNeloEvent thriftNeloEvent) throws TException;
}
