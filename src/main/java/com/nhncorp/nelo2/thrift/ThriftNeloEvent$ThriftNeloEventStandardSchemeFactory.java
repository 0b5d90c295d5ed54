package com.nhncorp.nelo2.thrift;

import org.apache.thrift.a.a;
import org.apache.thrift.a.b;

/**
 * Hands out a fresh standard scheme on every call; nothing is cached.
 */
class ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory
        implements b {
    private ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory() {
    }

    // Package-private entry to the private constructor.
    ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory(byte unused) {
        this();
    }

    private static ThriftNeloEvent$ThriftNeloEventStandardScheme getScheme() {
        return new ThriftNeloEvent$ThriftNeloEventStandardScheme((byte) 0);
    }

    /**
     * The byte argument only selects the package-private constructor.
     */
    @Override
    public final a a() {
        return new ThriftNeloEvent$ThriftNeloEventStandardScheme(
                (byte) 0);
    }
}
