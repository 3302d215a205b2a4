// Small replacement of DBFlow 4's DateConverter (the library is on no registry here): a Date is
// stored as epoch milliseconds; null stays null.
package com.raizlabs.android.dbflow.converter;

import java.util.Date;

public class DateConverter extends TypeConverter<Long, Date> {
    @Override
    public Long getDBValue(Date model) {
        return model != null ? model.getTime() : null;
    }

    @Override
    public Date getModelValue(Long data) {
        return data != null ? new Date(data) : null;
    }
}
