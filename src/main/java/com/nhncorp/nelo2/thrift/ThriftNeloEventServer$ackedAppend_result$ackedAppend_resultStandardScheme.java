/*
 * Converts the ackedAppend result to and from a Thrift protocol. On write it sends the status as
 * an i32 in field 0, and only when the status is non-null, then a stop marker. On read it loops
 * until the stop marker, turns an i32 in field 0 back into an EventStatus and skips everything
 * else. The struct reaches the public read and write through its scheme factory, which the client
 * uses to decode replies and the server uses to encode them.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme extends StandardScheme {
    private ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme() {
    }

    // Package-level entry point to the private constructor, used by the scheme factory.
    ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardScheme(byte marker) {
        this();
    }

    /**
     * Static variant that fills a typed result directly, without the readFieldEnd and
     * readStructEnd calls of the public read.
     */
    private static void read(TProtocol iprot, ThriftNeloEventServer$ackedAppend_result struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case (short) 0:
                    if (schemeField.type != TType.I32) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    struct.success = EventStatus.findByValue(iprot.readI32());
                    struct.setSuccessIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
        }
        ThriftNeloEventServer$ackedAppend_result.validate();
    }

    private static void write(TProtocol oprot, ThriftNeloEventServer$ackedAppend_result struct) throws TException {
        ThriftNeloEventServer$ackedAppend_result.validate();
        if (struct.success != null) {
            oprot.writeFieldBegin(ThriftNeloEventServer$ackedAppend_result.SUCCESS_FIELD_DESC);
            oprot.writeI32(struct.success.getValue());
        }
        oprot.writeFieldStop();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        ThriftNeloEventServer$ackedAppend_result result = (ThriftNeloEventServer$ackedAppend_result) struct;
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // The STOP header carries no meaningful id, so it ends the loop before the switch
            // looks at the id.
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case (short) 0:
                    // Field 0 must be an i32; any other type is skipped so the following bytes
                    // stay aligned.
                    if (schemeField.type != TType.I32) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    // The wire number is converted through EventStatus.findByValue; the
                    // setSuccessIsSet call after it has no effect.
                    result.success = EventStatus.findByValue(iprot.readI32());
                    result.setSuccessIsSet(true);
                    break;
                default:
                    // Ids other than 0 are skipped by their declared type, so extra fields from a
                    // wider schema are tolerated.
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Each field's end is consumed before the next header is read.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate is empty for this struct, so no check runs after reading.
        ThriftNeloEventServer$ackedAppend_result.validate();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        ThriftNeloEventServer$ackedAppend_result result = (ThriftNeloEventServer$ackedAppend_result) struct;
        ThriftNeloEventServer$ackedAppend_result.validate();
        oprot.writeStructBegin(ThriftNeloEventServer$ackedAppend_result.STRUCT_DESC);
        // A null status writes no field, so a reader ends up with success unset and the client
        // reports MISSING_RESULT.
        if (result.success != null) {
            oprot.writeFieldBegin(ThriftNeloEventServer$ackedAppend_result.SUCCESS_FIELD_DESC);
            // The enum goes out as its integer value, the same number read back through
            // findByValue.
            oprot.writeI32(result.success.getValue());
            oprot.writeFieldEnd();
        }
        // The stop marker is always written, even for an empty result.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
