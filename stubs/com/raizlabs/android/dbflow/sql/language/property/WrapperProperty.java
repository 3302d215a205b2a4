// Small replacement of DBFlow 4's WrapperProperty (the library is on no registry here): a column
// holding V (e.g. an enum) stored as T (its name).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {
    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
