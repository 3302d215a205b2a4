// Small replacement of DBFlow 4's IProperty (the library is on no registry here): something that can
// be selected or ordered by.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** Its SQL, e.g. "`id`" or "COUNT(*)". */
    String getQuery();
}
