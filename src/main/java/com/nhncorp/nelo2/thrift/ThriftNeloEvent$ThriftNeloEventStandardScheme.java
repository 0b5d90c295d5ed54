package com.nhncorp.nelo2.thrift;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.a.c;
import org.apache.thrift.i;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.b;
import org.apache.thrift.protocol.d;
import org.apache.thrift.protocol.j;

/**
 * Reads and writes an event field by field, in field-id order on write.
 */
class ThriftNeloEvent$ThriftNeloEventStandardScheme extends c {
    private ThriftNeloEvent$ThriftNeloEventStandardScheme() {
    }

    // Package-private entry to the private constructor.
    ThriftNeloEvent$ThriftNeloEventStandardScheme(byte unused) {
        this();
    }

    /**
     * Consumes fields until one arrives with type 0. A known id with an unexpected type, or an
     * unknown id, is skipped rather than failing, so peers with extra or changed fields can still
     * be read. A repeated id overwrites the earlier value.
     */
    private static void read(TProtocol protocol, ThriftNeloEvent event)
        throws i
    {
        protocol.k();

        d map;
        String key;
        ByteBuffer value;
        while(true)
        {
            b field = protocol.m();
            // Type 0 marks the end of the fields.
            if (field.b == 0) {
                break;
            }
                  int i;
                switch (field.c)
                {
                case 1:
                    if (field.b == 11)
                    {
                        event.projectName = protocol.A();
                        event.setProjectNameIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                case 2:
                    if (field.b == 11)
                    {
                        event.projectVersion = protocol.A();
                        event.setProjectVersionIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                case 3:
                    if (field.b == 11)
                    {
                        event.logType = protocol.A();
                        event.setLogTypeIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                 
                case 4:
                    if (field.b == 11)
                    {
                        event.logSource = protocol.A();
                        event.setLogSourceIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                case 5:
                    if (field.b == 11)
                    {
                        event.body = protocol.B();
                        event.setBodyIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                case 6:
                    if (field.b == 10)
                    {
                        event.sendTime = protocol.y();
                        event.setSendTimeIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                case 7:
                    if (field.b == 11)
                    {
                        event.host = protocol.A();
                        event.setHostIsSet(true);
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                case 8:
                    if (field.b == 13)
                    {
                        map = protocol.o();
                        // Capacity is twice the announced entry count, so 5 entries ask for 10. A
                        // negative count makes the HashMap constructor throw
                        // IllegalArgumentException.
                        event.fields = new HashMap<String, ByteBuffer>(2 * map.c);
                        i = 0;
                        while (true)
                        {
                            if (i >= map.c)
                            {
                                event.setFieldsIsSet(true);
                                break;
                            }
                            key = protocol.A();
                            value = protocol.B();
                            // A duplicate key in the stream keeps the last value.
                            event.fields.put(key, value);
                            i++;
                        }
                    }
                    else
                        TProtocolUtil.skip(protocol, field.b);
                    break;
                default:
                    TProtocolUtil.skip(protocol, field.b);
                    break;
                }
        }
        // Runs after every field is read, so it sees the finished event.
        ThriftNeloEvent.validate();
    }

    /**
     * Writes fields in id order. Object fields are written only when non-null. sendTime is written
     * every time, whatever its set bit.
     */
    private static void write(TProtocol protocol, ThriftNeloEvent event)
        throws i
    {
        ThriftNeloEvent.validate();
        j structDesc = ThriftNeloEvent.STRUCT_DESC;
        if (event.projectName != null)
        {
            protocol.a(ThriftNeloEvent.PROJECT_NAME_FIELD_DESC);
            protocol.a(event.projectName);
        }
        if (event.projectVersion != null)
        {
            protocol.a(ThriftNeloEvent.PROJECT_VERSION_FIELD_DESC);
            protocol.a(event.projectVersion);
        }
        if (event.logType != null)
        {
            protocol.a(ThriftNeloEvent.LOG_TYPE_FIELD_DESC);
            protocol.a(event.logType);
        }
        // The null check decides alone, since isSetLogSource makes the same null test.
        if ((event.logSource != null) && (event.isSetLogSource()))
        {
            protocol.a(ThriftNeloEvent.LOG_SOURCE_FIELD_DESC);
            protocol.a(event.logSource);
        }
        if (event.body != null)
        {
            protocol.a(ThriftNeloEvent.BODY_FIELD_DESC);
            protocol.a(event.body);
        }
        protocol.a(ThriftNeloEvent.SEND_TIME_FIELD_DESC);
        protocol.a(event.sendTime);
        if (event.host != null)
        {
            protocol.a(ThriftNeloEvent.HOST_FIELD_DESC);
            protocol.a(event.host);
        }
        if (event.fields != null)
        {
            protocol.a(ThriftNeloEvent.FIELDS_FIELD_DESC);
            // Declares type 11 for both keys and values and gives the entry count up front, so the
            // entries that follow must match that count.
            protocol.a(new d((byte)11, (byte)11, event.fields.size()));
            for (Map.Entry<String, ByteBuffer> entry : event.fields.entrySet())
            {
                protocol.a(entry.getKey());
                protocol.a(entry.getValue());
            }
        }
        protocol.e();
    }

    @Override
    public final void a(TProtocol protocol, org.apache.thrift.c struct)
        throws i
    {
        // Any struct other than ThriftNeloEvent fails the cast with ClassCastException.
        read(protocol, (ThriftNeloEvent)struct);
    }

    @Override
    public final void b(TProtocol protocol, org.apache.thrift.c struct)
        throws i
    {
        write(protocol, (ThriftNeloEvent)struct);
    }
}
