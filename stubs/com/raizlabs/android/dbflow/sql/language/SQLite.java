// Small replacement of DBFlow 4's SQLite entry point (the library is on no registry here), written
// from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /** SELECT COUNT(...): count() and hasData() read the number it returns. */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count(properties));
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> Where<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
