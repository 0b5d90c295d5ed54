/*
 * Holds one log event as a Thrift struct: project name and version, log type, optional log source,
 * binary body, send time, host, and a map of named binary fields. It also supplies the generic
 * TBase operations over that event. Serialisation is handed to the standard scheme, obtained
 * through a static factory map, while static field descriptors and a metadata map describe each
 * field's id, wire type and requirement. Each reference field counts as set exactly when it is
 * non-null; only sendTime, a primitive, tracks its set state in a bit of bitfield. Equality,
 * ordering, copying, string output and clearing each walk the fields in id order.
 */
package com.nhncorp.nelo2.thrift;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

public class ThriftNeloEvent implements Serializable, Cloneable, TBase {
    // Bit index of the sendTime isset flag.
    private static final int SEND_TIME_ISSET_ID = 0;
    /**
     * STRUCT_DESC and the field descriptors below are package-visible so the scheme writes the
     * same names, types and ids that it matches by number when reading.
     */
    static final TStruct STRUCT_DESC =
            new TStruct("ThriftNeloEvent");

    static final TField PROJECT_NAME_FIELD_DESC =
            new TField("projectName", TType.STRING, (short) 1);
    static final TField PROJECT_VERSION_FIELD_DESC =
            new TField("projectVersion", TType.STRING, (short) 2);
    static final TField LOG_TYPE_FIELD_DESC = new TField("logType", TType.STRING,
            (short) 3);
    static final TField LOG_SOURCE_FIELD_DESC =
            new TField("logSource", TType.STRING, (short) 4);
    static final TField BODY_FIELD_DESC = new TField("body", TType.STRING, (short) 5);
    static final TField SEND_TIME_FIELD_DESC =
            new TField("sendTime", TType.I64, (short) 6);
    static final TField HOST_FIELD_DESC = new TField("host", TType.STRING, (short) 7);
    static final TField FIELDS_FIELD_DESC =
            new TField("fields", TType.MAP, (short) 8);

    /**
     * Maps a scheme class to its factory. Only StandardScheme is registered, and read and write
     * look it up by that key, so without this entry they would throw NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories
            =
            new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        schemeFactories
                .put(StandardScheme.class,
                        new ThriftNeloEvent$ThriftNeloEventStandardSchemeFactory((byte) 0));
    }

    public static final Map<ThriftNeloEvent$_Fields, FieldMetaData> metaDataMap;

    static {
        // An EnumMap keeps entries in field-id order. body and the map's values carry the binary
        // flag, so anything reading this metadata treats them as bytes rather than text.
        Map<ThriftNeloEvent$_Fields, FieldMetaData> tmpMap =
                new EnumMap<ThriftNeloEvent$_Fields, FieldMetaData>(
                        ThriftNeloEvent$_Fields.class);
        tmpMap.put(ThriftNeloEvent$_Fields.PROJECT_NAME, new FieldMetaData("projectName",
                TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(ThriftNeloEvent$_Fields.PROJECT_VERSION, new FieldMetaData("projectVersion",
                TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(ThriftNeloEvent$_Fields.LOG_TYPE, new FieldMetaData("logType", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(ThriftNeloEvent$_Fields.LOG_SOURCE, new FieldMetaData("logSource",
                TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(ThriftNeloEvent$_Fields.BODY, new FieldMetaData("body", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING, true)));
        tmpMap.put(ThriftNeloEvent$_Fields.SEND_TIME, new FieldMetaData("sendTime", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.I64)));
        tmpMap.put(ThriftNeloEvent$_Fields.HOST, new FieldMetaData("host", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(ThriftNeloEvent$_Fields.FIELDS, new FieldMetaData("fields", TFieldRequirementType.DEFAULT,
                new MapMetaData(TType.MAP,
                        new FieldValueMetaData(TType.STRING),
                        new FieldValueMetaData(TType.STRING,
                                true))));
        // Wrapped as unmodifiable and registered under this class so Thrift's metadata lookup can
        // find it by struct class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ThriftNeloEvent.class, metaDataMap);
    }

    /**
     * The fields are public and may be assigned directly; the reference fields then count as set
     * or unset purely by nullness.
     */
    public String projectName;
    public String projectVersion;
    public String logType;
    public String logSource;
    public ByteBuffer body;
    /**
     * sendTime is a primitive, so its set state cannot be a null check and is kept in bitfield
     * instead. Assigning it directly leaves that bit unchanged.
     */
    public long sendTime;
    public String host;
    public Map<String, ByteBuffer> fields;
    /**
     * Only bit SEND_TIME_ISSET_ID is used, for sendTime.
     */
    private byte bitfield = 0;
    /**
     * Lists LOG_SOURCE as the struct's only optional field, matching the OPTIONAL requirement in
     * metaDataMap.
     */
    private ThriftNeloEvent$_Fields optionals[] =
            {ThriftNeloEvent$_Fields.LOG_SOURCE};

