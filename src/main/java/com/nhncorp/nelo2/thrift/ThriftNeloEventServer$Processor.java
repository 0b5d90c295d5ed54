/*
 * Server-side dispatcher. TBaseProcessor looks up each incoming call's method name in the map
 * built here, then runs the matching function against the implementation it was given.
 */
package com.nhncorp.nelo2.thrift;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseProcessor;
import org.apache.thrift.TProcessor;

public class ThriftNeloEventServer$Processor<I extends ThriftNeloEventServer$Iface> extends TBaseProcessor<I> implements TProcessor {

    private static <I extends ThriftNeloEventServer$Iface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(
            Map<String, ProcessFunction<I, ? extends TBase>> map) {
        // Currently the only entry; a call arriving under any other name has no handler in this
        // map.
        map.put("ackedAppend", new ThriftNeloEventServer$Processor$ackedAppend());
        return map;
    }

    public ThriftNeloEventServer$Processor(I iface) {
        // Each processor gets its own fresh map, so processors never share dispatch entries.
        super(iface, getProcessMap(new HashMap()));
    }

    private ThriftNeloEventServer$Processor(I iface, Map<String, ProcessFunction<I, ? extends TBase>> map) {
        super(iface, getProcessMap(map));
    }
}
