/*
 * Supplies the standard scheme for the ackedAppend result. The result struct registers it in its
 * static block and asks it for a scheme on every read and write.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardSchemeFactory implements SchemeFactory {
    private ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardSchemeFactory() {
    }

    // Package-level entry point to the private constructor, used by the struct's static setup.
    ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardSchemeFactory(byte marker) {
        this();
    }

    @Override
    public final IScheme getScheme() {
        // Returns a new scheme on each call; the scheme has no fields, so nothing carries over
        // between calls.
        return new ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme((byte) 0);
    }
}