    public ThriftNeloEvent() {
    }

    /**
     * Takes every field except logSource, which stays null and therefore unset. sendTime is marked
     * set because a value was supplied.
     */
    private ThriftNeloEvent(
            String projectName, String projectVersion, String logType,
            ByteBuffer body, long sendTime, String host,
            Map<String, ByteBuffer> fields) {
        this();
        this.projectName = projectName;
        this.projectVersion = projectVersion;
        this.logType = logType;
        this.body = body;
        this.sendTime = sendTime;
        setSendTimeIsSet(true);
        this.host = host;
        this.fields = fields;
    }

    /**
     * Copies bitfield first so sendTime's set state carries over. Strings are shared because they
     * are immutable, while body and each map value pass through TBaseHelper.copyBinary.
     */
    public ThriftNeloEvent(ThriftNeloEvent other) {
        bitfield = other.bitfield;
        if (other.isSetProjectName()) {
            projectName = other.projectName;
        }
        if (other.isSetProjectVersion()) {
            projectVersion = other.projectVersion;
        }
        if (other.isSetLogType()) {
            logType = other.logType;
        }
        if (other.isSetLogSource()) {
            logSource = other.logSource;
        }
        if (other.isSetBody()) {
            body = TBaseHelper.copyBinary(other.body);
        }
        sendTime = other.sendTime;
        if (other.isSetHost()) {
            host = other.host;
        }
        if (other.isSetFields()) {
            // A new HashMap is built, so adding or removing entries in the copy's map leaves the
            // original's map unchanged. Keys are reused as they are.
            Map<String, ByteBuffer> __this__fields =
                    new HashMap<String, ByteBuffer>();
            for (Map.Entry<String, ByteBuffer> other_element : other.fields
                    .entrySet()) {

                String other_element_key = other_element.getKey();
                ByteBuffer other_element_value = other_element.getValue();

                String __this__fields_copy_key = other_element_key;

                ByteBuffer __this__fields_copy_value =
                        TBaseHelper.copyBinary(other_element_value);

                __this__fields.put(__this__fields_copy_key,
                        __this__fields_copy_value);
            }
            this.fields = __this__fields;
        }
    }

    @Override
    public final TBase deepCopy() {
        return new ThriftNeloEvent(this);
    }

    private String getProjectName() {
        return this.projectName;
    }

    /**
     * Returns this so setters can be chained. Passing null leaves the field unset.
     */
    public final ThriftNeloEvent setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    private void unsetProjectName() {
        this.projectName = null;
    }

    /**
     * Returns true if field projectName is set (has been assigned a value) and false otherwise
     */
    private boolean isSetProjectName() {
        return this.projectName != null;
    }

    /**
     * Does nothing, because projectName's set state is its non-null value. The scheme's call after
     * reading therefore has no effect, and passing false does not unset the field; the other
     * reference fields' IsSet setters behave the same way.
     */
    public final void setProjectNameIsSet(boolean value) {
    }

    private String getProjectVersion() {
        return this.projectVersion;
    }

