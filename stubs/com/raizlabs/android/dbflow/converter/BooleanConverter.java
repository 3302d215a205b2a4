// Small replacement of DBFlow 4's BooleanConverter (the library is on no registry here): true is
// stored as 1, false as 0; null stays null.
package com.raizlabs.android.dbflow.converter;

public class BooleanConverter extends TypeConverter<Integer, Boolean> {
    @Override
    public Integer getDBValue(Boolean model) {
        return model != null ? (model ? 1 : 0) : null;
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data != null ? data == 1 : null;
    }
}
