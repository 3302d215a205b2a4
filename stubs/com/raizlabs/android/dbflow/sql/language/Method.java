// Small replacement of DBFlow 4's Method (the library is on no registry here): the COUNT function,
// the only one this app selects.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    /** COUNT(*) without arguments, else COUNT(`column`,...). */
    public static Method count(IProperty... properties) {
        return new Method("COUNT(" + (properties.length == 0 ? "*" : Select.join(properties)) + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }
}
