package com.nhncorp.nelo2.thrift;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;

/**
 * Server side of ackedAppend. It passes the decoded args to the implementation and wraps the
 * returned status in a result struct.
 */
public class ThriftNeloEventServer$Processor$ackedAppend<I extends ThriftNeloEventServer$Iface> extends ProcessFunction {

    private static ThriftNeloEventServer$ackedAppend_args getEmptyArgsInstance() {
        return new ThriftNeloEventServer$ackedAppend_args();
    }

    private static ThriftNeloEventServer$ackedAppend_result getResult(ThriftNeloEventServer$Iface iface, ThriftNeloEventServer$ackedAppend_args args) throws TException {
        ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
        result.success = iface.ackedAppend(args.evt);
        return result;
    }

    public ThriftNeloEventServer$Processor$ackedAppend() {
        super("ackedAppend");
    }

    @Override
    protected final boolean a() {
        return false;
    }

    @Override
    public final TBase b() {
        return new ThriftNeloEventServer$ackedAppend_args();
    }

    @Override
    public final TBase a(Object handler, TBase tBase) throws TException {
        ThriftNeloEventServer$Iface iface = (ThriftNeloEventServer$Iface) handler;
        ThriftNeloEventServer$ackedAppend_args args = (ThriftNeloEventServer$ackedAppend_args) tBase;
        ThriftNeloEventServer$ackedAppend_result result = new ThriftNeloEventServer$ackedAppend_result();
        result.success = iface.ackedAppend(args.evt);
        return result;
    }
}
