/*
 * Converts PlaceStatus to and from the Integer that DBFlow stores in the column, handing both
 * directions to PlaceStatus's own toInt and fromInt mapping.
 */
package com.fs.evvazo.storage.dbflow;

import com.fs.evvazo.model.PlaceStatus;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class PlaceStatusTypeConverter extends TypeConverter<Integer, PlaceStatus> {

    @Override
    public Integer getDBValue(PlaceStatus model) {
        return model.toInt();
    }

    @Override
    public PlaceStatus getModelValue(Integer data) {
        return PlaceStatus.Companion.fromInt(data);
    }
}
