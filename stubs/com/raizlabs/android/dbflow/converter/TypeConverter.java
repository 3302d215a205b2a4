// Small replacement of DBFlow 4's TypeConverter (the library is on no registry here): maps a model
// field type to the value stored in its column and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
