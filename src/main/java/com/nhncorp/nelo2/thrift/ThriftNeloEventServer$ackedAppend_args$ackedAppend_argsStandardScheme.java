/*
 * Converts the ackedAppend request to and from a Thrift protocol. Writing emits the struct header,
 * the evt field only when it is non-null, then a stop marker. Reading loops over field headers
 * until the stop marker, decodes id 1 as a nested event and skips everything else. Both directions
 * call validate, before writing and after reading. The struct reaches the public read and write
 * through its scheme factory.
 */
package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class ThriftNeloEventServer$ackedAppend_args$ackedAppend_argsStandardScheme extends StandardScheme {
    private ThriftNeloEventServer$ackedAppend_args$ackedAppend_argsStandardScheme() {
    }

    // Package-level entry point to the private constructor, used by the scheme factory.
    ThriftNeloEventServer$ackedAppend_args$ackedAppend_argsStandardScheme(byte marker) {
        this();
    }

    /**
     * Static variant that fills a typed struct directly, without the readFieldEnd and
     * readStructEnd calls the public read makes.
     */
    private static void read(TProtocol iprot, ThriftNeloEventServer$ackedAppend_args struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case (short) 1:
                    // If id 1 arrives with a non-struct type, it is skipped instead of misread,
                    // and evt keeps its earlier value.
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    struct.evt = new ThriftNeloEvent();
                    struct.evt.read(iprot);
                    struct.setEvtIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
        }
        struct.validate();
    }

    private static void write(TProtocol oprot, ThriftNeloEventServer$ackedAppend_args struct) throws TException {
        struct.validate();
        if (struct.evt != null) {
            oprot.writeFieldBegin(ThriftNeloEventServer$ackedAppend_args.EVT_FIELD_DESC);
            struct.evt.write(oprot);
        }
        oprot.writeFieldStop();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        ThriftNeloEventServer$ackedAppend_args args = (ThriftNeloEventServer$ackedAppend_args) struct;
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // The STOP header ends the struct and carries no real id, so it is tested before the
            // switch.
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case (short) 1:
                    // Only a struct-typed id 1 is decoded; any other type is skipped, so the
                    // stream stays aligned.
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    // A fresh event is built on every read, so an existing evt is replaced, not
                    // merged into.
                    args.evt = new ThriftNeloEvent();
                    args.evt.read(iprot);
                    args.setEvtIsSet(true);
                    break;
                default:
                    // Unknown ids are skipped by their declared type, so data from a wider schema
                    // can still be read.
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Each field's end must be consumed before the next header is read.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation waits until the whole struct is in; it checks evt only if one arrived.
        args.validate();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        ThriftNeloEventServer$ackedAppend_args args = (ThriftNeloEventServer$ackedAppend_args) struct;
        args.validate();
        oprot.writeStructBegin(ThriftNeloEventServer$ackedAppend_args.STRUCT_DESC);
        // A null evt is left out entirely, so the reader sees only the stop marker and evt stays
        // null.
        if (args.evt != null) {
            oprot.writeFieldBegin(ThriftNeloEventServer$ackedAppend_args.EVT_FIELD_DESC);
            args.evt.write(oprot);
            oprot.writeFieldEnd();
        }
        // The stop marker is written even when there are no fields, so readers know where the
        // struct ends.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
