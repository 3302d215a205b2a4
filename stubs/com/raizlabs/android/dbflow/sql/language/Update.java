// Small replacement of DBFlow 4's Update (the library is on no registry here): UPDATE a table SET
// the given "`column`=value" operators, narrowed by the Where it returns.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Update<T> {
    private final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    public Where<T> set(SQLOperator... conditions) {
        return new Where<>(table, null, BaseModel.Action.UPDATE, conditions, false);
    }
}
