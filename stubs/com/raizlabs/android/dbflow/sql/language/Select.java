// Small replacement of DBFlow 4's Select (the library is on no registry here): SELECT of the given
// columns (all when none are given) from one table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> Where<T> from(Class<T> table) {
        boolean count = false;
        for (IProperty property : properties) {
            count |= property instanceof Method;
        }
        return new Where<>(table, properties.length == 0 ? "*" : join(properties), null, null, count);
    }

    static String join(IProperty[] properties) {
        StringBuilder sql = new StringBuilder();
        for (IProperty property : properties) {
            sql.append(sql.length() > 0 ? "," : "").append(property.getQuery());
        }
        return sql.toString();
    }
}
