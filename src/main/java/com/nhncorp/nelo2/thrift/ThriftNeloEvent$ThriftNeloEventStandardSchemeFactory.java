/*
 * Supplies the standard scheme for ThriftNeloEvent; each getScheme call builds a new scheme
 * instance, passing a byte argument that the scheme ignores.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory
        implements SchemeFactory {
    private ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory() {
    }

    // Package-private entry to the private constructor.
    ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory(byte unused) {
        this();
    }

    @Override
    public final IScheme getScheme() {
        // The scheme has no fields, so a new instance per call behaves the same as any other.
        return new ThriftNeloEvent$ThriftNeloEventStandardScheme(
                (byte) 0);
    }
}
