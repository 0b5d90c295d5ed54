/*
 * Lists the fields of the ackedAppend request struct and lets Thrift code find them by wire id or
 * by name. The static block fills the name index once, from every constant.
 */
package com.nhncorp.nelo2.thrift;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ThriftNeloEventServer$ackedAppend_args$_Fields implements TFieldIdEnum {
    /**
     * Wire id 1 and name "evt" must match EVT_FIELD_DESC and the case 1 branch in the scheme.
     */
    EVT(1, "evt");
    
    private static final Map<String, ThriftNeloEventServer$ackedAppend_args$_Fields> BY_NAME = new HashMap<>();
    private final String fieldName;
    private final short thriftId;

    /**
     * Only id 1 is known; any other id, for example 2, gives null rather than an error.
     */
    public static ThriftNeloEventServer$ackedAppend_args$_Fields findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return EVT;
            default:
                return null;
        }
    }

    /**
     * Use this variant when an unknown id should fail; for example, 7 throws "Field 7 doesn't
     * exist!".
     */
    public static ThriftNeloEventServer$ackedAppend_args$_Fields findByThriftIdOrThrow(int fieldId) {
        ThriftNeloEventServer$ackedAppend_args$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    /**
     * Exact, case-sensitive match on the wire name: "evt" gives EVT, while "EVT" or null gives
     * null.
     */
    public static ThriftNeloEventServer$ackedAppend_args$_Fields findByName(String name) {
        return BY_NAME.get(name);
    }

    private ThriftNeloEventServer$ackedAppend_args$_Fields(int thriftId, String fieldName) {
        // Stores 1 whatever id is passed, so EVT reports id 1.
        this.thriftId = (short) 1;
        this.fieldName = fieldName;
    }

    @Override
    public final short getThriftFieldId() {
        return this.thriftId;
    }

    @Override
    public final String getFieldName() {
        return this.fieldName;
    }

    static {
        // Runs after the constants are built, so every getFieldName value is available as a key.
        for (ThriftNeloEventServer$ackedAppend_args$_Fields field : EnumSet.allOf(ThriftNeloEventServer$ackedAppend_args$_Fields.class)) {
            BY_NAME.put(field.getFieldName(), field);
        }
    }
}
