// Small replacement of DBFlow 4's Operator (the library is on no registry here): a condition
// "`column` op ?" made by a Property. Values are passed as parameters, converted for the column:
// by the property's TypeConverter, else by the one registered for the value's class, enums by
// name and booleans as 1/0.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    /** One value, or a Collection for IN / NOT IN. */
    private final Object value;
    private final TypeConverter converter;

    public Operator(String column, String operation, Object value, TypeConverter converter) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.converter = converter;
    }

    @Override
    public String columnName() {
        return column;
    }

    @Override
    public Object value() {
        return value;
    }

    /** The value as it is stored in the column. */
    public Object dbValue() {
        return toDb(value);
    }

    @SuppressWarnings("unchecked")
    private Object toDb(Object v) {
        if (v == null) {
            return null;
        }
        TypeConverter typeConverter = converter != null ? converter : FlowManager.getTypeConverterForClass(v.getClass());
        if (typeConverter != null) {
            return typeConverter.getDBValue(v);
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        return v;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column).append(' ').append(operation);
        if (operation.startsWith("IS ")) {
            return;
        }
        if (value instanceof Collection) {
            sql.append(" (");
            String separator = "";
            for (Object item : (Collection<?>) value) {
                Object db = toDb(item);
                sql.append(separator).append(db == null ? "NULL" : "?");
                if (db != null) {
                    args.add(db);
                }
                separator = ",";
            }
            sql.append(')');
        } else {
            Object db = toDb(value);
            sql.append(db == null ? " NULL" : " ?");
            if (db != null) {
                args.add(db);
            }
        }
    }
}
