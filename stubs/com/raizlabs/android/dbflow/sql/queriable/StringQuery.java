// Small replacement of DBFlow 4's StringQuery (the library is on no registry here): a query given as
// SQL text on a model's table. A statement other than SELECT counts as a change to the table.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import java.util.Locale;

public class StringQuery<T> extends BaseModelQueriable<T> {
    private final String query;

    public StringQuery(Class<T> table, String query) {
        super(table, query.trim().toUpperCase(Locale.ROOT).startsWith("SELECT") ? null : BaseModel.Action.CHANGE, false);
        this.query = query;
    }

    @Override
    protected String buildQuery(List<Object> args) {
        return query;
    }
}
