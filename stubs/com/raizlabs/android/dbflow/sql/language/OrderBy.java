// Small replacement of DBFlow 4's OrderBy (the library is on no registry here): one ORDER BY term,
// made by Property.asc()/desc().
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {
    private final String term;

    public OrderBy(IProperty property, boolean ascending) {
        term = property.getQuery() + (ascending ? " ASC" : " DESC");
    }

    String getQuery() {
        return term;
    }
}
