package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.transport.TTransportException;

/**
 * Reads and writes ackedAppend_result. The override methods repeat the private static pair.
 */
class ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme extends StandardScheme {
    private ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme() {
    }

    // Package-level entry point to the private constructor, used by the scheme factory.
    ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme(byte marker) {
        this();
    }

    private static void read(TProtocol iprot, ThriftNeloEventServer$ackedAppend_result struct) throws TException {
        iprot.k();
        while (true) {
            TField schemeField = iprot.m();
            // Reading stops at the stop marker (type 0). Fields before it may come in any order.
            if (schemeField.b == (byte) 0) {
                break;
            }
            switch (schemeField.c) {
                case (short) 0:
                    // success is decoded only when sent as an i32 (type 8). Any other type is
                    // skipped, and success stays unset.
                    if (schemeField.b != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.b);
                        break;
                    }
                    // If findByValue yields null for the received integer, success stays absent,
                    // and the client reports a missing result.
                    struct.success = EventStatus.findByValue(iprot.x());
                    struct.setSuccessIsSet(true);
                    break;
                default:
                    // Unknown ids are skipped, so a reply that carries extra fields can still be
                    // read.
                    TProtocolUtil.skip(iprot, schemeField.b);
                    break;
            }
        }
        ThriftNeloEventServer$ackedAppend_result.validate();
    }

    private static void write(TProtocol oprot, ThriftNeloEventServer$ackedAppend_result struct) throws TTransportException {
        ThriftNeloEventServer$ackedAppend_result.validate();
        TStruct structDesc = ThriftNeloEventServer$ackedAppend_result.STRUCT_DESC;
        // A null success is not written, and the client then raises a missing-result error.
        if (struct.success != null) {
            oprot.a(ThriftNeloEventServer$ackedAppend_result.SUCCESS_FIELD_DESC);
            oprot.a(struct.success.a());
        }
        oprot.e();
    }

    @Override
    public final void a(TProtocol iprot, TBase struct) throws TException {
        ThriftNeloEventServer$ackedAppend_result struct2 = (ThriftNeloEventServer$ackedAppend_result) struct;
        iprot.k();
        while (true) {
            TField schemeField = iprot.m();
            if (schemeField.b == (byte) 0) {
                break;
            }
            switch (schemeField.c) {
                case (short) 0:
                    // The same type check and skip apply here as in the static reader.
                    if (schemeField.b != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.b);
                        break;
                    }
                    struct2.success = EventStatus.findByValue(iprot.x());
                    struct2.setSuccessIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.b);
                    break;
            }
        }
        ThriftNeloEventServer$ackedAppend_result.validate();
    }

    @Override
    public final void b(TProtocol oprot, TBase struct) throws TTransportException {
        ThriftNeloEventServer$ackedAppend_result struct2 = (ThriftNeloEventServer$ackedAppend_result) struct;
        ThriftNeloEventServer$ackedAppend_result.validate();
        TStruct structDesc = ThriftNeloEventServer$ackedAppend_result.STRUCT_DESC;
        if (struct2.success != null) {
            oprot.a(ThriftNeloEventServer$ackedAppend_result.SUCCESS_FIELD_DESC);
            oprot.a(struct2.success.a());
        }
        oprot.e();
    }
}
