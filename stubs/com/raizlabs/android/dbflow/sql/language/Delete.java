// Small replacement of DBFlow 4's Delete (the library is on no registry here): DELETE FROM a table,
// narrowed by the Where it returns.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Delete {
    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table, null, BaseModel.Action.DELETE, null, false);
    }
}
