/*
 * Result struct for ackedAppend, holding the EventStatus the service returned in field 0. The
 * static block registers the standard scheme factory and the field metadata, and read and write
 * delegate to that scheme. The server-side function fills success from the implementation, and the
 * client's ackedAppend reads it back. Presence depends only on success being non-null, so clearing
 * it and setting it to null both mean "no result".
 */
package com.nhncorp.nelo2.thrift;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

public class ThriftNeloEventServer$ackedAppend_result implements Serializable, Cloneable, TBase {
    /**
     * Keyed by scheme class; StandardScheme is the only registered key, and read and write both
     * look it up.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap();
    /**
     * Header for the return value: i32 type with id 0, matching _Fields.SUCCESS.
     */
    static final TField SUCCESS_FIELD_DESC = new TField("success", TType.I32, (short) 0);
    static final TStruct STRUCT_DESC = new TStruct("ackedAppend_result");
    /**
     * Unmodifiable after the static block, and registered with FieldMetaData so generic code can
     * find this struct's fields by class.
     */
    public static final Map<ThriftNeloEventServer$ackedAppend_result$_Fields, FieldMetaData> metaDataMap;
    /**
     * Null means no status; it is public because the processor function and the client access it
     * directly.
     */
    public EventStatus success;

    static {
        schemeFactories.put(StandardScheme.class, new ThriftNeloEventServer$ackedAppend_result$ackedAppend_resultStandardSchemeFactory((byte) 0));
        Map enumMap = new EnumMap(ThriftNeloEventServer$ackedAppend_result$_Fields.class);
        // Described as an enum field, although it travels on the wire as an i32.
        enumMap.put(ThriftNeloEventServer$ackedAppend_result$_Fields.SUCCESS, new FieldMetaData("success", TFieldRequirementType.DEFAULT, new EnumMetaData(TType.ENUM, EventStatus.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        FieldMetaData.addStructMetaDataMap(ThriftNeloEventServer$ackedAppend_result.class, metaDataMap);
    }

    public ThriftNeloEventServer$ackedAppend_result() {
    }

    private ThriftNeloEventServer$ackedAppend_result(EventStatus success) {
        this();
        this.success = success;
    }

    private ThriftNeloEventServer$ackedAppend_result(ThriftNeloEventServer$ackedAppend_result other) {
        if (other.isSetSuccess()) {
            // The reference is copied as is, since an enum constant is a shared instance that
            // needs no deeper copy.
            this.success = other.success;
        }
    }

    private ThriftNeloEventServer$ackedAppend_result setSuccess(EventStatus success) {
        this.success = success;
        return this;
    }

    private Object getFieldValue(ThriftNeloEventServer$ackedAppend_result$_Fields field) {
        switch (field) {
            case SUCCESS:
                return this.success;
            default:
                throw new IllegalStateException();
        }
    }

    private void setFieldValue(ThriftNeloEventServer$ackedAppend_result$_Fields field, Object value) {
        switch (field) {
            case SUCCESS:
                if (value == null) {
                    this.success = null;
                    return;
                } else {
                    this.success = (EventStatus) value;
                    return;
                }
            default:
                return;
        }
    }

    private int compareTo(ThriftNeloEventServer$ackedAppend_result other) {
        int compareTo;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Absent sorts before present because Boolean false is less than true; when both are set,
        // the statuses are compared.
        compareTo = Boolean.valueOf(isSetSuccess()).compareTo(Boolean.valueOf(other.isSetSuccess()));
        return compareTo != 0 ? compareTo : isSetSuccess() ? TBaseHelper.compareTo(this.success, other.success) : 0;
    }

    private boolean isSet(ThriftNeloEventServer$ackedAppend_result$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SUCCESS:
                return isSetSuccess();
            default:
                throw new IllegalStateException();
        }
    }

    private EventStatus getSuccess() {
        return this.success;
    }

    private void unsetSuccess() {
        this.success = null;
    }

    /**
     * Empty, because the result has no required field; it is static so the schemes can call it
     * without an instance.
     */
    public static void validate() {
    }

    @Override
    public final TFieldIdEnum fieldForId(int thriftId) {
        return ThriftNeloEventServer$ackedAppend_result$_Fields.findByThriftId(thriftId);
    }

    @Override
    public final void clear() {
        this.success = null;
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        // The cast means a field constant from another struct's enum throws ClassCastException.
        switch ((ThriftNeloEventServer$ackedAppend_result$_Fields) field) {
            case SUCCESS:
                if (value == null) {
                    this.success = null;
                    return;
                } else {
                    this.success = (EventStatus) value;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // Goes through the registered standard scheme, which overwrites success only if a
        // well-typed field 0 arrives.
        schemeFactories.get(StandardScheme.class).getScheme().read(iprot, this);
    }

    /**
     * No-op: presence comes from success being non-null, so there is no flag to keep in step.
     */
    public final void setSuccessIsSet(boolean value) {
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        // A null field throws instead of reporting false.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch ((ThriftNeloEventServer$ackedAppend_result$_Fields) field) {
            case SUCCESS:
                return isSetSuccess();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        switch ((ThriftNeloEventServer$ackedAppend_result$_Fields) field) {
            case SUCCESS:
                return this.success;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        // Uses the same standard scheme as read, so the layout written matches the one read back.
        schemeFactories.get(StandardScheme.class).getScheme().write(oprot, this);
    }

    public final boolean isSetSuccess() {
        // The client treats false here as a missing result and throws.
        return this.success != null;
    }

    @Override
    public final TBase deepCopy() {
        // The copy shares the same enum constant, which cannot change.
        return new ThriftNeloEventServer$ackedAppend_result(this);
    }

    @Override
    public int compareTo(Object obj) {
        int compareTo;
        ThriftNeloEventServer$ackedAppend_result other = (ThriftNeloEventServer$ackedAppend_result) obj;
        // Objects of different classes are ordered by class name before any field is compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        compareTo = Boolean.valueOf(isSetSuccess()).compareTo(Boolean.valueOf(other.isSetSuccess()));
        return compareTo != 0 ? compareTo : isSetSuccess() ? TBaseHelper.compareTo(this.success, other.success) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ThriftNeloEventServer$ackedAppend_result) {
            return isEqualTo((ThriftNeloEventServer$ackedAppend_result) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which agrees with equals for any pair.
        return 0;
    }

    @Override
    public String toString() {
        // For example, a result with no status prints as ackedAppend_result(success:null).
        StringBuffer sb = new StringBuffer("ackedAppend_result(");
        sb.append("success:");
        if (this.success == null) {
            sb.append("null");
        } else {
            sb.append(this.success);
        }
        sb.append(")");
        return sb.toString();
    }

    private boolean isEqualTo(ThriftNeloEventServer$ackedAppend_result other) {
        if (other == null) {
            return false;
        }
        boolean thisPresentSuccess = isSetSuccess();
        boolean thatPresentSuccess = other.isSetSuccess();
        // Equal when both lack a status, or when both hold the same EventStatus.
        return !thisPresentSuccess && !thatPresentSuccess
                || thisPresentSuccess && thatPresentSuccess && this.success.equals(other.success);
    }
}
