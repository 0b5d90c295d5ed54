/*
 * Request struct for ackedAppend, holding one optional ThriftNeloEvent in evt. The static block
 * registers the standard scheme factory and the field metadata; read and write delegate to that
 * scheme, which does the wire work. Presence of evt depends only on whether it is non-null, so
 * setEvtIsSet does nothing, and clearing the field and setting it to null both mean absent.
 * Equality, ordering and deep copy all check presence first and compare the events only when both
 * are present.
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
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

public class ThriftNeloEventServer$ackedAppend_args implements Serializable, Cloneable, TBase {
    /**
     * Header for evt: struct type with id 1, which must agree with _Fields.EVT and the scheme's
     * case 1.
     */
    static final TField EVT_FIELD_DESC = new TField("evt", TType.STRUCT, (short) 1);
    static final TStruct STRUCT_DESC = new TStruct("ackedAppend_args");
    /**
     * Keyed by scheme class; StandardScheme is the only key registered, and read and write both
     * look it up.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap();
    /**
     * Unmodifiable once the static block finishes, and also registered with FieldMetaData so
     * generic Thrift code can look up this struct's fields by class.
     */
    public static final Map<ThriftNeloEventServer$ackedAppend_args$_Fields, FieldMetaData> metaDataMap;
    /**
     * Null means absent; it is public because the scheme, the processor function and the client
     * read or assign it directly.
     */
    public ThriftNeloEvent evt;

    static {
        schemeFactories.put(StandardScheme.class, new ThriftNeloEventServer$ackedAppend_args$ackedAppend_argsStandardSchemeFactory((byte) 0));
        Map enumMap = new EnumMap(ThriftNeloEventServer$ackedAppend_args$_Fields.class);
        // DEFAULT requiredness, so a message without evt is still accepted.
        enumMap.put(ThriftNeloEventServer$ackedAppend_args$_Fields.EVT, new FieldMetaData("evt", TFieldRequirementType.DEFAULT, new StructMetaData(TType.STRUCT, ThriftNeloEvent.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        FieldMetaData.addStructMetaDataMap(ThriftNeloEventServer$ackedAppend_args.class, metaDataMap);
    }

    public ThriftNeloEventServer$ackedAppend_args() {
    }

    private ThriftNeloEventServer$ackedAppend_args(ThriftNeloEvent evt) {
        this();
        this.evt = evt;
    }

    /**
     * Used by deepCopy: the event is duplicated through ThriftNeloEvent's copy constructor rather
     * than shared; an absent evt stays null.
     */
    private ThriftNeloEventServer$ackedAppend_args(ThriftNeloEventServer$ackedAppend_args other) {
        if (other.isSetEvt()) {
            this.evt = new ThriftNeloEvent(other.evt);
        }
    }

    private Object getFieldValue(ThriftNeloEventServer$ackedAppend_args$_Fields field) {
        switch (field) {
            case EVT:
                return this.evt;
            default:
                throw new IllegalStateException();
        }
    }

    private void setFieldValue(ThriftNeloEventServer$ackedAppend_args$_Fields field, Object value) {
        switch (field) {
            case EVT:
                if (value == null) {
                    this.evt = null;
                    return;
                } else {
                    this.evt = (ThriftNeloEvent) value;
                    return;
                }
            default:
                return;
        }
    }

    private int compareTo(ThriftNeloEventServer$ackedAppend_args other) {
        int compareTo;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Presence is compared first: Boolean false sorts before true, so args without an event
        // order below args with one; the events decide only when both are present.
        compareTo = Boolean.valueOf(isSetEvt()).compareTo(Boolean.valueOf(other.isSetEvt()));
        return compareTo != 0 ? compareTo : isSetEvt() ? TBaseHelper.compareTo(this.evt, other.evt) : 0;
    }

    private boolean isSet(ThriftNeloEventServer$ackedAppend_args$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case EVT:
                return isSetEvt();
            default:
                throw new IllegalStateException();
        }
    }

    private ThriftNeloEvent getEvt() {
        return this.evt;
    }

    private void unsetEvt() {
        this.evt = null;
    }

    private boolean isSetEvt() {
        return this.evt != null;
    }

    /**
     * Returns this so calls can be chained; passing null leaves the field absent.
     */
    public final ThriftNeloEventServer$ackedAppend_args setEvt(ThriftNeloEvent evt) {
        this.evt = evt;
        return this;
    }

    @Override
    public final TFieldIdEnum fieldForId(int thriftId) {
        // Delegates to the enum, so any id other than 1 yields null.
        return ThriftNeloEventServer$ackedAppend_args$_Fields.findByThriftId(thriftId);
    }

    @Override
    public final void clear() {
        this.evt = null;
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        // The cast means a field constant from another struct's enum throws ClassCastException.
        switch ((ThriftNeloEventServer$ackedAppend_args$_Fields) field) {
            case EVT:
                if (value == null) {
                    this.evt = null;
                    return;
                } else {
                    this.evt = (ThriftNeloEvent) value;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // Goes through the registered standard scheme, which replaces evt with a newly read event
        // and then validates.
        schemeFactories.get(StandardScheme.class).getScheme().read(iprot, this);
    }

    /**
     * No-op: presence comes from evt being non-null, so there is no separate flag to keep in step.
     */
    public final void setEvtIsSet(boolean value) {
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        // A null field throws instead of reporting false.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch ((ThriftNeloEventServer$ackedAppend_args$_Fields) field) {
            case EVT:
                return isSetEvt();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        switch ((ThriftNeloEventServer$ackedAppend_args$_Fields) field) {
            case EVT:
                return this.evt;
            default:
                throw new IllegalStateException();
        }
    }

    public final void validate() {
        // Only a present evt is checked, so args with no event pass validation.
        if (this.evt != null) {
            ThriftNeloEvent.validate();
        }
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(StandardScheme.class).getScheme().write(oprot, this);
    }

    @Override
    public final TBase deepCopy() {
        // The copy owns its own event, so changing one side's evt object does not affect the
        // other.
        return new ThriftNeloEventServer$ackedAppend_args(this);
    }

    @Override
    public int compareTo(Object obj) {
        int compareTo;
        ThriftNeloEventServer$ackedAppend_args other = (ThriftNeloEventServer$ackedAppend_args) obj;
        // Objects of different classes are ordered by class name before any field is compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        compareTo = Boolean.valueOf(isSetEvt()).compareTo(Boolean.valueOf(other.isSetEvt()));
        return compareTo != 0 ? compareTo : isSetEvt() ? TBaseHelper.compareTo(this.evt, other.evt) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ThriftNeloEventServer$ackedAppend_args) {
            return isEqualTo((ThriftNeloEventServer$ackedAppend_args) obj);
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
        // For example, args without an event print as ackedAppend_args(evt:null).
        StringBuffer sb = new StringBuffer("ackedAppend_args(");
        sb.append("evt:");
        if (this.evt == null) {
            sb.append("null");
        } else {
            sb.append(this.evt);
        }
        sb.append(")");
        return sb.toString();
    }

    private boolean isEqualTo(ThriftNeloEventServer$ackedAppend_args other) {
        if (other == null) {
            return false;
        }
        boolean thisPresentEvt = isSetEvt();
        boolean thatPresentEvt = other.isSetEvt();
        // Equal when both lack evt, or when both have it and deepEquals holds between the events.
        return !thisPresentEvt && !thatPresentEvt
                || thisPresentEvt && thatPresentEvt && this.evt.deepEquals(other.evt);
    }
}
