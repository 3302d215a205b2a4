// Small replacement of DBFlow 4's SQLOperator (the library is on no registry here): one condition or
// group of conditions of a query. Values are written as "?" and collected into args.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** The quoted column name, e.g. "`id`". */
    String columnName();

    Object value();

    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
