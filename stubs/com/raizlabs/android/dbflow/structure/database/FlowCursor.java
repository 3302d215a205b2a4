// Small replacement of DBFlow 4's FlowCursor (the library is on no registry here): a Cursor with the
// by-name getters the generated adapters use. A column that is missing or NULL gives the default.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    /** The index of a column that holds a value, else -1. */
    private int valueIndex(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public String getStringOrDefault(int index, String defValue) {
        return index != -1 && !isNull(index) ? getString(index) : defValue;
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        return getStringOrDefault(getColumnIndex(columnName), defValue);
    }

    public int getIntOrDefault(String columnName) {
        return getIntOrDefault(columnName, 0);
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = valueIndex(columnName);
        return index != -1 ? Integer.valueOf(getInt(index)) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        return getLongOrDefault(columnName, 0L);
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = valueIndex(columnName);
        return index != -1 ? Long.valueOf(getLong(index)) : defValue;
    }

    public double getDoubleOrDefault(String columnName) {
        return getDoubleOrDefault(columnName, 0d);
    }

    public Double getDoubleOrDefault(String columnName, Double defValue) {
        int index = valueIndex(columnName);
        return index != -1 ? Double.valueOf(getDouble(index)) : defValue;
    }

    public Float getFloatOrDefault(String columnName, Float defValue) {
        int index = valueIndex(columnName);
        return index != -1 ? Float.valueOf(getFloat(index)) : defValue;
    }

    /** A column stored as 1 is true. */
    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
