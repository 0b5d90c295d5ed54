/*
 * Reads and writes a ThriftNeloEvent one field at a time through a Thrift protocol, acting as the
 * standard scheme that the event's own read and write hand off to. The public read and write cast
 * the struct and pass it to two static routines that do the work. Reading loops over incoming
 * field headers until a STOP header, matches each one by id and wire type, and skips anything
 * unknown or of the wrong type. Writing emits each non-null field in id order and then a STOP
 * marker. Both routines call the event's static validate, reading after the struct ends and
 * writing before it starts.
 */
package com.nhncorp.nelo2.thrift;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class ThriftNeloEvent$ThriftNeloEventStandardScheme extends StandardScheme {
    private ThriftNeloEvent$ThriftNeloEventStandardScheme() {
    }

    // Package-private entry to the private constructor.
    ThriftNeloEvent$ThriftNeloEventStandardScheme(byte unused) {
        this();
    }

    /**
     * Fills the given event in place. Nothing is cleared first, so a field absent from the input
     * keeps whatever value the event already had.
     */
    private static void readEvent(TProtocol protocol, ThriftNeloEvent event)
        throws TException
    {
        protocol.readStructBegin();

        // Scratch variables for the map in field 8, declared outside the loop and reused for every
        // entry.
        TMap map;
        String key;
        ByteBuffer value;
        while(true)
        {
            TField field = protocol.readFieldBegin();
            // A STOP header marks the end of the struct and carries no usable id, so it must be
            // checked before the switch.
            if (field.type == TType.STOP) {
                break;
            }
                  int i;
                switch (field.id)
                {
                case 1:
                    // Each case accepts its field only if the wire type matches. A mismatched type
                    // is skipped so the stream stays aligned on the next field header.
                    if (field.type == TType.STRING)
                    {
                        event.projectName = protocol.readString();
                        event.setProjectNameIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                case 2:
                    if (field.type == TType.STRING)
                    {
                        event.projectVersion = protocol.readString();
                        event.setProjectVersionIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                case 3:
                    if (field.type == TType.STRING)
                    {
                        event.logType = protocol.readString();
                        event.setLogTypeIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                 
                case 4:
                    if (field.type == TType.STRING)
                    {
                        event.logSource = protocol.readString();
                        event.setLogSourceIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                case 5:
                    if (field.type == TType.STRING)
                    {
                        // body travels as a Thrift STRING but is read as raw bytes into a
                        // ByteBuffer rather than decoded as text.
                        event.body = protocol.readBinary();
                        event.setBodyIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                case 6:
                    // Unlike the reference fields, sendTime's set call really records state: it
                    // turns on the isset bit, which is the only isset state held in a bit.
                    if (field.type == TType.I64)
                    {
                        event.sendTime = protocol.readI64();
                        event.setSendTimeIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                case 7:
                    if (field.type == TType.STRING)
                    {
                        event.host = protocol.readString();
                        event.setHostIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                case 8:
                    if (field.type == TType.MAP)
                    {
                        map = protocol.readMapBegin();
                        // Capacity is twice the declared entry count, e.g. 3 entries gives an
                        // initial capacity of 6. A count of 0 still yields an empty, non-null map,
                        // so fields counts as set afterwards.
                        event.fields = new HashMap<String, ByteBuffer>(2 * map.size);
                        i = 0;
                        while (true)
                        {
                            // Reads exactly map.size key/value pairs and calls readMapEnd only
                            // after the last one. A repeated key keeps the later value.
                            if (i >= map.size)
                            {
                                protocol.readMapEnd();
                                event.setFieldsIsSet(true);
                                break;
                            }
                            key = protocol.readString();
                            value = protocol.readBinary();
                            event.fields.put(key, value);
                            i++;
                        }
                    }
                    else
                        TProtocolUtil.skip(protocol, field.type);
                    break;
                // Unknown field ids are skipped, so input carrying extra fields still reads.
                default:
                    TProtocolUtil.skip(protocol, field.type);
                    break;
                }
                // Closes every field, including skipped ones, before the next readFieldBegin.
                protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        ThriftNeloEvent.validate();
    }

    /**
     * Writes only non-null reference fields. A field left null is absent from the output, and a
     * reader then leaves that field untouched.
     */
    private static void writeEvent(TProtocol protocol, ThriftNeloEvent event)
        throws TException
    {
        ThriftNeloEvent.validate();
        protocol.writeStructBegin(ThriftNeloEvent.STRUCT_DESC);
        if (event.projectName != null)
        {
            protocol.writeFieldBegin(ThriftNeloEvent.PROJECT_NAME_FIELD_DESC);
            protocol.writeString(event.projectName);
            protocol.writeFieldEnd();
        }
        if (event.projectVersion != null)
        {
            protocol.writeFieldBegin(ThriftNeloEvent.PROJECT_VERSION_FIELD_DESC);
            protocol.writeString(event.projectVersion);
            protocol.writeFieldEnd();
        }
        if (event.logType != null)
        {
            protocol.writeFieldBegin(ThriftNeloEvent.LOG_TYPE_FIELD_DESC);
            protocol.writeString(event.logType);
            protocol.writeFieldEnd();
        }
        // isSetLogSource is the same null check, so this condition reduces to logSource being
        // non-null.
        if ((event.logSource != null) && (event.isSetLogSource()))
        {
            protocol.writeFieldBegin(ThriftNeloEvent.LOG_SOURCE_FIELD_DESC);
            protocol.writeString(event.logSource);
            protocol.writeFieldEnd();
        }
        if (event.body != null)
        {
            protocol.writeFieldBegin(ThriftNeloEvent.BODY_FIELD_DESC);
            protocol.writeBinary(event.body);
            protocol.writeFieldEnd();
        }
        // sendTime is written unconditionally, even when its isset bit is clear, so a reader
        // always receives it (0 for a fresh event).
        protocol.writeFieldBegin(ThriftNeloEvent.SEND_TIME_FIELD_DESC);
        protocol.writeI64(event.sendTime);
        protocol.writeFieldEnd();
        if (event.host != null)
        {
            protocol.writeFieldBegin(ThriftNeloEvent.HOST_FIELD_DESC);
            protocol.writeString(event.host);
            protocol.writeFieldEnd();
        }
        if (event.fields != null)
        {
            protocol.writeFieldBegin(ThriftNeloEvent.FIELDS_FIELD_DESC);
            // The map header declares STRING for both key and value because Thrift encodes binary
            // as STRING on the wire. The count comes from the live map size, so the map must not
            // change while it is being written.
            protocol.writeMapBegin(new TMap(TType.STRING, TType.STRING, event.fields.size()));
            for (Map.Entry<String, ByteBuffer> entry : event.fields.entrySet())
            {
                protocol.writeString(entry.getKey());
                protocol.writeBinary(entry.getValue());
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's field loop; without it readEvent would keep
        // reading headers past the struct.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public final void read(TProtocol protocol, TBase struct)
        throws TException
    {
        // The cast throws ClassCastException if a different TBase is passed.
        readEvent(protocol, (ThriftNeloEvent)struct);
    }

    @Override
    public final void write(TProtocol protocol, TBase struct)
        throws TException
    {
        writeEvent(protocol, (ThriftNeloEvent)struct);
    }
}