    public final ThriftNeloEvent setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
        return this;
    }

    private void unsetProjectVersion() {
        this.projectVersion = null;
    }

    /**
     * Returns true if field projectVersion is set (has been assigned a value) and false otherwise
     */
    private boolean isSetProjectVersion() {
        return this.projectVersion != null;
    }

    public final void setProjectVersionIsSet(boolean value) {
    }

    private String getLogType() {
        return this.logType;
    }

    public final ThriftNeloEvent setLogType(String logType) {
        this.logType = logType;
        return this;
    }

    private void unsetLogType() {
        this.logType = null;
    }

    /**
     * Returns true if field logType is set (has been assigned a value) and false otherwise
     */
    private boolean isSetLogType() {
        return this.logType != null;
    }

    public final void setLogTypeIsSet(boolean value) {
    }

    private String getLogSource() {
        return this.logSource;
    }

    public final ThriftNeloEvent setLogSource(String logSource) {
        this.logSource = logSource;
        return this;
    }

    private void unsetLogSource() {
        this.logSource = null;
    }

    /**
     * Returns true if field logSource is set (has been assigned a value) and false otherwise
     */
    public final boolean isSetLogSource() {
        return this.logSource != null;
    }

    public final void setLogSourceIsSet(boolean value) {
    }

    /**
     * Replaces body with a right-sized buffer before taking array(), so the returned array covers
     * just the body's bytes. As a side effect, this changes the stored buffer.
     */
    private byte[] getBody() {
        setBody(TBaseHelper.rightSize(body));
        return body == null ? null : body.array();
    }

    public final ThriftNeloEvent setBody(byte[] body) {
        // ByteBuffer.wrap does not copy, so later changes to the caller's array show through body.
        setBody(body == null ? (ByteBuffer) null : ByteBuffer.wrap(body));
        return this;
    }

    private ByteBuffer bufferForBody() {
        return body;
    }

    private ThriftNeloEvent setBody(ByteBuffer body) {
        this.body = body;
        return this;
    }

    private void unsetBody() {
        this.body = null;
    }

    /**
     * Returns true if field body is set (has been assigned a value) and false otherwise
     */
    private boolean isSetBody() {
        return this.body != null;
    }

    public final void setBodyIsSet(boolean value) {
    }

    private long getSendTime() {
        return this.sendTime;
    }

    /**
     * Any value, including 0, marks sendTime as set.
     */
    public final ThriftNeloEvent setSendTime(long sendTime) {
        this.sendTime = sendTime;
        setSendTimeIsSet(true);
        return this;
    }

    private void unsetSendTime() {
        // Only clears the bit. The stored value stays as it is, and the scheme still writes it.
        bitfield = EncodingUtils.clearBit(bitfield, SEND_TIME_ISSET_ID);
    }

    /**
     * Returns true if field sendTime is set (has been assigned a value) and false otherwise
     */
    private boolean isSetSendTime() {
        return EncodingUtils.testBit(bitfield, SEND_TIME_ISSET_ID);
    }

    public final void setSendTimeIsSet(boolean value) {
        // EncodingUtils.setBit returns a new byte with bit 0 set or cleared; e.g. starting from 0,
        // true gives 1 and false gives 0.
        bitfield = EncodingUtils.setBit(bitfield, SEND_TIME_ISSET_ID, value);
    }

    private String getHost() {
        return this.host;
    }

    public final ThriftNeloEvent setHost(String host) {
        this.host = host;
        return this;
    }

    private void unsetHost() {
        this.host = null;
    }

    /**
     * Returns true if field host is set (has been assigned a value) and false otherwise
     */
    private boolean isSetHost() {
        return this.host != null;
    }

    public final void setHostIsSet(boolean value) {
    }

    private int getFieldsSize() {
        // Treats an absent map as size 0.
        return (this.fields == null) ? 0 : this.fields.size();
    }

    public final void putToFields(String key, ByteBuffer val) {
        // Creates the map lazily on the first put, which also makes fields count as set.
        if (this.fields == null) {
            this.fields = new HashMap<String, ByteBuffer>();
        }
        this.fields.put(key, val);
    }

    private Map<String, ByteBuffer> getFields() {
        return this.fields;
    }

    private ThriftNeloEvent setFields(Map<String, ByteBuffer> fields) {
        this.fields = fields;
        return this;
    }

    private void unsetFields() {
        this.fields = null;
    }

    /**
     * Returns true if field fields is set (has been assigned a value) and false otherwise
     */
    private boolean isSetFields() {
        return this.fields != null;
    }

    public final void setFieldsIsSet(boolean value) {
    }

    /**
     * A null value unsets the field; any other value is cast to the field's type. For example,
     * SEND_TIME needs a Long and BODY a ByteBuffer, and a value of another type throws
     * ClassCastException.
     */
    private void setFieldValue(ThriftNeloEvent$_Fields field, Object value) {
        switch (field) {
        case PROJECT_NAME:
            if (value == null) {
                unsetProjectName();
            } else {
                setProjectName((String) value);
            }
            break;

        case PROJECT_VERSION:
            if (value == null) {
                unsetProjectVersion();
            } else {
                setProjectVersion((String) value);
            }
            break;

        case LOG_TYPE:
            if (value == null) {
                unsetLogType();
            } else {
                setLogType((String) value);
            }
            break;

        case LOG_SOURCE:
            if (value == null) {
                unsetLogSource();
            } else {
                setLogSource((String) value);
            }
            break;

        case BODY:
            if (value == null) {
                unsetBody();
            } else {
                setBody((ByteBuffer) value);
            }
            break;

        case SEND_TIME:
            if (value == null) {
                unsetSendTime();
            } else {
                setSendTime((Long) value);
            }
            break;

        case HOST:
            if (value == null) {
                unsetHost();
            } else {
                setHost((String) value);
            }
            break;

        case FIELDS:
            if (value == null) {
                unsetFields();
            } else {
                setFields((Map<String, ByteBuffer>) value);
            }
            break;

        }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((ThriftNeloEvent$_Fields) field, value);
    }

    /**
     * Returns the stored value, boxing sendTime into a Long. For BODY it returns a byte[] through
     * getBody, which also right-sizes the stored buffer.
     */
    private Object getFieldValue(ThriftNeloEvent$_Fields field) {
        switch (field) {
        case PROJECT_NAME:
            return getProjectName();

        case PROJECT_VERSION:
            return getProjectVersion();

        case LOG_TYPE:
            return getLogType();

        case LOG_SOURCE:
            return getLogSource();

        case BODY:
            return getBody();

        case SEND_TIME:
            return Long.valueOf(getSendTime());

        case HOST:
            return getHost();

        case FIELDS:
            return getFields();

        }
        // Each constant returns above; Java still requires a return or throw after a switch
        // without a default.
        throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((ThriftNeloEvent$_Fields) field);
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    private boolean isSetField(ThriftNeloEvent$_Fields field) {
        // Rejects null with IllegalArgumentException before the switch, which would otherwise fail
        // with NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case PROJECT_NAME:
            return isSetProjectName();
        case PROJECT_VERSION:
            return isSetProjectVersion();
        case LOG_TYPE:
            return isSetLogType();
        case LOG_SOURCE:
            return isSetLogSource();
        case BODY:
            return isSetBody();
        case SEND_TIME:
            return isSetSendTime();
        case HOST:
            return isSetHost();
        case FIELDS:
            return isSetFields();
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((ThriftNeloEvent$_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
        // Null, or any object that is not a ThriftNeloEvent, is unequal. Matching types are
        // compared field by field in deepEquals.
        if (that == null) {
            return false;
        }
        if (that instanceof ThriftNeloEvent) {
            return this.deepEquals((ThriftNeloEvent) that);
        }
        return false;
    }

    /**
     * For each field: both sides unset counts as a match, one side set returns false, and both set
     * compares the values. body and map values compare by ByteBuffer.equals, which looks at the
     * remaining bytes.
     */
    public final boolean deepEquals(ThriftNeloEvent that) {
        if (that == null) {
            return false;
        }

        boolean this_present_projectName = true && this.isSetProjectName();
        boolean that_present_projectName = true && that.isSetProjectName();
        if (this_present_projectName || that_present_projectName) {
            if (!(this_present_projectName && that_present_projectName)) {
                return false;
            }
            if (!this.projectName.equals(that.projectName)) {
                return false;
            }
        }

        boolean this_present_projectVersion = true && this.isSetProjectVersion();
        boolean that_present_projectVersion = true && that.isSetProjectVersion();
        if (this_present_projectVersion || that_present_projectVersion) {
            if (!(this_present_projectVersion && that_present_projectVersion)) {
                return false;
            }
            if (!this.projectVersion.equals(that.projectVersion)) {
                return false;
            }
        }

        boolean this_present_logType = true && this.isSetLogType();
        boolean that_present_logType = true && that.isSetLogType();
        if (this_present_logType || that_present_logType) {
            if (!(this_present_logType && that_present_logType)) {
                return false;
            }
            if (!this.logType.equals(that.logType)) {
                return false;
            }
        }

        boolean this_present_logSource = true && this.isSetLogSource();
        boolean that_present_logSource = true && that.isSetLogSource();
        if (this_present_logSource || that_present_logSource) {
            if (!(this_present_logSource && that_present_logSource)) {
                return false;
            }
            if (!this.logSource.equals(that.logSource)) {
                return false;
            }
        }

        boolean this_present_body = true && this.isSetBody();
        boolean that_present_body = true && that.isSetBody();
        if (this_present_body || that_present_body) {
            if (!(this_present_body && that_present_body)) {
                return false;
            }
            if (!this.body.equals(that.body)) {
                return false;
            }
        }

        // sendTime is always treated as present, so its values are compared even when either isset
        // bit is clear.
        boolean this_present_sendTime = true;
        boolean that_present_sendTime = true;
        if (this_present_sendTime || that_present_sendTime) {
            if (!(this_present_sendTime && that_present_sendTime)) {
                return false;
            }
            if (this.sendTime != that.sendTime) {
                return false;
            }
        }

        boolean this_present_host = true && this.isSetHost();
        boolean that_present_host = true && that.isSetHost();
        if (this_present_host || that_present_host) {
            if (!(this_present_host && that_present_host)) {
                return false;
            }
            if (!this.host.equals(that.host)) {
                return false;
            }
        }

        boolean this_present_fields = true && this.isSetFields();
        boolean that_present_fields = true && that.isSetFields();
        if (this_present_fields || that_present_fields) {
            if (!(this_present_fields && that_present_fields)) {
                return false;
            }
            if (!this.fields.equals(that.fields)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a ThriftNeloEvent.
        ThriftNeloEvent typedOther = (ThriftNeloEvent) other;
        return compareTo(typedOther);
    }

    private int compareTo(ThriftNeloEvent typedOther) {
        // Objects of different runtime classes, such as a subclass, are ordered by class name
        // before any field is looked at.
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }

        // For each field, unset orders before set because Boolean false compares below true; e.g.
        // an event without projectName sorts before one with it, whatever the later fields hold.
        // Values are compared only when both sides are set, and the first nonzero result is
        // returned.
        int lastComparison =
                Boolean.valueOf(isSetProjectName())
                        .compareTo(typedOther.isSetProjectName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProjectName()) {
            lastComparison = TBaseHelper
                    .compareTo(this.projectName, typedOther.projectName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetProjectVersion())
                        .compareTo(typedOther.isSetProjectVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProjectVersion()) {
            lastComparison = TBaseHelper
                    .compareTo(this.projectVersion, typedOther.projectVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetLogType())
                        .compareTo(typedOther.isSetLogType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLogType()) {
            lastComparison =
                    TBaseHelper.compareTo(this.logType, typedOther.logType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetLogSource())
                        .compareTo(typedOther.isSetLogSource());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLogSource()) {
            lastComparison =
                    TBaseHelper.compareTo(this.logSource, typedOther.logSource);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetBody()).compareTo(typedOther.isSetBody());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBody()) {
            lastComparison =
                    TBaseHelper.compareTo(this.body, typedOther.body);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here sendTime's isset bit takes part, so its values are compared only when the bit is
        // set on both sides.
        lastComparison =
                Boolean.valueOf(isSetSendTime())
                        .compareTo(typedOther.isSetSendTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSendTime()) {
            lastComparison = TBaseHelper
                    .compareTo(this.sendTime, typedOther.sendTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetHost()).compareTo(typedOther.isSetHost());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHost()) {
            lastComparison =
                    TBaseHelper.compareTo(this.host, typedOther.host);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetFields())
                        .compareTo(typedOther.isSetFields());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFields()) {
            lastComparison =
                    TBaseHelper.compareTo(this.fields, typedOther.fields);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        // Returns null for an unknown id.
        return ThriftNeloEvent$_Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // Each call gets a new scheme from the registered factory and lets it fill this event.
        schemeFactories.get(StandardScheme.class).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(StandardScheme.class).getScheme().write(oprot, this);
    }

    /**
     * Has an empty body; the scheme calls it after reading and before writing.
     */
    public static void validate() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ThriftNeloEvent(");
        // first is cleared after projectName, so every later field is preceded by ", ". logSource
        // appears only when it is non-null, while the other reference fields print "null" when
        // unset, e.g. ThriftNeloEvent(projectName:app, projectVersion:null, logType:null,
        // body:null, sendTime:0, host:null, fields:null).
        boolean first = true;

        sb.append("projectName:");
        if (this.projectName == null) {
            sb.append("null");
        } else {
            sb.append(this.projectName);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("projectVersion:");
        if (this.projectVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.projectVersion);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("logType:");
        if (this.logType == null) {
            sb.append("null");
        } else {
            sb.append(this.logType);
        }
        first = false;
        if (isSetLogSource()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("logSource:");
            if (this.logSource == null) {
                sb.append("null");
            } else {
                sb.append(this.logSource);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("body:");
        if (this.body == null) {
            sb.append("null");
        } else {
            // The body bytes are rendered through TBaseHelper.toString rather than appended as a
            // string.
            TBaseHelper.toString(this.body, sb);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("sendTime:");
        sb.append(this.sendTime);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("host:");
        if (this.host == null) {
            sb.append("null");
        } else {
            sb.append(this.host);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("fields:");
        if (this.fields == null) {
            sb.append("null");
        } else {
            sb.append(this.fields);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void clear() {
        this.projectName = null;
        this.projectVersion = null;
        this.logType = null;
        this.logSource = null;
        this.body = null;
        // Clears the isset bit and zeroes sendTime, so the event matches a freshly constructed
        // one.
        setSendTimeIsSet(false);
        this.sendTime = 0;
        this.host = null;
        this.fields = null;
    }
}
