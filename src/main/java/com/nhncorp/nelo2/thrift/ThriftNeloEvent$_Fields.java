/*
 * Enumerates the eight ThriftNeloEvent fields, pairing each Thrift field id with its field name,
 * and resolves a constant from either one. Name lookups go through a map filled once when the enum
 * class initialises. Id lookups use a switch, with a throwing variant for callers that need a
 * valid field.
 */
package com.nhncorp.nelo2.thrift;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ThriftNeloEvent$_Fields
        implements TFieldIdEnum {
    PROJECT_NAME((short) 1, "projectName"),
    PROJECT_VERSION((short) 2, "projectVersion"),
    LOG_TYPE((short) 3, "logType"), LOG_SOURCE((short) 4, "logSource"),
    BODY((short) 5, "body"),
    SEND_TIME((short) 6, "sendTime"), HOST((short) 7, "host"),
    FIELDS(
            (short) 8, "fields");

    private static final Map<String, ThriftNeloEvent$_Fields>
            byName =
            new HashMap<String, ThriftNeloEvent$_Fields>();

    static {
        // Enum constants are built before this static block runs, so every constant is present to
        // be indexed by its name.
        for (ThriftNeloEvent$_Fields field : EnumSet
                .allOf(ThriftNeloEvent$_Fields.class)) {
            byName.put(field.fieldName, field);
        }
    }

    private final short thriftId;
    private final String fieldName;

    private ThriftNeloEvent$_Fields(short thriftId,
            String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    /**
     * Returns null for a name that matches no field; the lookup is case-sensitive.
     */
    public static ThriftNeloEvent$_Fields findByName(String name) {
        return byName.get(name);
    }

    /**
     * Returns null for any id outside 1 to 8.
     */
    public static ThriftNeloEvent$_Fields findByThriftId(int fieldId) {
        switch (fieldId) {
        case 1:
            return PROJECT_NAME;
        case 2:
            return PROJECT_VERSION;
        case 3:
            return LOG_TYPE;
        case 4:
            return LOG_SOURCE;
        case 5:
            return BODY;
        case 6:
            return SEND_TIME;
        case 7:
            return HOST;
        case 8:
            return FIELDS;
        }
        return null;
    }

    public static ThriftNeloEvent$_Fields findByThriftIdOrThrow(
            int fieldId) {
        ThriftNeloEvent$_Fields fields =
                findByThriftId(fieldId);
        // For example, id 9 throws IllegalArgumentException with the message "Field 9 doesn't
        // exist!".
        if (fields == null) {
            throw new IllegalArgumentException(
                    "Field " + fieldId + " doesn't exist!");
        }

        return fields;
    }

    @Override
    public final short getThriftFieldId() {
        return thriftId;
    }

    @Override
    public final String getFieldName() {
        return fieldName;
    }
}
