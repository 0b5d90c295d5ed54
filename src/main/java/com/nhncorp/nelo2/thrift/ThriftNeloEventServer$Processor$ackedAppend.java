/*
 * Server-side function for the ackedAppend call. The Thrift processor reads the request into the
 * empty args struct supplied here. getResult then passes the decoded event to the service
 * implementation and wraps the returned status in a result struct, which is written back.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;

public class ThriftNeloEventServer$Processor$ackedAppend<I extends ThriftNeloEventServer$Iface> extends ProcessFunction {

    public ThriftNeloEventServer$Processor$ackedAppend() {
        // The name must equal the method name the client sends, because the processor's map is
        // keyed by it.
        super("ackedAppend");
    }

    @Override
    protected final boolean isOneway() {
        // Returning false makes the processor send a reply, which the waiting client needs.
        return false;
    }

    @Override
    public final TBase getEmptyArgsInstance() {
        return new ThriftNeloEventServer$ackedAppend_args();
    }

    @Override
    public final TBase getResult(Object handler, TBase tBase) throws TException {
        ThriftNeloEventServer$Iface iface = (ThriftNeloEventServer$Iface) handler;
        ThriftNeloEventServer$ackedAppend_args args = (ThriftNeloEventServer$ackedAppend_args) tBase;
        ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
        // A TException thrown by the implementation propagates instead of filling the result.
        result.success = iface.ackedAppend(args.evt);
        return result;
    }
}
