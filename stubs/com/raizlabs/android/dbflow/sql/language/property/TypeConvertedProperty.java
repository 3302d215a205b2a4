// Small replacement of DBFlow 4's TypeConvertedProperty (the library is on no registry here): a
// column whose model values (V) are stored through a TypeConverter as T; the converter is fetched
// from the table's adapter when a condition is built.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    protected Operator<V> operator(String operation, Object value) {
        return new Operator<>(getQuery(), operation, value, convertToDB ? getter.getTypeConverter(table) : null);
    }
}
