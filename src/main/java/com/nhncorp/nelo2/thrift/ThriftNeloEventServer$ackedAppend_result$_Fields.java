/*
 * Lists the single field of the ackedAppend result struct and lets Thrift code find it by wire id
 * or by name. The static block fills the name index once, from every constant.
 */
package com.nhncorp.nelo2.thrift;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ThriftNeloEventServer$ackedAppend_result$_Fields implements TFieldIdEnum {
    /**
     * Id 0 is the Thrift slot for a method's return value; it must match SUCCESS_FIELD_DESC and
     * the scheme's case 0.
     */
    SUCCESS(0, "success");
    
    private static final Map<String, ThriftNeloEventServer$ackedAppend_result$_Fields> BY_NAME = new HashMap<>();
    private final String fieldName;
    private final short thriftId;

    /**
     * Only id 0 is known; any other id, for example 1, gives null.
     */
    public static ThriftNeloEventServer$ackedAppend_result$_Fields findByThriftId(int fieldId) {
        switch (fieldId) {
            case 0:
                return SUCCESS;
            default:
                return null;
        }
    }

    /**
     * For an unknown id, such as 3, this throws "Field 3 doesn't exist!" instead of returning
     * null.
     */
    public static ThriftNeloEventServer$ackedAppend_result$_Fields findByThriftIdOrThrow(int fieldId) {
        ThriftNeloEventServer$ackedAppend_result$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    /**
     * Exact, case-sensitive lookup: "success" gives SUCCESS, and any other string gives null.
     */
    public static ThriftNeloEventServer$ackedAppend_result$_Fields findByName(String name) {
        return BY_NAME.get(name);
    }

    private ThriftNeloEventServer$ackedAppend_result$_Fields(int thriftId, String fieldName) {
        // Stores 0 whatever id is passed, so SUCCESS reports id 0.
        this.thriftId = (short) 0;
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
        // Runs after the constants exist, so each field name becomes a key in BY_NAME.
        for (ThriftNeloEventServer$ackedAppend_result$_Fields field : EnumSet.allOf(ThriftNeloEventServer$ackedAppend_result$_Fields.class)) {
            BY_NAME.put(field.getFieldName(), field);
        }
    }
}
